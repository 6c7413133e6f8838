// Stand-in for the video-link SDK's Settings: holds the enterprise key that NemoSDK.init is given.
package com.valvirex.sdk.otf;

public class Settings {
    private final String extID;

    public Settings(String extID) {
        this.extID = extID;
    }
}
