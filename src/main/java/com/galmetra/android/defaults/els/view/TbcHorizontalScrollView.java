/*
 * Builds a scrolling row from an adapter. initDatas asks the adapter for one view per position.
 * addItem wires each view to the shared listener and adds it to the inner horizontal LinearLayout.
 * The listener is read at tap time, so it may be set before or after the items are added.
 */
package com.galmetra.android.defaults.els.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.els.adapter.ElsTeacherSeriesScrollAdapter;

/**
 * A horizontally scrolling row of the views its adapter makes, one per item; a tap on an item is
 * reported with its position.
 */
public class TbcHorizontalScrollView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	/**
	 * A HorizontalScrollView holds a single direct child, so every item goes into this container
	 * rather than into the view itself.
	 */
	protected final LinearLayout mContainer;
	private OnItemClickListener mOnItemClickListener;

	public TbcHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/** Replaces the row with the adapter's items. */
	public void initDatas(ElsTeacherSeriesScrollAdapter adapter) {
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh view is requested for each position (convertView is null) because the old
			// views were just removed.
			addItem(adapter.getView(i, null, mContainer), i);
		}
	}

	/** Appends one item to the row; a tap on it is reported with its position. */
	protected void addItem(View item, final int position) {
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that happen before a listener is set are ignored.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onClick(v, position);
				}
			}
		});
		mContainer.addView(item);
	}
}
