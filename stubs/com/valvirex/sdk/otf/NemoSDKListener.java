// Stand-in for the video-link SDK's NemoSDKListener: the call events NemoSDK reports.
package com.valvirex.sdk.otf;

import android.graphics.Bitmap;

import java.util.List;

public interface NemoSDKListener {
    enum CallState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Empty in this stub, so onContentStateChanged can only be given null, while the SDK's enum
     * names the content-sharing states.
     */
    enum ContentState {
    }

    enum NemoDualState {
        NEMO_DUAL_STATE_RECEIVING
    }

    void onContentStateChanged(ContentState state);

    void onNewContentReceive(Bitmap bitmap);

    void onCallFailed(int err);

    void onCallStateChange(CallState state, String desc);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos);

    void onConfMgmtStateChanged(int type, String data, boolean muteDisable);

    void onKickOut(int code, int reason);

    void onNetworkIndicatorLevel(int level);

    void onCallReceive(String name, String number, int callIndex);

    void onIMNotification(int callIndex, String type, String values);

    void onDualStreamStateChange(int callIndex, NemoDualState state, int num, String extra);

    void onVideoStatusChange(int status);

    void onRecordStatusNotification(int callIndex, boolean isStart, String displayName);

    void onRosterChange(RosterWrapper rosterWrapper);
}
