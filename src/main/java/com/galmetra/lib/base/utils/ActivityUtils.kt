/*
 * Checks whether an activity's theme is translucent or floating and, only on API 26, resets its
 * manifest orientation through reflection before the framework applies it.
 */
package com.galmetra.lib.base.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

/**
 * Android 8.0 上半透明或浮动窗口的 Activity 固定屏幕方向会抛出
 * "Only fullscreen opaque activities can request orientation"，这里绕开它
 */
object ActivityUtils {

    /**
     * Returns true on every version except O; on O it returns true only for opaque, non-floating
     * windows.
     */
    fun canSetRequestedOrientation(activity: Activity): Boolean =
        Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)

    /**
     * 在 super.onCreate 之前调用：8.0 上的半透明 Activity 把清单中固定的方向改为不指定
     */
    fun fixOrientationBugWhenOreo(activity: Activity) {
        if (!canSetRequestedOrientation(activity)) {
            try {
                val field = Activity::class.java.getDeclaredField("mActivityInfo")
                field.isAccessible = true
                (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (e: ReflectiveOperationException) {
                // 取不到字段时保持原样
            }
        }
    }

    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        val a = activity.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent)
        )
        // Indexes 0 and 1 follow the order of the attribute array, and either attribute being true
        // makes the window count as translucent or floating.
        val result = a.getBoolean(0, false) || a.getBoolean(1, false)
        a.recycle()
        return result
    }
}
