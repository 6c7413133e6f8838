/*
 * Maps share platform names to the share type string sent back to the web page; get returns null
 * for any platform not listed here.
 */
package com.galmetra.android.defaults.share.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享平台名（SHARE_MEDIA.name()）到回传给网页的分享类型.
 */
public class ShareMedia {

    public static final Map<String, String> mediaMap = new HashMap<>();

    static {
        mediaMap.put("WEIXIN", "weixin");
        mediaMap.put("WEIXIN_CIRCLE", "weixin_circle");
    }
}
