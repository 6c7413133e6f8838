/*
 * Writes Android log output under two switches. The chunked verbose debug method obeys the private
 * isPrintLog flag. Every other method writes only when the public showLog flag, false by default,
 * is set. Methods without a tag use the application package name.
 */
package com.galmetra.android.defaults.app.utils;

import android.util.Log;

import com.galmetra.android.defaults.MainApplication;

/**
 * @desc log输出的类
 */

// 这个方法封装的是输出log

public class LogUtil {
    /**
     * Resolved once when the class loads, so MainApplication must already have an instance by the
     * first use of LogUtil.
     */
    private static String commonTarget = MainApplication.getInstance()
            .getPackageName();

    private static boolean isPrintLog = true;

    // 单段log输出的最大长度，超出部分分段输出

    private static int LOG_MAXLENGTH = 2000;
    public static boolean showLog = false;

    public static void debug(final String target, final String targetStr) {
        // isprintlog就是一个标志位
        if (isPrintLog) {
            try {
                int strLength = targetStr.length();
                int start = 0;
                // With at most 100 chunks of LOG_MAXLENGTH, only the first 200000 characters can
                // be written.
                int end = LOG_MAXLENGTH;
                // 最多分100段输出
                for (int i = 0; i < 100; i++) {
                    // 剩下的文本还是大于规定长度则继续重复截取并输出
                    if (strLength > end) {
                        // Each chunk is tagged with the tag plus its index. Example for 4500
                        // characters: "T0" holds 0 to 2000, "T1" holds 2000 to 4000, and "T2"
                        // holds 4000 to 4500.
                        Log.v(target + i, targetStr.substring(start, end));
                        start = end;
                        end = end + LOG_MAXLENGTH;
                    } else {
                        Log.v(target + i, targetStr.substring(start, strLength));
                        break;
                    }
                }
            } catch (Exception e) {
                // A null text fails at length() and ends here, printing the stack trace instead of
                // logging.
                e.printStackTrace();
            }
        }
    }

    public static void debug(String message) {
        if (showLog) {
            Log.d(commonTarget, message);
        }
    }

    /**
     * 警告信息
     *
     * @param target 输出标签
     * @param msg    输出信息
     */
    public static void warn(final String target, final String msg) {
        if (showLog) {
            Log.w(target, msg);
        }
    }

    /**
     * 警告信息
     *
     * @param msg 输出信息
     */
    public static void warn(final String msg) {
        if (showLog) {
            Log.w(commonTarget, msg);
        }
    }

    /**
     * 错误信息
     *
     * @param target 输出标签
     * @param msg    输出信息
     * @param e      故障信息
     */
    public static void error(final String target, final String msg,
                             final Throwable e) {
        if (showLog) {
            Log.e(target, msg, e);
        }
    }

    /**
     * 错误信息
     *
     * @param target 输出标签
     * @param e      故障信息
     */
    public static void error(final String target, final Throwable e) {
        if (showLog) {
            Log.e(target, "", e);
        }
    }

    /**
     * 错误信息
     *
     * @param target 输出标签
     * @param msg    输出信息
     */
    public static void error(final String target, final String msg) {
        if (showLog) {
            Log.e(target, msg);
        }
    }

    /**
     * 错误信息
     *
     * @param e 故障信息
     */
    public static void error(final Throwable e) {
        if (showLog) {
            Log.e(commonTarget, "", e);
        }
    }

}
