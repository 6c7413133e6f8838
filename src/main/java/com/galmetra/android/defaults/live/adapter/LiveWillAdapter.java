/*
 * Shows upcoming live activities in a paged list. updateData starts a background thread that calls
 * loadData, which fetches one page of status "WAIT" activities from the live service. The result
 * is posted to the base adapter's load handler as either a reload or an append. getItemView then
 * inflates or reuses one row per item, and bindViewHolder fills it. The loading flag, listView and
 * itemList come from BaseListViewAdapter and are shared with it.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.util.RatioImageView;
import com.galmetra.android.defaults.live.util.RoundTransformation;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

public class LiveWillAdapter extends BaseListViewAdapter<PelvaDorActivityInfo> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Sent unchanged as the order query value on every page request, so one adapter instance
	 * always lists in one sort order.
	 */
	private int mOrderValue;
	
	public LiveWillAdapter(TbcListView listView, Context context, int orderValue) {
		super(listView);
		mContext = context;
		mOrderValue = orderValue;
		mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public Page<PelvaDorActivityInfo> loadData(Page<PelvaDorActivityInfo> page) {
		Page<PelvaDorActivityInfo> activityInfos = null;
		// The page object itself goes out as the page query value, so rows from earlier loads are
		// cleared before it is sent.
		page.setRows(null);		
		try {
			PelvaDorLiveService liveService = ServiceManager.getCallService(PelvaDorLiveService.class);			
			ResponseModel<Page<PelvaDorActivityInfo>> resp = liveService.loadActivityInfo("WAIT", mOrderValue, page, MainApplication.getUserId_2(), MainApplication.getCorpCode()).execute().body();
			if(resp != null){
				if(resp.getCode() == AppErrorCode.SUCCESS){
					Page<PelvaDorActivityInfo> pa = resp.getResult();
					if(pa != null && pa.getRows() != null && pa.getRows().size() > 0){
						activityInfos = pa;
					}
				}else{
					LogUtil.debug("获取正在直播的信息失败，接口为：loadActivityInfo", resp.getMsg());
				}
			}
		} catch (Exception e) {
			LogUtil.error("获取正在直播的信息失败，接口为：loadActivityInfo", e);
		}	
		return activityInfos;
	}

	@Override
	protected void updateMainView(Message msg) {		

	}

	@Override
	public void updateData(final boolean isFirst) {
		if (loading && !isFirst) {
			return;
		}
		loading = true;
		if (isFirst) {
			// A first load removes the footer and switches the list to its loading state before
			// the request goes out.
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(listView.footerView);
			}
			listView.updateState(TbcListView.State.LOADING);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Page<PelvaDorActivityInfo> page = loadData(getPage(isFirst));
					
				// Repeats loadData's emptiness rule, so msg.obj is either a non-empty page or
				// null.
				if(page != null && page.getRows() != null && page.getRows().size() > 0){
				}else{
					page = null;
				}
				
				Message msg = Message.obtain();
				msg.obj = page;	
				// isFirst chooses whether the handler replaces the list (reloadData) or adds to it
				// (appendData).
				msg.what = isFirst ? reloadData : appendData;			
				getLoadDataHandler().sendMessage(msg);
			}
		}).start();
		
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		final PelvaDorActivityInfo activityInfo = itemList.get(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.live_will_item, null);
			holder = initViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindViewHolder(activityInfo, holder);
		
		return convertView;
	}
	
	private void bindViewHolder(PelvaDorActivityInfo vhActivity, ViewHolder holder) {
		// Both branches round the corners with radius 10 and use the default cover when loading
		// fails. A blank URL loads the default cover directly.
		if (StringUtils.isNotBlank(vhActivity.getPosterUrl())) {
		  Glide.with(mContext).load(vhActivity.getPosterUrl()).apply(new RequestOptions().transform(new RoundTransformation(10)).error(R.drawable.live_list_item_default_cover)).into(holder.posterImageView);
		  holder.maskingLl.setVisibility(View.VISIBLE);

		} else {
		  Glide.with(mContext).load(R.drawable.live_list_item_default_cover).apply(new RequestOptions().transform(new RoundTransformation(10)).error(R.drawable.live_list_item_default_cover)).into(holder.posterImageView);		
		  holder.maskingLl.setVisibility(View.VISIBLE);
		}
		
		
		// A null startAuth counts as false.
		if (vhActivity.getStartAuth() != null && vhActivity.getStartAuth()) {
			holder.broadcastLogoTextView.setVisibility(View.VISIBLE);
		    holder.scoreTextView.setVisibility(View.GONE);
		} else {
			holder.broadcastLogoTextView.setVisibility(View.GONE);
			System.out.println("activityInfo.getScore() -------->"+vhActivity.getScore());

			if(vhActivity.getScore() !=null&&vhActivity.getEnableGain()){
				holder.scoreTextView.setVisibility(View.VISIBLE);	
				holder.scoreTextView.setText(mContext.getString(R.string.live_credits)+ vhActivity.getScore());
			}else{
				holder.scoreTextView.setVisibility(View.GONE);	
				holder.scoreTextView.setText("");
			}
			
			// This step overrides the visibility set above and leaves the text alone. A COURSE row
			// shows the score view even when its text was cleared, and any other type hides it.
			if ("COURSE".equals(vhActivity.getActivityType())) {
				holder.scoreTextView.setVisibility(View.VISIBLE);	

			} else {
				holder.scoreTextView.setVisibility(View.GONE);	

			}
		}
		
		ImageLoader.setRoundImageView(holder.anchorPortraitImageView, vhActivity.getAnchorFaceUrl(), R.drawable.user_head_img_default_cover, mContext);
		holder.anchorNameTextView.setText(vhActivity.getAnchorName());
		holder.nameTextView.setText(vhActivity.getActivityName());
		
		// A password shows the lock icon, a price shows the coin icon
		if ((vhActivity == null || (StringUtils.isBlank(vhActivity.getPassword()) && vhActivity.getAmount() <= 0))) {
			holder.lockImageView.setVisibility(View.GONE);
		} else {
			holder.lockImageView.setVisibility(View.VISIBLE);
			if (StringUtils.isNotBlank(vhActivity.getPassword())) {
			  holder.lockImageView.setBackgroundResource(R.drawable.live_lock_icon);
			} else {
			  holder.lockImageView.setBackgroundResource(R.drawable.live_coin_icon);
			}
		}
		
		String format = mContext.getString(R.string.live_format);
		String timeStr = DateUtil.formatDate(vhActivity.getStartTime(), format);
		
		holder.broadcastTimeTextView.setText(timeStr);
	}

	/**
	 * findViewById returns null for an id missing from live_will_item, and that field then stays
	 * null.
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.posterImageView = convertView.findViewById(R.id.live_will_item_live_poster);
		holder.maskingLl = convertView.findViewById(R.id.live_will_item_live_masking_ll);
		holder.anchorPortraitImageView = convertView.findViewById(R.id.live_will_item_creater_photo);
		holder.anchorNameTextView = convertView.findViewById(R.id.live_will_item_creater_name);
		holder.broadcastTimeTextView = convertView.findViewById(R.id.live_will_item_will_time);
		holder.nameTextView = convertView.findViewById(R.id.live_will_item_live_title);
		holder.lockImageView = convertView.findViewById(R.id.live_will_item_lock_logo);
		holder.broadcastLogoTextView = convertView.findViewById(R.id.live_list_item_broadcast_logo);
		holder.scoreTextView = convertView.findViewById(R.id.live_list_item_live_score);
		
		return holder;
	}

	private static class ViewHolder {
		RatioImageView posterImageView;
		LinearLayout maskingLl;
		ImageView anchorPortraitImageView;
		TextView anchorNameTextView;
		TextView broadcastTimeTextView;
		TextView nameTextView;		
		ImageView lockImageView;	
		TextView broadcastLogoTextView;
		TextView scoreTextView;
		
	}

}
