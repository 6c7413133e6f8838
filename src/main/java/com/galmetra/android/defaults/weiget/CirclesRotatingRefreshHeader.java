/*
 * Pull-to-refresh header for the SmartRefreshLayout library: a centred 20dp image playing a frame
 * animation inside a layout at least 60dp tall. The layout calls onStartAnimator when refreshing
 * begins and onFinish when it ends. These two start and stop the shared AnimationDrawable, and
 * every other callback is left empty.
 */
package com.galmetra.android.defaults.weiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.galmetra.android.defaults.R;

/**
 * 自定义header，刷新时播放帧动画
 */

public class CirclesRotatingRefreshHeader extends LinearLayout implements RefreshHeader {
	/**
	 * Created by initView, which each constructor calls, so it is non-null in every callback.
	 */
	private AnimationDrawable mProgressDrawable;

	public CirclesRotatingRefreshHeader(Context context) {
		super(context);
		initView(context);
	}

	public CirclesRotatingRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CirclesRotatingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		ImageView progressView = new ImageView(context);
		progressView.setImageResource(R.drawable.pull_anim);
		// The cast requires R.drawable.pull_anim to be a frame animation list; any other drawable
		// type throws ClassCastException here.
		mProgressDrawable = (AnimationDrawable) progressView.getDrawable();
		addView(progressView, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
		setMinimumHeight(SizeUtils.dp2px(60));
	}

	@NonNull
	@Override
	public SpinnerStyle getSpinnerStyle() {
		// Translate style means the header moves down with the content instead of staying fixed
		// behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
		mProgressDrawable.start();
	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		mProgressDrawable.stop();
		// SmartRefreshLayout reads this return value as the delay in milliseconds before the
		// header retracts, so the stopped frame shows for 200 ms.
		return 200;
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
							   @NonNull RefreshState newState) {
		// Only a default branch exists, so state changes have no effect on this header.
		switch (newState) {
			default:
				break;
		}
	}

	@NonNull
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

	}

	@Override
	public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
	}

	@Override
	public void setPrimaryColors(@ColorInt int... colors) {

	}

	@Override
	public boolean isSupportHorizontalDrag() {
		// Returning false declares horizontal drag unsupported, so onHorizontalDrag below does
		// nothing.
		return false;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
	}
}
