/*
 * Draws an image scaled with FIT_CENTER, dims everything outside a crop rectangle and lets one
 * finger drag that rectangle. The rectangle is kept in bitmap pixel coordinates. onDraw maps it to
 * view coordinates through the image matrix, and onTouchEvent converts finger movement back into
 * bitmap pixels. Both drawing and dragging do nothing until a bitmap and a rectangle are set.
 */
package com.galmetra.android.defaults.me.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示待裁剪的图片和裁剪框（框外变暗），手指拖动可移动裁剪框；裁剪框以图片像素坐标保存.
 */
public class CropImageView extends AppCompatImageView {

    private Bitmap mBitmap;
    private RectF mCropRect;
    private float mLastX;
    private float mLastY;
    private final Paint mOutsidePaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // Semi-transparent black for the dimmed area outside the frame.
        mOutsidePaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3);
    }

    public void clear() {
        setImageBitmap(null);
        mBitmap = null;
        mCropRect = null;
    }

    /**
     * 显示图片；reset 时去掉原有的裁剪框
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        setImageBitmap(bitmap);
        mBitmap = bitmap;
        if (reset) {
            mCropRect = null;
        }
        invalidate();
    }

    public void setCropRect(RectF cropRect) {
        mCropRect = cropRect;
        invalidate();
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect == null) {
            return;
        }
        RectF shown = new RectF();
        // The image matrix maps bitmap pixels into the content area, which begins after the
        // padding, so the padding offset is added next.
        getImageMatrix().mapRect(shown, mCropRect);
        shown.offset(getPaddingLeft(), getPaddingTop());
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle is added counter-clockwise against the clockwise outer one. Under
        // the default winding fill rule this makes it a hole, so only the area around the frame is
        // darkened.
        outside.addRect(shown, Path.Direction.CCW);
        canvas.drawPath(outside, mOutsidePaint);
        canvas.drawRect(shown, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mCropRect == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning true for ACTION_DOWN is what makes the view receive the MOVE events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                // values[0] is the horizontal scale, and FIT_CENTER scales both axes equally, so
                // it serves for y too. Dividing by it turns screen pixels into bitmap pixels.
                // Example: at scale 0.5, a 20-pixel finger move becomes 40 bitmap pixels.
                float scale = values[0] == 0 ? 1 : values[0];
                float dx = (event.getX() - mLastX) / scale;
                float dy = (event.getY() - mLastY) / scale;
                // 裁剪框不移出图片
                dx = Math.max(-mCropRect.left, Math.min(dx, mBitmap.getWidth() - mCropRect.right));
                dy = Math.max(-mCropRect.top, Math.min(dy, mBitmap.getHeight() - mCropRect.bottom));
                // This moves the same RectF that was passed to setCropRect, so CropImage sees the
                // new position through getCropRect.
                mCropRect.offset(dx, dy);
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
