/*
 * Lists nearby area-of-interest results by name in a RecyclerView and marks one as chosen. A tap
 * records the tapped position as the selection and hands the AoiItem to the
 * OnAddressClickListener. Binding shows the tick only on the row whose position equals the stored
 * selection.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.geocoder.AoiItem;
import com.galmetra.android.defaults.R;

import java.util.List;

public class EimLocationAdrrsAdapter extends RecyclerView.Adapter<EimLocationAdrrsAdapter.AdrrsViewHolder> {

	private List<AoiItem> mList;

	private OnAddressClickListener mOnAddressClickListener;

	/**
	 * Index of the chosen row, where -1 means none is chosen.
	 */
	private int mSelectedPosition = -1;

	public EimLocationAdrrsAdapter(List<AoiItem> list) {
		this.mList = list;
	}

	public void updateData(List<AoiItem> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public EimLocationAdrrsAdapter.AdrrsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eim_location_adrrs_item, null);
		return new AdrrsViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public void onBindViewHolder(EimLocationAdrrsAdapter.AdrrsViewHolder holder, final int position) {
		final AoiItem aoiItem = mList.get(position);
		holder.nameTv.setText(aoiItem.getAoiName());
		if (mSelectedPosition == position) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		
		holder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, taps neither select nor report anything.
				if(mOnAddressClickListener != null) {
					// The selection is stored before the listener runs, so a refresh started by
					// the listener already draws the tick on the new row.
					setSelection(position);
					mOnAddressClickListener.onAddressClick(aoiItem);
				}
			}
		});
	}

	/**
	 * Only stores the index without notifying; ticks repaint when rows are next bound, such as
	 * after updateData. The index counts positions in whichever list is current, so a new list
	 * keeps the old number.
	 */
	public void setSelection(int position) {
		mSelectedPosition = position;
	}

	public void setOnAddressClickListener(OnAddressClickListener listener) {
		this.mOnAddressClickListener = listener;
	}

	public class AdrrsViewHolder extends RecyclerView.ViewHolder {
		TextView nameTv;
		ImageView selectIcon;
		RelativeLayout itemLayout;

		public AdrrsViewHolder(View view) {
			super(view);
			nameTv = (TextView) view.findViewById(R.id.eim_location_addrs_name_tv);
			selectIcon = (ImageView) view.findViewById(R.id.eim_location_addrs_select_icon);
			itemLayout = (RelativeLayout) view.findViewById(R.id.eim_location_item_layout);
		}
	}

	public interface OnAddressClickListener {
		void onAddressClick(AoiItem aoiItem);
	}
}
