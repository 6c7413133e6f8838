/*
 * Declares the contracts between the watch screens and their presenters: WatchView and
 * WatchPresenter for the shared page, LiveView and LivePresenter for live streams, PlaybackView
 * and PlaybackPresenter for recordings, and DocumentView. Each presenter registers itself on its
 * views through setPresenter in its constructor. The views forward clicks and lifecycle events
 * (start, stop, destroy) back to it.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.app.Activity;
import android.widget.SeekBar;

import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.pelvador.business.data.Survey;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

/**
 * 观看直播/回放：观看页面、直播画面、回放画面、文档，以及它们共用的 presenter
 */
public interface WatchContract {

    /**
     * The shared page surface, driven by WatchRoomPresenter for room messages, sign-in, surveys,
     * raise-hand and reward dialogs.
     */
    interface WatchView {
        void setPresenter(WatchPresenter presenter);

        Activity getActivity();

        void showChatView(boolean needTrans, InputUser inputUser, int limitNo);

        void showRewardDialog(List<OpenPelvaDorUser> list);

        /**
         * time is the sign-in display time taken from the room's sign message.
         */
        void showSignIn(String id, int time);

        void dismissSignIn();

        void showInvited();

        void enterInteractive();

        void showSurvey(Survey survey);

        void showSurvey(String url, String customConfig);

        void dismissSurvey();

        void showDocReaNotice(boolean hasNew);

        void showChatReaNotice(boolean hasNew);

        void showOnlineNotice(String content);

        void showNotice(String content);

        void dismissNotice();

        void isShowHand(boolean isShowHand);

        /**
         * count is the number of seconds left to wait for the host after raising a hand; it is 0
         * when the wait has ended.
         */
        void refreshHand(int count);

        void setShowDetail(boolean showDetail);

        void showToast(String text);

        void showToast(int resId);
    }

    interface WatchPresenter {
        /** 举手（申请上麦） */
        void onRaiseHand();

        /** 回复上麦邀请：1 接受，2 拒绝 */
        void replyInvite(int type);

        void signIn(String signId);

        void submitSurvey(Survey survey, String answer);
    }

    interface LiveView {
        void setPresenter(LivePresenter presenter);

        Activity getmActivity();

        VHVideoPlayerView getVideoView();

        void setPlayIcon(boolean isPlay);

        void showProgressbar(boolean isShow);

        /**
         * Toggles between portrait and landscape and returns the orientation now requested, which
         * the presenter passes on to decide whether details are shown.
         */
        int changeScreenOri();

        void changeRewardTotal(String totalCoin);

        void showToast(String msg);
    }

    interface LivePresenter {
        /**
         * Builds the player and enters the room; it is called once the view's widgets are bound.
         */
        void start();

        void onPlayClick();

        void changeScreenOri();

        void listUserByRoomId(String roomId, String corpCode, Activity activity);

        void onFragmentStop();

        void onFragmentDestory();
    }

    interface PlaybackView {
        void setPresenter(PlaybackPresenter presenter);

        Activity getmActivity();

        VodPlayerView getVideoView();

        void setPlayIcon(boolean isplay);

        void setProgressLabel(String curTime, String duration);

        /**
         * Seekbar values are in milliseconds, matching the player's duration and position.
         */
        void setSeekbarMax(int max);

        void setSeekbarCurrentPosition(int currentPosition);

        void showProgressbar(boolean isShow);

        void setScaleTypeText(int index);

        void setPlaySpeedText(String text);

        void setQualityChecked(String quality);

        int changeScreenOri();

        /**
         * Called when the recording info has loaded, to start playing without a user tap.
         */
        void playDirectly();

        void changeRewardTotal(String totalCoin);

        void showToast(String msg);
    }

    interface PlaybackPresenter {
        void start();

        void onPlayClick();

        /**
         * Only updates the time label while dragging; the seek itself happens in
         * onStopTrackingTouch.
         */
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);

        void changeScaleType();

        void setSpeed(String speed);

        void changeScreenOri();

        void listUserByRoomId(String roomId, String corpCode, Activity activity);

        void onPause();

        void onFragmentStop();

        void onFragmentDestory();
    }

    interface DocumentView {
        /** 有文档的直播显示文档区，没有文档时显示提示 */
        void showDocument(boolean hasDocument);
    }
}
