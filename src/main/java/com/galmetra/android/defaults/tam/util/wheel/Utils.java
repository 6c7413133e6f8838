/*
 * Converts dp to pixels using the display density; 10 dp at density 2 is 20 px.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;

/**
 * 滚轮控件的尺寸换算
 */
public class Utils {

	private Utils() {
	}

	/**
	 * 按设备屏幕密度把 dp 值换算成像素
	 */
	public static float dpToPixel(Context context, float val) {
		return val * context.getResources().getDisplayMetrics().density;
	}
}
