/*
 * Asks the refresh layout for its state on every draw. While it refreshes, the bitmap turns with
 * the clock and each draw asks for the next frame, so no timer is needed; otherwise the bitmap is
 * drawn still. Nothing shows until setBitmap supplies a picture.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The refresh indicator's picture: the loading bitmap, fitted into the indicator, turning once a
 * second while the layout is refreshing and still while it is only being pulled.
 */
public class DisProgressDrawable extends Drawable {

    private static final long TURN_MILLIS = 1000;

    private final TbcSwipeRefreshLayout parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private Bitmap bitmap;

    public DisProgressDrawable(Context context, TbcSwipeRefreshLayout parent) {
        this.parent = parent;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        // The picture takes three fifths of the shorter side and is centred: bounds of 100 by 80
        // give a 48-pixel square from (26,16) to (74,64).
        int size = Math.min(bounds.width(), bounds.height()) * 3 / 5;
        dst.set(bounds.centerX() - size / 2, bounds.centerY() - size / 2,
                bounds.centerX() + size / 2, bounds.centerY() + size / 2);
        int save = canvas.save();
        if (parent.isRefreshing()) {
            // The angle follows the clock within each second, so 250 ms into a turn gives 90
            // degrees.
            canvas.rotate(SystemClock.uptimeMillis() % TURN_MILLIS * 360f / TURN_MILLIS,
                    bounds.exactCenterX(), bounds.exactCenterY());
            // Asking for a new frame from inside draw keeps the turn going; the frames stop once
            // isRefreshing returns false.
            invalidateSelf();
        }
        canvas.drawBitmap(bitmap, null, dst, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
