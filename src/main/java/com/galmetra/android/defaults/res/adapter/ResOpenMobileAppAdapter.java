/*
 * Shows a row of app entries; each entry's icon is chosen by its app code, its title comes from
 * MobileAppUtil, and a tap opens the app. If the constructor receives a null list, it puts in a
 * single placeholder entry whose code and type are ALL. updateData adds no placeholder. It posts
 * the new list from a worker thread to homeHandler, which swaps the field and redraws every row. A
 * tap sends a tracking event and then calls MobileAppUtil.openApp for that app.
 */
package com.galmetra.android.defaults.res.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ResOpenMobileAppAdapter extends RecyclerView.Adapter<ResOpenMobileAppAdapter.OpenMobileAppViewHolder> {
	private Fragment mFragment;
	private List<MobileApp> mOpenMobileApps;

	/**
	 * 构造方法
	 */
	public ResOpenMobileAppAdapter(List<MobileApp> openMobileApps, Fragment fragment){
        mFragment = fragment ;
		mOpenMobileApps = openMobileApps;

		// A null argument produces a new list whose only item is the ALL placeholder, so one row
		// shows. A non-null list is kept as the same reference.
		if(mOpenMobileApps ==null){
			mOpenMobileApps = new ArrayList<MobileApp>();
			mOpenMobileApps.add(mOpenMobileApps.size(), getAppSquarItem());
		}else {
			this.mOpenMobileApps =  openMobileApps;
		}
	}
	//添加一个方块到Adapter
	private MobileApp getAppSquarItem() {
		MobileApp app = new MobileApp();
		app.setAppCode("ALL");
		app.setAppType("ALL");
		return app;
	}

    /**
     * Bound to the Looper of the thread that constructed the adapter, since no Looper is given. It
     * replaces the list reference and then rebinds every row.
     */
    private Handler  homeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg==null){
                return ;
            }
            mOpenMobileApps = (List) msg.obj;
            notifyDataSetChanged();
        }
    };
    /**
     * Unlike the constructor, a null list here is kept as null and gives zero rows, with no
     * placeholder.
     */
    public void updateData(final List<MobileApp> OpenMobileApps){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = OpenMobileApps;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }

	@Override
	public OpenMobileAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_index_mobile_app_item, null);
		return new OpenMobileAppViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return mOpenMobileApps  == null ? 0 : mOpenMobileApps.size();
	}

	@Override
	public void onBindViewHolder(OpenMobileAppViewHolder holder, int position) {

		final MobileApp openMobileApp = mOpenMobileApps.get(position);

		// A compareTo result of 0 means the strings are equal. Six codes each get their own icon,
		// and any other code, such as the ALL placeholder, falls back to the course icon.
		if(openMobileApp.getAppCode().compareTo("up_my_course")==0){
			holder.cover.setBackgroundResource(R.drawable.res_index_course_icon);
		}else if(openMobileApp.getAppCode().compareTo("km_user")==0){
			holder.cover.setBackgroundResource(R.drawable.res_index_data_icon);
		}else if(openMobileApp.getAppCode().compareTo("els_subject_manage")==0){
			holder.cover.setBackgroundResource(R.drawable.res_index_topics_icon);
		} else if(openMobileApp.getAppCode().compareTo("live_user")==0){
			holder.cover.setBackgroundResource(R.drawable.res_index_live_icon);
		}else if(openMobileApp.getAppCode().compareTo("link_link")==0){
			holder.cover.setBackgroundResource(R.drawable.my_link);
		}else if(openMobileApp.getAppCode().compareTo("qtk")==0){
			holder.cover.setBackgroundResource(R.drawable.res_index_time_light_listen_icon);
		}else {
			holder.cover.setBackgroundResource(R.drawable.res_index_course_icon);
		}
		// Computed once per bind and captured by the click listener, so the tracking event sends
		// the same name that was chosen for display.
		final String defaultName=MobileAppUtil.getAppDefaultName(openMobileApp.getAppCode(), openMobileApp.getAppName());
		// For these five codes the default name is shown as it is, even if it is empty. live_user
		// always shows a fixed string resource. Every other code shows the default name, or the
		// app's own name when the default name is empty.
		if("els_my_road_map".equals(openMobileApp.getAppCode()) || "els_mobile_my_course".equals(openMobileApp.getAppCode())
				|| "qtk".equals(openMobileApp.getAppCode()) || "up_my_course".equals(openMobileApp.getAppCode())
				|| "els_subject_manage".equals(openMobileApp.getAppCode())) {
			holder.title.setText(defaultName);
		} else if("live_user".equals(openMobileApp.getAppCode())) {//直播名称写死
			holder.title.setText(R.string.res_index_live);
		}  else {
			holder.title.setText(StringUtils.isNotEmpty(defaultName) ? defaultName : openMobileApp.getAppName());
		}

		holder.res_index_mobile_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//绑定CK统计事件
				if("qtk".compareTo(openMobileApp.getAppCode())==0){
					CkEventCollectionUtil.pushResOMAPoint("time_light_listen",defaultName);
				}else {
					CkEventCollectionUtil.pushResOMAPoint(openMobileApp.getAppCode(),defaultName);
				}
				// The STUDY argument is passed through to MobileAppUtil.openApp. The full
				// MobileApp record goes with it, including the placeholder when that row is
				// tapped.
				MobileAppUtil.openApp(mFragment.getActivity(), openMobileApp, "STUDY");
			}
		});
	}


	/**
	 * Caches the clickable container, the icon and the name view of one item.
	 */
	public class OpenMobileAppViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout res_index_mobile_app;
		ImageView cover;
		TextView title;//应用名称

		public OpenMobileAppViewHolder(View itemView) {
			super(itemView);
			res_index_mobile_app = itemView.findViewById(R.id.res_index_mobile_app);
			//图标
			cover  = itemView.findViewById(R.id.res_index_mobile_app_img);
			//应用名称
			title = itemView.findViewById(R.id.res_index_mobile_app_name);
		}

	}
	

}
