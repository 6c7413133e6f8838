/*
 * Places a centred square crop frame on a bitmap, cuts out the part under the frame and writes it
 * as a JPEG into the image disk-cache directory. crop must run first: it stores the bitmap and
 * hands the frame to the CropImageView, which moves that same RectF as the user drags. cropAndSave
 * then reads the frame back in bitmap pixels. saveToLocal brackets the write with progress
 * messages to the supplied Handler.
 */
package com.galmetra.android.defaults.me.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;

import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像裁剪：在图片中央放一个正方形裁剪框，截取框内部分并存到本地.
 */
public class CropImage {

    private final Context mContext;
    private final CropImageView mCropImageView;
    private final Handler mHandler;
    private Bitmap mBitmap;

    public CropImage(Context context, CropImageView cropImageView, Handler handler) {
        mContext = context;
        mCropImageView = cropImageView;
        mHandler = handler;
    }

    /**
     * 开始裁剪：边长为图片短边的 4/5，居中
     */
    public void crop(Bitmap bitmap) {
        mBitmap = bitmap;
        // Example: a 1000×600 bitmap gives side 480, left 260 and top 60, so the frame spans 260
        // to 740 across and 60 to 540 down.
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f;
        float left = (bitmap.getWidth() - side) / 2;
        float top = (bitmap.getHeight() - side) / 2;
        mCropImageView.setCropRect(new RectF(left, top, left + side, top + side));
    }

    /**
     * 截取裁剪框内的图片
     */
    public Bitmap cropAndSave() {
        RectF rect = mCropImageView.getCropRect();
        int left = Math.round(rect.left);
        int top = Math.round(rect.top);
        // Rounding left and width separately can push the right or bottom edge one pixel past the
        // bitmap. The min keeps left + width and top + height inside it, which Bitmap.createBitmap
        // requires.
        int width = Math.min(Math.round(rect.width()), mBitmap.getWidth() - left);
        int height = Math.min(Math.round(rect.height()), mBitmap.getHeight() - top);
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /**
     * 存为jpg，返回文件路径；失败返回null
     */
    public String saveToLocal(Bitmap bitmap) {
        // SHOW_PROGRESS and REMOVE_PROGRESS are both sent whether or not the write succeeds; a
        // failure only leaves path null.
        mHandler.sendEmptyMessage(MeCropImageActivity.SHOW_PROGRESS);
        File file = new File(AppPathUtil.getImageDiskCacheDir(mContext), "crop_" + System.currentTimeMillis() + ".jpg");
        String path = null;
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            path = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(MeCropImageActivity.REMOVE_PROGRESS);
        return path;
    }
}
