/*
 * Shows the download tasks that have not finished, lets the user pause or resume one task or all
 * of them, and in manage mode lets the user select tasks and delete them after confirming.
 * onCreate registers the shared download listener, builds the views and adapter, then asks the
 * presenter for the list; the presenter answers through showDownloadingFileList, which stores the
 * list, switches between list and empty view and derives the pause-all button state. Selection
 * lives in three places that the handlers keep in step: the adapter's selection by id,
 * mSelectedList and mHasSelected. Deleting goes through the presenter, and onDeleteFileSuccess
 * leaves manage mode and reloads the list. Once a delete has been requested, leaving the screen
 * reports RESULT_OK.
 */
package com.galmetra.android.defaults.dm.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.adapter.DmDownloadingListAdapter;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.presenter.DmDownloadingPresenter;
import com.galmetra.android.defaults.dm.repository.DmLocalDataSource;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.dm.view.DmDownloadingView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

public class DmDownloadingActivity extends BaseMVPActivity<DmDownloadingPresenter> implements DmDownloadingView {


    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.dm_downloading_listview)
    RecyclerView mListview;
    @BindView(R.id.dm_downloading_manage_btn)
    TextView mManageBtn;//管理按钮
    @BindView(R.id.dm_downloading_select_btn)
    TextView mAllSelectBtn;//全选
    @BindView(R.id.dm_index_delete_btn)//计数并删除任务
            TextView mDeleteBtn;
    @BindView(R.id.dm_downloading_select_bottom_layout)
    RelativeLayout mSelectBottomLayout;//多选模式下显示的底部
    @BindView(R.id.dm_downloading_empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.dm_downloading_pause_all_btn)
    TextView mPauseAllBtn;//全部暂停

    /**
     * Replaced by reference on each showDownloadingFileList call; select-all copies from it and
     * the manage button checks it before toggling.
     */
    private List<DmDocument> mDownloadingFileList;//下载中任务列表


    /**
     * Must match the adapter's selected ids; it is cleared whenever manage mode or select-all
     * state changes.
     */
    private List<DmDocument> mSelectedList;//多选模式下选定的下载中任务列表
    private DmDownloadingListAdapter mAdapter;
    private boolean mInManageMode = false;
    /**
     * True as soon as any task is selected, not only when all are; for example, selecting one item
     * makes the select-all button offer "cancel select all", and tapping it then clears every
     * selection.
     */
    private boolean mHasSelected = false;
    /**
     * Mirrors what the pause-all button shows; every list refresh overwrites it with the value
     * from checkIsAllPaused.
     */
    private boolean mIsAllPuase = false;
    /**
     * Set by deleteSelectedTaskList and never reset, so one delete request is enough for
     * handleBack to report RESULT_OK.
     */
    private boolean mIsHandled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_downloading_activity);

        // The lists are created here, and the adapter in initComponents, before loadData asks for
        // data, so that showDownloadingFileList finds them when the result arrives.
        initData();
        initComponents();
        loadData();
    }


    private void initData() {
        //注册全局下载的监听
        FileDownloader.registerDownloadStatusListener(FileDownloadManager.getImpl().mOnFileDownloadStatusListener);
        // Both lists start empty, so the selection handlers and the delete-count code work before
        // the first load.
        mDownloadingFileList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        // A view keeps only one click listener, so this replaces any listener already set on the
        // return button and routes it through handleBack.
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mListview.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new DmDownloadingListAdapter(mPresenter, this);
        mListview.setAdapter(mAdapter);

        // Paired with removeDownloadStatusUpdater in onDestroy so that the shared manager stops
        // updating this adapter after the screen is gone.
        FileDownloadManager.getImpl().addDownloadStatusUpdater(mAdapter);

        mAdapter.setOnItemClickListener(new DmDownloadingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, byte status) {
                //状态4为下载中：下载中则暂停，否则开始
                if (DmDownLoadStatus.DOWNLOADING != status) {
                    FileDownloader.start(url);
                } else {
                    FileDownloader.pause(url);
                }
            }

            @Override
            public void onItemSelected(boolean isSelected, DmDocument document) {
                // isSelected is the item's state before the tap: true means this tap deselects it,
                // and the document is removed from mSelectedList by List.remove, which matches by
                // equals.
                if (isSelected) {
                    mAdapter.removeSelectedById(document.getId());
                    mAdapter.notifyDataSetChanged();
                    if (null != mSelectedList) {
                        mSelectedList.remove(document);
                    }
                } else {
                    //有选中
                    mAdapter.setSelectedById(document.getId());
                    mAdapter.notifyDataSetChanged();
                    mSelectedList.add(document);
                }
                // Recomputed from the list instead of toggled, so deselecting the last item turns
                // the select-all button back to "select all".
                mHasSelected = ListUtil.isNotEmptyList(mSelectedList);
                //更新全选按钮
                updateAllSelectBtnText();
                //更新删除按钮
                updateDeleteBtn();
            }
        });

        mPauseAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastDoubleClick reports as a repeat is ignored, so one rapid double
                // tap cannot flip the state twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The flag flips first and the button is redrawn to offer the opposite action
                // before the downloads are paused or started.
                mIsAllPuase = !mIsAllPuase;
                setPauseAllBtnState(mIsAllPuase);
                if (mIsAllPuase) {
                    //全部暂停
                    pauseAll();
                } else {
                    //开始全部
                    startAll();
                }
            }
        });

        mManageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Manage mode toggles only while the list has tasks; with an empty list the tap
                // does nothing.
                if (ListUtil.isNotEmptyList(mDownloadingFileList)) {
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
                //（第一次point false，全选） （全选之后point true，取消全选）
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
                // With nothing selected the tap does nothing; otherwise deletion waits for the
                // confirmation dialog.
                if (ListUtil.isNotEmptyList(mSelectedList)) {
                    showDeleteConfirmDialog();
                }
            }
        });
    }

    private void checkAndShowEmptyView() {
        // Depends on the list's visibility, so it must run after showDownloadingFileList has set
        // it; the pause-all button is hidden while the list is empty.
        if(mListview.getVisibility()==View.GONE){
            mEmptyView.setVisibility(View.VISIBLE);
            mPauseAllBtn.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.GONE);
            mPauseAllBtn.setVisibility(View.VISIBLE);
        }
    }

    private void handleBack() {
        if (mIsHandled) {
            // Without a requested delete, the activity finishes without setting a result.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected DmDownloadingPresenter initPresenter() {
        return new DmDownloadingPresenter(this);
    }


    private void showDeleteConfirmDialog() {
        // Buttons are cancel at position 0 and ok at position 1; only position 1 deletes, and the
        // dialog is dismissed in both cases.
        new TbcDialog.Builder().context(this).setContent(R.string.dm_delete_confirm_tip)
                .setBtnList(new String[]{ResourcesUtils.getString(R.string.cancel), ResourcesUtils.getString(R.string.ok)})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String text, int pos, Dialog dialog) {
                        if (pos == 1) {//点击确定
                            deleteSelectedTaskList();
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build().show();
    }

    private void deleteSelectedTaskList() {
        mPresenter.deleteUnCompletedDocumentList(mSelectedList);
        // Marked as handled when the request is sent, without waiting for the presenter to report
        // success.
        mIsHandled = true;
    }


    @Override
    public void getDownloadingFileListSuccess(List<DmDocument> mNoFinishCourseList) {

    }

    /**
     * Both directions clear mSelectedList and refresh both bottom buttons; only the button text,
     * the bottom bar and the adapter's edit mode differ.
     */
    private void setManageMode(boolean manageMode) {
        if (manageMode) {
            mManageBtn.setText(ResourcesUtils.getString(R.string.cancel));
            mSelectBottomLayout.setVisibility(View.VISIBLE);
            mAdapter.setEditMode(true);
            mAdapter.notifyDataSetChanged();
        } else {
            mManageBtn.setText(ResourcesUtils.getString(R.string.app_manage));
            mSelectBottomLayout.setVisibility(View.GONE);
            mAdapter.setEditMode(false);
            mAdapter.notifyDataSetChanged();
        }
        //清空下载中全局选择
        if (null != mSelectedList) {
            mSelectedList.clear();
        }
        updateDeleteBtn();
        updateAllSelectBtnText();
    }

    private void setAllSelectMode(boolean allSelectMode) {
        if (allSelectMode) {
            //全选
            mAdapter.setAllSelected();
            mAdapter.notifyDataSetChanged();
            // The list is cleared before copying so that tasks already selected are not added
            // twice; with three tasks the delete button then reads the delete label followed by
            // "(3)".
            mSelectedList.clear();
            mSelectedList.addAll(mDownloadingFileList);
            mHasSelected = true;
        } else {
            //取消全选
            mAdapter.removeAllSelected();
            mAdapter.notifyDataSetChanged();
            if (null != mSelectedList) {
                mSelectedList.clear();
            }
            mHasSelected = false;
        }
        updateDeleteBtn();
        updateAllSelectBtnText();
    }

    /**
     * 更新删除按钮text
     */
    private void updateDeleteBtn() {
        int selectedCount = 0;
        if (ListUtil.isNotEmptyList(mSelectedList)) {

            selectedCount = mSelectedList.size();

        }
        // With two tasks selected the text becomes the delete label followed by "(2)"; a null or
        // empty list shows the plain label.
        if (selectedCount == 0) {
            mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete));
        } else {
            mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete) + "(" + selectedCount + ")");
        }

    }

    /**
     * 更新全选btn text
     */
    private void updateAllSelectBtnText() {
        if (mHasSelected) {
            mAllSelectBtn.setText(ResourcesUtils.getString(R.string.cancel_select_all));
        } else {
            mAllSelectBtn.setText(ResourcesUtils.getString(R.string.all_select));
        }
    }


    /**
     * 全部暂停
     */
    private void pauseAll() {
        FileDownloader.pauseAll();
    }

    /**
     * 全部开始
     */
    private void startAll() {
        // Resumes from the list that DmLocalDataSource returns now, not from mDownloadingFileList,
        // so tasks missing from the last load still take part.
        List<DmDocument> downloadingFileList = DmLocalDataSource.getDownloadingFileList();
        FileDownloadManager.getImpl().startAll(downloadingFileList);
    }

    /**
     * 根据状态设置全部暂停/开始按钮
     */
    private void setPauseAllBtnState(boolean isPauseAll) {
        if (isPauseAll) {
            //全部暂停，所以显示开始按钮，点击后恢复下载
            Drawable resumeDrawable = getResources().getDrawable(R.drawable.dm_start_icon);
            // setCompoundDrawables draws only with bounds already set, so the intrinsic minimum
            // size is applied first.
            resumeDrawable.setBounds(0, 0, resumeDrawable.getMinimumWidth(), resumeDrawable.getMinimumHeight());
            mPauseAllBtn.setCompoundDrawables(resumeDrawable, null, null, null);
            mPauseAllBtn.setText(ResourcesUtils.getString(R.string.dm_start_all));
        } else {
            Drawable pauseDrawable = getResources().getDrawable(R.drawable.dm_pause_icon);
            pauseDrawable.setBounds(0, 0, pauseDrawable.getMinimumWidth(), pauseDrawable.getMinimumHeight());
            mPauseAllBtn.setCompoundDrawables(pauseDrawable, null, null, null);
            mPauseAllBtn.setText(ResourcesUtils.getString(R.string.dm_pause_all));
        }
    }

    private void loadData() {
        mPresenter.getDownloadingFileList();
    }

    /**
     * 展示下载中内容
     *
     * @param list 下载中列表
     */
    @Override
    public void showDownloadingFileList(List<DmDocument> list) {
        // A null or empty list only hides the RecyclerView; the adapter keeps its previous data.
        mDownloadingFileList = list;
        if(ListUtil.isNotEmptyList(list)){
            mListview.setVisibility(View.VISIBLE);
            mAdapter.updateData(list);
        }else{
            mListview.setVisibility(View.GONE);
        }
        checkAndShowEmptyView();
        //刷新之后判断按钮状态
        boolean isAllPaused = checkIsAllPaused(list);
        setPauseAllBtnState(isAllPaused);
        mIsAllPuase = isAllPaused;
    }

    //只要有一个任务处于下载中（状态4），就不算全部暂停
    private boolean checkIsAllPaused(List<DmDocument> list) {
        // A null or empty list counts as all paused; otherwise the first document whose sco info
        // or km info has the DOWNLOADING status returns false.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                DmDocument document = list.get(i);
                DmSco dmSco = document.getScoInfo();
                KnowledgeInfo kmInfo = document.getKmInfo();
                if (null != dmSco && null != dmSco.getStatus() && DmDownLoadStatus.DOWNLOADING == dmSco.getStatus().byteValue()) {
                    return false;
                }
                if (null != kmInfo && null != kmInfo.getStatus() && DmDownLoadStatus.DOWNLOADING == kmInfo.getStatus().byteValue()) {
                    return false;
                }

            }
        }
        return true;
    }

    @Override
    public void onDeleteFileSuccess() {
        // Leaving manage mode clears the selection before the reload replaces the list.
        setManageMode(false);
        mPresenter.getDownloadingFileList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is consumed and sent to handleBack, so the back key also
        // reports RESULT_OK after a delete.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter that initComponents added to the shared FileDownloadManager.
        FileDownloadManager.getImpl().removeDownloadStatusUpdater(mAdapter);
    }
}
