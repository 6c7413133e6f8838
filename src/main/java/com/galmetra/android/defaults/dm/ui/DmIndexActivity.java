/*
 * Runs the download-management screen: a list of downloaded course and knowledge documents, plus
 * one summary row for the in-progress downloads, with a manage mode for picking items to delete.
 * The presenter fills the screen through showList, showDownloadingLayout and
 * hideDownloadingLayout. The activity registers with FileDownloadManager, so update() redraws the
 * summary row for the task whose url equals mFirstTaskUrl and reloads both lists when any task
 * completes or is deleted. Selection is split between mSelectedDocumentList (downloaded items) and
 * mHasDownloadingLayoutSelected (the whole in-progress group as one entry). mHasSelected is
 * derived from both before the button labels are refreshed.
 */
package com.galmetra.android.defaults.dm.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.adapter.DmIndexListAdapter;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.presenter.DmIndexPresenter;
import com.galmetra.android.defaults.dm.util.DmCourseUtil;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.dm.view.DmIndexView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.km.ui.KmReadActivity;
import com.galmetra.android.defaults.km.util.KmUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

public class DmIndexActivity extends BaseMVPActivity<DmIndexPresenter> implements DmIndexView,
    FileDownloadManager.DownloadStatusUpdater {

  @BindView(R.id.dm_main_listview)
  RecyclerView mListview;
  @BindView(R.id.dm_index_empty_view)
  RelativeLayout mEmptyView;
  @BindView(R.id.dm_main_select_bottom_layout)
  RelativeLayout mSelectBottomLayout;
  @BindView(R.id.dm_index_all_select_btn)
  TextView mAllSelectBtn;
  @BindView(R.id.dm_index_delete_btn)
  TextView mDeleteBtn;
  @BindView(R.id.dm_index_list_item_downloading_name_tv)
  TextView mFirstDownloadingTaskNameTv;
  @BindView(R.id.dm_index_list_item_downloading_state_tv)
  TextView mDownloadingTaskStateTv;
  @BindView(R.id.dm_index_list_item_downloading_count_iv)
  TextView mDownloadingTaskCountTv;
  @BindView(R.id.dm_index_list_item_downloading_progressbar)
  ProgressBar mDownloadingTaskProgressBar;
  @BindView(R.id.right_btn)
  TextView mEditBtn;
  @BindView(R.id.dm_index_list_downloading_layout)
  LinearLayout mDownloadingLayout;
  @BindView(R.id.dm_index_list_item_progress_tv)
  TextView mDownloadingTaskProgressTv;
  @BindView(R.id.dm_index_list_item_check_btn)
  ImageView mDownloadingItemCheckBtn;
  private DmIndexListAdapter mAdapter;
  /**
   * Documents picked in manage mode, kept in step with the adapter's selected ids; the adapter
   * tracks ids while this list holds the entities handed to the delete calls.
   */
  private List<DmDocument> mSelectedDocumentList;
  private boolean mInManageMode = false;
  /**
   * The summary row counts as one selectable entry; choosing it means every unfinished download is
   * deleted, not just the first.
   */
  private boolean mHasDownloadingLayoutSelected = false;
  /**
   * Usually recomputed by checkHasSelected, but the all-select button also flips it directly and
   * reads it to decide which way to toggle.
   */
  private boolean mHasSelected = false;
  /**
   * Last list passed to showList; all-select copies it into the selection, so the delete set
   * matches what is shown.
   */
  private List<DmDocument> mDownloadedDocumentList;
  /**
   * Starts as an empty string rather than null so the equals call in update() works before
   * showDownloadingLayout has run.
   */
  private String mFirstTaskUrl = "";
  private List<DmDocument> mAllDownloadingDocumentList;
  /**
   * Both request codes lead to the same reload in onActivityResult; they only tell the two child
   * pages apart.
   */
  private final int DOWNLOADING_PAGE_CODE = 1330;
  private final int DETAIL_PAGE_CODE = 1331;

  @Override
  protected DmIndexPresenter initPresenter() {
    return new DmIndexPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dm_index_activity);
    initData();
    setComponents();
    loadData();
  }

  private void initData() {
    // Registers for progress callbacks before loadData runs; onDestroy removes this updater again.
    FileDownloadManager.getImpl().addDownloadStatusUpdater(this);
    FileDownloader.registerDownloadStatusListener(FileDownloadManager.getImpl().mOnFileDownloadStatusListener);
    // Must exist before any item tap, because onItemSelected adds to it without a null check.
    mSelectedDocumentList = new ArrayList<>();
  }

  private void setComponents() {
    super.initFinishBtn(R.id.return_btn);
    mEditBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rapid repeat taps are ignored here and in the other click handlers.
        if (TbcFastClickUtil.isFastDoubleClick()) {
          return;
        }
        // With nothing shown there is nothing to manage, so the toggle is refused.
        if (DmIndexActivity.this.mEmptyView.getVisibility() == View.VISIBLE) {
          return;
        }
        //切换管理模式
        DmIndexActivity.this.mInManageMode = !DmIndexActivity.this.mInManageMode;
        setManageMode(DmIndexActivity.this.mInManageMode);
      }
    });
    mListview.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new DmIndexListAdapter(this);
    mListview.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new DmIndexListAdapter.OnItemClickListener() {
      @Override
      public void onCourseClick(String courseId) {
        Intent intent = new Intent();
        intent.setClass(DmIndexActivity.this, DmCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        startActivityForResult(intent, DETAIL_PAGE_CODE);
      }

      @Override
      public void onKmClick(KnowledgeInfo kmInfo) {
        // The null check on the status comes before the comparison, so a missing status falls
        // through to the not-downloaded toast instead of failing on unboxing.
        if (kmInfo != null && kmInfo.getStatus() != null && kmInfo.getStatus() == DmDownLoadStatus.COMPLETED) {
          String filePath = kmInfo.getFileLocalPath();
          // Video and audio open in KmReadActivity by knowledge id; every other type is handed to
          // an external app by its local file path.
          if (kmInfo.getKnowledgeType().equals("VIDEO") ||
              kmInfo.getKnowledgeType().equals("AUDIO")) {
            Intent intent = new Intent();
            intent.setClass(DmIndexActivity.this, KmReadActivity.class);
            intent.putExtra("id", kmInfo.getKnowledgeId());
            startActivity(intent);
          } else {
            try {
              KmUtil.openKmFile(filePath, kmInfo.getFileType(), DmIndexActivity.this);
            } catch (ActivityNotFoundException e) {
              new TbcDialog.Builder().context(DmIndexActivity.this)
                  .setContent(R.string.dont_find_wps)
                  .setBtnList(new String[]{"\u786e\u5b9a"})
                  .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String title, int position,
                        Dialog dialog) {
                      dialog.dismiss();
                    }
                  }).setShadow(true)
                  .build().show();
            } catch (Exception e) {
              ActivityUtils.showShortToast(DmIndexActivity.this, R.string.cant_open_file);
            }
          }
        } else {
          ActivityUtils.showShortToast(DmIndexActivity.this, R.string.dont_download_km);
        }
      }

      @Override
      public void onItemSelected(boolean isSelected, DmDocument entity) {
        // isSelected is the state before the tap, so true means this tap deselects the item;
        // removal from the list relies on the entity's equals.
        if (isSelected) {
          DmIndexActivity.this.mAdapter.removeSelectedById(entity.getId());
          System.out.println("==DmIndexActivity.onItemSelected=dmdocument.id=" + entity.getId());
          mAdapter.notifyDataSetChanged();
          if (DmIndexActivity.this.mSelectedDocumentList != null) {
            DmIndexActivity.this.mSelectedDocumentList.remove(entity);
          }
        } else {
          DmIndexActivity.this.mAdapter.setSelectedById(entity.getId());
          mAdapter.notifyDataSetChanged();
          DmIndexActivity.this.mSelectedDocumentList.add(entity);
        }
        // mHasSelected must be recomputed first, because updateAllSelectBtnText reads it.
        checkHasSelected();
        updateAllSelectBtnText();
        updateDeleteBtn();
      }
    });
    mAllSelectBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TbcFastClickUtil.isFastDoubleClick()) {
          return;
        }
        // The label reads "cancel select all" whenever anything is selected, so with one item
        // picked a tap flips mHasSelected to false and clears every selection instead of selecting
        // all.
        DmIndexActivity.this.mHasSelected = !DmIndexActivity.this.mHasSelected;
        setAllSelectMode(DmIndexActivity.this.mHasSelected);
      }
    });
    mDeleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TbcFastClickUtil.isFastDoubleClick()) {
          return;
        }
        // The confirmation only appears when at least one item or the summary row is selected.
        if (mHasSelected) {
          showDeleteConfirmDialog();
        }
      }
    });
    mDownloadingLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TbcFastClickUtil.isFastDoubleClick()) {
          return;
        }
        // In manage mode the summary row acts as a checkbox; otherwise it opens the downloading
        // page, and a RESULT_OK return triggers a reload.
        if (mInManageMode) {
          mHasDownloadingLayoutSelected = !mHasDownloadingLayoutSelected;
          setDownloadingLayoutSelect(mHasDownloadingLayoutSelected);
        } else {
          Intent intent = new Intent();
          intent.setClass(DmIndexActivity.this, DmDownloadingActivity.class);
          startActivityForResult(intent, DOWNLOADING_PAGE_CODE);
        }
      }
    });
  }

  /**
   * checkHasSelected reads mHasDownloadingLayoutSelected, so callers set that field first for the
   * labels to come out right; setAllSelectMode instead assigns mHasSelected afterwards and
   * refreshes the labels again.
   */
  private void setDownloadingLayoutSelect(boolean isSelected) {
    setDownloadingCheckBtnSelected(isSelected);
    checkHasSelected();
    updateAllSelectBtnText();
    updateDeleteBtn();
  }

  private void checkHasSelected() {
    mHasSelected = ListUtil.isNotEmptyList(mSelectedDocumentList) ||
        mHasDownloadingLayoutSelected;
  }

  public void setSelected(boolean isSelect, ImageView checkIv) {
    if (isSelect) {
      checkIv.setImageResource(R.drawable.ic_check_selected);
    } else {
      checkIv.setImageResource(R.drawable.ic_check_unselected);
    }
  }

  /**
   * The empty view shows only when both the list and the summary row are gone.
   */
  private void checkAndShowEmptyView() {
    if (mListview.getVisibility() == View.GONE && mDownloadingLayout.getVisibility() == View.GONE) {
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      mEmptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Both entering and leaving manage mode clear the selection. The delete label is refreshed while
   * mHasDownloadingLayoutSelected still has its old value, because the field is reset only at the
   * end.
   */
  private void setManageMode(boolean isEditMode) {
    if (isEditMode) {
      mEditBtn.setText(ResourcesUtils.getString(R.string.cancel));
      mSelectBottomLayout.setVisibility(View.VISIBLE);
      mAdapter.setEditMode(true);
      mAdapter.notifyDataSetChanged();
      // Shows or hides the summary row's check button to match the list items.
      downloadedSetEditMode(true);
    } else {
      mEditBtn.setText(ResourcesUtils.getString(R.string.app_manage));
      mSelectBottomLayout.setVisibility(View.GONE);
      mAdapter.setEditMode(false);
      mAdapter.notifyDataSetChanged();
      downloadedSetEditMode(false);
    }
    if (mSelectedDocumentList != null) {
      mSelectedDocumentList.clear();
    }
    updateDeleteBtn();
    updateAllSelectBtnText();
    mHasDownloadingLayoutSelected = false;
  }

  /**
   * Called after every list refresh, so manage mode ends on its own once the summary row is gone
   * and no downloaded item is selected. mInManageMode is reset afterwards so the edit button's
   * next tap enters the mode again.
   */
  private void checkAndSetEditMode() {
    if (mInManageMode && mDownloadingLayout.getVisibility() == View.GONE
        && ListUtil.isEmptyList(mSelectedDocumentList)) {
      setManageMode(false);
      mInManageMode = false;
    }
  }

  /**
   * Selecting all marks every adapter row and copies the whole downloaded list, so the delete
   * count equals the list size plus one when the summary row is visible.
   */
  private void setAllSelectMode(boolean isAllSelected) {
    if (isAllSelected) {
      mAdapter.setAllSelected();
      mAdapter.notifyDataSetChanged();
      mSelectedDocumentList.clear();
      mSelectedDocumentList.addAll(mDownloadedDocumentList);
      // A hidden summary row is never selected, so it cannot add to the count.
      if (mDownloadingLayout.getVisibility() == View.VISIBLE) {
        setDownloadingLayoutSelect(true);
        mHasDownloadingLayoutSelected = true;
      }
      mHasSelected = true;
    } else {
      // Deselecting clears both the downloaded items and the summary row, whether or not the row
      // is visible.
      mAdapter.removeAllSelected();
      mAdapter.notifyDataSetChanged();
      setDownloadingLayoutSelect(false);
      mHasDownloadingLayoutSelected = false;
      if (mSelectedDocumentList != null) {
        mSelectedDocumentList.clear();
      }
      mHasSelected = false;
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

  private void showDeleteConfirmDialog() {
    new TbcDialog.Builder().context(this)
        .setContent(R.string.dm_delete_confirm_tip)
        .setBtnList(new String[]{
            ResourcesUtils.getString(R.string.cancel),
            ResourcesUtils.getString(R.string.ok)})
        .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
          @Override
          public void itemSelected(String title, int position, Dialog dialog) {
            // Position 1 is OK, because the button list is cancel then OK; after deleting, manage
            // mode is left and the flag reset so the edit button toggles correctly next time.
            if (position == 1) {
              deleteSelectedTasks();
              setManageMode(false);
              mInManageMode = false;
            }
            dialog.dismiss();
          }
        }).setShadow(true)
        .build().show();
  }

  /**
   * Course documents expand to one url and one path per sco, while km documents give their own
   * url. Matching tasks are paused before FileDownloader deletes them, and then each local path is
   * passed to FileDownloadManager.
   */
  private void deleteDownloadedFiles() {
    List<DmDocument> documents = new ArrayList<>();
    // Works on a copy, because setManageMode clears mSelectedDocumentList right after the delete.
    documents.addAll(mSelectedDocumentList);
    Map<String, List<String>> map = getDownloadedFileUrls(documents);
    List<String> fileUrls = map.get("urls");
    FileDownloader.pause(fileUrls);//暂停
    FileDownloader.delete(fileUrls, true,null);
    List<String> filePaths = map.get("paths");
    // The paths list is never null, because getDownloadedFileUrls always stores both keys.
    for (int i = 0; i < filePaths.size(); i++) {
      FileDownloadManager.getImpl().deleteFile(filePaths.get(i));
    }
  }

  private void deleteDownloadedDataSource() {
    List<DmDocument> documents = new ArrayList<>();
    documents.addAll(mSelectedDocumentList);
    // Gets its own copy so the later clearing of mSelectedDocumentList by setManageMode leaves the
    // presenter's list intact.
    mPresenter.deleteCompletedDocumentList(documents);
  }

  /**
   * The in-progress group is handled first, and only when its row is selected. Files are removed
   * before the presenter drops the records for the same selection.
   */
  private void deleteSelectedTasks() {
    if (mHasDownloadingLayoutSelected) {
      deleteAllDownloadingTasks();
    }
    deleteDownloadedFiles();
    deleteDownloadedDataSource();
  }

  private void loadData() {
    mPresenter.loadDownloadedDocuments();
    mPresenter.getUnCompletedDocumentsList();
  }

  /**
   * 管理模式下显示正在下载项的选择框
   */
  private void downloadedSetEditMode(boolean isEditMode) {
    // No-op while the summary row is hidden, so the check button keeps whatever visibility it had.
    if (mDownloadingLayout.getVisibility() == View.GONE) {
      return;
    }
    if (isEditMode) {
      mDownloadingItemCheckBtn.setVisibility(View.VISIBLE);
    } else {
      mDownloadingItemCheckBtn.setVisibility(View.GONE);
    }
  }

  private void setDownloadingCheckBtnSelected(boolean isSelect) {
    if (isSelect) {
      mDownloadingItemCheckBtn.setImageResource(R.drawable.ic_check_selected);
    } else {
      mDownloadingItemCheckBtn.setImageResource(R.drawable.ic_check_unselected);
    }
  }

  /**
   * The list is stored even when empty. The adapter is only fed a non-empty list, so on empty the
   * old rows stay in the adapter but the view is hidden.
   */
  @Override
  public void showList(List<DmDocument> list) {
    mDownloadedDocumentList = list;
    if (ListUtil.isNotEmptyList(list)) {
      mListview.setVisibility(View.VISIBLE);
      mAdapter.setElsCourseInfos(list);
    } else {
      mListview.setVisibility(View.GONE);
    }
    checkAndSetEditMode();
    checkAndShowEmptyView();
  }

  @Override
  public void hideDownloadingLayout() {
    mDownloadingLayout.setVisibility(View.GONE);
    mHasDownloadingLayoutSelected = false;
    updateDeleteBtn();
    checkAndSetEditMode();
    checkAndShowEmptyView();
  }

  @Override
  public void showDownloadingLayout(List<DmDocument> list) {
    mAllDownloadingDocumentList = list;
    DmDocument dmDocument = list.get(0);
    mFirstTaskUrl = dmDocument.getUrl();
    System.out.println("==DmIndexActivity.showDownloadingLayout==" + mFirstTaskUrl);
    mDownloadingLayout.setVisibility(View.VISIBLE);
    mDownloadingTaskCountTv.setText(String.valueOf(list.size()));
    float percent = 0;
    // Progress example: soFar 5242880 and total 10485760 give a percent of 0.5 and a progress of
    // 50 out of 100. A total of 0 leaves the percent at 0, so there is no division by zero.
    if ("course".equals(dmDocument.getType())) {
      DmSco scoInfo = dmDocument.getScoInfo();
      mFirstDownloadingTaskNameTv.setText(scoInfo.getScoName());
      long total = scoInfo.getTotal() != null ? scoInfo.getTotal() : 0;
      long soFar = scoInfo.getSoFar() != null ? scoInfo.getSoFar() : 0;
      if (0 != total) {
        percent = (float) soFar / total;
      }
      mDownloadingTaskProgressBar.setVisibility(View.VISIBLE);
      mDownloadingTaskProgressBar.setMax(100);
      mDownloadingTaskProgressBar.setProgress((int) (percent * 100));
      mDownloadingTaskProgressTv.setText(
          DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(total));
      // While downloading, only the colour changes here; the speed text comes later from update().
      // In this course branch the progress drawable is left unchanged.
      Byte status = scoInfo.getStatus();
      if (DmDownLoadStatus.DOWNLOADING == status) {
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
      } else {
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        mDownloadingTaskStateTv.setText(getStatus(status));
      }
    } else {
      // Every non-course type is read as a knowledge document; its size and downloaded size give
      // the progress, and the status picks the red or plain drawable.
      KnowledgeInfo kmInfo = dmDocument.getKmInfo();
      mFirstDownloadingTaskNameTv.setText(kmInfo.getKnowledgeName());
      mFirstDownloadingTaskNameTv.setText(kmInfo.getKnowledgeName());
      long total = kmInfo.getFileSize() != null ? kmInfo.getFileSize() : 0;
      long soFar = kmInfo.getFileDownloadSize() != null ? kmInfo.getFileDownloadSize() : 0;
      if (0 != total) {
        percent = (float) soFar / total;
      }
      mDownloadingTaskProgressBar.setVisibility(View.VISIBLE);
      mDownloadingTaskProgressBar.setMax(100);
      mDownloadingTaskProgressBar.setProgress((int) (percent * 100));
      mDownloadingTaskProgressTv.setText(
          DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(total));
      Byte status = kmInfo.getStatus();
      if (DmDownLoadStatus.DOWNLOADING == status) {
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar_red);
        mDownloadingTaskProgressBar.setProgressDrawable(drawable);
      } else {
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        mDownloadingTaskStateTv.setText(getStatus(status));
        Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar);
        mDownloadingTaskProgressBar.setProgressDrawable(drawable);
      }
    }
    checkAndSetEditMode();
  }

  /**
   * Maps completed, paused and waiting to labels; any other status, including downloading, yields
   * an empty string.
   */
  private String getStatus(byte status) {
    String returnStatus = "";
    if (DmDownLoadStatus.COMPLETED == status) {
      returnStatus = ResourcesUtils.getString(R.string.my_course_complete);
    } else if (DmDownLoadStatus.PAUSE == status) {
      returnStatus = ResourcesUtils.getString(R.string.paused);
    } else if (DmDownLoadStatus.WAITING == status) {
      returnStatus = ResourcesUtils.getString(R.string.wait_ing);
    }
    return returnStatus;
  }

  /**
   * Count example: 3 downloaded items plus the selected summary row gives the delete label
   * followed by "(4)"; with none selected the label has no count.
   */
  private void updateDeleteBtn() {
    int selectNum = ListUtil.isNotEmptyList(mSelectedDocumentList) ?
        mSelectedDocumentList.size() : 0;
    if (mHasDownloadingLayoutSelected) {
      selectNum++;
    }
    if (selectNum == 0) {
      mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete));
    } else {
      mDeleteBtn.setText(ResourcesUtils.getString(R.string.delete) + "(" + selectNum + ")");
    }
  }

  /**
   * Pauses every FileDownloader task, not just those in the list, before the presenter removes all
   * uncompleted records.
   */
  private void deleteAllDownloadingTasks() {
    FileDownloader.pauseAll();
    mPresenter.deleteAllUnCompletedDocumentList();
  }

  /**
   * Always returns the keys "urls" and "paths", possibly with empty lists. Sco paths are added
   * unchecked, but a km path is added only when it is non-null, so the two lists can differ in
   * length and indexes need not match. Documents that are neither course nor km add nothing.
   */
  private Map<String, List<String>> getDownloadedFileUrls(List<DmDocument> documents) {
    Map<String, List<String>> map = new HashMap<>();
    List<String> urls = new ArrayList<>();
    List<String> paths = new ArrayList<>();
    if (ListUtil.isNotEmptyList(documents)) {
      for (int i = 0; i < documents.size(); i++) {
        DmDocument document = documents.get(i);
        if ("course".equals(document.getType())) {
          DmCourse courseInfo = document.getCourseInfo();
          if (courseInfo != null) {
            List<DmSco> scoList = courseInfo.getScoList();
            if (scoList != null) {
              for (int j = 0; j < scoList.size(); j++) {
                DmSco sco = scoList.get(j);
                String url = sco.getUrl();
                System.out.println("==DmIndexActivity.getDownloadedFileUrls==" + url);
                urls.add(url);
                paths.add(sco.getPath());
              }
            }
          }
        } else if ("km".equals(document.getType())) {
          String url = document.getUrl();
          System.out.println("==DmIndexActivity.getDownloadedFileUrls==" + url);
          urls.add(url);
          KnowledgeInfo kmInfo = document.getKmInfo();
          if (kmInfo != null && kmInfo.getFileLocalPath() != null) {
            paths.add(kmInfo.getFileLocalPath());
          }
        }
      }
    }
    map.put("urls", urls);
    map.put("paths", paths);
    return map;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled return from either page skips the reload.
    if (resultCode == RESULT_OK) {
      if (requestCode == DETAIL_PAGE_CODE) {
        //刷新。
        loadData();
      } else if (requestCode == DOWNLOADING_PAGE_CODE) {
        //刷新
        loadData();
      }
    }
  }

  /**
   * Called for every download task. Only the task whose url matches the summary row redraws it,
   * but completion or deletion of any task reloads both lists.
   */
  @Override
  public void update(DownloadFileInfo entity, byte newStatus, boolean isPaused, float updateSpeed) {
    String id = entity.getUrl();
    System.out.println("==00DmIndexActivity.update==" + newStatus + "==" + id + "===" + mFirstTaskUrl);
    if (mFirstTaskUrl.equals(id)) {
      System.out.println("==DmIndexActivity.update=gengxin");
      float percent = 0;
      mDownloadingTaskProgressBar.setVisibility(View.VISIBLE);
      long total = entity.getFileSizeLong();
      long soFar = entity.getDownloadedSizeLong();
      if (0 != total) {
        percent = (float) soFar / total;
      }
      mDownloadingTaskProgressBar.setMax(100);
      mDownloadingTaskProgressBar.setProgress((int) (percent * 100));
      mDownloadingTaskProgressTv.setText(
          DmCourseUtil.bytes2mb(soFar) + " / " + DmCourseUtil.bytes2mb(total));
      if (DmDownLoadStatus.DOWNLOADING == newStatus) {
        //下载速度计算小数点保留两位
        String speedStr = "";
        // The speed is rounded to two decimals by float division, for example 123.456 becomes
        // 12346 after rounding and then 123.46, giving "123.46KB/s".
        speedStr = (float) Math.round(updateSpeed * 100) / 100 + "KB/s";
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        mDownloadingTaskStateTv.setText(speedStr);
        Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar_red);
        mDownloadingTaskProgressBar.setProgressDrawable(drawable);
      } else {
        mDownloadingTaskStateTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        mDownloadingTaskStateTv.setText(getStatus(newStatus));
        Drawable drawable = ResourcesUtils.getDrawable(R.drawable.dm_progressbar);
        mDownloadingTaskProgressBar.setProgressDrawable(drawable);
      }
    }
    // A finished or deleted task moves between lists, so both lists are fetched again rather than
    // patched in place.
    if (DmDownLoadStatus.COMPLETED == newStatus) {//下载完成
      mPresenter.loadDownloadedDocuments();
      mPresenter.getUnCompletedDocumentsList();
    } else if (DmDownLoadStatus.DELETE == newStatus) {
      mPresenter.loadDownloadedDocuments();
      mPresenter.getUnCompletedDocumentsList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes this activity as an updater so later download events no longer reach a destroyed
    // screen.
    FileDownloadManager.getImpl().removeDownloadStatusUpdater(this);
  }
}
