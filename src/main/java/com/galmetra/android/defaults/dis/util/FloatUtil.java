/*
 * Tests two floats for equality within a fixed absolute tolerance of 1e-8.
 */
package com.galmetra.android.defaults.dis.util;

public class FloatUtil {
    private static final float EPSILON = 0.00000001f;
    public static boolean compareFloats(float a, float b) {
        // 当浮点数差值在EPSILON的范围内时就认为两个浮点数相等
        return Math.abs(a - b) <= EPSILON;
    }
}
