/*
 * Shows the people of one sign-in as a list, with a header counting how many have signed out of
 * the total. loadData fetches the sign results for the activity and sign id, then looks up
 * contacts for those user ids and copies their face URLs onto the rows before returning them in
 * the page. updateMainView recounts the header from the adapter's items. Each row is drawn
 * according to the current sign state, which decides whether the sign time, the on/off switch and
 * the result badge are shown. A switch click sends the wanted new state to the registered listener
 * and does not change the row itself.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 签到管理人员列表适配器
 */
public class TamSignManageDetailAdapter extends BaseListViewAdapter<UserSignInfo> {
	/**
	 * Header text showing signed count and total; found once in addHeadView and rewritten by
	 * updateHeadViewContent.
	 */
	private TextView    mSignPersonNumTv;
	private String      mActivityId;
	/**
	 * Compared in setItemView against SIGN_ING, SIGN_FILED and SIGN_END; any other value shows the
	 * switch and the absence text for unsigned rows.
	 */
	private String      mSignState;
	private String      mSignId;
	private Context     mContext;
	private LayoutInflater mLayoutInflater;
	private OnSignCheckboxChangedListener mOnSignCheckboxChangedListener;
	
	/**
	 * The ids are kept for loadData, and the header is added straight away, so mSignPersonNumTv is
	 * set before any data arrives.
	 */
	public TamSignManageDetailAdapter(TbcListView listView, String activityId,
									  String signState, String signId, Context context) {
		super(listView);
		this.mContext = context;
		this.mActivityId = activityId;
		this.mSignState = signState;
		this.mSignId = signId;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		addHeadView(listView);
	}

	//添加头部视图
	private void addHeadView(TbcListView listView) {
		// Inflated with a null parent because the list attaches it itself as a header.
		View headView = mLayoutInflater.inflate(R.layout.tam_sign_manage_detail_list_head_view, null);
		listView.addHeaderView(headView);
		mSignPersonNumTv = (TextView) headView.findViewById(R.id.tam_sign_manage_detail_list_head_person_number);
	}

	//更新头部视图内容
	private void updateHeadViewContent(List<UserSignInfo> userSignInfoList) {
		//更新签到人数、总人数
		if (ListUtil.isEmptyList(userSignInfoList)) {
			// On a null or empty list it returns before touching the header, so the header keeps
			// whatever it last showed.
			return;
		}
		int personSum = userSignInfoList.size();
		int signCount = 0;
		// Example: five rows of which three have signSuccess true give signCount 3 and personSum
		// 5, passed in that order to the format string.
		for (int i = 0; i < userSignInfoList.size(); i++) {
			if (userSignInfoList.get(i).getSignSuccess()) {
				signCount++;
			}
		}
		mSignPersonNumTv.setText(ResourcesUtils.getString(R.string.tam_sign_signCount_and_personSum, signCount, personSum));
	}

