/*
 * Adds one static alias over the inherited converter.
 */
package com.galmetra.android.defaults.dis.util;

import android.content.Context;

import com.galmetra.android.mc.util.DensityUtils;

/**
 * The core's DensityUtils under the name and dp-to-px method name the circle and login screens
 * call.
 */
public class DensityUtil extends DensityUtils {

    /**
     * Returns exactly what the inherited dpToPx returns.
     */
    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }
}
