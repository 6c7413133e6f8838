/*
 * Shows a list of search history strings. Each row has a tap target for the text and a delete
 * button, and both clicks go to one listener. The caller supplies the list through updateData and
 * handles removal itself, since the adapter only reports the tapped position.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryListAdapter extends BaseAdapter {

	private static final String SEARCH_HISTORY = "search_history";
	
	private OnHistoryClickListener mHistoryClickListener;

	private List<String> mHistoryList;

	private LayoutInflater mLayoutInflater;

	private static class HistoryViewHolder {
		TextView historyConentTv; // 搜索历史内容
		ImageView deleteBtn; // 删除搜索历史的点击按钮

		public HistoryViewHolder(View conventView) {
			historyConentTv = (TextView) conventView
					.findViewById(R.id.search_main_history_item_content);
			deleteBtn = (ImageView) conventView
					.findViewById(R.id.search_main_history_item_delete_btn);
		}

	}

	public SearchHistoryListAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		mHistoryList = new ArrayList<String>();
	}

	/**
	 * Keeps the given list reference itself and redraws. The list must not be null, because
	 * getCount reads its size.
	 */
	public void updateData(List<String> datas) {
		this.mHistoryList = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Entries are not exposed through getItem; the text reaches callers only through the click
		// listener.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.search_history_list_item, null);
			holder = new HistoryViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		setItemComponent(position, holder);

		return convertView;
	}

	public void setHistoryClickListener(OnHistoryClickListener listener) {
		this.mHistoryClickListener = listener;
	}

	/**
	 * Listeners are set again on every bind, so a recycled row reports its current text and
	 * position, not those of the row it showed before.
	 */
	private void setItemComponent(final int position, HistoryViewHolder holder) {
		final String history = mHistoryList.get(position);
		holder.historyConentTv.setText(history);
		holder.historyConentTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (mHistoryClickListener != null) {
					mHistoryClickListener.onHistoryClick(history);
				}
			}
		});
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHistoryClickListener != null) {
					// The position is the one at bind time, so the caller removes by index from
					// the list it passed to updateData.
					mHistoryClickListener.onDeleteBtnClick(position);
				}
			}
		});
	}

	public interface OnHistoryClickListener {

		void onHistoryClick(String content);

		void onDeleteBtnClick(int position);
	}
}
