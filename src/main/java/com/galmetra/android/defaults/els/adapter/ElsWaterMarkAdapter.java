/*
 * Feeds a grid a fixed number of text cells that all show the same user name, used to draw a
 * watermark over the video player.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;

/**
 * Watermark over a playing video: a grid of faint cells that each show the signed-in user's
 * name, enough of them to cover the player.
 */
public class ElsWaterMarkAdapter extends BaseAdapter {

	/**
	 * Fixed cell count; the grid's column count decides how many rows these cells make.
	 */
	private static final int CELL_COUNT = 30;
	private Activity mActivity;
	private String mUserName;

	public ElsWaterMarkAdapter(Activity activity) {
		mActivity = activity;
		// The name is read once here, so a later name change shows only in a new adapter.
		mUserName = MainApplication.getUserName();
	}

	@Override
	public int getCount() {
		return CELL_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return mUserName;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid reuses cells, so styling is applied only to new cells while the text is set
		// every time.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mActivity);
			textView.setGravity(Gravity.CENTER);
			// White text at alpha 60 of 255, which is about a quarter opaque.
			textView.setTextColor(Color.argb(60, 255, 255, 255));
			// 40 px above and below sets the cell height and so the spacing between rows.
			textView.setPadding(0, 40, 0, 40);
		}
		textView.setText(mUserName);
		return textView;
	}
}
