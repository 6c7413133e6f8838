// Stand-in for the video-link SDK's ConnectNemoCallback: the answer to NemoSDK.loginExternalAccount.
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData responseData, boolean isNetworkDetectionResultFinish);

    void onFailed(int code);

    void onNetworkTopologyDetectionFinished(LoginResponseData responseData);
}
