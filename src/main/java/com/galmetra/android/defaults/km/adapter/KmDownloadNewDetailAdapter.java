/*
 * Adapter for a download detail screen that always shows exactly one row, built from the
 * KmKnowledgeDetail passed to setKmInfoList. On bind, the row's status, progress and action icon
 * come from the local record that KmLocalDataSource returns for the knowledge id. The holder is
 * remembered in a list keyed by file URL. As a FileDownloadManager.DownloadStatusUpdater, update()
 * finds that holder by URL and repaints it live. The action button's tag always ends up holding
 * the status byte last painted, and a click turns it into one OnBtnClickListener callback. Tapping
 * the row opens the file once its local record is COMPLETED. setKmInfoList must be called before
 * the list binds.
 */
package com.galmetra.android.defaults.km.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.presenter.KnowledgePresenter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.ui.KmReadActivity;
import com.galmetra.android.defaults.km.util.KmUtil;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * 知识下载详情的adapter
 */
public class KmDownloadNewDetailAdapter extends RecyclerView.Adapter<KmDownloadNewDetailAdapter.TaskViewHolder> implements FileDownloadManager.DownloadStatusUpdater {
    /**
     * The single item shown; onBindViewHolder uses it for every position and fails if it is still
     * null.
     */
    KmKnowledgeDetail kmKnowledgeDetail;
    LayoutInflater mLayoutInflater;
    Context mContext;
    private OnBtnClickListener mOnBtnClickListener;
    private KnowledgePresenter mKnowledgePresenter;
    private String mKnowledgeId;
    /**
     * Holders that have been bound; entries are added once each and never removed, and update()
     * searches them by URL.
     */
    private List<TaskViewHolder> mViewHolderList;
    /**
     * Becomes true once update() reports COMPLETED for a bound row; callers read it through
     * isHasDownloaded.
     */
    private boolean hasDownloaded = false;

