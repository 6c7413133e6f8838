/*
 * Defines the four live-status codes, a key string, and a lookup table that turns each status code
 * into its Chinese display label.
 */
package com.galmetra.android.defaults.live.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播状态常量对象
 */

public class LiveStatusConstants {
    public static final String WAIT = "WAIT";
    public static final String LIVING = "LIVING";
    public static final String FINISH = "FINISH";
    public static final String RECORD = "RECORD";

    public static final String LIVE_MAIN_ORDER ="live_main_order";

    /**
     * Filled by an instance initializer of an anonymous HashMap subclass; get returns null for any
     * code other than the four put here.
     */
    public static final Map<String, String> STATUSMAP = new HashMap<String, String>() {
        {
            put(LiveStatusConstants.WAIT, "未开始");
            put(LiveStatusConstants.LIVING, "直播中");
            put(LiveStatusConstants.FINISH, "已结束");
            put(LiveStatusConstants.RECORD, "可回放");
        }
    };



}
