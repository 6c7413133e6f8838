/*
 * Rotates a bitmap into a new copy through a Matrix, and hands back the input bitmap itself when
 * memory runs out.
 */
package com.galmetra.android.defaults.uc.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

	/**
	 * 将图片按角度旋转，返回新图；旋转失败（内存不足）时返回原图
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// The final true asks for filtering; for 90 degrees a 100x50 source gives a 50x100
			// result.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
	}
}
