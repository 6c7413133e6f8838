/*
 * Lists members with circular avatars, grouped under first-letter headers taken from each member's
 * pinyin, with an add button on every row. setListData replaces the list and triggers a rebind;
 * getView recycles rows through a ViewHolder kept in the view tag and setItemView fills them.
 * Headers and dividers compare each row with its neighbours, so grouping only comes out right when
 * members with the same first letter sit next to each other. The add button reports the member's
 * id, name and face url to the listener set through setItemClickListener.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;
import java.util.Locale;

public class TamLiveShowListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	/**
	 * Null until setListData is called, in which case getCount reports zero rows.
	 */
	private List<EimContacts> mMemberList;
	
	private OnMemberItemClickListener mItemClickListener;
	
	public TamLiveShowListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mMemberList !=null ? mMemberList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated; a recycled one reuses its tagged holder and setItemView
		// overwrites its content.
		if(convertView== null) {
			convertView = mInflater.inflate(
					R.layout.tam_live_show_listview_item, parent, false);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemView(position, viewHolder);
		return convertView;
	}
	
	private void setItemView(final int index, final ViewHolder viewHolder) {
		final EimContacts eimContacts = mMemberList.get(index);
		viewHolder.itemName.setText(eimContacts.getUserName());
		//设置头像
		String url = eimContacts.getFaceUrl();
		// asBitmap makes the target receive a Bitmap, which setResource can wrap in a round
		// drawable.
		Glide.with(mContext).asBitmap().load(url).apply(new RequestOptions().centerCrop().
				error(R.drawable.user_head_img_default_cover).
				placeholder(R.drawable.user_head_img_default_cover)).into(new BitmapImageViewTarget(
				viewHolder.headImg) {
			// Wraps the loaded bitmap in a circular drawable before showing it, instead of the
			// square image the base target would set.
			@Override
			protected void setResource(Bitmap resource) {
				//圆形头像
				RoundedBitmapDrawable circularBitmapDrawable =
						RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
			}
		});
		// Uppercased first pinyin letter in the default locale; substring(0, 1) needs a non-empty
		// pinyin.
		String category = eimContacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
		// The first row always shows its letter; a later row shows it only when it differs from
		// the row above. Example: pinyin "wang", "wu", "zhao" show W on row 0, nothing on row 1
		// and Z on row 2.
		if(index == 0) {
			viewHolder.categoryLetter.setVisibility(View.VISIBLE);
			viewHolder.categoryLetter.setText(category);
		} else {
			String s = mMemberList.get(index -1).getPinyin().substring(0, 1).
					toUpperCase(Locale.getDefault());
			if(category.equals(s)) {
				viewHolder.categoryLetter.setVisibility(View.GONE);
			} else {
				viewHolder.categoryLetter.setVisibility(View.VISIBLE);
				viewHolder.categoryLetter.setText(category);
			}
		}
		//设置分隔线
		if(index != getCount() -1) {
			// The divider shows only when the next row has the same letter, so a letter group's
			// last row has none. With the example above, row 0 gets a divider and row 1 does not.
			String s = mMemberList.get(index + 1).getPinyin().substring(0,1).
					toUpperCase(Locale.getDefault());
			if(s.equals(category)) {
				viewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.GONE);
			}
		}
		//添加按钮点击事件
		viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler captures this row's member, so a recycled row always reports the
				// member it was last bound to.
				mItemClickListener.onAddScoreBtnClick(eimContacts.getUserId(),eimContacts.getUserName(),eimContacts.getFaceUrl());
			}
		});
	}
	
	public void setListData(List<EimContacts> list) {
		mMemberList = list;
		// notifyDataSetChanged makes the list read getCount again and rebind the visible rows.
		notifyDataSetChanged();
	}
	
	private ViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.headImg = (ImageView) view.findViewById(R.id.tam_live_show_listview_item_photo);
		viewHolder.itemName = (TextView) view.findViewById(R.id.tam_live_show_listview_item_name);
		viewHolder.addBtn = (TextView) view.findViewById(R.id.tam_live_show_listview_item_add_btn);
		viewHolder.categoryLetter = (TextView) view.findViewById(R.id.tam_live_show_listview_item_category);
		viewHolder.divider = view.findViewById(R.id.tam_live_show_listview_item_divider);
		return viewHolder;
	}
	
	private class ViewHolder {
		
		TextView addBtn;
		
		ImageView headImg;
		
		TextView itemName;
		
		TextView categoryLetter;
		
		View divider;
	}

	public OnMemberItemClickListener getItemClickListener() {
		return mItemClickListener;
	}

	public void setItemClickListener(OnMemberItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}
	
	public interface OnMemberItemClickListener {
		void onAddScoreBtnClick(String userId, String userName, String faceUri);
	}
}