    public KmDownloadNewDetailAdapter(Context context, String knowledgeId, KnowledgePresenter knowledgePresenter) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mKnowledgePresenter = knowledgePresenter;
        this.mKnowledgeId = knowledgeId;
        this.mViewHolderList = new ArrayList<KmDownloadNewDetailAdapter.TaskViewHolder>();
    }

    public void setKmInfoList(KmKnowledgeDetail kmInfoList) {
        this.kmKnowledgeDetail = kmInfoList;
    }

    public boolean isHasDownloaded() {
        return hasDownloaded;
    }

    public void setHasDownloaded(boolean hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.km_download_detail_item, parent, false);
        TaskViewHolder holder = new TaskViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tag is the detail object set during binding, and the local record is
                // fetched again at click time so the current stored status decides what happens.
                final KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(((KmKnowledgeDetail) v.getTag()).getKnowledgeId());
                // A missing record, a null status or any status other than COMPLETED only shows a
                // toast, so unfinished files are never opened.
                if (knowledgeInfo == null || knowledgeInfo.getStatus() == null || knowledgeInfo.getStatus() != DmDownLoadStatus.COMPLETED) {
                    ActivityUtils.showShortToast(mContext, R.string.dont_download_km);
                    return;
                }
                String filePath = knowledgeInfo.getFileLocalPath();
                String fileType = knowledgeInfo.getFileType();
                // 非音视频文件用外部应用打开
                if (!knowledgeInfo.getKnowledgeType().equals("VIDEO") && !knowledgeInfo.getKnowledgeType().equals("AUDIO")) {
                    try {
                        // ActivityNotFoundException is caught first and gets a one-button dialog
                        // whose only action dismisses it; any other exception falls to the generic
                        // toast below.
                        KmUtil.openKmFile(filePath, fileType, mContext);
                    } catch (ActivityNotFoundException e) {
                        // 可能是找不到打开文件的软件
                        TbcDialog dialog = new TbcDialog.Builder()
                                .context(mContext)
                                .setContent(R.string.dont_find_wps)
                                .setBtnList(new String[]{"确定"})
                                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                    @Override
                                    public void itemSelected(String string, int position, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setShadow(true)
                                .build();
                        dialog.show();
                    } catch (Exception e) {
                        ActivityUtils.showShortToast(mContext, R.string.cant_open_file);
                    }
                } else {
                    // Audio and video stay in the app and go to KmReadActivity, which receives the
                    // knowledge id under the "id" extra.
                    Intent openAudioAndVideo = new Intent();
                    openAudioAndVideo.setClass(mContext, KmReadActivity.class);
                    openAudioAndVideo.putExtra("id", knowledgeInfo.getKnowledgeId());
                    mContext.startActivity(openAudioAndVideo);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, int position) {
        // The position is ignored; with getItemCount fixed at 1, the only row always shows
        // kmKnowledgeDetail.
        final KmKnowledgeDetail item = kmKnowledgeDetail;
        final KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(item.getKnowledgeId());

        holder.itemView.setTag(item);
        final String knowledgeId = item.getKnowledgeId();

        // This is the holder's own string field, not the View tag: the file URL becomes the key
        // that checkCurrentHolder matches against update() events.
        holder.setTag(item.getFileUrl());
        // The contains check stops a re-bound holder from being listed twice.
        if (!this.mViewHolderList.contains(holder)) {
            this.mViewHolderList.add(holder);
        }

        holder.nameTextView.setText(item.getKnowledgeName());
        // This tag is overwritten in every branch below with a status value, which the click
        // handler later casts back to Byte.
        holder.actionBtn.setTag(holder);
        holder.actionBtn.setEnabled(true);

        // With no local record, the row shows the not-downloaded state and a start icon.
        if (knowledgeInfo == null) {

            holder.statusTextView.setText(getStatus(DmDownLoadStatus.NULL));
            holder.mProgressBar.setVisibility(View.GONE);
            holder.sizeTextView.setVisibility(View.GONE);
            holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
            holder.actionBtn.setTag(DmDownLoadStatus.NULL);
        } else {

            // The record's status must be non-null here, because byteValue is called on it.
            Byte fileStatus = knowledgeInfo.getStatus();
            // update status action btn status
            if (DmDownLoadStatus.DOWNLOADING == fileStatus.byteValue()) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                long totalSize = knowledgeInfo.getFileSize();
                long currentSize = knowledgeInfo.getFileDownloadSize();
                // Progress is a fraction of the total size, scaled to 0-100; for example
                // 30,000,000 of 120,000,000 bytes gives 0.25, so the bar shows 25. A total size of
                // 0 gives 0 instead of dividing by zero.
                float currentProgress = 0L == totalSize ? 0 : (float) currentSize / totalSize;
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (currentProgress * 100));
                holder.sizeTextView.setVisibility(View.VISIBLE);
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(totalSize));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_pause);
                holder.actionBtn.setTag(DmDownLoadStatus.DOWNLOADING);
            } else if (DmDownLoadStatus.PAUSE == fileStatus.byteValue()) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                long totalSize = knowledgeInfo.getFileSize();
                long currentSize = knowledgeInfo.getFileDownloadSize();
                float currentProgress = 0L == totalSize ? 0 : (float) currentSize / totalSize;
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (currentProgress * 100));
                holder.sizeTextView.setVisibility(View.VISIBLE);
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(totalSize));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.actionBtn.setTag(DmDownLoadStatus.PAUSE);
            } else if (DmDownLoadStatus.COMPLETED == fileStatus.byteValue()) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.actionBtn.setTag(DmDownLoadStatus.COMPLETED);
            } else if (DmDownLoadStatus.WAITING == fileStatus.byteValue()) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                holder.actionBtn.setTag(DmDownLoadStatus.WAITING);
            } else {
                holder.statusTextView.setText(getStatus(DmDownLoadStatus.NULL));
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.actionBtn.setTag(DmDownLoadStatus.NULL);
            }
            // Replaces any text set above with the label for the real stored status; getStatus
            // returns an empty string for DOWNLOADING.
            holder.statusTextView.setText(getStatus(fileStatus.byteValue()));
        }

        // The handler reads the button's tag when clicked rather than the bound status, so
        // repaints by update() change which callback a click fires.
        holder.actionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {

                    byte status = (Byte) holder.actionBtn.getTag();

                    if (DmDownLoadStatus.NULL == status) {
                        mOnBtnClickListener.onStart(kmKnowledgeDetail);
                    } else {
                        // The record captured at bind time may be null, for example when a
                        // download began after binding, so it is looked up again by id; if it is
                        // still missing, the click does nothing.
                        KnowledgeInfo knowledgeInfo1 = knowledgeInfo;
                        if (knowledgeInfo1 == null) {
                            knowledgeInfo1 = KmLocalDataSource.getKm(knowledgeId);
                        }
                        if (knowledgeInfo1 != null) {
                            if (DmDownLoadStatus.COMPLETED == status) {
                                mOnBtnClickListener.onDelete(knowledgeInfo1.getFileUrl(), knowledgeInfo1);
                            } else if (DmDownLoadStatus.DOWNLOADING == status) {
                                mOnBtnClickListener.onPause(knowledgeInfo1.getFileUrl());
                            } else if (DmDownLoadStatus.PAUSE == status) {
                                mOnBtnClickListener.onContinueStart(knowledgeInfo1.getFileUrl());
                            } else {
                                mOnBtnClickListener.onStart(kmKnowledgeDetail);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A linear search over the bound holders, comparing their URL tag with equals; each bound item
     * must have a non-null file URL, or this call throws.
     */
    private TaskViewHolder checkCurrentHolder(String url) {
        for (int i = 0; i < mViewHolderList.size(); i++) {
            TaskViewHolder holder = mViewHolderList.get(i);
            if (holder.getTag().equals(url)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * DownloadFileInfo 表示一个下载任务的状态，通过 status 来区分不同的状态，通过 downloadedSizeLong 和 fileSizeLong
     * 得知当前的下载进度
     */
    @Override
    public void update(DownloadFileInfo downloadFileInfo, byte status, boolean isExist, float percent) {
        // Returns at once when isExist is true, leaving the row untouched.
        if (isExist) {
            return;
        }
        TaskViewHolder holder = checkCurrentHolder(downloadFileInfo.getUrl());
        if (holder != null) {
            // The holder's status field is updated before the view branches below, which repaint
            // the same controls that binding sets.
            holder.setStatus(status);
            // update status action btn status
            if (DmDownLoadStatus.DOWNLOADING == status) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                int totalSize = (int) downloadFileInfo.getFileSizeLong();
                int currentSize = (int) downloadFileInfo.getDownloadedSizeLong();
                // Same progress rule as in binding, but using the live sizes from the download
                // event; for example 5,000,000 of 20,000,000 bytes gives 25.
                float currentProgress = 0 == totalSize ? 0 : (float) currentSize / totalSize;
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (currentProgress * 100));
                holder.sizeTextView.setVisibility(View.VISIBLE);
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(totalSize));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_pause);
                holder.actionBtn.setTag(DmDownLoadStatus.DOWNLOADING);
            } else if (DmDownLoadStatus.PAUSE == status) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                int totalSize = (int) downloadFileInfo.getFileSizeLong();
                int currentSize = (int) downloadFileInfo.getDownloadedSizeLong();
                float currentProgress = 0 == totalSize ? 0 : (float) currentSize / totalSize;
                holder.mProgressBar.setMax(100);
                holder.mProgressBar.setProgress((int) (currentProgress * 100));
                holder.sizeTextView.setVisibility(View.VISIBLE);
                holder.sizeTextView.setText(DmCourseUtil.bytes2mb(totalSize));
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.actionBtn.setTag(DmDownLoadStatus.PAUSE);
            } else if (DmDownLoadStatus.COMPLETED == status) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_delete);
                holder.actionBtn.setTag(DmDownLoadStatus.COMPLETED);
                // Records that this screen saw a download finish, so callers can react, for
                // example by refreshing other lists.
                setHasDownloaded(true);
            } else if (DmDownLoadStatus.WAITING == status) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_wait);
                holder.actionBtn.setTag(DmDownLoadStatus.WAITING);
            } else {
                // Status text set here is replaced two lines below by getStatus(status), as in
                // binding.
                holder.statusTextView.setText(getStatus(DmDownLoadStatus.NULL));
                holder.mProgressBar.setVisibility(View.GONE);
                holder.sizeTextView.setVisibility(View.GONE);
                holder.actionBtn.setImageResource(R.drawable.dm_download_status_start);
                holder.actionBtn.setTag(DmDownLoadStatus.NULL);
            }
            holder.statusTextView.setText(getStatus(status));
        }
    }

    /**
     * Maps a status to its label; DOWNLOADING and any unlisted value give an empty string.
     */
    private String getStatus(byte status) {
        String statusContent = "";
        if (DmDownLoadStatus.COMPLETED == status) {
            statusContent = ResourcesUtils.getString(R.string.my_course_complete);
        } else if (DmDownLoadStatus.PAUSE == status) {
            statusContent = ResourcesUtils.getString(R.string.paused);
        }else if (DmDownLoadStatus.WAITING == status) {
            statusContent = ResourcesUtils.getString(R.string.wait_ing);
        }else if (DmDownLoadStatus.NULL == status) {
            statusContent = ResourcesUtils.getString(R.string.dm_status_undownload);
        }else if (DmDownLoadStatus.ERROR == status) {
            statusContent = ResourcesUtils.getString(R.string.dm_status_error);
        }
        return statusContent;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, whether or not setKmInfoList has been called yet.
        return 1;
    }

    /**
     * Holds the row's views together with the file URL used as the lookup key and the status byte
     * that update() last delivered.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView sizeTextView;
        private TextView statusTextView;
        private ProgressBar mProgressBar;
        private ImageView actionBtn;
        private byte status;
        /**
         * The file URL; kept apart from View.setTag, which here holds the detail object on the
         * item view and the status on the button.
         */
        private String tag;

        public TaskViewHolder(View itemView) {
            super(itemView);
            nameTextView = ((TextView) itemView.findViewById(R.id.km_download_detail_item_sco_name));
            sizeTextView = ((TextView) itemView.findViewById(R.id.km_download_detail_item_sco_size));
            statusTextView = ((TextView) itemView.findViewById(R.id.km_download_detail_item_download_status));
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.km_download_detail_item_download_progress);
            actionBtn = ((ImageView) itemView.findViewById(R.id.km_download_detail_item_action_btn));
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

    /**
     * Callbacks fired by the action button: onStart receives the shown detail, onDelete gets the
     * stored record along with its file URL, and onPause and onContinueStart get only that file
     * URL.
     */
    public interface OnBtnClickListener {
        public void onStart(KmKnowledgeDetail kmKnowledgeDetail);

        public void onDelete(String url, KnowledgeInfo info);

        public void onPause(String url);

        public void onContinueStart(String url);
    }
}
