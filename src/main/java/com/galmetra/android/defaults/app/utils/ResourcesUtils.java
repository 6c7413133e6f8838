/*
 * Reads string, integer, boolean, color, dimension and drawable resources through the
 * MainApplication instance, so callers need no Context of their own.
 */
package com.galmetra.android.defaults.app.utils;

import android.graphics.drawable.Drawable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.mc.character.StringUtils;

/**
 * @desc 提供给外部使用去获取字符串
 */

public class ResourcesUtils {

    /**
     * 获取string
     */

    public static String getString(int resID) {
        String s = MainApplication.getInstance().getResources()
                .getString(resID);
        // A blank result, including whitespace only, is returned as an empty string.
        if (!StringUtils.isNotBlank(s)) {
            s = "";
        }
        return s;
    }

    /**
     * 获取string
     */

    public static String getString(int resID, Object... formatArgs) {
        // Formats with formatArgs first, then applies the same blank-to-empty rule.
        String s = MainApplication.getInstance().getResources()
                .getString(resID, formatArgs);
        if (!StringUtils.isNotBlank(s)) {
            s = "";
        }
        return s;
    }

    /**
     * 获取int
     */

    public static int getInt(int resID) {
        Integer s = MainApplication.getInstance().getResources()
                .getInteger(resID);

        if (s == null) {
            s = 0;
        }
        return s;
    }

    /**
     * 获取 布尔
     */

    public static boolean getBoolean(int resID) {
        Boolean s = MainApplication.getInstance().getResources()
                .getBoolean(resID);

        if (s == null) {
            s = false;
        }
        return s;
    }

    /**
     * 获取色值
     */

    public static int getColor(int resID) {
        return MainApplication.getInstance().getResources().getColor(resID);
    }

    /**
     * @desc 得到定义的尺寸
     */

    public static int getDimen(int resID) {
        // getDimension returns pixels as a float; the cast truncates, so 10.75 becomes 10.
        return (int) MainApplication.getInstance().getResources().getDimension(resID);
    }

    /**
     * @desc 得到定义的drawable
     */

    public static Drawable getDrawable(int resID) {
        return MainApplication.getInstance().getResources().getDrawable(resID);
    }
}
