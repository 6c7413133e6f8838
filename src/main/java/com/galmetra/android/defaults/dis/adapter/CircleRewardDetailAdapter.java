/*
 * Loads the reward records of one colleague message into a TbcListView page by page and shows each
 * record's avatar, nickname, coin amount and time. loadData gets a page object from the base
 * adapter, clears its rows and sort name, sets the page size to 10, and waits for the
 * DiscoverService response with execute(). It returns the server's page only when the code is
 * success and the page has rows, and returns null for an error code, empty rows or any exception.
 * getItemView reuses convertView through a tagged ViewHolder and binds rows from the inherited
 * itemList.
 */
package com.galmetra.android.defaults.dis.adapter;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.RewardDetailInfo;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;

public class CircleRewardDetailAdapter extends BaseListViewAdapter<RewardDetailInfo>{

	private Context mContext;
	/**
	 * The message id sent with every page request to select whose rewards are loaded.
	 */
	private String message_id;
	private LayoutInflater mLayoutInflater;
	
	public CircleRewardDetailAdapter(TbcListView view, Context context, String id) {
		super(view);
		mContext = context;
		message_id = id;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 加载数据
	 * @param page 分页参数对象
	 * @return 结果，失败或无数据时为 null
	 */
	
	@Override
	public Page<RewardDetailInfo> loadData(Page<RewardDetailInfo> page) {
		Page<RewardDetailInfo> result = null;
		// Rows and sort name are cleared before the request, so the outgoing page carries only
		// paging fields.
		page.setRows(null);
		page.setPageSize(10);
		page.setSortName(null);
		
		try {
			DiscoverService service = ServiceManager.getCallService(DiscoverService.class);
			// The raw cast converts the call's body into a page of RewardDetailInfo, and the body
			// may be null.
			ResponseModel<Page<RewardDetailInfo>> model = (ResponseModel) service.getTipDetailByColleagueMessageId(message_id, page).execute().body();
			// A null body skips both branches, so result stays null and null is returned without a
			// log entry.
			if(model != null){
				if (model.getCode() == AppErrorCode.SUCCESS) {
					result = model.getResult();
					// A page with no rows is reported as null, the same as a failed request.
					if(result == null || result.getRows() == null || result.getRows().size() <= 0) {
						return null;
					}
					
				} else {
					LogUtil.debug("获取打赏详情失败，接口为：getTipDetailByColleagueMessageId", 
							model.getMsg());
					return null;
				}
			}
		}catch (Exception e) {
			LogUtil.error("获取打赏详情失败，接口为：getTipDetailByColleagueMessageId", e);
			return null;
		}
		
		return result;
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// Inflated with a null parent, and the new holder is stored in the tag so later reuses
			// can skip findViewById.
			convertView = mLayoutInflater.inflate(R.layout.dis_reward_detail_item, null);
			holder = initViewHolder(convertView);
			convertView.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call because a reused view still shows the row it displayed
		// before.
		bindViewHolder(itemList.get(position), holder);
		return convertView;
	}
	
	private void bindViewHolder(RewardDetailInfo singleDetailInfo, ViewHolder thisHolder) {
		String faceUrl = singleDetailInfo.getFaceUrl();
		Glide.with(mContext).load(faceUrl).apply(new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存策略
				.placeholder(R.color.bg_no_photo) //任何情况下先显示占位图
				.transform(new GlideCircleTransform()) /// 圆形转换
				.error(R.drawable.user_head_img_default_cover)) //设置网络请求失败时候显示的图片图(资源drawable的resId)
				.into(thisHolder.rewardFaceImg);
		thisHolder.rewardName.setText(singleDetailInfo.getNickName().toString());
		// The amount is joined directly to the unit text, so 5 coins shows as "5个金叶币".
		thisHolder.rewardCoinCount.setText(singleDetailInfo.getCoinAmount() + "个金叶币");
		// Month-day and 24-hour time with no year, so a record from 3 March at 14:05:09 shows as
		// "03-03 14:05:09".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = simpleDateFormat.format(singleDetailInfo.getCreateTime());
		thisHolder.rewardTime.setText(time);
	}
	
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder thisHolder = new ViewHolder();
		thisHolder.rewardFaceImg = convertView.findViewById(R.id.dis_reward_detail_face_img);
		thisHolder.rewardName = convertView.findViewById(R.id.dis_reward_detail_name);
		thisHolder.rewardCoinCount = convertView.findViewById(R.id.dis_reward_detail_coin_count);
		thisHolder.rewardTime = convertView.findViewById(R.id.dis_reward_detail_date);
		return thisHolder;
	}
	
	@Override
	protected void updateMainView(Message msg) {}
	
	/**
	 * Caches the four child views of one inflated row so later binds don't look them up again.
	 */
	public static class ViewHolder {
		ImageView rewardFaceImg;
		TextView rewardName;
		TextView rewardCoinCount;
		TextView rewardTime;
	}
}
