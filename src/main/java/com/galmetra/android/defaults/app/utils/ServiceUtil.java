/*
 * Starts or stops a service by building an explicit Intent for the given class from the supplied
 * Context.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.Intent;

/**
 * description: StartService/StopService
 */
public class ServiceUtil {
    public static void startService(Context context, Class<?> mClass){
        Intent mIntent = new Intent(context, mClass);
        context.startService(mIntent);
    }

    public static void stopService(Context context, Class<?> mClass){
        Intent mIntent = new Intent(context, mClass);
        context.stopService(mIntent);
    }
}
