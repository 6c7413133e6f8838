/*
 * Glide bitmap transformation that scales an image to fit a cover box and rounds its corners.
 * transform resizes the source with changeBitmapSize, keeping its aspect ratio within the box. It
 * then draws the result through a BitmapShader into a pooled bitmap as a rounded rectangle. The
 * radius and box sizes form an ID string behind equals, hashCode and the disk cache key, so Glide
 * reuses results only for identical settings.
 */
package com.galmetra.android.defaults.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galmetra.android.defaults.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 描述 glide图片圆角处理
 */


public class RoundCoverTransform extends BitmapTransformation {

    /**
     * The cache ID below is rebuilt by the constructors once this field and the cover size are set.
     */
    private float radius = 0f;

    /**
     * 封面长宽
     */
    private int cover_h_dp = ResourcesUtils.getDimen(R.dimen.mc_dp_75);
    private int cover_v_dp = ResourcesUtils.getDimen(R.dimen.mc_dp_135);

    private String ID = getClass().getName() + Math.round(radius);

    /**
     * 圆角大小
     */
    private RoundCoverTransform(int dp) {
        this.radius = dp;
        this.ID = buildId();
    }


    RoundCoverTransform(int dp, int cover_h_dp, int cover_v_dp) {
        // The chained constructor builds an ID with the default box sizes before they are
        // replaced.
        this(dp);
        this.cover_h_dp = cover_h_dp;
        this.cover_v_dp = cover_v_dp;
        this.ID = buildId();
    }

    private String buildId() {
        return getClass().getName() + Math.round(radius) + "_" + cover_h_dp + "_" + cover_v_dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        //处理过的bitmap
        Bitmap toTransform_ = changeBitmapSize(toTransform);
        // 按处理后bitmap的大小绘制圆角矩形
        Bitmap bitmap = pool.get(toTransform_.getWidth(), toTransform_.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas size comes from the resized bitmap, not from outWidth or outHeight.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP only affects pixels outside the image; the rectangle drawn below matches the image
        // exactly, so only the rounded corners are cut away.
        BitmapShader shader = new BitmapShader(toTransform_, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform_.getWidth(), toTransform_.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }


    /**
     * 根据系统封面要展示的长宽来处理bitmap
     */
    private Bitmap changeBitmapSize(Bitmap toTransform) {
        int bmpOld_w = toTransform.getWidth();
        int bmpOld_h = toTransform.getHeight();
        double Ratio = bmpOld_w / (double) bmpOld_h;//宽高比
        int cover_h_px;
        int cover_v_px;


        // Portrait or square images take the box height and wider images take the box width.
        // Example with a 270 by 150 pixel box: 800x400 gives 270x135, and 400x800 gives 75x150.
        if (bmpOld_h >= bmpOld_w) {//宽不大于高
            cover_v_px = cover_v_dp;
            cover_h_px = (int) (cover_v_px * Ratio);
        } else {
            cover_h_px = cover_h_dp;
            cover_v_px = (int) (cover_h_px / Ratio);
        }


        // A wide image whose fitted height exceeds the box is shrunk to the box height. Example:
        // 400x300 in the 270x150 box gives 270x202 first, then 200x150.
        if (cover_v_px > cover_v_dp) {//高超出
            cover_h_px = (int) (cover_h_px * (cover_v_dp / (double) cover_v_px));
            cover_v_px = cover_v_dp;
        }


        float scaleWidth = (float) cover_h_px / bmpOld_w;
        float scaleHeight = (float) cover_v_px / bmpOld_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(toTransform, 0, 0, bmpOld_w, bmpOld_h, matrix, true);
    }


    @Override
    public boolean equals(Object o) {
        // Instances are equal only when their radius and cover sizes match.
        return o instanceof RoundCoverTransform && ID.equals(((RoundCoverTransform) o).ID);
    }

    @Override
    public int hashCode() {
        // Built from the same ID as equals, which keeps the two consistent.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // The disk cache key includes the class name, the radius and the cover size.
            messageDigest.update(ID.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
