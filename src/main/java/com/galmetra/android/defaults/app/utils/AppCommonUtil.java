/*
 * Performs application-wide actions that go back to this package's launch activity. Exit and
 * logout both build the launch intent, then tell that activity what to do through intent flags and
 * extras.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoSessionUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcSPUtils;

/**
 * 应用级的通用操作
 */
public class AppCommonUtil {

    /**
     * 服务端对该功能（appCode）禁止截屏时，页面设为安全窗口
     * （登录时服务端的禁止截屏设置按 appCode 存在本地）
     */
    public static void addWindowFlagSecure(Window window, String appCode) {
        // The stored value defaults to false, so an appCode that was never saved leaves
        // screenshots allowed.
        if (TbcSharedpreferences.get(appCode, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 退出应用：回到启动页（MainActivity）并由它结束进程
     */
    public static void exitApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing launch activity. That
        // activity is reused rather than recreated, so it receives this intent and its "exit"
        // extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity.TAG_EXIT
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

    /**
     * 注销：清除会话、不再自动登录，关闭所有页面并重新打开启动页，由它转到登录页
     */
    public static void logoutApp(Context context) {
        // Auto-login, session, key and database session are all cleared before any page is
        // finished. This way the freshly started launch page finds no session and auto-login
        // switched off.
        TbcSPUtils.getSP().put("auto_login", false);
        MainApplication.setSessionId("");
        MainApplication.setSecretKey("");
        DaoSessionUtil.releaseDaoSession();
        ActivityLifecycleManager.finishAll();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task after removing the
        // old one. NEW_TASK also makes the call valid from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
