/*
 * RecyclerView adapter that shows each MobileApp in the app square as an icon and a name, and
 * opens the app when its row is tapped. Rows are inflated from square_app_list_item, and their
 * views are cached in AppViewHolder. Each bind loads the icon, picks a display name, and sets a
 * click that first records a statistics event chosen by mIsFromDis and then opens the app with the
 * SQUARE source. The list and activity passed to the constructor are held by reference, so later
 * changes to that list only show after a notify call.
 */
package com.galmetra.android.defaults.square.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/**
 * APP广场的应用列表：图标和名称，点击打开应用
 */
public class SquareAppListAdapter extends RecyclerView.Adapter<SquareAppListAdapter.AppViewHolder> {

	/**
	 * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called.
	 */
	private List<MobileApp> mAppList;
	private Activity mActivity;
	// 从发现页进入时，统计事件记在"全部应用"页的渠道下
	private boolean mIsFromDis;

	public SquareAppListAdapter(List<MobileApp> appList, Activity activity, boolean isFromDis) {
		this.mAppList = appList;
		this.mActivity = activity;
		this.mIsFromDis = isFromDis;
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_app_list_item, parent, false);
		return new AppViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AppViewHolder holder, int position) {
		final MobileApp app = mAppList.get(position);
		// Loads the remote icon into the row; the default icon is picked by app code.
		ImageLoader.setImageView(holder.icon, app.getAppIcon(), MobileAppUtil.getAppDefaultIcon(app.getAppCode()), mActivity);
		final String defaultName = MobileAppUtil.getAppDefaultName(app.getAppCode(), app.getAppName());
		// Shows the default name from MobileAppUtil when it is not empty, and the server name
		// otherwise; for example, an empty default name shows app.getAppName().
		holder.name.setText(StringUtils.isNotEmpty(defaultName) ? defaultName : app.getAppName());
		// A new listener is set on every bind, so a recycled row never opens the app it showed
		// before; it captures this position's final app.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsFromDis) {
					CkEventCollectionUtil.pushSQAllAppPoint(app.getAppCode(), defaultName);
				} else {
					CkEventCollectionUtil.pushModuleEnterData(app.getAppCode(), defaultName);
				}
				// The app opens only after the event is pushed, with SQUARE as the source tag.
				MobileAppUtil.openApp(mActivity, app, "SQUARE");
			}
		});
	}

	@Override
	public int getItemCount() {
		return mAppList == null ? 0 : mAppList.size();
	}

	class AppViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView name;

		AppViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.square_app_item_icon);
			name = itemView.findViewById(R.id.square_app_item_name);
		}
	}
}
