/*
 * Feeds a grid of app entries, where each MobileApp becomes one cell with a name and a fixed-size
 * square icon. getView inflates a cell layout only when no recycled view is supplied, caches the
 * cell's child views in a ViewHolder stored as the view's tag, then binds the app at that position
 * through setItemComponent and setAppIcon. Apps whose type is "DEFAULT" get a bundled drawable
 * chosen by app code, while every other app has its icon URL loaded through Glide with a
 * cross-fade.
 */
package com.galmetra.android.defaults.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class HomeAppsFragmentGridViewAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Held by reference: getCount treats null as an empty grid, but getItem and getView index it
	 * directly, so they are only reached when the list is non-null.
	 */
	private List<MobileApp> apps;
	/**
	 * Value of the mc_dp_40 dimension resource, read once in the constructor and used as both icon
	 * width and height.
	 */
	int appIconSize = 0;

	public HomeAppsFragmentGridViewAdapter(Context mContext, List<MobileApp> apps) {
		this.mContext = mContext;
		this.apps = apps;
		appIconSize = ResourcesUtils.getDimen(R.dimen.mc_dp_40);
	}

	@Override
	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no recycled cell is available, so the layout is inflated and
		// its holder attached. Otherwise the holder is read back from the tag, so findViewById
		// runs once per cell view rather than on every bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) MainApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.home_apps_fragment_gridview_grid_view_item, null);
			vh = initViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every bind rewrites the name, icon size and icon, so a recycled cell keeps nothing from
		// the app it showed before.
		setItemComponent(apps.get(position), vh);
		return convertView;
	}

	private void setColumnSize(View convertView) {
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// Splits the screen width evenly into four columns, e.g. 1080 px gives 270 px per cell.
		int columnWidth = screenWidth / 4;
		convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));// 重新设置Item的宽高
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder vh = new ViewHolder();
		vh.icon = (ImageView) convertView.findViewById(R.id.app_pager_grid_view_item_icon);
		vh.name = (TextView) convertView.findViewById(R.id.app_pager_grid_view_item_name);
		vh.notify = (TextView) convertView.findViewById(R.id.app_pager_grid_view_item_notify);
		return vh;
	}

	private void setItemComponent(MobileApp app, ViewHolder vh) {
		vh.name.setText(app.getAppName());
		// A fresh square params object is set on each bind, which keeps every icon at appIconSize
		// whatever the layout file declares.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(appIconSize, appIconSize);
		vh.icon.setLayoutParams(params);
		setAppIcon(app, vh.icon);
	}

	public void setAppIcon(MobileApp app, ImageView imageView) {
		// The type is compared case-sensitively, but the codes below are matched ignoring case, so
		// "EMS_MY_EXAM" still selects the exam drawable.
		if ("DEFAULT".equals(app.getAppType())){
			// Cancels any Glide request still pending on this view, so a load started while the
			// cell showed a non-default app cannot later replace the bundled drawable set below.
			Glide.with(mContext).clear(imageView);
			String code = app.getAppCode();
			// 理论课程
			if ("up_my_course".equalsIgnoreCase(app.getAppCode())) {
				imageView.setImageResource(R.drawable.app_els_normal);
			}
			// 考试练习
			else if ("ems_my_exam".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_ems_normal);
			}
			// 二维码
			else if ("qsm_user".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_qsm_normal);
			}
			// 百科
			else if ("wb_user".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_wb_normal);
			}
			// 问吧
			else if ("qa_wenda".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_qa_normal);
			}
			// 信息中心
			else if ("im_information_center".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_nc_normal);
			}
			// 我的积分
			else if ("uc_personal_manage".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_shp_normal);
			}
			// 我的知识库
			else if ("km_user".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_km_normal);
			}
			else if ("els_subject_manage".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_els_subject_normal);
			}
			else if ("ems_race_manage".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_ems_race_normal);
			}
			// 信息管理
			else if ("im_information_manager".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_im_manager_normal);
			}
			// 培训项目
			else if ("tam_activity_manage".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_tam_activity_normal);
			}
			// 微课中心
			else if ("els_course_center".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_micro_course_center_normal);
			}
			// OA
			else if ("wp_oa".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_oa_normal);
			}
			// 路线图
			else if ("els_my_road_map".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_map_normal);
			}
			// 线下课程
			else if ("oem_user".equalsIgnoreCase(code)){
				imageView.setImageResource(R.drawable.app_oem_normal);
			}
			// cms
			else if ("cmsinner_user".equalsIgnoreCase(code)){
				imageView.setImageResource(R.drawable.app_cms_normal);
			}
			// 评卷
			else if ("ems_marking_center".equalsIgnoreCase(code)){
				imageView.setImageResource(R.drawable.app_ems_judge_normal);
			}
			else if ("af_my_approveflow".equalsIgnoreCase(code)) {
				imageView.setImageResource(R.drawable.app_af_normal);
			}
			else if("is_store_user".equalsIgnoreCase(code)){
				imageView.setImageResource(R.drawable.app_is_normal);
			}
			else {
				imageView.setImageResource(R.drawable.app_default_normal);
			}
		} else {
			// Non-default apps use their icon URL. The cross-fade animates the swap from whatever
			// the recycled view was showing.
			Glide.with(mContext).load(app.getAppIcon()).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
		}
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView notify;
	}
}
