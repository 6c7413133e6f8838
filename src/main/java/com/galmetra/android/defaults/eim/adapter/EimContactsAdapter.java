/*
 * Fills a contacts list in which rows are grouped under capital-letter headers taken from each
 * contact's pinyin, with avatars, names and a selection check box. setItemView compares a row's
 * letter with its neighbours to decide whether the header and divider show. It reads selection
 * from the EimContacts model and writes taps back to it, so recycled rows bind correctly. Taps on
 * the row and on the check area go to two listeners, and both must be set through their setters
 * before the user can click.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.List;
import java.util.Locale;

public class EimContactsAdapter extends BaseAdapter {
	private List<EimContacts> mContactsList;
	private OnUserClickListener mOnUserClickListener;
	private OnUserSelectedChangeListener mOnUserSelectedChangeListener;
	private Context mContext;
	private LayoutInflater mInflater;

	public EimContactsAdapter(List<EimContacts> list, Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mContactsList = list;
	}
	
	/**
	 * Expects a non-null list, both from the constructor and from updateListView.
	 */
	@Override
	public int getCount() {
		return mContactsList.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.eim_contacts_list_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemView(position, viewHolder);
		return convertView;
	}

	private void setItemView(final int position, final ViewHolder viewHolder) {
		final EimContacts contacts = mContactsList.get(position);

		// Each contact needs a non-empty pinyin, since substring(0, 1) throws on an empty string;
		// letters form single groups only when the list is ordered by pinyin.
		final String sortStr = contacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());

		// A header shows on the first row and wherever the letter differs from the previous row's;
		// for example, pinyin zhang after zhao gives Z and Z, so zhang gets no header.
		if(position == 0){
			viewHolder.letterCatalog.setVisibility(View.VISIBLE);
			viewHolder.letterCatalog.setText(sortStr);
		} else {
			String lastSortStr = mContactsList.get(position - 1).getPinyin().substring(0, 1)
					.toUpperCase(Locale.getDefault());
			if(sortStr.equals(lastSortStr)){
				viewHolder.letterCatalog.setVisibility(View.GONE);
			} else {
				viewHolder.letterCatalog.setVisibility(View.VISIBLE);
				viewHolder.letterCatalog.setText(sortStr);
			}
		}
		// For every row but the last, the divider shows only when the next row shares this letter,
		// so no divider appears right above a new header.
		if (position != (getCount() - 1)) {
			String nextSortStr = mContactsList.get(position + 1).getPinyin().substring(0, 1)
					.toUpperCase(Locale.getDefault());
			if (nextSortStr.equals(sortStr)) {
				viewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.GONE);
			}
		}

		String faceUrl = contacts.getFaceUrl();

		RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.user_head_img_default_cover)
				.placeholder(R.drawable.user_head_img_default_cover);

		Glide.with(mContext)
				.asBitmap()
				.load(faceUrl)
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

		String userName = contacts.getUserName();
		viewHolder.userName.setText(userName);

		final String currentUserId = MainApplication.getUserId_2();
		// The current user's own entry is drawn in gray, and the tap handler below never lets it
		// be selected.
		if (contacts.getUserId().equals(currentUserId)) {
			viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
		} else {
			viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
		}
		// Contacts already in the group get a disabled check box; the checked state always comes
		// from the model, because a recycled view still holds the previous row's state.
		viewHolder.checkBox.setEnabled(!contacts.getJoinedGroup());

		viewHolder.checkBox.setChecked(contacts.getSelected());

		viewHolder.checkPlaceHolder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored for the current user and for members already in the group.
				if (contacts.getUserId().equals(currentUserId) || contacts.getJoinedGroup()) {
					return;
				}
				// The new state is the inverse of the model's flag, and it is stored back on the
				// contact before the listener is told.
				viewHolder.checkBox.setChecked(!contacts.getSelected());
				boolean isSelected = viewHolder.checkBox.isChecked();
				contacts.setSelected(isSelected);
				mOnUserSelectedChangeListener.onUserSelectedChanged(isSelected, contacts);
			}
		});

		viewHolder.contactsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnUserClickListener.onUserClick(contacts.getUserId(),
						contacts.getUserName(), contacts.getFaceUrl());
			}
		});
	}
	
	/**
	 * Replaces the list reference and rebuilds all rows; getList returns this same list, so
	 * callers can see the selection flags set by taps.
	 */
	public void updateListView(List<EimContacts> list) {
		this.mContactsList = list;
		notifyDataSetChanged();
	}
	
	public List<EimContacts> getList() {
		return this.mContactsList;
	}

	public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener listener){
		this.mOnUserSelectedChangeListener = listener;
	}

	public void setOnUserClickListener(OnUserClickListener listener){
		this.mOnUserClickListener = listener;
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.letterCatalog = (TextView) convertView.findViewById(R.id.eim_contacts_letter_tv);
		viewHolder.contactsLayout = (LinearLayout) convertView.findViewById(R.id.eim_contacts_contacts_layout);
		viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.eim_contacts_check_box);
		viewHolder.checkPlaceHolder = (RelativeLayout) convertView.findViewById(R.id.eim_contacts_check_place_holder);
		viewHolder.headImg = (ImageView) convertView.findViewById(R.id.eim_contacts_headImg);
		viewHolder.userName = (TextView) convertView.findViewById(R.id.eim_contacts_user_name_tv);
		viewHolder.divider = convertView.findViewById(R.id.eim_contacts_item_divider);
		return viewHolder;
	}
	
	private class ViewHolder {
		TextView letterCatalog;
		ImageView headImg;
		LinearLayout contactsLayout;
		RelativeLayout checkPlaceHolder;
		CheckBox checkBox;
		TextView userName;
		View divider;
	}

	public interface OnUserClickListener {
		void onUserClick(String userId, String userName, String faceUrl);
	}

	public interface  OnUserSelectedChangeListener {
		void onUserSelectedChanged(boolean isSelected, EimContacts user);
	}
}
