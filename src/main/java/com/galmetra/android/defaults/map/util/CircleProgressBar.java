/*
 * Draws a full light-grey ring, then an arc in the theme colour on top of it. The arc starts at
 * the top and runs clockwise, sweeping progress out of a fixed maximum of 100. The stroke width is
 * a tenth of the shorter side and is recomputed on every draw.
 */
package com.galmetra.android.defaults.map.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galmetra.android.defaults.R;

/**
 * 圆环进度条：灰色底环上按 progress / max 画出已完成的弧，从顶部顺时针。
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private int mProgress;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getMax() {
        return MAX;
    }

    /**
     * The value is stored without any range check, and only onDraw reads it.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        // Insetting the oval by half the stroke keeps the ring inside the view. A 200 px square
        // gets a 20 px stroke and an oval from 10 to 190.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        // -90 degrees starts the arc at the top. The float product avoids integer division, so
        // progress 25 sweeps 90 degrees. Values of 100 or more draw the whole ring, and negative
        // values sweep anticlockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
