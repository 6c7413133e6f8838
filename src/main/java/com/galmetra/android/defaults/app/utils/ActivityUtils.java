/*
 * Wraps Toast display and activity starts. Each resource-id overload resolves its text with
 * getString and forwards to its String twin. All centred variants go through showInMiddle, which
 * differs from the plain toasts only by centred gravity with zero x and y offsets.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示与页面跳转
 */
public class ActivityUtils {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    /** 屏幕中间显示 */
    public static void showCenterShortToast(Context context, String text) {
        // showCenterShortToast and showMiddleShortToast behave identically: both end in
        // showInMiddle with the short duration.
        showInMiddle(context, text, Toast.LENGTH_SHORT);
    }

    public static void showCenterShortToast(Context context, int resId) {
        showCenterShortToast(context, context.getString(resId));
    }

    public static void showMiddleShortToast(Context context, String text) {
        showInMiddle(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMiddleShortToast(Context context, int resId) {
        showMiddleShortToast(context, context.getString(resId));
    }

    public static void showMiddleLongToast(Context context, String text) {
        showInMiddle(context, text, Toast.LENGTH_LONG);
    }

    public static void showMiddleLongToast(Context context, int resId) {
        showMiddleLongToast(context, context.getString(resId));
    }

    private static void showInMiddle(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        // No flags are added here, unlike downloadFile. Android rejects an activity start from a
        // non-Activity context that lacks NEW_TASK, so the context passed should be an Activity.
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * 交给浏览器下载
     */
    public static void downloadFile(Context context, String url) {
        // The URL goes to whichever installed app handles ACTION_VIEW for it, typically a browser.
        // NEW_TASK lets the start succeed from an application or service context as well.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
