/*
 * Helps show pictures upright: readPictureDegree turns the EXIF orientation tag of an image file
 * into degrees, and rotaingImageView applies such an angle to a bitmap, so a caller can read the
 * degree from the file and pass it straight in.
 */
package com.galmetra.android.mc.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 读取图片 EXIF 中记录的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values map to an angle; every other tag value,
            // including mirrored ones and a missing tag (read as ORIENTATION_NORMAL), gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read also yields 0 rather than an error.
            return 0;
        }
    }

    /**
     * 按角度旋转图片，返回新图；bitmap 为 null 时返回 null
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // For null or a zero angle the argument itself comes back, not a copy, so recycling the
        // input also recycles the result.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The whole bitmap is copied through the rotation with filtering on; 90 or 270 swaps the
        // sides, so 400x300 comes back as 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
