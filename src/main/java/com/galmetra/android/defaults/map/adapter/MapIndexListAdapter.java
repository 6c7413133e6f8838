/*
 * Fills a paged list with the current user's learning-map projects and draws each one as a row
 * with a circular progress bar, a title, the stage count, the course period, the score and the
 * certificate name. loadData makes one blocking service call for a page and puts the returned rows
 * on the same page object it was given. getItemView inflates or reuses a row and passes it to
 * setItemComponent, which reads the item at that position from itemList. Each row's child views
 * are cached in a ViewHolder stored as the view's tag.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.util.CircleProgressBar;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 学习地图列表 listView adapter
 */
public class MapIndexListAdapter extends BaseListViewAdapter<RoadMapProjectInfo> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public MapIndexListAdapter(TbcListView view,Context c) {
		super(view);
		this.mContext=c;
		this.mLayoutInflater=LayoutInflater.from(c);
	}

	@Override
	public Page<RoadMapProjectInfo> loadData(Page<RoadMapProjectInfo> page) {
		// Rows start as null, so a failed call, an error code or a null body leaves the page with
		// no rows instead of rows from an earlier request.
		List<RoadMapProjectInfo> rows = null;
		page.setRows(rows);
		try {
			ResponseModel<List<RoadMapProjectInfo>> result = null;
			// The synchronous execute() call blocks until the response arrives. It asks for the
			// given page number with a fixed size of 50 and an empty condition string.
			result = ServiceManager.getCallService(MapService.class).listMyLeanRoadMapByCondition(page.getPageNo(), 50, "").execute().body();
			if(result!=null){
				if(result.getCode()==AppErrorCode.SUCCESS){
					rows = result.getResult();
					// A success code with a null result keeps rows null, so the page comes back
					// empty.
					if (rows != null)
						page.setRows(rows);
				}
				else{
					LogUtil.debug("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition", result.getMsg());
				}
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, and the caller still gets the page back with
			// null rows.
			LogUtil.error("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition", e);
		}
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View view, ViewGroup arg2) {
		// 优化adapter
		ViewHolder viewHolder = null;
		// A null convertView means a fresh row. Its child views are looked up once and the holder
		// is stored as the tag, so recycled rows reuse it.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.map_index_list_item, null);
			viewHolder = initViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		//元件赋值
		setItemComponent(position, viewHolder);
		
		return view;
	}

	private void setItemComponent(int position, ViewHolder viewHolder) {
		RoadMapProjectInfo roadMapProjectInfo = this.itemList.get(position);
		// Completion arrives as a numeric string, and null counts as "0". Pattern "0" rounds to a
		// whole number with DecimalFormat's default half-even mode, so "66.5" gives 66 and "67.5"
		// gives 68. That integer drives both the progress bar and the percent label. A non-numeric
		// string makes parseDouble throw.
		String complete = (roadMapProjectInfo.getComplete()!= null? roadMapProjectInfo.getComplete():"0");
		double dividedigit = Double.parseDouble(complete);
		DecimalFormat df = new DecimalFormat("0");
		int rounddigit = Integer.parseInt(df.format(dividedigit));
		viewHolder.progressBar.setProgress(rounddigit);
		viewHolder.progressValue.setText(rounddigit+"%");

		viewHolder.name.setText(roadMapProjectInfo.getProjectName());
		viewHolder.stage.setText(ResourcesUtils.getString(R.string.map_learn_stage,roadMapProjectInfo.getTotalStage()));
		Double totalCoursePeriod = roadMapProjectInfo.getTotalCoursePeriod();
		// A missing period or score goes through the same format string, with the literal "0.0" in
		// place of a number.
		if (totalCoursePeriod != null)
			viewHolder.period.setText(ResourcesUtils.getString(R.string.map_learn_period,totalCoursePeriod));
		else {
			viewHolder.period.setText(ResourcesUtils.getString(R.string.map_learn_period,"0.0"));
		}
		Double totalCourseScore = roadMapProjectInfo.getTotalCourseScore();
		if (totalCourseScore != null)
			viewHolder.score.setText(ResourcesUtils.getString(R.string.map_learn_score,totalCourseScore));
		else {
			viewHolder.score.setText(ResourcesUtils.getString(R.string.map_learn_score,"0.0"));
		}
		if((roadMapProjectInfo.getCertName() != null) && (roadMapProjectInfo.getCertName() != null)){
			viewHolder.certName.setText(ResourcesUtils.getString(R.string.map_learn_cert,roadMapProjectInfo.getCertName()));
		}else{
			// A null certificate name is replaced by the els_teacher_null string inside the
			// certificate format.
			viewHolder.certName.setText(ResourcesUtils.getString(R.string.map_learn_cert,ResourcesUtils.getString(R.string.els_teacher_null)));
		}
	}

	private ViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.progressBar = ((CircleProgressBar)view.findViewById(R.id.map_index_list_item_progress_bar));
		viewHolder.progressValue = ((TextView)view.findViewById(R.id.map_index_list_item_progress_value));
		viewHolder.name = ((TextView) view.findViewById(R.id.map_index_list_item_title));
		viewHolder.stage = ((TextView) view.findViewById(R.id.map_index_list_item_stage));
		viewHolder.period = ((TextView) view.findViewById(R.id.map_index_list_item_time));
		viewHolder.score = ((TextView) view.findViewById(R.id.map_index_list_item_score));
		viewHolder.certName = ((TextView) view.findViewById(R.id.map_index_list_item_cert_name));
		viewHolder.itemLayout = ((LinearLayout) view.findViewById(R.id.map_index_list_item_layout));
		return viewHolder;
	}

	/**
	 * Holds the row's child views found in initViewHolder, so binding a recycled row needs no
	 * findViewById.
	 */
	private class ViewHolder {
		CircleProgressBar progressBar;
		TextView progressValue;		
		TextView name;
		TextView stage;
		TextView period;
		TextView score;
		TextView certName;
		LinearLayout itemLayout;
	}
}
