// Stand-in for Umeng share's UMMin: a WeChat mini program to share, with the web page shown where it can't open.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private final String webPageUrl;
    private String path;
    private String userName;

    public UMMin(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
