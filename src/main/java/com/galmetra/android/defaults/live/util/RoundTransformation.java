/*
 * Glide bitmap transformation that centre-crops to the target size and then rounds the corners.
 * The corner radius is converted from dp using the system display density. The id, built from the
 * class name and the pixel radius, backs both hashCode and the disk cache key, and equals compares
 * the radius. As a result, instances with the same pixel radius share cached results.
 */
package com.galmetra.android.defaults.live.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * glide 圆角：先按控件居中裁剪，再把四角裁成给定 dp 的圆角
 */
public class RoundTransformation extends BitmapTransformation {
    private final int radius;
    private final String id;

    public RoundTransformation(int dp) {
        // Example: 6 dp at density 2.75 gives 16.5, which rounds to 17 px. Two dp values that
        // round to the same pixel count are treated as equal.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
        id = getClass().getName() + radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the rounded corners land on the corners of the final output size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && ((RoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id.getBytes(CHARSET));
    }
}
