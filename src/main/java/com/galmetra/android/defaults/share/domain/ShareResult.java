/*
 * Carries the outcome state and the share type of one share; it exposes only setters.
 */
package com.galmetra.android.defaults.share.domain;

/**
 * 分享结果：状态（success、fail、cancel）和分享类型.
 */
public class ShareResult {
    private String shareState;
    private String shareType;

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
