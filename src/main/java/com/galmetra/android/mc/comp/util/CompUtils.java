/*
 * Tests whether a touch point lies within the view's own bounds.
 */
package com.galmetra.android.mc.comp.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控件工具类
 */
public class CompUtils {

    /**
     * 抬起点是否仍落在控件范围内（事件坐标相对于控件自身）
     */
    public static boolean isClick(MotionEvent event, View view) {
        float x = event.getX();
        float y = event.getY();
        // Edges count as inside, so x equal to the width is true.
        return x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight();
    }
}
