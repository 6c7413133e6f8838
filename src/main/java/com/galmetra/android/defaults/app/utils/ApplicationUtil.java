/*
 * Answers questions about this app's run state and about other installed packages.
 * isCurrentAppRunning reads AppStatusManager. restartApplication sends the launch activity a
 * "restart" extra so the startup flow can run again.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * 应用本身与其它已安装应用
 */
public class ApplicationUtil {

    /**
     * 本进程里应用已经正常启动过（经过 MainActivity）
     */
    public static boolean isCurrentAppRunning(Context context) {
        // context is not used. The answer comes only from in-memory status, so in a new process it
        // stays false until something sets the status to 2.
        return AppStatusManager.getInstance().getAppStatus() == 2;
    }

    /**
     * 进程被回收后由其它页面恢复时，回到启动页（MainActivity）重新走启动流程
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity.TAG_RESTART
        intent.putExtra("restart", true);
        context.startActivity(intent);
    }

    public static boolean isExistApp(String packageName, Context context) {
        try {
            // Flags 0 request no extra package details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 大屏（large 及以上）设备
     */
    public static boolean isPad(Context context) {
        // The mask isolates the screen size class. Small and normal sort below
        // SCREENLAYOUT_SIZE_LARGE, while large and xlarge are equal to it or above.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
