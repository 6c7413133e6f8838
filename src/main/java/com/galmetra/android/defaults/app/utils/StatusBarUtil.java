/*
 * Status-bar presets built on ImmersionBar. Each method configures a builder for the activity and
 * applies it with init(), which must be the last call because the settings take effect only there.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏样式
 */
public class StatusBarUtil {

    /** 状态栏为指定颜色，内容在状态栏之下，深色图标 */
    public static void setNoTranslucentColorWithBlackIcon(Activity activity, int color) {
        ImmersionBar.with(activity).statusBarColorInt(color).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    /** 状态栏为指定颜色，内容在状态栏之下 */
    public static void setColorNoTranslucent(Activity activity, int color) {
        ImmersionBar.with(activity).statusBarColorInt(color).fitsSystemWindows(true).init();
    }

    /** 状态栏透明，内容延伸到状态栏 */
    public static void setTransparent(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().init();
    }

    /**
     * 状态栏透明，内容（通常是顶部图片）延伸到状态栏；needOffsetView 不为 null 时下移到状态栏之下
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        // titleBar moves the given view below the status bar while the rest of the content stays
        // under the transparent bar. A null view leaves all content drawn under the bar.
        ImmersionBar immersionBar = ImmersionBar.with(activity).transparentStatusBar();
        if (needOffsetView != null) {
            immersionBar.titleBar(needOffsetView);
        }
        immersionBar.init();
    }

    /** 同 setTransparentForImageView，用于页面里放有 Fragment 的 Activity */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        // Both Fragment variants delegate unchanged, so they behave exactly like
        // setTransparentForImageView.
        setTransparentForImageView(activity, needOffsetView);
    }

    /** 同 setTransparentForImageViewInFragment */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }
}
