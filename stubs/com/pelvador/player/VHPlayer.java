// Stand-in for the live SDK's VHPlayer: what the live and the on-demand player both offer.
package com.pelvador.player;

import android.view.SurfaceView;

import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;

public interface VHPlayer {
    Constants.State getState();

    void setDisplay(SurfaceView surfaceView);

    void startPlay(String url);

    void stop();

    void pause();

    void resume();

    void release();

    void seekto(long pos);

    float setSpeed(float speed);

    long getPosition();

    long getDuration();

    boolean isPlaying();

    void setListener(VHPlayerListener listener);

    void setDrawMode(int mode);

    void setLogParam(String param);

    void setVideoPlayer(IVHVideoPlayer player);

    void setAudioPlayer(IVHAudioPlayer player);
}
