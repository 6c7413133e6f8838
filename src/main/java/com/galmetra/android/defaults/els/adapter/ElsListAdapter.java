/*
 * Feeds a paged course list into a TbcListView. updateData loads a page on a background thread
 * through the registered onLoadListener and posts the result to the base adapter's handler, marked
 * as a reload or an append. getItemView recycles row views, and fillHolderWithData shows each
 * course's title, credit, study time, cover, a selected badge and a tip. An empty or failed load
 * reaches the handler as a null page.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class ElsListAdapter extends BaseListViewAdapter<ElsCourseInfo> {


	/**
	 * Source of page data; while none is registered, every load yields null.
	 */
	private onLoadListener onLoadListener;

	private static class ViewHolder {
		ImageView courseCover;
		TextView courseName;
		TextView coursePeriod;
		TextView courseCredit;
		RelativeLayout courseTip;
		TextView selectText;
	}

	public interface onLoadListener{
		/**
		 * Called off the UI thread with the page to fetch; any exception it throws is logged and
		 * turns into a null result.
		 */
		Page<ElsCourseInfo> onLoad(Page<ElsCourseInfo> page) throws Exception;
	}

	private LayoutInflater mInflater;


	public ElsListAdapter(TbcListView listView, Context context) {
		super(listView);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public void updateData(final boolean reload) {
		// Append requests are dropped while a load is running, but a reload starts a new one
		// regardless.
		if (loading && !reload) {
			return;
		}
		loading = true;
		if (reload) {
			// A reload removes the footer and puts the list into the loading state before
			// fetching.
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(listView.footerView);
			}
			listView.updateState(TbcListView.State.LOADING);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// getPage(reload) chooses the page to request; the message code set below tells
				// the handler whether this result came from a reload.
				Page<ElsCourseInfo> page = loadData(getPage(reload));
				// An empty page and a missing one are treated alike by sending null.
				if (page == null || page.getRows() == null || page.getRows().size() <= 0) {
					page = null;
				}

				Message message = Message.obtain();
				message.obj = page;
				message.what = reload ? reloadData : appendData;

				getLoadDataHandler().sendMessage(message);
			}
		}).start();
	}


	@Override
	public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
		Page<ElsCourseInfo> elsCoursePage = null;
		try {
			// Without a listener there is nothing to load, so null is returned without logging.
			if(onLoadListener == null) {
				return null;
			}

			elsCoursePage = onLoadListener.onLoad(page);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("获取最新课程列表失败，接口为：listMyCanSelectCourse", e);
		}

		return elsCoursePage;
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Row views are inflated once and then reused through the holder kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_courses_item_last, parent, false);
			holder = new ViewHolder();
			holder.courseTip = convertView.findViewById(R.id.els_course_tip);
			holder.courseName = convertView.findViewById(R.id.native_course_name);
			holder.coursePeriod = convertView.findViewById(R.id.native_course_item_period);
			holder.courseCredit = convertView.findViewById(R.id.native_course_item_credit);
			holder.courseCover = convertView.findViewById(R.id.native_course_cover);
			holder.selectText = convertView.findViewById(R.id.els_have_select_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		fillHolderWithData(holder, itemList.get(position));

		return convertView;
	}

	private void fillHolderWithData(ViewHolder holder, ElsCourseInfo course) {

		holder.courseName.setText(course.getCourseTitle());

		// A missing score falls back to the els_teacher_null text inside the same credit string;
		// the study time below works the same way.
		if (course != null && course.getScore() != null) {
			holder.courseCredit.setText(ResourcesUtils.getString(R.string.els_course_list_credit, String.valueOf(course
					.getScore())));
		} else {
			holder.courseCredit.setText(ResourcesUtils.getString(R.string.els_course_list_credit,
					ResourcesUtils.getString(R.string.els_teacher_null)));
		}
		if(course != null && course.getCoursePeriod() != null){
			holder.coursePeriod.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time,String.valueOf(course
					.getCoursePeriod())));
		}else{
			holder.coursePeriod.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time,
					ResourcesUtils.getString(R.string.els_teacher_null)));
		}

		ImageLoader.setRoundCornerCoverImage(holder.courseCover, course.getCoverImgUrl(), R.drawable.els_cover_default_transverse_img);
		// The selected badge shows for the statuses SELECTED, FINISHED and IN_PROGESS and is
		// hidden for any other value.
		if(course.getCourseStatus().equals("SELECTED") || course.getCourseStatus().equals("FINISHED")
				|| course.getCourseStatus().equals("IN_PROGESS")){
			holder.selectText.setVisibility(View.VISIBLE);
		}else {
			holder.selectText.setVisibility(View.GONE);
		}
		//处理课程缩略图Tip
		if(!StringUtils.isEmpty(course.getTerminal()) && course.getTerminal().contains("ANDROID")){
			holder.courseTip.setVisibility(View.GONE);
		}else {
			holder.courseTip.setVisibility(View.VISIBLE);
		}

	}

	public void setOnLoadListener(onLoadListener onDataLoadListener) {
		this.onLoadListener = onDataLoadListener;

	}
}
