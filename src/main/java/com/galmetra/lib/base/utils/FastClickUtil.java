/*
 * Debounces clicks with one shared timestamp.
 */
package com.galmetra.lib.base.utils;

/**
 * Description 快速点击工具类
 */
public class FastClickUtil {

    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 800;  // 两次点击间隔不能少于800ms

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFastClick = (currentClickTime - lastClickTime) < MIN_DELAY_TIME;
        // Stored even when the click is fast, so taps at t, t+500 and t+1000 ms make both later
        // ones fast.
        lastClickTime = currentClickTime;
        return isFastClick;
    }

}
