/*
 * Draws a circle filled with a fixed colour and sized by the view's shorter side, with white text
 * centred inside it. setTextAndInvalidate stores a count and asks for a redraw. onDraw then shows
 * either the count as "Ns" or the live_hand_up string, so a caller only has to push each new
 * count.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galmetra.android.defaults.R;

/**
 * 圆形的举手按钮：平时显示“举手”，举手后显示等待应答的剩余秒数
 */
public class CircleView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(getResources().getColor(R.color.color_FD3259));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text size follows the user's font scale: a scaledDensity of 3 gives 36 px.
        mTextPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
    }

    /** 剩余秒数，0 表示没有在等待 */
    public void setTextAndInvalidate(int count) {
        mCount = count;
        invalidate();
    }

    private String getText() {
        // Any count of zero or less falls back to the string, so a negative count looks the same
        // as zero.
        return mCount > 0 ? mCount + "s" : getResources().getString(R.string.live_hand_up);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mCirclePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically. With
        // ascent -30 and descent 8, the baseline sits 11 px below cy.
        canvas.drawText(getText(), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
