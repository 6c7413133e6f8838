/*
 * Custom loading indicator that draws circularCount white dots, evenly spaced across the view's
 * width and centred vertically. All dots are drawn at mMaxRadius except the one at index
 * mJumpValue % circularCount, whose radius is scaled by mAnimatedValue. A ValueAnimator ramps that
 * value from 0 to 1 every 500 ms and repeats forever. Each repeat increments mJumpValue, which
 * moves the pulsing dot one place to the right and wraps back to the first. onMeasure stores the
 * size that onDraw relies on, and startAnim always stops any previous animator before creating a
 * new one.
 */
package com.galmetra.android.defaults.link.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircularZoomLoadingAnim extends View {
	// View的宽
	private float mWidth = 0;
	// View的高
	private float mHeight = 0;
	// 画笔
	private Paint mPaint;
	// 点的最大半径
	private float mMaxRadius = 8;
	// 点的数量
	private int circularCount = 3;
	// 实时的计量值 0.0~1.0
	private float mAnimatedValue = 1;
	// 小球跳跃计数值
	private int mJumpValue = 0;
	// 动画持续时间==ms
	private static final long ANIMATION_DURATION = 500L;
	/**
	 * Null until the first startAnim; stopAnim checks it, so calling stopAnim before any start
	 * does nothing.
	 */
	ValueAnimator valueAnimator = null;

	public CircularZoomLoadingAnim(Context context) {
		this(context, null);
	}

	public CircularZoomLoadingAnim(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularZoomLoadingAnim(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 每个点的宽度
		float scale = mWidth / circularCount;
		for (int i = 0; i < circularCount; i++) {
			// Selects the pulsing dot; for example mJumpValue 4 with 3 dots selects index 1.
			if (i == mJumpValue % circularCount) {
				canvas.drawCircle(scale * i + scale / 2, mHeight / 2, mMaxRadius * mAnimatedValue, mPaint);
			} else {
				canvas.drawCircle(scale * i + scale / 2, mHeight / 2, mMaxRadius, mPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	public void startAnim() {
		stopAnim();
		// 执行跳动动画
		startViewAnim(0f, 1f, ANIMATION_DURATION);
	}

	public void stopAnim() {
		if (valueAnimator != null) {
			clearAnimation();
			// Resetting the jump counter means the next startAnim pulses the first dot again.
			mAnimatedValue = 0;
			mJumpValue = 0;
			valueAnimator.setRepeatCount(0);
			valueAnimator.cancel();
			valueAnimator.end();
		}
	}

	private ValueAnimator startViewAnim(float startF, float endF, long time) {
		valueAnimator = ValueAnimator.ofFloat(startF, endF);
		valueAnimator.setDuration(time);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.setRepeatMode(ValueAnimator.RESTART);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				mAnimatedValue = (float) (valueAnimator.getAnimatedValue());
				// Clamp so the pulsing dot never drops below 0.2 of its size, which is 1.6 px at
				// the default radius of 8.
				if (mAnimatedValue < .2) {
					mAnimatedValue = .2f;
				}
				invalidate();
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				super.onAnimationRepeat(animation);
				// Each restart of the 0→1 ramp moves the pulse to the next dot.
				mJumpValue++;
			}
		});
		// The animator was just created, so it is not yet running and this always starts it.
		if (!valueAnimator.isRunning()) {
			valueAnimator.start();
		}
		return valueAnimator;
	}
}
