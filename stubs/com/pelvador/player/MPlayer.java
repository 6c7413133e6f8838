// Stand-in for the live SDK's MPlayer, the stream player inside VHLivePlayer and VHVodPlayer: there
// is no stream decoder here, so starting playback reports an error to the listener (on the main
// thread, like the players' own events) and the player never reaches START.
package com.pelvador.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.player.vod.VodPlayerView;

public class MPlayer {
    /** The player type of VHVodPlayer (VHLivePlayer uses 1). */
    private static final int TYPE_VOD = 2;
    /** Error code given to the listener when playback can't start. */
    private static final int ERROR_PLAY = -1;

    /** The inner on-demand player; null for a live player. */
    public VodPlayer mPlayer;
    private final Handler dispatcher = new Handler(Looper.getMainLooper());
    private VHPlayerListener listener;
    private Constants.State state = Constants.State.IDLE;
    private boolean freeSeekAble = true;

    public MPlayer(Context context, int type) {
        if (type == TYPE_VOD) {
            mPlayer = new VodPlayer();
        }
    }

    public void setListener(VHPlayerListener listener) {
        this.listener = listener;
    }

    public Constants.State getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == Constants.State.START;
    }

    public void startPlay(String dispatchUrl, String defaultUrls) {
        startPlay(dispatchUrl);
    }

    public void startPlay(String url) {
        final VHPlayerListener target = listener;
        if (target != null) {
            dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    target.onError(ERROR_PLAY, 0, "no stream player available");
                }
            });
        }
    }

    public void stop() {
        state = Constants.State.STOP;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        state = Constants.State.STOP;
    }

    public void seekto(long pos) {
    }

    public float setSpeed(float speed) {
        return speed;
    }

    public long getPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getRealityBufferTime() {
        return 0;
    }

    public boolean isFreeSeekAble() {
        return freeSeekAble;
    }

    public void setFreeSeekAble(boolean freeSeekAble) {
        this.freeSeekAble = freeSeekAble;
    }

    public void setDisplay(SurfaceView surfaceView) {
    }

    public void setDisplay(VodPlayerView playerView) {
    }

    public void setVideoPlayer(IVHVideoPlayer player) {
    }

    public void setAudioPlayer(IVHAudioPlayer player) {
    }

    public void setDefinition(String definition) {
    }

    public void setStreamType(String streamType) {
    }

    public void setDrawMode(int mode) {
    }

    public void setLogParam(String param) {
    }

    public void pushMsgInfo() {
    }

    public void setmBufferSeconds(int seconds) {
    }

    public void setmReconnectTimes(int times) {
    }

    public void setmConnectTimeout(int timeout) {
    }

    public void setmDecodeMode(int mode) {
    }

    public void setmStreamType(int type) {
    }
}
