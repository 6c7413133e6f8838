/*
 * Shows learning-map projects from a search, using the same row layout and binding as the index
 * list. The data comes from a caller-supplied onLoadListener rather than a fixed service call.
 * updateData starts a worker thread that builds the page and calls loadData, which delegates to
 * the listener. It then posts the result to the load handler as a reload or an append message. A
 * listener has to be set through setOnLoadListener before loading; without one, every load yields
 * a null page.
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
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.util.CircleProgressBar;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.DecimalFormat;

/**
 * 搜索查询页面
 */
public class MapSearchListAdapter extends BaseListViewAdapter<RoadMapProjectInfo> {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	/**
	 * Stays null until setOnLoadListener is called; while it is null, loadData returns null.
	 */
	private onLoadListener onLoadListener;//数据加载接口

	public MapSearchListAdapter(TbcListView view,Context c1) {
		super(view);
		this.mContext=c1;
		this.mLayoutInflater=LayoutInflater.from(c1);
	}
	
	@Override
	public void updateData(final boolean reload)
	{
		// A load already in flight blocks appends. A reload always goes ahead and starts another
		// thread, whatever the loading flag says.
		if (loading && !reload)
		{
			return;
		}
		loading = true;
		if (reload)
		{
			// On reload, the list's footerView is removed if any footer is present, and the list
			// switches to LOADING on the calling thread before the worker starts.
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(listView.footerView);
			}
			listView.updateState(TbcListView.State.LOADING);
		}
		new Thread(
				new Runnable()
				{
					public void run()
					{
						// getPage(reload) picks the page to request. loadData then blocks this
						// worker thread until the listener returns.
						Page<RoadMapProjectInfo> page = getPage(reload);
						page = loadData(page);
						// A null page, null rows and zero rows all become a null page, so the
						// handler receives a single value for "nothing loaded".
						if ((page == null) || (page.getRows() == null) || (page.getRows().size() <= 0))
						{
							page = null;
						}
						Message msg = Message.obtain();
						msg.obj = page;
						// what tells the handler whether to replace the list (reloadData) or add
						// to it (appendData).
						msg.what = (reload ? reloadData : appendData);
						getLoadDataHandler().sendMessage(msg);
					}
				}).start();
	}
	
	/**
	 * 通过数据加载接口获取数据
	 * 
	 */
	@Override
	public Page<RoadMapProjectInfo> loadData(Page<RoadMapProjectInfo> page) {
		
		Page<RoadMapProjectInfo> result = null;
		
		try {
			
			if(onLoadListener == null){
				return null;
			}
			
			// The listener runs on the worker thread started by updateData, so it may block on
			// network calls. Whatever page it returns, null included, is passed back unchanged.
			result = onLoadListener.onLoad(page);

		} catch (Exception e) {

			// An exception from the listener is printed and logged, and the load ends with a null
			// result.
			e.printStackTrace();
			
			LogUtil.error("获取最新课程列表失败，接口为：listMyCanSelectCourse", e);
		}
		
		return result;
	}
	
	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View view, ViewGroup arg2) {
		// 优化adapter
		ViewHolder viewHolder = null;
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

	/**
	 * Binding matches the index list. Completion is rounded half-even to a whole percent, with
	 * null treated as 0. A null period or score shows "0.0", and a null certificate name becomes
	 * the els_teacher_null string.
	 */
	private void setItemComponent(int position, ViewHolder viewHolder) {
		RoadMapProjectInfo roadMapProjectInfo = this.itemList.get(position);
		String complete = (roadMapProjectInfo.getComplete()!= null? roadMapProjectInfo.getComplete():"0");
		double dividedigit = Double.parseDouble(complete);
		DecimalFormat df = new DecimalFormat("0");
		int rounddigit = Integer.parseInt(df.format(dividedigit));
		viewHolder.progressBar.setProgress(rounddigit);
		viewHolder.progressValue.setText(rounddigit+"%");

		viewHolder.name.setText(roadMapProjectInfo.getProjectName());
		viewHolder.stage.setText(ResourcesUtils.getString(R.string.map_learn_stage,roadMapProjectInfo.getTotalStage()));
		Double totalCoursePeriod = roadMapProjectInfo.getTotalCoursePeriod();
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

	/**数据加载接口**/
	public interface onLoadListener{
		//加载数据
		Page<RoadMapProjectInfo> onLoad(Page<RoadMapProjectInfo> page)throws Exception ;
	}

	/**
	 * Call this before the first updateData; loads that start without a listener produce a null
	 * page and show nothing.
	 */
	public void setOnLoadListener(onLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * Caches the row's child views so a recycled row is bound without looking them up again.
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
