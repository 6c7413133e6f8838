/*
 * Static helpers that start or stop the chat service with an explicit Intent built from the given
 * Context.
 */
package com.galmetra.android.defaults.ry.service;

import android.content.Context;
import android.content.Intent;

public class RyServiceCtrl {

    /**
     * 开启服务
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, RyService.class));
    }

    /**
     * 停止服务
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, RyService.class));
    }

}
