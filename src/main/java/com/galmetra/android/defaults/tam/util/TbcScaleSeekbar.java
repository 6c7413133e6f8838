/*
 * A seek bar whose progress is offset by ONE_INTEGRAL, so its lowest position reads ONE_INTEGRAL
 * and its highest reads FIVE_INTEGRAL, with a number label drawn under each step.
 */
package com.galmetra.android.defaults.tam.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.galmetra.android.defaults.tam.constants.TamConstrants;

/**
 * 带刻度的积分选择条：可选 1 到 5 分，刻度数字画在滑条下方
 */
public class TbcScaleSeekbar extends AppCompatSeekBar {

	private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TbcScaleSeekbar(Context context) {
		this(context, null);
	}

	public TbcScaleSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Progress runs from 0 to the difference of the two constants, with one step per value.
		setMax(TamConstrants.FIVE_INTEGRAL - TamConstrants.ONE_INTEGRAL);
		mScalePaint.setColor(Color.DKGRAY);
		mScalePaint.setTextAlign(Paint.Align.CENTER);
		mScalePaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 当前选中的分值
	 */
	public int getCurrentValue() {
		return getProgress() + TamConstrants.ONE_INTEGRAL;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Places the text baseline so the glyphs' descent ends at the view's bottom edge.
		float y = getHeight() - mScalePaint.descent();
		for (int i = 0; i <= getMax(); i++) {
			// Spreads the labels evenly over the track. With a max of 4 and a 400 px track, label
			// i = 2 sits 200 px right of the left padding.
			float x = getPaddingLeft() + trackWidth * i / (float) getMax();
			canvas.drawText(String.valueOf(i + TamConstrants.ONE_INTEGRAL), x, y, mScalePaint);
		}
	}
}
