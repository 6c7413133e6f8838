/*
 * Base for adapter-backed views that holds the adapter and the selected position. Subclasses
 * supply the adapter and the selection, and setSelectedPosition turns each change of selection
 * into exactly one listener call.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由适配器提供子项、记录当前选中项的容器；选中项改变时通知 OnItemSelectedListener
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	public static final int INVALID_POSITION = -1;

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	protected T mAdapter;

	protected int mSelectedPosition = INVALID_POSITION;

	private OnItemSelectedListener mOnItemSelectedListener;

	public TosAdapterView(Context context) {
		super(context);
	}

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public T getAdapter() {
		return mAdapter;
	}

	public abstract void setAdapter(T adapter);

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	/**
	 * 选中项的视图，没有时返回 null
	 */
	protected abstract View getSelectedView();

	/**
	 * 设置选中项，与原选中项不同时通知监听器
	 */
	protected void setSelectedPosition(int position) {
		// Setting the same position again sends no callback, so settling on the same row
		// repeatedly notifies only once.
		if (position == mSelectedPosition) {
			return;
		}
		// Stored before the listener runs, so getSelectedItemPosition inside the callback already
		// returns the new position.
		mSelectedPosition = position;
		if (mOnItemSelectedListener == null) {
			return;
		}
		if (position == INVALID_POSITION) {
			mOnItemSelectedListener.onNothingSelected(this);
		} else {
			// The item id comes from the adapter, so mAdapter must be set whenever a valid
			// position is passed.
			mOnItemSelectedListener.onItemSelected(this, getSelectedView(), position,
					mAdapter.getItemId(position));
		}
	}
}
