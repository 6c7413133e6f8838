/*
 * Backs a list view with ActMatRel records, showing each record's material title, its publish time
 * placed into a string resource, and a marker that appears only when the record grants plus score.
 * Data arrives through setListData, which swaps in the list and calls notifyDataSetChanged so the
 * view re-queries getCount and getView. getView reuses rows through a ViewHolder kept in each
 * row's tag.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.mc.util.DateUtil;

import java.util.List;

public class TamTestRankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ActMatRel> list;
	
	public TamTestRankListAdapter(Context context){		
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list, as before the first setListData call, reports zero rows, so no row is
		// requested.
		return (list != null) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change meaning whenever setListData replaces the
		// data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflating only when no recycled row is passed, and caching the three TextViews in its
		// tag, avoids findViewById on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Passing the parent with attachToRoot false applies the row layout's params without
			// adding the row, which the list view does itself.
			convertView = inflater.inflate(R.layout.tam_test_rank_listview_item,	parent, false);
			viewHolder.microActionName = (TextView) convertView
							.findViewById(R.id.tam_test_rank_listview_item_micro_action_name);
			viewHolder.microActionTime = (TextView) convertView
							.findViewById(R.id.tam_test_rank_listview_item_micro_action_time);
			viewHolder.addScoreState = (TextView) convertView
							.findViewById(R.id.tam_test_rank_listview_item_add_score_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ActMatRel actMatRel = list.get(position);
		viewHolder.microActionName.setText(actMatRel.getMaterialTitle());
		
		String format = "yyyy-MM-dd HH:mm";
		String time = DateUtil.formatDate(actMatRel.getPublishTime(), format);
		// The time, formatted as year-month-day hour:minute, is substituted into the tam_test_time
		// string resource.
		viewHolder.microActionTime.setText(ResourcesUtils.getString(R.string.tam_test_time, time));

		boolean plusScore = actMatRel.getPlusScore();
		// Both branches set visibility because a recycled row keeps the state of the record it
		// showed before; GONE also frees the marker's space.
		if (plusScore) {		
			viewHolder.addScoreState.setVisibility(View.VISIBLE);
		} else {
			viewHolder.addScoreState.setVisibility(View.GONE);		
		}
		
		return convertView;
	}
	
	private class ViewHolder {		
		TextView microActionName;// 微行动名称
		TextView microActionTime;// 发布时间
		TextView addScoreState;// 获取积分状态

	}	
	
	/**
	 * Keeps a reference to the caller's list rather than a copy.
	 */
	public void setListData(List<ActMatRel> data){
		list = data;
		notifyDataSetChanged();
	}
}
