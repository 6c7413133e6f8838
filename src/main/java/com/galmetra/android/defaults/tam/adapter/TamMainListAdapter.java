/*
 * Pages the current user's activities from the server and shows each as a row with cover,
 * operational-type icon, title, date range and stage label. loadData clears the request page's
 * rows, fetches through TamService, and returns the server's page, or null when the call fails or
 * does not succeed. getItemView inflates a new row and holder on every call and setItemComponent
 * fills it from itemList. Each field is either shown or explicitly hidden, so a row never shows a
 * label without its data.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.Date;

public class TamMainListAdapter extends BaseListViewAdapter<ActInfo> {
	
	private LayoutInflater mInflater;
	
	private Activity mActivity;
	
	public TamMainListAdapter(TbcListView tbcListView, Activity activity) {
		super(tbcListView);
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
	}
	
	//查询所有线下活动
	@Override
	public Page<ActInfo> loadData(Page<ActInfo> page) {
		Page<ActInfo> resultPage = null;
		// Rows are cleared so only paging fields are sent in the request.
		page.setRows(null);
		try {
			// execute() runs synchronously and blocks the calling thread until the response
			// arrives.
			ResponseModel<Page<ActInfo>> responseModel = ServiceManager
					.getCallService(TamService.class).loadMyActivities(page).execute().body();
			// Any non-SUCCESS code or missing body leaves the result null.
			if(responseModel != null && responseModel.getCode() == AppErrorCode.SUCCESS) {
				resultPage = responseModel.getResult();
			}
		} catch(Exception e) {
			// The failure is logged and not rethrown, so this load returns null.
			LogUtil.error("获取所有线下活动失败，接口为：loadMyActivities", e);
		}
		return resultPage;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// convertView is ignored; every call inflates a fresh row and looks its views up again.
		convertView = mInflater.inflate(R.layout.discover_list_item,null);
		viewHolder.coverIv = (ImageView) convertView.findViewById(
				R.id.discover_list_item_cover);
		viewHolder.stageTv = (TextView) convertView.
				findViewById(R.id.discover_list_item_stage);
		viewHolder.typeIv = (ImageView) convertView.findViewById(
				R.id.discover_list_item_type_icon);
		viewHolder.titleTv = (TextView) convertView.findViewById(
				R.id.discover_list_item_title);
		viewHolder.timeTv = (TextView) convertView.findViewById(R.id.discover_list_item_time);
		viewHolder.itemLayout = (LinearLayout) convertView.findViewById(
				R.id.discover_list_item_layout);
		setItemComponent(position, viewHolder);
		return convertView;
	}
	
	private void setItemComponent(final int index, ViewHolder viewHolder) {
		ActInfo actInfo = itemList.get(index);
		String coverPath = actInfo.getCoverPath();
		//显示当前线下活动的封面
		ImageLoader.setImageView(viewHolder.coverIv,
				coverPath, R.drawable.discover_list_item_default_cover, mActivity);

		// The icon appears only for an exact "act_operational" type; with the literal as the
		// receiver, a null type just hides it.
		if("act_operational".equals(actInfo.getActType())) {
			viewHolder.typeIv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.typeIv.setVisibility(View.GONE);
		}
		//显示线下活动的标题
		viewHolder.titleTv.setText(actInfo.getActivityName());

		// 显示线下活动的开始与结束时间
		if(actInfo.getStartTime() != null && actInfo.getEndTime() != null) {
			// The range is shown only when both times exist, so a half range never appears; both
			// are treated as millisecond timestamps and joined by a dash.
			viewHolder.timeTv.setVisibility(View.VISIBLE);
			String startTime = DateUtil.formatDate(
					new Date(actInfo.getStartTime()), "yyyy.MM.dd");
			String endTime = DateUtil.formatDate(
					new Date(actInfo.getEndTime()), "yyyy.MM.dd");
			viewHolder.timeTv.setText(startTime+"—"+endTime);
		}else {
		    viewHolder.timeTv.setVisibility(View.GONE);
		}
		//显示活动阶段的标题
		String actStage = DiscoverUtil.getActStageText(actInfo.getStatus());
		// An empty stage label for the status hides the stage view.
		if(StringUtils.isNotEmpty(actStage)) {
			viewHolder.stageTv.setVisibility(View.VISIBLE);
			viewHolder.stageTv.setText(actStage);
		} else {
			viewHolder.stageTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void updateMainView(Message msg) {

	}
	
	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		
		ImageView coverIv;
		
		TextView stageTv;
		
		ImageView typeIv;
		
		TextView titleTv;
		
		TextView timeTv;
		
		LinearLayout itemLayout;
	}
}
