/*
 * Shows the parts of one downloaded course as a RecyclerView list, each row giving a DmSco's name
 * and its total size in MB. The selection flag lives on the DmSco objects themselves. The bulk
 * selection methods and setEditMode only change those flags and the mode field, and never redraw,
 * so rows show the new state only after their next bind. In edit mode each row shows a check image
 * and a tap reports the item's current flag. Outside edit mode a tap reports the item's ID.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;

import java.util.List;

public class DmCourseDetailListAdapter extends RecyclerView.Adapter<DmCourseDetailListAdapter.ModelViewHolder> {
	/**
	 * The caller's list is kept by reference, so the selection methods change the caller's own
	 * DmSco objects.
	 */
	private List<DmSco> mDmScoList;
	private Activity mActivity;
	private boolean mIsEditMode;
	private OnItemClickListener mOnItemClickListener;

	public DmCourseDetailListAdapter(List<DmSco> dmList, Activity activity) {
		this.mActivity = activity;
		this.mDmScoList = dmList;
	}
	
	public void updateData(List<DmSco> dmList) {
		this.mDmScoList = dmList;
		notifyDataSetChanged();
	}

	@Override
	public DmCourseDetailListAdapter.ModelViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflating with a null root means the layout_ attributes on the item's root are not
		// resolved against the RecyclerView parent.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_download_detail_item, null);
		return new ModelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ModelViewHolder holder, int position) {
		final DmSco dmSco = mDmScoList.get(position);
		//仅在编辑模式显示多选控件
		holder.checkBtn.setVisibility(mIsEditMode?View.VISIBLE:View.GONE);
		
		// The check image is set on every bind, even while hidden, so a recycled holder never
		// keeps the previous item's image.
		setSelected(dmSco.isSelected(),holder.checkBtn);
		
		holder.nameTextView.setText(dmSco.getScoName());
		holder.sizeTextView.setText(DmCourseUtil.bytes2mb(dmSco.getTotal()));
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnItemClickListener != null){
					if(mIsEditMode){
						// Passes the flag as it is before the tap; this adapter does not flip it,
						// so the listener must decide the new state.
						mOnItemClickListener.onItemSelect(dmSco.isSelected(), dmSco);
					}else{
						mOnItemClickListener.onItemClick(dmSco.getScoId());
					}
				}
			}
		});
		
	}
	
	private void setSelected(boolean isSelected,ImageView iv){
		if(isSelected){
			iv.setImageResource(R.drawable.ic_check_selected);
		}else{
			iv.setImageResource(R.drawable.ic_check_unselected);
		}
	}
	
	// 清空所有选中状态
	public void removeAllSelected(){
		if(mDmScoList == null) return;
		// Only flags change here; nothing is redrawn until the next bind.
		for(int i=0; i<mDmScoList.size();i++){
			mDmScoList.get(i).setSelected(false);
		}
	}

	// 通过ID移除选中项目
	public void removeSelectedById(String scoId) {
		if(mDmScoList == null) return;
		for (int i = 0;i<mDmScoList.size(); i++){
			String currentScoId = mDmScoList.get(i).getScoId();
			// scoId must be non-null because equals is called on it. Every entry with a matching
			// ID is cleared, not just the first.
			if(scoId.equals(currentScoId)) {
				mDmScoList.get(i).setSelected(false);
			}
		}
	}

	// 通过ID设置选中项目
	public void setSelectedById(String scoId){
		if(mDmScoList == null) return;
		for (int i = 0;i<mDmScoList.size(); i++){
			String currentDocId = mDmScoList.get(i).getScoId();
			if(scoId.equals(currentDocId)) {
				mDmScoList.get(i).setSelected(true);
			}
		}
	}

	// 全选
	public void setAllSelected(){
		if(mDmScoList == null) return;
		for(int i=0; i<mDmScoList.size();i++){
			mDmScoList.get(i).setSelected(true);
		}
	}

	// 设置编辑模式，退出时清空选中状态
	public void setEditMode(boolean isEditMode){
		this.mIsEditMode = isEditMode;
		// Leaving edit mode clears every flag. Entering it keeps existing flags. Neither path
		// redraws.
		if(isEditMode == false){
			removeAllSelected();
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(String scoId);
		public void onItemSelect(boolean isSelect,DmSco dmSco);
	}

	public class ModelViewHolder extends RecyclerView.ViewHolder{
		private ImageView checkBtn;
		private TextView nameTextView;
		private TextView sizeTextView;
		private RelativeLayout itemLayout;

		public ModelViewHolder(View itemView) {
			super(itemView);

			checkBtn=(ImageView)itemView.findViewById(R.id.course_download_detail_item_check_btn);
			nameTextView=(TextView)itemView.findViewById(R.id.course_download_detail_item_sco_name);
			sizeTextView=(TextView)itemView.findViewById(R.id.course_download_detail_item_download_size);
			itemLayout = (RelativeLayout)itemView.findViewById(R.id.course_download_detail_item_info_rl);
		}
	}
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives.
		return mDmScoList == null ? 0 : mDmScoList.size();
	}
	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

}
