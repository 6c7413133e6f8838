/*
 * Clips the image to a rounded rectangle with a fixed 6 dp corner radius. Only after
 * setBorderColor gives a colour with non-zero alpha does it stroke a 2 dp border along the same
 * path. The path is rebuilt from the current size on every draw, so a resize needs no extra
 * handling.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：按控件大小裁成圆角矩形后再画图；设置了边框颜色时沿圆角画一圈边框（如选中的打赏对象）
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * With a density of 3, the radius is 18 px.
     */
    private final float mRadius = getResources().getDisplayMetrics().density * 6;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // This initializer runs for every constructor. The border starts transparent, so nothing
        // is stroked until a colour is set.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the centred stroke inside the view. A 2 dp
        // stroke at density 3 is 6 px, which gives a 3 px inset.
        float inset = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore keep the clip to the image drawing only, so the border drawn afterwards
        // is not cut in half by the clip.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        // Only alpha is checked, so any colour with zero alpha draws no border, whatever its RGB.
        if (mBorderPaint.getAlpha() != 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
