/*
 * Shows the top level of downloaded content. Each DmDocument row is either a course or a knowledge
 * document, with a cover, name, size, type label and an optional count of its child items. The
 * type string decides which model object a row reads, which cover is used and which listener
 * method a normal tap calls: a course ID for courses, the KnowledgeInfo for documents. As in the
 * other download lists, the selection flag lives on the DmDocument objects. The selection methods
 * change only those flags and never redraw, and in edit mode a tap reports the current flag
 * instead of opening the item.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.km.util.KmUtil;

import java.util.List;

/**
 * 描述：课程和文档下载目录列表适配器<br>
 */
public class DmIndexListAdapter extends RecyclerView.Adapter<DmIndexListAdapter.ViewHolder> {
	private List<DmDocument> mDocumentList;
	Activity mFragment;
	LayoutInflater mLayoutInflater;
	private boolean mIsEditMode;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Replaces the whole list and redraws every row.
	 */
	public void setElsCourseInfos( List<DmDocument> documentList) {
		this.mDocumentList = documentList;
		notifyDataSetChanged();
	}

	public DmIndexListAdapter(Activity fragment) {
		this.mLayoutInflater = LayoutInflater.from(fragment);
		this.mFragment = fragment;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mLayoutInflater.inflate(R.layout.dm_index_list_downloaded_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final DmDocument dmDocument = mDocumentList.get(position);

		String type = dmDocument.getType();
		KnowledgeInfo dmKm = null;
		
		//仅在编辑模式显示多选控件
		holder.checkBtn.setVisibility(mIsEditMode?View.VISIBLE:View.GONE);
		
		// Set on every bind so a recycled holder never shows a previous row's check state.
		setSelected(dmDocument.isSelected(),holder.checkBtn);
		
		// Only "course" reads a DmCourse; every other type goes through getKmInfo.
		if("course".equals(type)){
			final DmCourse dmCourse = dmDocument.getCourseInfo();
			
			// The default cover drawable is used as the placeholder for the course image.
			ImageLoader.setRoundCornerCoverImage(holder.coverIv, dmCourse.getCoverImgUrl(), R.drawable.els_cover_default_transverse_img);
			holder.nameTv.setText(dmCourse.getCourseName());
			holder.sizeTv.setText(DmCourseUtil.bytes2mb(dmCourse.getDownloadTotalSize()));
			
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnItemClickListener != null){
						if(mIsEditMode){
							// Passes the flag as it is before the tap; this adapter does not
							// toggle it.
							mOnItemClickListener.onItemSelected(dmDocument.isSelected(), dmDocument);
						}else{
							mOnItemClickListener.onCourseClick(dmCourse.getCourseId());
						}
					}
					
				}
			});
		}else{
			dmKm = dmDocument.getKmInfo();
			// The fallback cover for a document is chosen by KmUtil from the file type.
			ImageLoader.setRoundCornerCoverImage(holder.coverIv,dmKm.getCoverPath(),KmUtil.getFileTypeCover(dmKm.getFileType()));
			holder.nameTv.setText(dmKm.getKnowledgeName());
			holder.sizeTv.setText(DmCourseUtil.bytes2mb(dmKm.getFileSize()));
			
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnItemClickListener != null){
						if(mIsEditMode){
							mOnItemClickListener.onItemSelected(dmDocument.isSelected(), dmDocument);
						}else{
							// The KnowledgeInfo is read from the document at tap time rather than
							// the one captured during bind.
							mOnItemClickListener.onKmClick(dmDocument.getKmInfo());
						}
					}
				}
			});
		}

		// A type other than "course" or "km" gets an empty label, even though it is drawn as a
		// document.
		holder.typeTv.setText(getTypeName(type));
		long childCount = dmDocument.getChildCount();
		// A count below 1 hides the child block. For example, a course with 3 children shows
		// dm_child_document_count formatted with 3 and the course label.
		if(childCount < 1) {
			holder.childInfoLayout.setVisibility(View.GONE);
		} else {
			holder.childInfoLayout.setVisibility(View.VISIBLE);
			holder.childCountTv.setText(ResourcesUtils.getString(R.string.dm_child_document_count,childCount,getTypeName(type)));
		}
	}

	/**
	 * type must be non-null because equals is called on it.
	 */
	public String getTypeName(String type) {
		if(type.equals("course")) {
			return ResourcesUtils.getString(R.string.dm_download_course);
		}
		if(type.equals("km")) {
			return ResourcesUtils.getString(R.string.dm_download_document);
		}
		return "";
	}

	public void setSelected(boolean isSelected,ImageView iv){
		if(isSelected){
			iv.setImageResource(R.drawable.ic_check_selected);
		}else{
			iv.setImageResource(R.drawable.ic_check_unselected);
		}
	}
	
	// 清空所有选中状态
	public void removeAllSelected(){
		// Only flags change; rows update on their next bind.
		if(mDocumentList == null) return;
		for(int i=0; i<mDocumentList.size();i++){
			mDocumentList.get(i).setSelected(false);
		}
	}

	// 通过ID移除选中项目
	public void removeSelectedById(String docId) {
		if(mDocumentList == null) return;
		for (int i = 0;i<mDocumentList.size(); i++){
			String currentDocId = mDocumentList.get(i).getId();
			// docId must be non-null; every entry with a matching ID is cleared.
			if(docId.equals(currentDocId)) {
				mDocumentList.get(i).setSelected(false);
			}
		}
	}

	// 通过ID设置选中项目
	public void setSelectedById(String docId){
		if(mDocumentList == null) return;
		for (int i = 0;i<mDocumentList.size(); i++){
			String currentDocId = mDocumentList.get(i).getId();
			// Every matching entry is marked, so duplicate IDs are all selected.
			if(docId.equals(currentDocId)) {
				mDocumentList.get(i).setSelected(true);
			}
		}
	}

	// 全选
	public void setAllSelected(){
		if(mDocumentList == null) return;
		for(int i=0; i<mDocumentList.size();i++){
			mDocumentList.get(i).setSelected(true);
		}
	}

	// 设置编辑模式，退出时清空选中状态
	public void setEditMode(boolean isEditMode){
		this.mIsEditMode = isEditMode;
		// Leaving edit mode clears every flag, while entering it keeps them; neither path redraws.
		if(isEditMode == false){
			removeAllSelected();
		}
	}
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so nothing is bound before setElsCourseInfos is called.
		return mDocumentList != null ? mDocumentList.size() : 0;
	}
	static class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView coverIv;
		private ImageView checkBtn;
		private TextView nameTv;
		private TextView typeTv;
		private TextView childCountTv;
		/**
		 * This block holds the child count and is hidden when the document has no children.
		 */
		private LinearLayout childInfoLayout;
		private TextView sizeTv;
		private LinearLayout itemLayout;

		public ViewHolder(View itemView) {
			super(itemView);

			checkBtn = itemView.findViewById(R.id.dm_index_list_item_check_btn);
			coverIv = itemView.findViewById(R.id.dm_index_list_item_cover_iv);
			nameTv = (TextView) itemView.findViewById(R.id.dm_index_list_item_downloaded_name_tv);
			typeTv = (TextView) itemView.findViewById(R.id.dm_index_list_item_type_tv);
			childInfoLayout = itemView.findViewById(R.id.dm_index_list_item_child_info_layout);
			childCountTv = (TextView) itemView.findViewById(R.id.dm_index_list_item_child_count_tv);
			sizeTv = (TextView)itemView.findViewById(R.id.dm_index_list_item_size_tv);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.dm_index_list_item_layout);
		}
	}

	public interface OnItemClickListener {
		public void onCourseClick(String courseId);
		public void onKmClick(KnowledgeInfo knowledgeInfo);
		// 选中文档
		public void onItemSelected(boolean isSelect,DmDocument dmDoc);
	}

	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	/**
	 * 设置点击监听
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
}
