/*
 * Drives a recorded playback. The constructor creates the VHVodPlayer and its listener, start
 * attaches the display and enters the room, and onRoomEntered initialises the player with the room
 * token. When the player reports its info loaded, the view is told to play, which comes back
 * through onPlayClick. While playing, mProgressTask reposts itself every second to refresh the
 * seekbar and labels. Every pause, error, stop and destroy removes it.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.chat.ChatContract;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.vod.VHVodPlayer;

import java.util.Locale;

/**
 * 观看回放：进入直播间后用房间令牌取回放信息，取到后开始播放；播放时每秒刷新进度，可拖动、暂停、倍速、切换画面比例
 */
public class WatchPlaybackPresenter extends WatchRoomPresenter implements WatchContract.PlaybackPresenter {
    /** 回放信息已取到（点播播放器的事件） */
    private static final int EVENT_INIT_SUCCESS = -273;
    /** 画面比例的种数（播放器的绘制模式 0、1、2） */
    private static final int SCALE_TYPE_COUNT = 3;

    private final WatchContract.PlaybackView playbackView;
    private final WatchContract.DocumentView documentView;
    private final VHVodPlayer mPlayer;
    /**
     * A main-thread handler that runs mProgressTask, so seekbar updates happen on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1 so the first changeScaleType selects mode 0.
     */
    private int mScaleType = -1;
    /** 已开始播放过（之后的播放为从暂停处继续） */
    private boolean mStarted;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Duration and position are cast to int for the seekbar, which holds milliseconds.
            int duration = (int) mPlayer.getDuration();
            int position = (int) mPlayer.getPosition();
            playbackView.setSeekbarMax(duration);
            playbackView.setSeekbarCurrentPosition(position);
            playbackView.setProgressLabel(formatTime(position), formatTime(duration));
            // Reschedules itself, so the task keeps running until removeCallbacks is called.
            mHandler.postDelayed(this, 1000);
        }
    };

    public WatchPlaybackPresenter(WatchContract.PlaybackView playbackView, WatchContract.DocumentView documentView,
                                  ChatContract.ChatView chatView, WatchContract.WatchView watchView, Param param) {
        super(watchView, chatView, null, null, param);
        this.playbackView = playbackView;
        this.documentView = documentView;
        playbackView.setPresenter(this);
        mPlayer = new VHVodPlayer(watchView.getActivity());
        mPlayer.setListener(new VHPlayerListener() {
            @Override
            public void onEvent(int event, String msg) {
                if (event == EVENT_INIT_SUCCESS) {
                    playbackView.showProgressbar(false);
                    playbackView.playDirectly();
                }
            }

            @Override
            public void onError(int errorCode, int innerCode, String msg) {
                // Clearing mStarted makes the next tap call start() again instead of resume().
                mStarted = false;
                mHandler.removeCallbacks(mProgressTask);
                playbackView.showProgressbar(false);
                playbackView.setPlayIcon(false);
                playbackView.showToast(msg);
            }
        });
    }

    /** 毫秒显示为 分:秒，一小时以上为 时:分:秒 */
    static String formatTime(long millis) {
        // Seconds are truncated: 65999 ms becomes 65 s and prints 01:05, while 3725000 ms is 3725
        // s and prints 1:02:05 with an unpadded hour.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void start() {
        mPlayer.setDisplay(playbackView.getVideoView());
        // The progress bar stays until the info-loaded event or an error hides it.
        playbackView.showProgressbar(true);
        enterRoom();
    }

    @Override
    protected void onRoomEntered() {
        documentView.showDocument(!"VIDEO".equals(param.liveType));
        mPlayer.init(param.watchId, accessToken);
    }

    @Override
    protected void showRewardTotal(String total) {
        playbackView.changeRewardTotal(total);
    }

    @Override
    public void onPlayClick() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mProgressTask);
            playbackView.setPlayIcon(false);
        } else {
            if (mStarted) {
                mPlayer.resume();
            } else {
                mPlayer.start();
                mStarted = true;
            }
            // The progress task is posted on every play, and pause removes it first, so only one
            // copy runs at a time.
            mHandler.post(mProgressTask);
            playbackView.setPlayIcon(true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the label here; the updates from mProgressTask already set it
        // themselves.
        if (fromUser) {
            playbackView.setProgressLabel(formatTime(progress), formatTime(seekBar.getMax()));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mPlayer.seekto(seekBar.getProgress());
    }

    @Override
    public void changeScaleType() {
        // Cycles 0, 1, 2 and back: from -1 the first tap gives 0, and from 2 it gives (2 + 1) % 3
        // = 0.
        mScaleType = (mScaleType + 1) % SCALE_TYPE_COUNT;
        mPlayer.setDrawMode(mScaleType);
        playbackView.setScaleTypeText(mScaleType);
    }

    @Override
    public void setSpeed(String speed) {
        // speed must parse as a float, such as 1.5; otherwise a NumberFormatException is thrown
        // before the label changes.
        mPlayer.setSpeed(Float.parseFloat(speed));
        playbackView.setPlaySpeedText(speed);
    }

    @Override
    public void changeScreenOri() {
        changeScreenOri(playbackView.changeScreenOri());
    }

    @Override
    public void onPause() {
        // Pauses through onPlayClick so the progress task and icon are reset too; a player that is
        // already paused is left as is.
        if (mPlayer.isPlaying()) {
            onPlayClick();
        }
    }

    @Override
    public void onFragmentStop() {
        // Only the progress updates stop here; the player is not paused by this call.
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    public void onFragmentDestory() {
        mHandler.removeCallbacks(mProgressTask);
        // The task is removed first so it cannot query the released player.
        mPlayer.release();
    }
}
