/*
 * Backs a paged course list: updateData starts a worker thread that calls loadData for a page of
 * ten courses, filtered by category, sort name and the Android phone terminal, and posts the
 * result to the base adapter's handler as a reload or an append. getItemView recycles row views
 * through a ViewHolder tag, and fillHolderWithData fills in the title, credit, study period, cover
 * and two status markers. The loading flag, listView, itemList and page bookkeeping belong to
 * BaseListViewAdapter. handleCourseData downloads each cover to compute its display size in dp.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * @description  课程列表
 */
public class ElsCategoriesListAdapter extends BaseListViewAdapter<ElsCourseInfo>{
	
	private LayoutInflater mInflater;
	/**
	 * Used as the sort name of every page request.
	 */
	private String type = "";
	/**
	 * Category id placed into each query condition.
	 */
	private String categoryId = "";
	/**
	 * Used for the pixel-to-dp conversion of cover sizes.
	 */
	private Context mContext;
	
	public ElsCategoriesListAdapter(TbcListView listView,Context context,String type,String categoryId){
		super(listView);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.type = type;
		this.categoryId = categoryId;
	}
	
	@Override
	public void updateData(final boolean isClean) {//isClean是否刷新或者清除数据 false加载更多  true刷新
		// A load-more is ignored while a load is running, but a refresh always continues and
		// starts another fetch.
		if (loading && !isClean) {
			return;
		}
		loading = true;
		// Before a refresh, the footer is removed and the list shows its loading state.
		if (isClean) {
			if(listView.getFooterViewsCount() > 0){
				listView.removeFooterView(listView.footerView);
			}
			listView.updateState(TbcListView.State.LOADING);
		}
		
		// The request runs on a new thread, and its result comes back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Page<ElsCourseInfo> page = loadData(getPage(isClean));
				// A page without rows is replaced by null, so an empty result and a failed call
				// reach the handler the same way.
				if (page != null && page.getRows() != null && page.getRows().size() > 0) {
					page.getRows();
				} else {
					page = null;
				}
				Message msg = Message.obtain();
				msg.obj = page;
				// The what code selects replacing the item list on refresh or appending to it on
				// load more.
				msg.what = isClean ? reloadData : appendData;
				getLoadDataHandler().sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Fetches every course's cover synchronously, records its real size in dp and sets a display
	 * width and height. An exception for one course, such as a bad URL or an undecodable image, is
	 * printed, and that course keeps its old values.
	 */
	private void handleCourseData(List<ElsCourseInfo> courseList) {
		for (ElsCourseInfo elsCourse : courseList) {
			try {
				URL uri = new URL(elsCourse.getCoverImgUrl()); 						// 网络图片路径
				HttpURLConnection conn = (HttpURLConnection)uri.openConnection();	//打开连接
				conn.setDoInput(true);	
				conn.connect();		// 连接
				InputStream is = conn.getInputStream();	//得到网络返回的输入流
				Bitmap _bitmap = BitmapFactory.decodeStream(is);
				float realHeigth = ElsNativeUtil.px2dip(mContext, _bitmap.getHeight());
				float realWidth  = ElsNativeUtil.px2dip(mContext, _bitmap.getWidth());
				elsCourse.setCoverRealHeight(realHeigth);
				elsCourse.setCoverRealWidth(realWidth);
				// A zero dimension skips scaling. Example: a 300x100 dp cover has ratio 3 and
				// height 45, which is raised to 75 with width 225. A 60x120 dp cover has ratio
				// 0.5, width 150 and height 75.
				if(realHeigth!=0 && realWidth!=0){
					// 按宽高比缩放封面：宽图以宽135为准，窄图以高75为准，高度至少75
					float ratio  = realWidth/realHeigth;
					float width  = 135;
					float height;
					if(ratio>=1){
						height = 135/ratio;
					}else{
						width  = 75/ratio;
						height = 75;
					}
					// The height is raised to 75 when it is at or below 75, with the width scaled
					// by the same factor so the ratio is kept. A 200x160 cover (ratio 1.25) stays
					// at 135x108.
					if(height<=75){
						width  = width*(75/height);
						height = 75;
					}
					elsCourse.setCoverHeight((int)height);
					elsCourse.setCoverWidth((int)width);
					is.close();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 加载网络分页数据
	 */
	@Override
	public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page)  {
		// Remains null unless the service reports success with at least one row; an exception also
		// leaves it null.
		Page<ElsCourseInfo> rp = null;
		// The page size is fixed at ten, and the rows are cleared before the page is sent as the
		// request.
		page.setPageSize(10);
		page.setRows(null);
		QueryCondition condition = new QueryCondition(); 
		condition.setCategoryId(categoryId);
		condition.setTerminal("ANDROIDPHONE");
		page.setSortName(type);
		try {
			// The call is made synchronously with execute(), so this must run on the worker thread
			// rather than the UI thread.
			ResponseModel<Page<ElsCourseInfo>> responseModel = ServiceManager.getCallService(ElsService.class)
					.listMyCanSelectCourse(page, condition, null).execute().body();
			if(responseModel != null){
				if(responseModel.getCode() == AppErrorCode.SUCCESS) {
					Page<ElsCourseInfo> rep = responseModel.getResult();
					if (rep != null && rep.getRows() != null && rep.getRows().size() > 0) {
						rp = rep;
					}
				} else{
					// On a non-success code, the server message is only logged, and null is
					// returned.
					LogUtil.debug("\u67e5\u8be2\u8bfe\u7a0b\u4e2d\u5fc3\u6700\u65b0\u8bfe\u7a0b\uff0c\u63a5\u53e3\u4e3a\uff1acourse/listMyCanSelectCourse", responseModel.getMsg());
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rp;
	}
	/**
	 * 获取ItemView
	 */
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups happen only for a new row; a recycled row takes
		// its holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_courses_item_last, parent, false);
			holder = new ViewHolder();
			holder.courseTip = (RelativeLayout) convertView.findViewById(R.id.els_course_tip);
			holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
			holder.coursePeriod = (TextView) convertView.findViewById(R.id.native_course_item_period);
			holder.courseCredit = (TextView) convertView.findViewById(R.id.native_course_item_credit);
			holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
			holder.selectText = (TextView) convertView.findViewById(R.id.els_have_select_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ElsCourseInfo elsCourseInfo = itemList.get(position);
		fillHolderWithData(holder, elsCourseInfo);
		return convertView;
	}
	/**
	 * 填充列表项数据
	 * @param holder
	 * @param elsCourseInfo
	 */
	private void fillHolderWithData(ViewHolder holder, ElsCourseInfo elsCourseInfo) {
		holder.courseName.setText(elsCourseInfo.getCourseTitle());
		// A null score shows the placeholder string inside the same credit template.
		if(elsCourseInfo!=null && elsCourseInfo.getScore()!=null){
			holder.courseCredit.setText(ResourcesUtils.getString(R.string.els_course_list_credit, String.valueOf(elsCourseInfo.getScore())));			
		}else {
			holder.courseCredit.setText(ResourcesUtils.getString(R.string.els_course_list_credit, ResourcesUtils.getString(R.string.els_teacher_null)));
		}
		// A null period likewise uses the placeholder inside the learning-time template.
		if(elsCourseInfo!=null && elsCourseInfo.getCoursePeriod()!=null){
			holder.coursePeriod.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time, String.valueOf(elsCourseInfo.getCoursePeriod())));			
		}else {
			holder.coursePeriod.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time,  ResourcesUtils.getString(R.string.els_teacher_null)));
		}
		// Loads the cover with rounded corners and passes a transverse default cover drawable.
		ImageLoader.setRoundCornerCoverImage(holder.courseCover, elsCourseInfo.getCoverImgUrl(),R.drawable.els_cover_default_transverse_img);	
		// The selected marker is visible only for these three status values; every other status
		// hides it.
		if(elsCourseInfo.getCourseStatus().equals("SELECTED") || elsCourseInfo.getCourseStatus().equals("FINISHED") 
				|| elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
			holder.selectText.setVisibility(android.view.View.VISIBLE);
		}else {
			holder.selectText.setVisibility(android.view.View.GONE);
		}
		// The tip is hidden only if the terminal string contains ANDROID; an empty terminal shows
		// it.
		if(!StringUtils.isEmpty(elsCourseInfo.getTerminal()) && elsCourseInfo.getTerminal().contains("ANDROID")) {
			holder.courseTip.setVisibility(android.view.View.GONE);
		}else {
			holder.courseTip.setVisibility(android.view.View.VISIBLE);
		}
	}
	
	@Override
	protected void updateMainView(Message msg) {
	}
	
	/**
	 * @description  ViewHolding 模式
	 */
	private static class ViewHolder {
		/**
		 * Row child views, found once at inflation and reused on every bind.
		 */
		TextView courseName;
		ImageView courseCover;
		TextView coursePeriod;
		TextView courseCredit;
		RelativeLayout courseTip;
		TextView selectText;
	}
}
