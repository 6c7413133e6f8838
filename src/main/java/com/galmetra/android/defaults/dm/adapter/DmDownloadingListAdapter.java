/*
 * Lists unfinished downloads. Each DmDocument is either a course part (DmSco) or a knowledge
 * document (KnowledgeInfo), and each row shows its name, status, sizes and a percent progress bar.
 * Binding draws the stored model values. The adapter is also the download manager's status
 * updater: update() finds the on-screen row by the download URL kept in its holder's tag and
 * rewrites that row in place, without notifying the adapter. mViewHolderList ties these two paths
 * together, because every bound holder is recorded there with the URL it currently shows. When a
 * download reports COMPLETED, the presenter is asked to reload the list. Edit mode follows the
 * same selection-flag pattern as the other lists and suspends live updates.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.presenter.DmDownloadingPresenter;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public class DmDownloadingListAdapter extends BaseRecycleViewAdapter<DmDocument,DmDownloadingListAdapter.ViewHolder> implements FileDownloadManager.DownloadStatusUpdater{

	/**
	 * Stays null until updateData is called; getItemCount treats null as empty.
	 */
	private List<DmDocument> mItemList;
	private Activity mActivity;
	/**
	 * Every holder that has ever been bound, kept so that update() can reach a row by URL; it only
	 * grows.
	 */
	private List<ViewHolder> mViewHolderList;
	private LayoutInflater mLayoutInflater;
	private boolean mIsEditMode;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Used only to reload the list after a completed download.
	 */
	private DmDownloadingPresenter mPresenter;
	
	public DmDownloadingListAdapter(DmDownloadingPresenter presenter,Activity activity) {
		this.mLayoutInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		this.mViewHolderList = new ArrayList<ViewHolder>();
		mPresenter = presenter;
	}

	public void updateData(List<DmDocument> itemList) {
		this.mItemList = itemList;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mLayoutInflater.inflate(R.layout.dm_downloading_list_item, parent, false);
        return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final DmDocument dmDocument = mItemList.get(position);
		String url = "";
		DmSco dmSco = null;
		KnowledgeInfo dmKm = null;
		
		//仅在编辑模式显示多选控件
		holder.checkBtn.setVisibility(mIsEditMode?View.VISIBLE:View.GONE);
		setSelected(dmDocument.isSelected(),holder.checkBtn);

		// Rows of type "course" read a DmSco; any other type is treated as a knowledge document.
		if("course".equals(dmDocument.getType())){//课程和文档的显示字段不一样
			dmSco = dmDocument.getScoInfo();
			url = dmSco.getUrl();
			
			holder.nameTv.setText(dmSco.getScoName());
			// The boxed status is unboxed when passed to setStatus(byte), so it must be non-null.
			Byte scoType	=	dmSco.getStatus();
			holder.setStatus(scoType);
			//下载状态显示
			if(DmDownLoadStatus.DOWNLOADING == scoType){
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
				Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar_red);
				holder.progressBar.setProgressDrawable(drawable);
			}else{
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
				holder.speedTv.setText(getStatus(scoType));
				Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar);
				holder.progressBar.setProgressDrawable(drawable);
			}
			
			// Null sizes count as 0, so a row with no size data shows zero bytes on both sides.
			long totals = 0;
			if(dmSco.getTotal() != null) {
				totals = dmSco.getTotal();
			}
			long soFar = 0;
			if(dmSco.getSoFar() != null) {
				soFar = dmSco.getSoFar();
			}

			holder.progressTv.setText(DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(totals));

			float progress = 0;
			// With a zero total the bar stays at 0 instead of dividing by zero. For example,
			// 5242880 of 20971520 bytes gives 0.25, so the bar is set to 25.
			if(0 != totals) progress = (float) soFar/(float)totals;
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress((int)(progress*100));
		}else{
			dmKm = dmDocument.getKmInfo();
			url = dmKm.getFileUrl();
			
			holder.nameTv.setText(dmKm.getKnowledgeName());
			Byte kmType	=	dmKm.getStatus();
			holder.setStatus(kmType);
			//下载状态显示
			if(DmDownLoadStatus.DOWNLOADING == kmType){
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
			}else{
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
				holder.speedTv.setText(getStatus(kmType));
			}
			
			long totals = 0;
			if(dmKm.getFileSize() != null) {
				totals = dmKm.getFileSize();
			}
			long soFar = 0;
			if(dmKm.getFileDownloadSize() != null) {
				soFar = dmKm.getFileDownloadSize();
			}
			holder.progressTv.setText(DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(totals));

			float progress = 0;
			if(0 != totals) progress = (float) soFar/(float)totals;
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress((int)(progress*100));
		} 
		// Keeps each URL on at most one holder. If an idle holder still carries this URL from an
		// earlier bind, its tag is cleared, so checkCurrentHolder, which returns the first match,
		// reaches only the row that now shows the item.
		for (ViewHolder other : mViewHolderList) {
			if (other != holder && other.getTag().equals(url)) {
				other.setTag("");
			}
		}
		holder.setTag(url);
		// contains is a linear scan, but the list only grows when RecyclerView creates a new
		// holder instance.
		if(!mViewHolderList.contains(holder)) {
			mViewHolderList.add(holder);
		}
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnItemClickListener != null){
					if(mIsEditMode){
						// Reports the flag as it is before the tap; the listener decides the new
						// state.
						mOnItemClickListener.onItemSelected(dmDocument.isSelected(), dmDocument);
					}else{
						// Passes the item's stored status set on bind, or the status last
						// written by update().
						mOnItemClickListener.onItemClick(holder.getTag(), holder.getStatus());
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
		if(mItemList == null) return;
		for(int i=0; i<mItemList.size();i++){
			mItemList.get(i).setSelected(false);
		}
	}

	// 通过ID移除选中项目
	public void removeSelectedById(String docId) {
		if(mItemList == null) return;
		for (int i = 0;i<mItemList.size(); i++){
			String currentDocId = mItemList.get(i).getId();
			if(docId.equals(currentDocId)) {
				mItemList.get(i).setSelected(false);
			}
		}
	}

	// 通过ID设置选中项目
	public void setSelectedById(String docId){
		if(mItemList == null) return;
		for (int i = 0;i<mItemList.size(); i++){
			String currentDocId = mItemList.get(i).getId();
			if(docId.equals(currentDocId)) {
				mItemList.get(i).setSelected(true);
			}
		}
	}

	// 全选
	public void setAllSelected(){
		if(mItemList == null) return;
		for(int i=0; i<mItemList.size();i++){
			mItemList.get(i).setSelected(true);
		}
	}

	// 设置编辑模式，退出时清空选中状态
	public void setEditMode(boolean isEditMode){
		this.mIsEditMode = isEditMode;
		if(isEditMode == false){
			removeAllSelected();
		}
	}

	/**
	 * Maps COMPLETED, PAUSE and WAITING to labels. DOWNLOADING and any other value give an empty
	 * string, because the speed text is used for downloading rows.
	 */
	private	String	getStatus(byte status){
		String	result = "";
		if(DmDownLoadStatus.COMPLETED == status) {
			result = ResourcesUtils.getString(R.string.my_course_complete);	// 已完成
		}else if(DmDownLoadStatus.PAUSE == status) {
			result = ResourcesUtils.getString(R.string.paused);	// 暂停中
		}else if(DmDownLoadStatus.WAITING == status) {
			result = ResourcesUtils.getString(R.string.wait_ing);	// 等待中
		}
		return result;
	}
	
	@Override
	public int getItemCount() {
		return null != mItemList ? mItemList.size() : 0;
	}

	/**
	 * tag holds the URL of the bound item, and status holds the last known byte status, set on
	 * bind and overwritten by update().
	 */
	static class ViewHolder extends RecyclerView.ViewHolder{
		private TextView nameTv;
		private ProgressBar progressBar;
		private TextView speedTv;
		private TextView progressTv;
		private ImageView checkBtn;
		private LinearLayout itemLayout;
		private String tag;
		private byte	status;

		public ViewHolder(View itemView) {
			super(itemView);

			nameTv = itemView.findViewById(R.id.dm_downloading_list_item_name_tv);
			progressBar = itemView.findViewById(R.id.dm_downloading_list_item_progressbar);
			speedTv = itemView.findViewById(R.id.dm_downloading_list_item_speed_tv);
			progressTv = itemView.findViewById(R.id.dm_downloading_list_item_progress_tv);
			checkBtn = itemView.findViewById(R.id.dm_downloading_list_item_check_btn);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.dm_downloading_list_item_layout);
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public byte getStatus() {
			return status;
		}

		public void setStatus(byte status) {
			this.status = status;
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(String url, byte status);
		public void onItemSelected(boolean isSelect, DmDocument dmDocument);
	}
	/**
	 * 设置点击监听
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}


	/**
	 * Returns the first holder whose tag equals the URL, or null when no recorded holder shows it,
	 * for example when the item has not been bound yet.
	 */
	private ViewHolder checkCurrentHolder(String tag) {
		for (int i = 0; i < mViewHolderList.size(); i++) {
			ViewHolder holder = mViewHolderList.get(i);
			if (holder.getTag().equals(tag)) {
				return holder;
			}
		}
		return null;
	}
	
	@Override
	public void update(DownloadFileInfo fileInfo, final byte status, boolean completed, float speed) {
		// While editing, live updates are dropped entirely, including the completion reload below.
		if(mIsEditMode){
			return;
		}
		
		ViewHolder holder = checkCurrentHolder(fileInfo.getUrl());
		if (holder != null) {
			System.out.println("==DmDownloadingListAdapter.update=="+status);
			holder.setStatus(status);
			if(DmDownLoadStatus.DOWNLOADING == status){
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
				// Rounds the speed to two decimals before adding the KB/s label: 123.456 becomes
				// 12345.6, rounds to 12346, and divides back to 123.46.
				float sp_length = Math.round(speed*100)/100.0f;
				String speed_text = sp_length + "KB/s";
				holder.speedTv.setText(speed_text);
				Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar_red);
				holder.progressBar.setProgressDrawable(drawable);
			}else{
				holder.speedTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
				holder.speedTv.setText(getStatus(status));
				Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar);
				holder.progressBar.setProgressDrawable(drawable);
			}
			
			// Progress here comes from the downloader's live sizes rather than the stored model,
			// with the same zero-total guard as in the bind path.
			long totals = fileInfo.getFileSizeLong();
			long soFar = fileInfo.getDownloadedSizeLong();
			holder.progressTv.setText(DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(totals));

			float progress = 0;
			if(0 != totals) progress = (float) soFar/(float)totals;
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress((int)(progress*100));
		}
		// The reload runs whether or not a matching row was found.
		if(DmDownLoadStatus.COMPLETED == status){
			mPresenter.getDownloadingFileList();
		}
	}
}
