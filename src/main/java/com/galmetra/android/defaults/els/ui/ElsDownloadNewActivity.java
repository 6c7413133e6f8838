/*
 * Shows a course's chapters and their sco items as an always-expanded list, lets the user start
 * downloads for one item or for all of them, and reflects download progress back into the list.
 * onCreate registers with the shared FileDownloadManager, reads the course and the caller from the
 * intent, wires the buttons, then asks the presenter for the chapters and the download count;
 * these come back through showChapterList and updateDownloadCount. Download taps go to the
 * presenter first, and downloads are only started from downloadAll or dowloadSingle, which set
 * mIsHandled. Status changes arrive through update, which patches the adapter and refreshes the
 * badge count.
 */
package com.galmetra.android.defaults.els.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.ui.DmCourseDetailActivity;
import com.galmetra.android.defaults.dm.ui.DmIndexActivity;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.els.adapter.ElsDownloadListAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.els.presenter.ElsDownloadNewPresenter;
import com.galmetra.android.defaults.els.util.MemorySpaceCheck;
import com.galmetra.android.defaults.els.view.ElsDownloadNewView;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.io.File;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

/**
 * 缓存早列表和缓存到的课件
 */
public class ElsDownloadNewActivity extends BaseMVPActivity<ElsDownloadNewPresenter> implements
		ElsDownloadNewView, FileDownloadManager.DownloadStatusUpdater{
    @BindView(R.id.return_btn)
	ImageView mReturnBtn;
	@BindView(R.id.els_download_title_layout)
    RelativeLayout mTitleLayout;
	@BindView(R.id.els_download_listview)
	CustomExpandableListView mListview;
	@BindView(R.id.els_download_all)
	TextView mDownloadAllBtn;
	@BindView(R.id.els_news_badge_tv)
	TextView mNewsBadgeTv;
	@BindView(R.id.els_search_answer)
    LinearLayout mSeeDownloadBtn;
	@BindView(R.id.memorySize)
	TextView mMemorySize;
	@BindView(R.id.els_downloaded_bottom_layout)
	RelativeLayout mBottomLayout;

	/**
	 * Chapter rows shown in the list; replaced on every showChapterList call.
	 */
	private List<ElsCourseChapterItem> mChapterItemList;
	private String mCourseId;
	private ElsCourseInfo mCourseInfo;
	private double mDownloadSize;
	private final int DM_INDEX_CODE = 1001;
	/**
	 * Caller tag from the "from" extra; only "ELS_DETAIL" and "DM_COURSE_DETAIL" change behaviour,
	 * so any other value or null leaves the see-downloads button doing nothing and back finishing
	 * without a result.
	 */
	private String mFrom;
	private String mSystemMemorySize;
	private ElsDownloadListAdapter mAdapter;
	/**
	 * Flat list of sco items given to the presenter with each download request and walked by
	 * downloadAll; while it is null, downloadAll starts nothing.
	 */
	private List<ElsScoInfo> mScoInfoList;
	/**
	 * Becomes true once any download is started here, and is reported back to a DM_COURSE_DETAIL
	 * caller both by the see-downloads button and by handleBack.
	 */
	private boolean mIsHandled = false;

	@Override
	protected ElsDownloadNewPresenter initPresenter(){
		return new ElsDownloadNewPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
		setContentView(R.layout.els_download_new_activity);

        // initData must run before loadData because it sets mCourseInfo and mCourseId, which
        // loadData hands to the presenter.
        initData();
		setComponents();
		loadData();
	}

    private void initData() {
        // Registers the manager's shared listeners with the downloader and adds this activity as
        // an updater, so status changes reach update while the screen exists.
        FileDownloader.registerDownloadStatusListener(FileDownloadManager.getImpl().mOnFileDownloadStatusListener);
        FileDownloader.registerDownloadFileChangeListener(FileDownloadManager.getImpl().mOnDownloadFileChangeListener);
        FileDownloadManager.getImpl().addDownloadStatusUpdater(this);
		Intent intent = getIntent();
		// The course is null if the extra is missing; mCourseId then stays null and is still
		// passed to the presenter.
		mCourseInfo = (ElsCourseInfo) intent.getSerializableExtra("courseInfo");
		if(mCourseInfo != null){
			mCourseId = mCourseInfo.getId();
		}
		mFrom = intent.getStringExtra("from");
		System.out.println("===ElsDownloadNewActivity.initData==" + mFrom);
	}

	private void setComponents(){
		mReturnBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				handleBack();
			}
		});
		mSeeDownloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap that comes too soon after the previous one is ignored.
				if(TbcFastClickUtil.isFastDoubleClick()){
					return;
				}
				if ("ELS_DETAIL".equals(mFrom)) {
					Intent intent = new Intent(ElsDownloadNewActivity.this, DmIndexActivity.class);
					startActivity(intent);
				} else if ("DM_COURSE_DETAIL".equals(mFrom)) {
					Intent intent = new Intent(ElsDownloadNewActivity.this, DmCourseDetailActivity.class);
					intent.putExtra("isHandled", mIsHandled);
					intent.putExtra("isClose", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		mDownloadAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(TbcFastClickUtil.isFastDoubleClick()){
					return;
				}
				// Passes an empty scoId and null info, which sets this request apart from a
				// single-item tap that passes a real id and info.
				startDownloading("", null);
			}
		});
		// Free space is read once when the screen is built and is not re-read on resume.
		mSystemMemorySize = getSdAvailableSize();
		// Fills the rom_can_used text with the formatted download size and the free space string.
		mMemorySize.setText(ResourcesUtils.getString(R.string.rom_can_used, MemorySpaceCheck.getFormatSize(mDownloadSize), mSystemMemorySize));
		// 设置不能展开
		mListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l){
				// Returning true consumes every group click, so groups stay expanded as
				// showChapterList left them.
				return true;
			}
		});
	}

    @Override
    public void updateDownloadCount(long count) {
		// A count of 0 hides the badge; a count of 3, for example, shows the badge with the text
		// "3".
		if(count == 0){
			mNewsBadgeTv.setVisibility(View.GONE);
		}else {
			mNewsBadgeTv.setVisibility(View.VISIBLE);
			mNewsBadgeTv.setText(String.valueOf(count));
		}
    }

	/**
	 * Called by update after each handled status change to refresh the badge.
	 */
	private void getDownloadCount() {
		mPresenter.getDownloadCount(mCourseId);
	}

    private void loadData() {
		mPresenter.loadData(mCourseInfo);
		mPresenter.getDownloadCount(mCourseId);
    }

	/*************************************** 获取存储卡空间 ***************************************/
	@SuppressLint("UsableSpace")
	public String getSdAvailableSize(){
		File path = new File(Environment.getExternalStorageDirectory().getPath());
		// getUsableSpace returns bytes free to this app on the external storage root, not a block
		// count.
		long usableBytes = path.getUsableSpace();
		// Turns the byte count into the display string used in the memory label.
		return MemorySpaceCheck.getFormatSize(usableBytes);
	}

	/*************************************** 显示chapter list ***************************************/
	@Override
	public void showChapterList(List<ElsCourseChapterItem> chapterItemList, List<ElsScoInfo> scoInfoList) {
		mChapterItemList = chapterItemList;
		mScoInfoList = scoInfoList;
		// Stores the number of sco items on the course info, which is later sent with each
		// download request; a null list counts as 0.
		mCourseInfo.setScoSize(scoInfoList!=null?scoInfoList.size():0);
		// A new adapter is built on every call, so update always writes to the one holding the
		// latest data.
		mAdapter = new ElsDownloadListAdapter(mChapterItemList, this);
		mListview.setAdapter(mAdapter);
        if(mChapterItemList != null){
            // Expands every group, e.g. three chapters expand groups 0, 1 and 2; with a null list
            // nothing is expanded.
            for(int i = 0; i < mChapterItemList.size();i++){
                mListview.expandGroup(i);
            }
        }
		mAdapter.setOnScoItemClickListener(new ElsDownloadListAdapter.OnScoItemClickListener(){
			@Override
			public void onScoClick(String scoId, ElsScoInfo info){
				// A tap on one item takes the same presenter path as the download-all button, but
				// with its own id and info.
				startDownloading(scoId, info);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startDownload(String scoId, ElsScoInfo info){
		// Hands the item to the shared manager with this activity as the status updater.
		FileDownloadManager.getImpl().startDownloadCourse(scoId, info, mCourseId, this);
		mIsHandled = true;
	}

	/*************************************** 下载课程 ***************************************/
	@Override
	public void downloadAll() {
		//下载课程
		if(mScoInfoList != null){
			for(int i = 0; i < mScoInfoList.size(); i++){
				ElsScoInfo info = mScoInfoList.get(i);
				// Each item is started with its video URL as the id, not a separate sco id.
				startDownload(info.getVideoUrl(),info);
			}
			mIsHandled = true;
		}
	}

	@Override
	public void dowloadSingle(String scoId, ElsScoInfo info) {
		//下载单个课程
		startDownload(scoId,info);
		mIsHandled = true;
	}

	private void startDownloading(String scoId, ElsScoInfo info){
		mPresenter.checkAndSaveCourseAndScoList(mCourseInfo, mScoInfoList,
                scoId, info);
	}

	private void handleBack() {
		// Only a DM_COURSE_DETAIL caller gets RESULT_OK, and only after a download was started;
		// otherwise the activity just finishes with the default result.
		if ("DM_COURSE_DETAIL".equals(mFrom) && mIsHandled) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
    protected void onResume(){
        super.onResume();
      	// Runs on every return to the foreground as well as after onCreate, so the list and badge
      	// are fetched again each time the screen reappears.
      	loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The file change listener and this updater are removed here; the shared status listener
        // stays registered, as the download manager still records downloads with it.
        FileDownloader.unregisterDownloadFileChangeListener(FileDownloadManager.getImpl().mOnDownloadFileChangeListener);
        // Removing the updater stops update calls into the destroyed activity.
        FileDownloadManager.getImpl().removeDownloadStatusUpdater(this);
    }

	@Override
	public void update(DownloadFileInfo item, byte status, boolean fileExist, float avgSpeed) {
		System.out.println("==ElsDownloadNewActivity.update==" + status);
		// Events for files that do not exist are ignored, as are statuses other than waiting,
		// completed and delete.
		if(fileExist){
			// The file name is the key the adapter matches items against.
			String videoID = item.getFileName();
			if(DmDownLoadStatus.WAITING == status){
				if(mAdapter != null) {
					mAdapter.setDownloadStatus(videoID,DmDownLoadStatus.WAITING);
				}
				getDownloadCount();
			} else if(DmDownLoadStatus.COMPLETED == status){
				if(mAdapter != null){
					mAdapter.setDownloadStatus(videoID,DmDownLoadStatus.COMPLETED);
				}
				getDownloadCount();
			} else if(DmDownLoadStatus.DELETE == status){
				// 状态8在列表中显示为状态0
				if(mAdapter != null){
					mAdapter.setDownloadStatus(videoID,(byte) 0);
				}
				getDownloadCount();
			}
		}
	}
}
