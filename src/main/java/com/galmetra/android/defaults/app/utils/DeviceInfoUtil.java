/*
 * Reads device identity and system values from Settings.Secure, Build and the platform's own
 * resources.
 */
package com.galmetra.android.defaults.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /** 设备标识（ANDROID_ID） */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID is a 64-bit hex string, and on Android 8 and later its value differs per app
        // signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 厂商与型号，例如 "Google-Pixel 7" */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /** 系统版本，例如 "13" */
    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 状态栏高度（像素） */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, so the method then
        // yields 0 instead of throwing.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
