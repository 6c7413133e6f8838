/*
 * Feeds a paged course list: updateData fetches one page on a background thread through loadData,
 * which asks the course service for ten rows filtered by category, sort name and the Android phone
 * terminal, then posts the result to the base adapter's handler as a reload or append message.
 * getItemView inflates or reuses a row, and fillHolderWithData binds title, teacher, selection
 * count, praise count, cover and two status markers. The loading flag, listView, itemList and page
 * bookkeeping come from BaseListViewAdapter. handleCourseData separately downloads each cover to
 * work out its display dimensions.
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
 * @description 课程列表
 */
public class ElsCategoriesAdapter extends BaseListViewAdapter<ElsCourseInfo>{
	
	private LayoutInflater mInflater;
	/**
	 * Set as the request page's sort name on every load.
	 */
	private String type = "";
	/**
	 * Category filter copied into each query condition.
	 */
	private String categoryId = "";
	/**
	 * Needed to convert downloaded cover sizes from pixels to dp.
	 */
	private Context mContext;
	
	public ElsCategoriesAdapter(TbcListView listView,Context context,String type,String categoryId){
		super(listView);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.type = type;
		this.categoryId = categoryId;
	}
	
	@Override
	public void updateData(final boolean isClean) {//isClean是否刷新或者清除数据 false加载更多  true刷新
		// A load-more request is dropped while a load is in flight, but a refresh always goes
		// ahead and starts a new fetch.
		if (loading && !isClean) {
			return;
		}
		loading = true;
		if (isClean) {
			// A refresh removes the footer and puts the list into its loading state before the
			// worker thread starts.
			if(listView.getFooterViewsCount() > 0){
				listView.removeFooterView(listView.footerView);
			}
			listView.updateState(TbcListView.State.LOADING);
		}
		
		// Runs the network call off the UI thread and returns the result through the handler
		// message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Page<ElsCourseInfo> page = loadData(getPage(isClean));
				// An empty or missing row list is sent as a null page, so the handler gets the
				// same value for "no rows" and for a failed request.
				if (page != null && page.getRows() != null && page.getRows().size() > 0) {
					page.getRows();
				} else {
					page = null;
				}
				Message msg = Message.obtain();
				msg.obj = page;
				// The what code tells the handler whether to replace the items (refresh) or append
				// them (load more).
				msg.what = isClean ? reloadData : appendData;
				getLoadDataHandler().sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * For each course, downloads the cover on the calling thread, stores its size in dp and
	 * derives a display width and height. A cover that cannot be fetched or decoded throws inside
	 * the try and leaves that course unchanged. The loop then moves on to the next course.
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
				// If either dimension is zero, the display size is left unset. Example: 270x135 dp
				// gives ratio 2 and height 67.5, which is then raised to 75 with width 150. A
				// 50x100 dp cover gives ratio 0.5, width 150 and height 75.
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
					// Keeps the height at least 75 by scaling the width by the same factor, so the
					// ratio is preserved. A square 100x100 cover gives 135x135 and is not changed
					// here.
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
		// Stays null unless the call succeeds and returns at least one row; any exception also
		// leaves it null.
		Page<ElsCourseInfo> rp = null;
		// Each request asks for ten rows, and the rows are cleared before the page object is sent
		// as the request.
		page.setPageSize(10);
		page.setRows(null);
		page.setSortName(type);
		QueryCondition condition = new QueryCondition(); 
		condition.setCategoryId(categoryId);
		condition.setTerminal("ANDROIDPHONE");
		try {
			// execute() runs the call synchronously, so loadData belongs on the worker thread
			// started by updateData.
			ResponseModel<Page<ElsCourseInfo>> responseModel = ServiceManager.getCallService(ElsService.class)
					.listMyCanSelectCourse(page, condition, null).execute().body();
			if(responseModel != null){
				if(responseModel.getCode() == AppErrorCode.SUCCESS) {
					Page<ElsCourseInfo> rep = responseModel.getResult();
					if (rep != null && rep.getRows() != null && rep.getRows().size() > 0) {
						rp = rep;
					}
				} else {
					// A non-success code is only logged with the server message, and the method
					// still returns null.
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
		// A row view is inflated, and its children cached in a ViewHolder tag, only when
		// convertView is null; otherwise the recycled view's holder is reused.
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.els_courses_item_new, parent, false);
			holder = new ViewHolder();
			holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
			holder.courseTip = (RelativeLayout) convertView.findViewById(R.id.els_course_tip);
			holder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
			holder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
			holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
			holder.selectedText = (TextView) convertView.findViewById(R.id.els_have_select_text);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.els_praise_number);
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
		// An empty teacher falls back to a placeholder string.
		if(StringUtils.isEmpty(elsCourseInfo.getTeacher())){
			holder.courseAuthor.setText(ResourcesUtils.getString(R.string.els_teacher_null));
		}else{
			holder.courseAuthor.setText(elsCourseInfo.getTeacher());
		}
		holder.studyNumber.setText(String.valueOf(elsCourseInfo.getSelectCount()));
		// A null praise count is shown as 0.
		if(elsCourseInfo.getPraiseCount() != null){
			holder.praiseCount.setText(String.valueOf(elsCourseInfo.getPraiseCount()));
		}else{
			holder.praiseCount.setText("0");
		}
		ImageLoader.setRoundCornerCoverImage(holder.courseCover, elsCourseInfo.getCoverImgUrl(), R.drawable.els_cover_default_img);
		// The selected marker is shown only for these three status values; any other status hides
		// it.
		if(elsCourseInfo.getCourseStatus().equals("SELECTED") || elsCourseInfo.getCourseStatus().equals("FINISHED")
				|| elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
			holder.selectedText.setVisibility(android.view.View.VISIBLE);
		}else {
			holder.selectedText.setVisibility(android.view.View.GONE);
		}
		// The tip is hidden only when the terminal string contains ANDROID. It is shown when the
		// terminal is empty or names other devices.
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
		 * Child views of one row, looked up once when the row is inflated.
		 */
		TextView courseName;
		ImageView courseCover;
		TextView courseAuthor;
		TextView studyNumber;
		RelativeLayout courseTip;
		TextView selectedText;
		TextView praiseCount;
	}
}
