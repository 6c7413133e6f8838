/*
 * Drives a live stream. start builds a VHLivePlayer bound to the view and enters the room. The
 * room callback then shows or hides the document area and plays with the room's token. Player
 * events and errors update the play icon, progress bar and toasts, and stop and destroy stop and
 * release the player.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.chat.ChatContract;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.player.VHPlayerListener;

/**
 * 观看直播：进入直播间后用房间令牌播放直播流，直播开始/结束与出错时刷新画面状态
 */
public class WatchLivePresenter extends WatchRoomPresenter implements WatchContract.LivePresenter {
    /** 直播开始、结束（直播播放器的事件） */
    private static final int EVENT_LIVE_START = -272;
    private static final int EVENT_LIVE_OVER = -273;

    private final WatchContract.LiveView liveView;
    private final WatchContract.DocumentView documentView;
    /**
     * Null until start() runs; every other method here assumes start() came first.
     */
    private VHLivePlayer mPlayer;

    public WatchLivePresenter(WatchContract.LiveView liveView, WatchContract.DocumentView documentView,
                              ChatContract.ChatView chatView, ChatContract.ChatView landscapeChatView,
                              ChatContract.ChatView questionView, WatchContract.WatchView watchView, Param param) {
        super(watchView, chatView, landscapeChatView, questionView, param);
        this.liveView = liveView;
        this.documentView = documentView;
        // The base constructor has already registered this presenter on the watch and chat views.
        liveView.setPresenter(this);
    }

    @Override
    public void start() {
        mPlayer = new VHLivePlayer.Builder()
                .videoPlayer(liveView.getVideoView())
                .bufferSeconds(param.bufferSecond)
                .listener(new VHPlayerListener() {
                    @Override
                    public void onEvent(int event, String msg) {
                        if (event == EVENT_LIVE_START) {
                            liveView.showProgressbar(false);
                            liveView.setPlayIcon(true);
                        } else if (event == EVENT_LIVE_OVER) {
                            liveView.setPlayIcon(false);
                            watchView.showToast(R.string.live_broad_finish);
                        }
                    }

                    @Override
                    public void onError(int errorCode, int innerCode, String msg) {
                        liveView.showProgressbar(false);
                        liveView.setPlayIcon(false);
                        liveView.showToast(msg);
                    }
                })
                .build();
        // The room is entered only after the player exists, because onRoomEntered calls play() on
        // it.
        enterRoom();
    }

    @Override
    protected void onRoomEntered() {
        // The document area shows for any live type other than exactly VIDEO, including a null
        // type.
        documentView.showDocument(!"VIDEO".equals(param.liveType));
        play();
    }

    private void play() {
        // The progress bar stays until a start event or an error hides it.
        liveView.showProgressbar(true);
        mPlayer.start(param.watchId, accessToken);
    }

    @Override
    protected void showRewardTotal(String total) {
        liveView.changeRewardTotal(total);
    }

    @Override
    public void onPlayClick() {
        // Before the room is entered, accessToken is null, so a tap on play does nothing.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            liveView.setPlayIcon(false);
        } else if (accessToken != null) {
            play();
        }
    }

    @Override
    public void changeScreenOri() {
        changeScreenOri(liveView.changeScreenOri());
    }

    @Override
    public void onFragmentStop() {
        // Called from the fragment's onStop; the icon is reset so it matches the stopped stream.
        mPlayer.stop();
        liveView.setPlayIcon(false);
    }

    @Override
    public void onFragmentDestory() {
        mPlayer.release();
    }
}
