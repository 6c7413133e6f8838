/*
 * Shows a paged list of today's tasks: loadData fetches pages from the task service, and
 * getItemView binds each TodayTaskInfo to a recycled row through a ViewHolder. Once a page reports
 * no next page, isEnding is set, and getCount, getItemViewType, getItem and getItemView together
 * add one footer row after the last item saying there is nothing more.
 */
package com.galmetra.android.defaults.tdlist.adapter;

import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tdlist.api.TaskService;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TaskListAdapter extends BaseListViewAdapter<TodayTaskInfo> {
	/**
	 * View-type value marking the footer row, returned by getItemViewType and checked in
	 * getItemView.
	 */
	private final int END = 10010;
	private boolean isEnding = false;
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public TaskListAdapter(TbcListView tbcListView,Context mContext){
		super(tbcListView);
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	public Page<TodayTaskInfo> loadData(Page<TodayTaskInfo> tPage) {
		// The incoming page is reused as the request: its rows are cleared and its page size
		// forced to 10 before it goes out as the openPage query.
		tPage.setRows(null);
		tPage.setPageSize(10);

		TaskService taskService = ServiceManager.getCallService(TaskService.class);
		Page<TodayTaskInfo> page = null;
		try {
			// execute() blocks the calling thread until the response arrives.
			ResponseModel<Page<TodayTaskInfo>> responseModel = taskService
					.searchMyTodayTaskPageCall(tPage, null)
					.execute().body();
			if (responseModel == null) {
				return page;
			}

			if (responseModel.getCode() != AppErrorCode.SUCCESS) {// 1001是请求成功
				LogUtil.debug("根据条件查询我的今日任务失败，接口为：searchMyTodayTaskPage",
						responseModel.getMsg());
				return page;
			}

			page = responseModel.getResult();
			// A missing or empty page yields null and leaves isEnding unchanged.
			if (page == null || page.getRows() == null || page.getRows().size() <= 0) {
				return null;
			}

			isEnding = !page.getHasNext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}

	public int getItemViewType(int position) {
		// Example: with 5 items and isEnding, getCount is 6, so position 5 returns END.
		if (position > 1 && position == getCount() - 1 && isEnding) {
			return END;
		} else {
			return super.getItemViewType(position);
		}

	}

	public int getCount() {
		int count = 0;
		// The footer slot is added only when more than one item is loaded and no next page exists.
		if (super.getCount() > 1 && isEnding) {
			count = super.getCount() + 1;
		} else {
			count = super.getCount();
		}
		return count;
	}

	public Object getItem(int position) {
		// The footer slot has no backing item, so it returns null.
		if (position >= itemList.size() && isEnding) {
			return null;
		} else {
			return super.getItem(position);
		}
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		if(viewType == END){
			// The footer is inflated anew each time and is not tagged here, so the tag check below
			// does not reuse it as an item row.
			View v = mLayoutInflater.inflate(R.layout.tbc_list_view_footer,null);
			TextView view = (TextView) v.findViewById(R.id.list_view_footer_more);
			view.setText("没有更多了~");
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.mc_dp_12));
			view.setTextColor(MainApplication.getContext().getResources().getColor(R.color.praise_item));
			return v;
		}
		ViewHolder viewHolder = null;
		// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row is
		// inflated and its holder is stored as the tag.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mLayoutInflater.inflate(R.layout.home_today_task_item_new, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		setItemComponent(position, viewHolder);

		return convertView;
	}

	private void setItemComponent(int position, ViewHolder viewHolder) {

		TodayTaskInfo info = itemList.get(position);

		// A null entry leaves the holder's views showing what they held before.
		if(info == null){
			return;
		}

		TaskUtil.setCover(info.getTaskType(), viewHolder.cover);

		viewHolder.name.setText( info.getTaskName());
		viewHolder.desc.setText(TaskUtil.getTaskDuration(info.getStartTime(),info.getEndTime()));
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();

		holder.cover = (ImageView) convertView.findViewById(R.id.home_task_item_cover);
		holder.name = (TextView) convertView.findViewById(R.id.home_task_item_name);
		holder.desc = (TextView) convertView.findViewById(R.id.home_task_item_time_or_introduce);
		holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.home_today_task_item_layout);
		return holder;
	}

	private class ViewHolder{
		RelativeLayout itemLayout;
		//属性显示区域
		ImageView cover;
		TextView name;
		TextView desc;
	}
}
