// Stand-in for the video-link SDK's NemoSDK: its call servers and media engine can't be had here,
// so sign-in fails through the given callback and a call fails through the listener; the local
// mic choice is kept.
package com.valvirex.sdk.otf;

import android.content.Context;

public class NemoSDK {
    /** Code passed to ConnectNemoCallback.onFailed: the sign-in server is not reachable. */
    private static final int LOGIN_NOT_AVAILABLE = -1;
    /** Code passed to NemoSDKListener.onCallFailed that the app shows as a network error. */
    private static final int CALL_FAILED_NETWORK = 2;
    /** Source id of the local camera preview (the id SelvoVelCamera feeds its frames to). */
    private static final String LOCAL_PREVIEW_ID = "LocalPreviewID";

    private static final NemoSDK INSTANCE = new NemoSDK();

    private Settings settings;
    private NemoSDKListener listener;
    private boolean micMuted;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Settings settings) {
        this.settings = settings;
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        callback.onFailed(LOGIN_NOT_AVAILABLE);
    }

    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    public void makeCall(String number) {
        makeCall(number, null);
    }

    public void makeCall(String number, String password) {
        if (listener != null) {
            listener.onCallFailed(CALL_FAILED_NETWORK);
        }
    }

    public void hangup() {
    }

    public void enableMic(boolean mute, boolean notifyServer) {
        micMuted = mute;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setVideoMute(boolean mute) {
    }

    public void switchCamera(int cameraId) {
    }

    public void handUp() {
    }

    public void handDown() {
    }

    public void endSpeech() {
    }

    public String getLocalVideoStreamID() {
        return LOCAL_PREVIEW_ID;
    }

    /** The speaker, not the earpiece, is the default output of a call. */
    public boolean isSpeakerOnModeDefault() {
        return true;
    }
}
