/*
 * Holds a Context and forwards each event id to MobclickAgent.onEvent along with it.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 直播页面的友盟事件统计
 */
public class UmengStatistics {
    private final Context mContext;

    public UmengStatistics(Context context) {
        mContext = context;
    }

    public void recordEvent(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }
}
