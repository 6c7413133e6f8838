package com.galmetra.android.defaults.eim.util;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;

public class EimMsgUnreadListener implements RongIM.OnReceiveUnreadCountChangedListener {

    private Context mContext;

    public EimMsgUnreadListener(Context mContext) {

        this.mContext = mContext;
    }

    @Override
    public void onMessageIncreased(int totalUnreadCount) {
        Intent intent = new Intent("unread_count_broadcast");
        intent.putExtra("UNREAD_COUNT", totalUnreadCount);
        mContext.sendBroadcast(intent);
    }
}
