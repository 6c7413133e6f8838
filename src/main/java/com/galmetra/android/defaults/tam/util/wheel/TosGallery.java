/*
 * Vertical wheel over a SpinnerAdapter. mOffset holds the scroll in pixels; drags change it and
 * request a layout, and each layout rebuilds the visible rows around the row nearest the middle.
 * When a drag ends, settle snaps mOffset to a whole row and reports that row through
 * setSelectedPosition. With cycling on, row numbers past either end wrap around the item count.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * 竖向滚动的选择列表：适配器的各项自上而下排列，拖动后停在最靠近中间的一项并把它设为选中项；
 * 开启循环滚动时首尾相接。
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

	private boolean mScrollCycle;

	/**
	 * 行高，取自选中项的高度
	 */
	protected int mItemHeight;

	/**
	 * 滚动偏移（像素）：k * 行高 表示第 k 项位于正中
	 */
	private float mOffset;

	private View mSelectedView;

	private final GestureDetector mGestureDetector;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public TosGallery(Context context) {
		this(context, null);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollByOffset(distanceY);
				return true;
			}
		});
	}

	public void setScrollCycle(boolean scrollCycle) {
		mScrollCycle = scrollCycle;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		// A new adapter starts at the top, with position 0 selected when it has items. This runs
		// before the new layout, so a listener receives the previous layout's view or null.
		mOffset = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		setSelectedPosition(adapter != null && adapter.getCount() > 0 ? 0 : INVALID_POSITION);
		requestLayout();
	}

	@Override
	protected View getSelectedView() {
		return mSelectedView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		removeAllViewsInLayout();
		mSelectedView = null;
		int count = (mAdapter == null) ? 0 : mAdapter.getCount();
		if (count == 0) {
			return;
		}
		int width = r - l;
		int height = b - t;
		// First guess at the center row from the last known row height, kept at least 1 before any
		// layout.
		int center = Math.round(mOffset / Math.max(mItemHeight, 1));
		View centerView = addRow(center, count, width);
		// The real row height comes from the measured center row. The center is then recomputed
		// with it, and every row is added again.
		mItemHeight = Math.max(centerView.getMeasuredHeight(), 1);
		center = Math.round(mOffset / mItemHeight);
		// A height of 300 and rows of 60 give 300 / 60 / 2 + 1 = 3 rows on each side, seven in
		// all.
		int rowsEachSide = height / mItemHeight / 2 + 1;
		removeAllViewsInLayout();
		for (int k = center - rowsEachSide; k <= center + rowsEachSide; k++) {
			View row = addRow(k, count, width);
			if (row == null) {
				continue;
			}
			// Row k is centered when k * mItemHeight equals mOffset. With a height of 300, rows of
			// 60 and mOffset 120, row 2 gets top 150 - 30 + 0 = 120.
			int top = (int) (height / 2f - mItemHeight / 2f + k * mItemHeight - mOffset);
			row.layout(0, top, width, top + mItemHeight);
			if (k == center) {
				mSelectedView = row;
			}
		}
	}

	/**
	 * 取第 k 行（循环时对项数取模）的视图加入布局并测量，行号越界时返回 null
	 */
	private View addRow(int k, int count, int width) {
		if (!mScrollCycle && (k < 0 || k >= count)) {
			return null;
		}
		// Also maps negative k: k = -1 with 5 items gives (-1 + 5) % 5 = 4.
		int position = ((k % count) + count) % count;
		// No recycled view is passed, so every layout builds a new view for each row.
		View child = mAdapter.getView(position, null, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		addViewInLayout(child, -1, params, true);
		// WRAP_CONTENT and MATCH_PARENT are negative, so they measure as unspecified and the row
		// picks its own height.
		int heightSpec = params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		return child;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			settle();
		}
		return true;
	}

	private void scrollByOffset(float distance) {
		// distanceY is the previous position minus the current one, so dragging up raises mOffset.
		// Without cycling, mOffset is clamped, for example to 0..240 for five rows of 60.
		mOffset += distance;
		if (!mScrollCycle && mAdapter != null) {
			float max = Math.max(mAdapter.getCount() - 1, 0) * mItemHeight;
			mOffset = Math.max(0, Math.min(mOffset, max));
		}
		requestLayout();
	}

	/**
	 * 停在最靠近中间的一项，并把它设为选中项
	 */
	private void settle() {
		int count = (mAdapter == null) ? 0 : mAdapter.getCount();
		if (count == 0 || mItemHeight == 0) {
			return;
		}
		// mOffset 100 with rows of 60 gives k = 2, so mOffset becomes 120 and position 2 is
		// selected. With cycling, k = -1 selects count - 1.
		int k = Math.round(mOffset / mItemHeight);
		mOffset = k * mItemHeight;
		setSelectedPosition(((k % count) + count) % count);
		requestLayout();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
