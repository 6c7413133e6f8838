/*
 * Shrinks images in two ways: by decoding a subsampled Bitmap sized against a 480 by 800 target,
 * or by running the Luban library to produce a compressed file.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;

public class ImageCompressUtil {
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, giving the
        // size needed to choose the sample factor.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        //calculate the sample size
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        //Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second decode loads the image subsampled, and it returns null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        //get the height and width of original bitmap
        final int height = options.outHeight;
        final int whidth = options.outWidth;
        int inSampleSize = 1;
        // Images already within 480 wide and 800 tall keep factor 1. Otherwise the smaller rounded
        // ratio is used: a 1080x1920 image gives round(1920/800)=2 and round(1080/480)=2, so
        // factor 2; a 3000x1000 image gives 1 and 6, so factor 1.
        if (height > reqHeight || whidth > reqWidth) {
            //get the inSampleSize of reported height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) whidth / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 使用鲁班压缩图片
     * @param resPath
     * @param context
     * @return
     */
    public static File compressImageByLuban(String resPath,Context context){
        try {
            // Luban compresses the file at resPath and returns the compressed File. An IOException
            // gives null, which the upload methods take as the cue to send the original file.
            return Luban.with(context).load(new File(resPath)).get(resPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
