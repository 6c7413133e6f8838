/*
 * Draws a circular score gauge sized to the smaller of the view's width and height. Each setter
 * stores a value and calls invalidate. onDraw paints from those fields: the track arc, the
 * finished arc from the same start angle, the centred number and the optional bottom text. Fill
 * and number come from separate fields, so they can differ.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Result gauge: a 270 degree arc filled to the progress (0..100) in the finished colour, the
 * score in its middle and a short text (pass / not pass) under it.
 */
public class ArcProgress extends View {

	/**
	 * Sweeping 270 degrees leaves a 90 degree gap centred at the bottom.
	 */
	private static final float ARC_ANGLE = 270f;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mFinishedStrokeColor = Color.rgb(61, 190, 110);
	private int mUnfinishedStrokeColor = Color.rgb(224, 224, 224);
	private float mProgress;
	private float mTextProgress;
	private String mBottomText;

	public ArcProgress(Context context) {
		super(context);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFinishedStrokeColor(int color) {
		mFinishedStrokeColor = color;
		invalidate();
	}

	public void setBottomText(String bottomText) {
		mBottomText = bottomText;
		invalidate();
	}

	/** Progress in percent; values over 100 fill the arc. */
	public void setProgress(float progress) {
		// Only the upper end is clamped, so the finished arc never sweeps past the end of the
		// track.
		mProgress = Math.min(progress, 100f);
		invalidate();
	}

	/** The number shown in the middle (the score). */
	public void setTextProgress(float textProgress) {
		mTextProgress = textProgress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float stroke = 8 * density;
		float size = Math.min(getWidth(), getHeight());
		// The bounds are inset by half the stroke so the thick line is not clipped at the edges of
		// the square.
		mRect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// 270 - 135 = 135 degrees. Android angles run clockwise from three o'clock, so the arc
		// starts lower left and ends at 45 degrees, lower right.
		float startAngle = 270 - ARC_ANGLE / 2;
		mPaint.setColor(mUnfinishedStrokeColor);
		canvas.drawArc(mRect, startAngle, ARC_ANGLE, false, mPaint);
		if (mProgress > 0) {
			mPaint.setColor(mFinishedStrokeColor);
			// The sweep scales with the percent: 50 gives 135 degrees.
			canvas.drawArc(mRect, startAngle, ARC_ANGLE * mProgress / 100f, false, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(mFinishedStrokeColor);
		mPaint.setTextSize(size / 4);
		// Whole numbers print without a decimal: 85.0 shows "85", while 85.5 shows "85.5".
		String text = mTextProgress == (int) mTextProgress ? String.valueOf((int) mTextProgress) : String.valueOf(mTextProgress);
		// The baseline is lowered by a third of the text size so the digits sit near the vertical
		// centre.
		canvas.drawText(text, size / 2, size / 2 + mPaint.getTextSize() / 3, mPaint);
		if (mBottomText != null) {
			mPaint.setTextSize(size / 10);
			// The bottom text is drawn in the gap under the arc, one stroke width above the bottom
			// edge.
			canvas.drawText(mBottomText, size / 2, size - stroke, mPaint);
		}
	}
}
