/*
 * Draws two gray lines above and below TosGallery's centered row, after the children, so the lines
 * lie on top of them.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 文字滚轮：在 TosGallery 的基础上用上下两条线标出中间的选中行
 */
public class TextWheelView extends TosGallery {

	private final Paint mLinePaint = new Paint();

	public TextWheelView(Context context) {
		this(context, null);
	}

	public TextWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStrokeWidth(2);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// mItemHeight is 0 until the gallery's first layout. With a height of 300 and rows of 60,
		// the lines fall at 120 and 180.
		if (mItemHeight > 0) {
			float top = getHeight() / 2f - mItemHeight / 2f;
			canvas.drawLine(0, top, getWidth(), top, mLinePaint);
			canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
		}
	}
}
