/*
 * Stores and reads the measured soft keyboard height in a private SharedPreferences file, keeping
 * the portrait and landscape values under separate keys.
 */
package com.galmetra.android.defaults.live.uilibs.util.emoji;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存量到的软键盘高度（竖屏、横屏各一份），表情面板用它做高度；没量到时用 0
 */
public class KeyBoardManager {
    private static final String SP_NAME = "live_keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final String KEY_HEIGHT_LANDSCAPE = "keyboard_height_landscape";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when no height was ever saved for this orientation, so callers must treat 0 as not
     * yet measured.
     */
    public static int getKeyboardHeight(Context context) {
        return sp(context).getInt(KEY_HEIGHT, 0);
    }

    public static void setKeyboardHeight(Context context, int height) {
        // apply() writes in the background, but a later get in the same process already sees the
        // new value.
        sp(context).edit().putInt(KEY_HEIGHT, height).apply();
    }

    public static int getKeyboardHeightLandspace(Context context) {
        return sp(context).getInt(KEY_HEIGHT_LANDSCAPE, 0);
    }

    public static void setKeyboardHeightLandspace(Context context, int height) {
        sp(context).edit().putInt(KEY_HEIGHT_LANDSCAPE, height).apply();
    }
}
