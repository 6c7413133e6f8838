/*
 * Screen showing one course's downloaded SCOs, with a manage mode for multi-select deletion and a
 * button to download more. onCreate registers this activity for download status updates, reads
 * courseId from the intent and wires the views. It then asks the presenter for the course info,
 * the first downloading file and the completed list, and the presenter answers through the
 * DmCourseDetailView callbacks. Selection is tracked both in mSelectedScoList and in the adapter's
 * own marks, and both are reset whenever manage mode is entered or left. mIsHandeld records that
 * something changed, so leaving the screen returns RESULT_OK.
 */
package com.galmetra.android.defaults.dm.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.adapter.DmCourseDetailListAdapter;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.presenter.DmCourseDetailPresenter;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.dm.view.DmCourseDetailView;
import com.galmetra.android.defaults.els.ui.ElsDownloadNewActivity;
import com.galmetra.android.defaults.els.ui.ElsVideoPlayerActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

public class DmCourseDetailActivity extends BaseMVPActivity<DmCourseDetailPresenter> implements DmCourseDetailView
        , FileDownloadManager.DownloadStatusUpdater {

    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.dm_course_detail_title_tv)
    TextView mTitleTv;
    @BindView(R.id.dm_course_detail_course_cover)
    ImageView mCourseCover;
    @BindView(R.id.dm_course_detail_course_name)
    TextView mCourseName;
    @BindView(R.id.dm_course_detail_course_sco_downloaded_count)
    TextView mScoDownloadedCount;
    @BindView(R.id.dm_course_detail_course_download_more_btn)
    TextView mDownloadMoreBtn;
    @BindView(R.id.dm_course_detail_course_sco_total_count)
    TextView mScoTotalCount;
    @BindView(R.id.dm_course_detail_manage_btn)
    TextView mManageBtn;
    @BindView(R.id.dm_course_detail_course_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.dm_course_detail_course_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.dm_course_detail_course_all_select_btn)
    TextView mAllSelectBtn;
    @BindView(R.id.dm_course_detail_course_delete_btn)
    TextView mDeleteBtn;

    private boolean mInManageMode = false;
    /**
     * True while at least one SCO is selected. It picks the select-all button label and decides
     * whether that button selects all or clears all.
     */
    private boolean mHasSelected = false;
    private DmCourseDetailListAdapter mAdapter;

    private String mcourseId;
    private List<DmSco> mSelectedScoList;
    /**
     * The last list given to updateCompletedScoList. Manage mode can only be entered while it is
     * non-empty, and select-all copies it into the selection.
     */
    private List<DmSco> mCompletedScoList;
    private ElsCourseInfo mCourseInfo;
    /**
     * Request code for the download screen, matched in onActivityResult.
     */
    private final int ELS_DOWNLOAD_REQUESET_CODE = 1110;
    /**
     * Set after a deletion or an OK result from the download screen; handleBack turns it into
     * RESULT_OK for the caller.
     */
    private boolean mIsHandeld = false;

    @Override
    protected DmCourseDetailPresenter initPresenter() {
        return new DmCourseDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_course_detail_activity);
        // Order matters. initData sets mcourseId and mSelectedScoList, which the listeners and
        // loadData read, and setComponents creates mAdapter before any presenter callback can fill
        // it.
        initData();
        setComponents();
        loadData();
    }

    private void initData() {
        // Registered here and removed in onDestroy.
        FileDownloadManager.getImpl().addDownloadStatusUpdater(this);
        FileDownloader.registerDownloadStatusListener(FileDownloadManager.getImpl().mOnFileDownloadStatusListener);
        mcourseId = getIntent().getStringExtra("courseId");
        mSelectedScoList = new ArrayList<>();
    }

    private void setComponents() {
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; showCompletedFileList supplies the rows later.
        mAdapter = new DmCourseDetailListAdapter(null, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DmCourseDetailListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String scoId) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent i = new Intent();
                i.putExtra("sco_id", scoId);
                i.putExtra("course_id", mcourseId);
                System.out.println("==DmCourseDetailActivity.onItemClick==" + scoId + "==" + mcourseId);
                i.setClass(DmCourseDetailActivity.this, ElsVideoPlayerActivity.class);
                startActivity(i);
            }

            @Override
            public void onItemSelect(boolean isSelected, DmSco scoInfo) {
                // isSelected is the item's state before the tap. A selected item is unmarked and
                // removed from the list, and an unselected one is marked and appended.
                if (isSelected) {
                    mAdapter.removeSelectedById(scoInfo.getScoId());
                    mAdapter.notifyDataSetChanged();
                    if (mSelectedScoList != null) {
                        mSelectedScoList.remove(scoInfo);
                    }
                } else {
                    mAdapter.setSelectedById(scoInfo.getScoId());
                    mAdapter.notifyDataSetChanged();
                    mSelectedScoList.add(scoInfo);
                }
                // Recomputed from the list, so after one manual pick the button reads
                // cancel-select-all, and removing the last pick turns it back.
                mHasSelected = ListUtil.isNotEmptyList(mSelectedScoList);
                updateAllSelectBtnText();
                updateDeleteBtn();
            }
        });

        // The colour is set once at creation from connectivity. The button stays clickable
        // offline; it only looks greyed.
        if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
            mDownloadMoreBtn.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
        } else {
            mDownloadMoreBtn.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        }
        mDownloadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until showCourseBaseInfo has supplied the course info.
                if (mCourseInfo == null) {
                    return;
                }
                Intent i = new Intent(DmCourseDetailActivity.this, ElsDownloadNewActivity.class);
                i.putExtra("courseInfo", mCourseInfo);
                i.putExtra("courseId", mCourseInfo.getId());
                i.putExtra("from", "DM_COURSE_DETAIL");
                startActivityForResult(i, ELS_DOWNLOAD_REQUESET_CODE);
            }
        });

        mManageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // With no completed SCOs the tap is ignored and manage mode stays off.
                if (ListUtil.isNotEmptyList(mCompletedScoList)) {
                    mInManageMode = !mInManageMode;
                    setManageMode(mInManageMode);
                }
            }
        });
        mAllSelectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Toggles on the current selection state. With even one item picked, the tap
                // clears everything rather than selecting all.
                mHasSelected = !mHasSelected;
                setAllSelectMode(mHasSelected);
            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (ListUtil.isNotEmptyList(mSelectedScoList)) {
                    showDeleteConfirmDialog();
                }
            }
        });
    }

    private void showDeleteConfirmDialog() {
        new TbcDialog.Builder().context(this).setContent(
                R.string.dm_delete_confirm_tip).setBtnList(new String[]{
                ResourcesUtils.getString(R.string.cancel),
                ResourcesUtils.getString(R.string.ok)}).setBtnSelectListener(
                new TbcDialog.BtnSelectListener() {

                    @Override
                    public void itemSelected(String btnText, int which, Dialog dialog) {
                        // Button index 1 is OK, the second entry in the list; cancel only
                        // dismisses the dialog.
                        switch (which) {
                            case 1:
                                deleteScoList();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build().show();
    }

    private void deleteScoList() {
        // Deletion is left to FileDownloadManager. Leaving manage mode then empties the selection,
        // and the completed list is requested again so the count and rows refresh.
        FileDownloadManager.getImpl().deleteDownloadedScoList(mSelectedScoList);
        setManageMode(false);
        mPresenter.getCompletedFileList(mcourseId);
        mIsHandeld = true;
    }

    /**
     * Both branches redraw the adapter. The selection list is emptied either way before the delete
     * count and select-all label are redrawn.
     */
    private void setManageMode(boolean inManageMode) {
        if (inManageMode) {
            mManageBtn.setText(ResourcesUtils.getString(R.string.cancel));
            mBottomLayout.setVisibility(View.VISIBLE);
            mAdapter.setEditMode(true);
            mAdapter.notifyDataSetChanged();
        } else {
            mManageBtn.setText(ResourcesUtils.getString(R.string.app_manage));
            mBottomLayout.setVisibility(View.GONE);
            mAdapter.setEditMode(false);
            mAdapter.notifyDataSetChanged();
        }
        if (mSelectedScoList != null) {
            mSelectedScoList.clear();
        }
        updateDeleteBtn();
        updateAllSelectBtnText();
    }

    private void updateAllSelectBtnText() {
        if (mHasSelected) {
            mAllSelectBtn.setText(ResourcesUtils.getString(R.string.cancel_select_all));
        } else {
            mAllSelectBtn.setText(ResourcesUtils.getString(R.string.all_select));
        }
    }

    private void setAllSelectMode(boolean hasSelected) {
        if (hasSelected) {
            mAdapter.setAllSelected();
            mAdapter.notifyDataSetChanged();
            mSelectedScoList.clear();
            // The whole completed list is copied into the selection. mCompletedScoList is
            // non-empty here, since manage mode and its bottom bar only open when it is.
            mSelectedScoList.addAll(mCompletedScoList);
            mHasSelected = true;
        } else {
            mAdapter.removeAllSelected();
            mAdapter.notifyDataSetChanged();
            if (mSelectedScoList != null) {
                mSelectedScoList.clear();
            }
            mHasSelected = false;
        }
        updateDeleteBtn();
        updateAllSelectBtnText();
    }

    private void updateDeleteBtn() {
        // Example: with three SCOs selected the label becomes the delete string followed by "(3)";
        // with none, it is the plain delete string.
        int selectaRrySize = 0;
        if (ListUtil.isNotEmptyList(mSelectedScoList)) {
            selectaRrySize = mSelectedScoList.size();
        }
        if (selectaRrySize == 0) {
            mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete));
        } else {
            mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete) + "(" + selectaRrySize + ")");
        }
    }

    /**
     * Three requests are sent to the presenter; their answers arrive through showCourseBaseInfo,
     * updateCompletedScoList and showCompletedFileList.
     */
    private void loadData() {
        mPresenter.getCourseBaseInfo(mcourseId);
        mPresenter.getFirstDownloadingFile();
        mPresenter.getCompletedFileList(mcourseId);
    }

    @Override
    public void showCourseBaseInfo(ElsCourseInfo courseInfo) {
        mCourseInfo = courseInfo;
        mTitleTv.setText(courseInfo.getCourseTitle());
        mCourseName.setText(courseInfo.getCourseTitle());
        ImageLoader.setRoundCornerCoverImage(mCourseCover, courseInfo.getCoverPath(), R.drawable
                .els_cover_default_transverse_img);
        mScoTotalCount.setText(ResourcesUtils.getString(R.string.course_sco_count, courseInfo.getScoSize()));
    }

    @Override
    public void updateDownloadingFileList(List<DmDocument> docList) {
    }

    @Override
    public void updateCompletedScoList(List<DmSco> completedList) {
        // Keeps the list for manage and select-all, and enables the manage button only when the
        // list has entries.
        mCompletedScoList = completedList;
        if (ListUtil.isEmptyList(completedList)) {
            mManageBtn.setEnabled(false);
        } else {
            mManageBtn.setEnabled(true);
        }
    }

    @Override
    public void showCompletedFileList(List<DmSco> completedScoList) {
        // The downloaded count comes from the list size, and the adapter's rows are replaced by
        // the same list.
        mScoDownloadedCount.setText(ResourcesUtils.getString(R.string.dm_download_course_chapter_count,
                completedScoList.size()));
        mAdapter.updateData(completedScoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An isClose extra from the download screen closes this screen too and passes OK upward.
        if ((resultCode == RESULT_OK) && (requestCode == ELS_DOWNLOAD_REQUESET_CODE)) {
            if (data != null) {
                mIsHandeld = data.getBooleanExtra("isHandled", false);
                boolean clos = data.getBooleanExtra("isClose", false);
                if (clos) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
            // Any OK result from the download screen marks this screen as changed, whatever the
            // isHandled extra held.
            mIsHandeld = true;
        }
    }

    @Override
    public void update(DownloadFileInfo downloadFileInfo, byte status, boolean isDelete, float progress) {
        // Only delete events reporting COMPLETED reload the completed list; ordinary progress
        // updates are ignored here.
        if (isDelete) {
            downloadFileInfo.getFileName();
            // -3: download completed
            if (DmDownLoadStatus.COMPLETED == status) {
                mPresenter.getCompletedFileList(mcourseId);
            }
        }
    }

    /**
     * Reports RESULT_OK only when something changed, then always closes the screen.
     */
    private void handleBack() {
        if (mIsHandeld) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is handled on key-down and consumed, so the result is set before the
        // default handling could finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops FileDownloadManager from calling update on this activity once it is destroyed.
        FileDownloadManager.getImpl().removeDownloadStatusUpdater(this);
    }

}
