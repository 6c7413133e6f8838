/*
 * Binds live activity records into list rows that show a cover, a name, a start time and a status
 * badge, and a tap on a row opens the live detail screen for that record. The list shown is the
 * one passed to the constructor until updateData replaces it. updateData hands the new list to a
 * short-lived worker thread, which posts it to homeHandler. homeHandler's handleMessage then swaps
 * the list field and redraws every row. The host fragment supplies the context for image loading,
 * starting activities and toasts.
 */
package com.galmetra.android.defaults.res.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.ui.LiveDetailActivity;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the latest-live list; each row opens the live detail screen for its
 * PelvaDorActivityInfo.
 */
public class ResLatestLiveAdapter extends RecyclerView.Adapter<ResLatestLiveAdapter.LatestLiveViewHolder> {
	/**
	 * Host fragment, passed to ImageLoader and used to reach its activity when starting the detail
	 * screen or showing a toast.
	 */
	private Fragment mFragment;
	private List<PelvaDorActivityInfo> mPelvaDorActivityInfos;

	/**
	 * 构造方法
	 */
	public ResLatestLiveAdapter(List<PelvaDorActivityInfo> pelvaDorActivityInfos, Fragment fragment){
        mFragment = fragment ;
		mPelvaDorActivityInfos = pelvaDorActivityInfos;
	}

    /**
     * Built during field initialisation with no Looper argument, so messages run on the Looper of
     * the thread that constructed the adapter. The list reference is replaced as a whole, not
     * copied, and every row is then rebound.
     */
    private Handler  homeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg==null){
                return ;
            }
            mPelvaDorActivityInfos = (List) msg.obj;
            notifyDataSetChanged();
        }
    };
    /**
     * The new list is applied later, when homeHandler handles the message. Until then getItemCount
     * and onBindViewHolder still use the old list. A null list is accepted and yields zero rows.
     */
    public void updateData(final List<PelvaDorActivityInfo> pelvaDorActivityInfos){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = pelvaDorActivityInfos;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }


	@Override
	public LatestLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so layout parameters declared on the item's root view are not
		// applied against the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_index_latset_live_item, null);
		return new LatestLiveViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView binds nothing instead of failing.
		return mPelvaDorActivityInfos == null ? 0 : mPelvaDorActivityInfos.size();
	}

	@Override
	public void onBindViewHolder(LatestLiveViewHolder holder, int position) {

		final PelvaDorActivityInfo activityInfo = mPelvaDorActivityInfos.get(position);

		ImageLoader.setImageView(holder.cover, activityInfo.getPosterUrl(), R.drawable.live_list_item_default_cover, mFragment);
		holder.title.setText(activityInfo.getActivityName());

		//开始时间
		if (activityInfo.getStartTime() != 0) {
			// A start time of 0 means none was given; the date view is then not written and keeps
			// whatever text the recycled holder already had.
			long startTime = activityInfo.getStartTime();
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The value is taken as epoch milliseconds and formatted as year-month-day hour:minute
			// in the device's default time zone. Converting the long to a string and parsing it
			// back yields the same value.
			String data1String = ft.format(new Date(Long.parseLong(String.valueOf(startTime))));
			holder.date.setText(data1String);
		}

        // LIVING and WAIT each get their own background and label. Every other status shares the
        // third background.
        if(activityInfo.getStatus().equals("LIVING")){
            holder.liveStatus.setBackgroundResource(R.drawable.els_course_selective_selected_bg);
            holder.liveStatus.setText(ResourcesUtils.getString(R.string.dis_offline_menu_doing));
        }else if(activityInfo.getStatus().equals("WAIT")){
            holder.liveStatus.setBackgroundResource(R.drawable.els_course_must_selected_bg);
            holder.liveStatus.setText(ResourcesUtils.getString(R.string.dis_offline_menu_not_beginning));
        }else{
            holder.liveStatus.setBackgroundResource(R.drawable.els_course_self_selected_bg);
            // Within the shared branch, FINISH gets the finished label and any other status value
            // gets the replay label.
            if(activityInfo.getStatus().equals("FINISH")){
                holder.liveStatus.setText(ResourcesUtils.getString(R.string.live_finish_title));
            }else{
                holder.liveStatus.setText(ResourcesUtils.getString(R.string.live_back));
            }

        }

		// A fresh listener is set on every bind so that it captures this position's record rather
		// than the record a recycled holder last showed.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that TbcFastClickUtil reports as a fast repeat is dropped before any
				// tracking event or navigation happens.
				if (TbcFastClickUtil.isFastDoubleClick()) {
					return;
				}
				// The tracking event is sent before the null check, so it is recorded even when
				// the toast path runs.
				CkEventCollectionUtil.ResLiveLoading();
				if (activityInfo != null) {
					Intent intent = new Intent();
					intent.setClass(mFragment.getActivity() , LiveDetailActivity.class);
					// The enableGain flag travels as its own extra next to the full record, so the
					// detail screen can read it directly.
					intent.putExtra("enableGain", activityInfo.getEnableGain());
					// The whole info object is passed as an extra, so PelvaDorActivityInfo must be
					// Parcelable or Serializable.
					intent.putExtra("PelvaDorActivityInfo", activityInfo);
					mFragment.startActivity(intent);
				} else {
					// Shown only when the bound record is null, in place of opening the detail
					// screen.
					ActivityUtils.showShortToast(mFragment.getActivity(), "数据源错误");
				}
			}
		});
	}

	
	/**
	 * Looks up each child view by id once per inflated row, so binding reuses these references
	 * instead of searching the view tree again.
	 */
	public class LatestLiveViewHolder extends RecyclerView.ViewHolder {

		RoundImageView cover;
		RelativeLayout itemLayout;
		TextView title;//课程标题
		TextView date;	//开始时间
        TextView liveStatus;

		public LatestLiveViewHolder(View itemView) {
			super(itemView);
			//封面
			cover  = itemView.findViewById(R.id.res_index_live_img);
			//课程标题
			title = itemView.findViewById(R.id.res_index_live_title);
			//直播状态
            liveStatus = itemView.findViewById(R.id.res_index_live_text);
			//时间
			date = itemView.findViewById(R.id.res_index_live_date);
			//item布局
			itemLayout = itemView.findViewById(R.id.res_index_latset_live_item);
		}

	}

}
