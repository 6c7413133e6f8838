/*
 * Fills a list of group chat members, followed by up to two action cells: an add cell at the index
 * equal to the member count and, for owners, a remove-mode toggle right after it. getCount asks
 * getAuthorityCount how many action cells to append, and setItemView picks the cell kind by
 * comparing the position with the list size. Clicks go out through ItemClickListener. The
 * remove-mode flag lives in the adapter; the toggle cell flips it and the add cell clears it, each
 * time followed by a full refresh.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;

import java.util.List;

public class EimChatSettingMemberAdapter extends BaseAdapter {

	/**
	 * When true, member cells other than the current user's own show a remove badge, and a tap
	 * asks to remove that member instead of opening their profile.
	 */
	private boolean isInRemoveState = false;

	private Context mContext;

	private List<EimContacts> mMemberList;

	private boolean mIsOwner = false;
	
	private LayoutInflater mInflater;

	private ItemClickListener mItemClickListener;

	/**
	 * Side length applied to each member avatar view, read once from a dimension resource in the
	 * constructor.
	 */
	int appIconSize = 0;

	public EimChatSettingMemberAdapter(List<EimContacts> list, boolean isOwner, Context mContext,
			ItemClickListener itemListener) {
		this.mMemberList = list;
		this.mIsOwner = isOwner;
		this.mContext = mContext;
		this.mItemClickListener = itemListener;
		this.mInflater = LayoutInflater.from(mContext);
		appIconSize = ResourcesUtils.getDimen(R.dimen.mc_dp_50);
	}

	/**
	 * Returns how many action cells follow the members: 0 for a null list or for a non-owner in a
	 * group of 500 or more, 2 for an owner of a group with 2 to 499 members, and 1 otherwise. For
	 * example, an owner with 10 members gets 2, so positions 10 and 11 are the add and remove
	 * cells; a non-owner with 10 members gets only the add cell at 10.
	 */
	private int getAuthorityCount(){
		if(mMemberList == null){
			return 0;
		}
		if (mMemberList.size() >= 500 && !mIsOwner){
			return 0;
		}
		if (mMemberList.size() > 1 && mMemberList.size() < 500 && mIsOwner){
			return 2;
		}
		return 1;

	}

	@Override
	public int getCount() {
		if (mMemberList != null) {
			return mMemberList.size()+getAuthorityCount();
		}

		return getAuthorityCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row and its cached ViewHolder when one is passed in, and inflates
		// and tags a new one only the first time.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.eim_chat_setting_member_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemView(position, viewHolder);
		return convertView;
	}

	private void setItemView(final int position, ViewHolder viewHolder) {

		// Position size+1 exists only when getAuthorityCount returned 2. Any avatar load still
		// pending on this recycled view is cleared first, so it cannot later replace the action
		// icon.
		if (position == (mMemberList.size() + 1)) {
			// 移除群人员按钮
			Glide.with(mContext).clear(viewHolder.headImg);
			viewHolder.headImg.setImageResource(R.drawable.eim_chat_setting_remove_user);
			viewHolder.userName.setVisibility(View.INVISIBLE);
			viewHolder.removeBtn.setVisibility(View.GONE);
		} else if (position == mMemberList.size()) {
			// 添加群人员按钮
			Glide.with(mContext).clear(viewHolder.headImg);
			viewHolder.headImg.setImageResource(R.drawable.eim_chat_setting_add_user);
			viewHolder.userName.setVisibility(View.INVISIBLE);
			viewHolder.removeBtn.setVisibility(View.GONE);
		} else {
			// 若是普通项
			final EimContacts contacts = mMemberList.get(position);

			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(appIconSize, appIconSize);
			viewHolder.headImg.setLayoutParams(layoutParams);

			final RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.user_head_img_default_cover)
					.placeholder(R.drawable.user_head_img_default_cover);

			// Loads the avatar as a bitmap and wraps it in a circular drawable; the default cover
			// shows while loading and on failure.
			Glide.with(mContext)
					.asBitmap()
					.load(contacts.getFaceUrl())
					.apply(options)
					.into(new BitmapImageViewTarget(viewHolder.headImg) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable circularBitmapDrawable =
									RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
							circularBitmapDrawable.setCircular(true);
							viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
						}
					});

			viewHolder.userName.setVisibility(View.VISIBLE);
			viewHolder.userName.setText(contacts.getUserName());

			// The current user never gets a remove badge on their own cell, even in remove mode.
			if (isInRemoveState && !contacts.getUserId().equals(MainApplication.getUserId_2())) {
				viewHolder.removeBtn.setVisibility(View.VISIBLE);
			} else {
				viewHolder.removeBtn.setVisibility(View.GONE);
			}
		}

		// The handler keeps this bind's position and decides the action from the list size at
		// click time.
		viewHolder.memberLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (position == (mMemberList.size() + 1)) {
					// 切换移除状态
					isInRemoveState = !isInRemoveState;
					notifyDataSetChanged();
				} else if (position == mMemberList.size()) {
					// 添加群人员
					mItemClickListener.onAddBtnClick(
							EimUtil.getUserIdList(mMemberList));
					// Starting an add also leaves remove mode, refreshing only when the flag was
					// set.
					if (isInRemoveState) {
						isInRemoveState = !isInRemoveState;
						notifyDataSetChanged();
					}
				} else {
					String userID = mMemberList.get(position).getUserId();
					String userName = mMemberList.get(position).getUserName();
					String faceUrl = mMemberList.get(position).getFaceUrl();
					if (isInRemoveState) {
						// 移除群人员
						mItemClickListener.onRemoveMemberClick(
								userID);
					} else {
						// 查看群人员信息
						mItemClickListener.onHeadImgClick(
								userID, userName, faceUrl);
					}
				}
			}
		});
	}
	
	/**
	 * A null isOwner keeps the previous owner flag; the new list replaces the old reference and
	 * all cells are rebuilt.
	 */
	public void updateData(List<EimContacts> memberlist, Boolean isOwner) {
		this.mMemberList = memberlist;
		if(isOwner != null){
			mIsOwner = isOwner;
		}
		notifyDataSetChanged();
	}

	public List<EimContacts> getMemberList(){
		return mMemberList;
	}
	
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.memberLayout = (LinearLayout) convertView.findViewById(R.id.eim_chat_setting_member_item_layout);
		viewHolder.headImg = (ImageView) convertView.findViewById(R.id.eim_chat_setting_member_item_headimg);
		viewHolder.userName = (TextView) convertView.findViewById(R.id.eim_chat_setting_member_item_name);
		viewHolder.removeBtn = (ImageView) convertView.findViewById(R.id.eim_chat_setting_member_item_remove_btn);
		return viewHolder;
	}
	
	private class ViewHolder {
		ImageView headImg;
		TextView userName;
		ImageView removeBtn;
		LinearLayout memberLayout;
	}

	public interface ItemClickListener {
		void onHeadImgClick(String userid, String userName, String faceUrl);
		void onAddBtnClick(List<String> members);
		void onRemoveMemberClick(String userID);
	}
}
