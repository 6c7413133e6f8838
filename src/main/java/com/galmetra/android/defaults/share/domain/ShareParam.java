/*
 * Holds the share content the web page sends: page link, title, thumbnail image URL and
 * description. It has only getters and no constructor arguments, so every field stays null until
 * something outside fills it.
 */
package com.galmetra.android.defaults.share.domain;

/**
 * 网页传来的分享内容.
 */
public class ShareParam {
    private String webpageUrl;
    private String title;
    private String thumbImageUrl;
    private String descr;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getDescr() {
        return descr;
    }
}