	@Override
    public Page<UserSignInfo> loadData(Page<UserSignInfo> page) {
		// Stays null unless the sign results request succeeds with a non-null result; once
		// assigned, a later failure in the contacts step still returns these rows, possibly
		// without face URLs.
		List<UserSignInfo> userSignInfos = null;
		try {
			Call<ResponseModel<LaunchSignInfo>> responseModelCall =
					ServiceManager.getCallService(TamSignManageService.class).loadSignResults(mActivityId, mSignId);
			// execute() runs the call synchronously on the calling thread, as does the contacts
			// call below.
			Response<ResponseModel<LaunchSignInfo>> response = responseModelCall.execute();
			ResponseModel<LaunchSignInfo> responseModel = response.body();
			if (null != responseModel && responseModel.getCode() == AppErrorCode.SUCCESS) {
				LaunchSignInfo result = responseModel.getResult();
				if (null != result) {
					userSignInfos = result.getUserSignList();
					if (null != userSignInfos) {
						//获取联系人信息，设置用户基本信息（头像等）
						ResponseModel<List<EimContacts>> listResponseModel =
								EimUtil.loadContactsWithPinyinByUserIdsCall(getUserIds(userSignInfos)).execute().body();
						// A failed contacts lookup is not fatal: the sign rows are still returned,
						// just without face URLs from the contacts.
						if (null != listResponseModel && listResponseModel.getCode() == AppErrorCode.SUCCESS) {
							setUserBaseInfo(listResponseModel.getResult(), userSignInfos);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from either call is printed and swallowed, and the page is returned
			// with whatever userSignInfos held at that point.
			e.printStackTrace();
		}
		page.setRows(userSignInfos);
		return page;
    }

	@Override
	protected void updateMainView(Message msg) {
		// Recounts signed people over all items the adapter currently holds, not only the last
		// page.
		updateHeadViewContent(itemList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Rows are inflated only when no recycled view is given; the ViewHolder kept in the tag
		// spares repeated findViewById calls.
		if (null == convertView) {
			convertView = mLayoutInflater.inflate(R.layout.tam_sign_manage_detail_list_item, viewGroup, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemView(position, viewHolder);
		return convertView;
	}

	private void setItemView(int position, ViewHolder viewHolder) {
		final UserSignInfo userSignInfo = itemList.get(position);
		// Glide loads the face URL as a bitmap with the default cover as placeholder and error
		// image; the custom target turns the bitmap into a circular drawable before setting it.
		Glide.with(mContext).asBitmap().load(userSignInfo.getFaceUrl())
				.apply(new RequestOptions().centerCrop()
						.error(R.drawable.user_head_img_default_cover)
						.placeholder(R.drawable.user_head_img_default_cover))
				.into(new BitmapImageViewTarget(viewHolder.headImg) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
					}
				});
		viewHolder.userNameTv.setText(userSignInfo.getUserName());

		Long signTime = userSignInfo.getCreateTime();
		// A null or zero create time counts as not signed; INVISIBLE, unlike GONE, keeps the
		// view's space in the row. Both branches set visibility because a recycled row may carry
		// the other state.
		if (null == signTime || 0 == signTime) {
			viewHolder.signTimeTv.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.signTimeTv.setVisibility(View.VISIBLE);
			viewHolder.signTimeTv.setText(DateUtil.formatDate(signTime, "HH:mm"));
		}

		// While signing is in progress or after it has lapsed, the switch is hidden, so rows can
		// only be toggled in the other states.
		if ("SIGN_ING".equals(mSignState) || "SIGN_FILED".equals(mSignState)) {
			//签到中、已失效，最右侧不显示
			viewHolder.signCheckBox.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.signCheckBox.setVisibility(View.VISIBLE);
			//已签到，图标显示开，点击即设置为待签到
			//待签到，图标显示关，点击即设置为已签到
			if (userSignInfo.getSignSuccess()) {
				viewHolder.signCheckBox.setImageResource(R.drawable.switch_on);
			} else {
				viewHolder.signCheckBox.setImageResource(R.drawable.switch_off);
			}
			// A new listener is set on every bind so it refers to this row's item rather than the
			// item a recycled view showed before.
			viewHolder.signCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener receives the opposite of the current state, e.g. true for a row
					// not yet signed; it is called without a null check, so one must be registered
					// before a row can be clicked.
					boolean isSigned = !userSignInfo.getSignSuccess();
					mOnSignCheckboxChangedListener.OnSignCheckboxChanged(isSigned, userSignInfo);
				}
			});
		}

		//已结束的，都不显示
		//签到中，签到了显示已签到，未签到显示未签到图标
		//其它状态，签到了显示已签到，未签到显示缺席
		if ("SIGN_END".equals(mSignState)) {
			viewHolder.filedStateTv.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.filedStateTv.setVisibility(View.VISIBLE);
			if (userSignInfo.getSignSuccess()) {
				// Text is cleared because a recycled view may still hold the absence text.
				viewHolder.filedStateTv.setText("");
				viewHolder.filedStateTv.setBackgroundResource(R.drawable.tam_sign_succeed);
			} else {
				if ("SIGN_ING".equals(mSignState)) {
					//设置未签到图标（圆环）
					viewHolder.filedStateTv.setText("");
					viewHolder.filedStateTv.setBackgroundResource(R.drawable.tam_no_complete_sign);
				} else {
					//签到失败（缺席）
					viewHolder.filedStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_absence));
					viewHolder.filedStateTv.setBackgroundResource(R.color.white);
				}
			}
		}
	}

	/**
	 * One id per row, in row order, with duplicates kept.
	 */
	private List<String> getUserIds(List<UserSignInfo> userSignInfoList) {
		List<String> userIds = new ArrayList<>();
		for (int i = 0; i < userSignInfoList.size(); i++) {
			userIds.add(userSignInfoList.get(i).getUserId());
		}
		return userIds;
	}

	/**
	 * For each row the first contact with an equal user id supplies the face URL; rows with no
	 * match keep their existing one. A row with a null user id throws, which loadData's catch
	 * absorbs.
	 */
	private void setUserBaseInfo(List<EimContacts> eimContacts, List<UserSignInfo> userSignInfoList) {
		for (int i = 0; i < userSignInfoList.size(); i++) {
			UserSignInfo userSignInfo = userSignInfoList.get(i);
			for (int j = 0; j < eimContacts.size(); j++) {
				EimContacts eimContact = eimContacts.get(j);
				String mUserId = eimContact.getUserId();
				if (userSignInfo.getUserId().equals(mUserId)) {
					userSignInfo.setFaceUrl(eimContact.getFaceUrl());
					break;
				}
			}
		}
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.headImg = (ImageView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_head);
		viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_user_name);
		viewHolder.signCheckBox = (ImageView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_checkbox);
		viewHolder.signTimeTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_sign_time);
		viewHolder.filedStateTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_filed_state);
		return viewHolder;
	}

	/**
	 * Only stores the state; rows change on the next getItemView, so the caller has to refresh the
	 * list to see it.
	 */
	public void setCurrentSignState(String currentSignState) {
		this.mSignState = currentSignState;
	}

	public void setOnSignCheckboxChangedListener(OnSignCheckboxChangedListener onSignCheckboxChangedListener) {
		this.mOnSignCheckboxChangedListener = onSignCheckboxChangedListener;
	}

	private class ViewHolder {
		ImageView headImg;
		TextView userNameTv;
		ImageView signCheckBox;
		TextView signTimeTv;
		TextView filedStateTv;
	}

	//点击签到状态监听
	public interface OnSignCheckboxChangedListener {
		/**
		 * isSigned is the requested new state, not the row's current one.
		 */
		void OnSignCheckboxChanged(boolean isSigned, UserSignInfo userSignInfo);
	}
}
