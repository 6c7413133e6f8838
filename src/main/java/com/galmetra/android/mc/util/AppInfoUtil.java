/*
 * Reads facts about the running app. Version name, version code and package name come straight
 * from AppUtils, while the process name and User-Agent are worked out here from system services
 * and properties.
 */
package com.galmetra.android.mc.util;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

public class AppInfoUtil {

    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取应用程序版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * 获取应用程序包名
     *
     * @return the package name
     */
    public static String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    /**
     * 获取当前进程名字
     *
     * @param context 上下文
     * @return the cur process name
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        // Compares this process's pid with each running process that ActivityManager reports, and
        // returns null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取应用的 User-Agent.
     *
     * @return the user agent
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
