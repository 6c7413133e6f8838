/*
 * Entry points for queuing and stopping the sync service. A null intent becomes a bare one with no
 * singleSync extra, which the service treats as a full sync.
 */
package com.galmetra.android.defaults.els.service;

import android.content.Context;
import android.content.Intent;

/**
 * 数据同步开启服务
 */
public class ElsSyncServiceUtil {

    public static void startService(Context context, Intent intent) {
        Intent startIntent = intent;
        if (intent == null) {
            startIntent = new Intent();
        }
        startIntent.setClass(context, ElsSyncService.class);
        // JobIntentService expects one fixed job ID per service class, so every enqueue uses
        // 10001.
        ElsSyncService.enqueueWork(context, ElsSyncService.class, 10001, startIntent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, ElsSyncService.class);
        context.stopService(intent);
    }

}
