/*
 * Backs an image-picker grid. Each url in the list is shown through Glide with a delete badge, and
 * while fewer than nine images are present, one extra trailing cell shows the add-image tile.
 * Tapping a badge reports that cell's position and url to the listener registered through
 * setOnItemDeleteListener. The adapter never removes anything from its list itself, so the caller
 * must update the list and refresh the grid.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;

import java.util.List;

public class TamPhotoWallReleaseAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private List<String> list;
	
	private Context mContext;
	
	public TamPhotoWallReleaseAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		if (list != null) {
			// Example: 3 urls give 4 cells, and the cell at position 3 is the add tile. With 9
			// urls the count stays at 9 and no add tile appears.
			return list.size() < 9 && list.size() >= 0 ? list.size() + 1 : list.size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comm_item_grid_image, parent, false);
		}
		
		ImageView img = (ImageView)convertView.findViewById(R.id.comm_item_grid_image_imageview);
		ImageView cancle = (ImageView)convertView.findViewById(R.id.comm_item_grid_image_cancel);
		
		// The cell at position list.size() is the add tile, so its badge is hidden and no delete
		// can be triggered from it.
		if (position == list.size()) {
			img.setImageResource(R.drawable.tam_add_image);
			cancle.setVisibility(View.GONE);
		} else {
			final String imgUrl = list.get(position);
			Glide.with(mContext).load(imgUrl).into(img);
			cancle.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind, so a recycled cell reports its current
			// position and url rather than those of an earlier bind.
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mOnItemDeleteListener != null) {
						mOnItemDeleteListener.onItemDelete(position, imgUrl);
					}
				}
			});
		}
		return convertView;
	}
	
	private OnItemDeleteListener mOnItemDeleteListener;
	
	public interface OnItemDeleteListener {
		
		/**
		 * 在删除某一项时触发
		 * @param position 选择的项的索引
		 * @param imgUrl imgUrl
		 */
		void onItemDelete(int position, String imgUrl);
	}
	
	/**
	 * 绑定监听器
	 * @param listener 需要绑定的监听器
	 */
	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.mOnItemDeleteListener = listener;
	}
	
}
