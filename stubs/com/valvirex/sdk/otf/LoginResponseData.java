// Stand-in for the video-link SDK's LoginResponseData: the signed-in account's call number.
package com.valvirex.sdk.otf;

public class LoginResponseData {
    private String callNumber;

    public String getCallNumber() {
        return callNumber;
    }
}
