/*
 * Builds gradient drawables from a base colour: the colour stops are computed first, then the
 * direction is picked from the gravity.
 */
package com.galmetra.android.defaults.link.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

/**
 * Scrims: a colour at one edge fading out towards the other, so light text stays readable over
 * video.
 */
public class ScrimUtil {

    /**
     * A gradient from baseColor at the gravity edge (TOP or BOTTOM) to transparent,
     * with numStops colours whose opacity falls off as a cube, so it fades smoothly.
     */
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        int[] colors = new int[numStops];
        for (int i = 0; i < numStops; i++) {
            // For a base alpha of 255 and numStops 3, x is 0, 0.5 and 1, opacity is 1, 0.125 and
            // 0, and alpha comes out 255, 31 and 0 after the int cast truncates. numStops must be
            // at least 2: with 1, x is 0/0, which is NaN, and the single stop ends up with alpha
            // 0.
            float x = i / (float) (numStops - 1);
            float opacity = (float) Math.pow(1 - x, 3);
            colors[i] = Color.argb((int) (Color.alpha(baseColor) * opacity),
                    Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        }
        // Any gravity other than TOP, not only BOTTOM, fades upward from the bottom edge.
        GradientDrawable.Orientation orientation = gravity == Gravity.TOP
                ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.BOTTOM_TOP;
        return new GradientDrawable(orientation, colors);
    }
}
