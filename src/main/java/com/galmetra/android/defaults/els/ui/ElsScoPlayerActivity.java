/*
 * Plays one course unit's video, limits how far the user may seek, and saves study progress
 * locally and to the server. onCreate binds the views and reads the sco_id and courseId extras,
 * then asks the presenter to load data; the loaded result comes back through playSco. playSco
 * checks the result, builds a unit for single-screen courses, wires the controls and sends
 * VIDEO_PLAY to PlayCtrlHandler. The handler then starts playback, saves the record on each pause,
 * refreshes the seek bar on a timer, and on the end of the video syncs with the server and
 * finishes. The static isComplete, set by findData before playback starts, is shared with the seek
 * rules, the coin award and the sync service.
 */
package com.galmetra.android.defaults.els.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.adapter.ElsWaterMarkAdapter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.constants.ElsPlayConstant;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.model.ElsScoPlayerModel;
import com.galmetra.android.defaults.els.presenter.ElsScoPlayerPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.view.ElsScoPlayerView;
import com.galmetra.android.defaults.els.widget.ElsShareDialog;
import com.galmetra.android.defaults.els.widget.IjkVideoView;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.functions.Func1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ElsScoPlayerActivity extends BaseMVPActivity<ElsScoPlayerPresenter> implements ElsScoPlayerView {
	/**
	 * Result code set only when the video ends and the server sync succeeds; the quit path
	 * finishes with 509 instead.
	 */
	public static final int FINISHPLAY = 515;
	private RelativeLayout mCtrlRelativeLayout;
	private RelativeLayout mCtrlTopRelativeLayout;
	private RelativeLayout mCtrlBottomRelativeLayout;
	private IjkVideoView mVideoView;
	private ElsScoInfo mElsScoInfo;
	private ElsCourseInfo mElsCourseInfo;
	private ElsScoStudyRecord mElsScoStudyRecord;
	/**
	 * Written in onPause and read in onResume. Because it is static, every instance of this
	 * activity in the process shares it, and 0 means there is nothing to restore.
	 */
	private static int playCurrentPosition;
	/**
	 * True when the course study rate was already at least 100 when findData ran. It controls
	 * seeking in ONESCREEN courses, the coin award at the end, and the flag passed to the sync
	 * service.
	 */
	private static boolean isComplete;
	private TextView mScoNameTextView;
	private ImageView mPlayBtn;
	private TextView playTimeTextView;
	private TextView totalTimeTextView;
	private SeekBar mSeekBar;
	private TextView mLoadingView;
	private ImageView mShare;
	private long lastClickTime = 0;
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Stays null until playSco accepts a result. Every sender checks for null, so pause and finish
	 * events raised before loading are dropped.
	 */
	private PlayCtrlHandler mPlayCtrlHandler;
	private X5WebView mLectureX5WebView;
	/**
	 * Length of the video in milliseconds, set in onPrepared. While it is 0, seek bar drops are
	 * ignored.
	 */
	private int duration;
	private TextView mCtrlCenterTextView;

	public static final String SCOID = "sco_id";
	GridView gridView;
	private String scoId;
	private String courseId;
	/**
	 * Start of the current timing window. It is reset when the video is prepared, when the play
	 * button resumes playback, and on every pauseVideo, so each saved elapsed time covers only
	 * time spent playing.
	 */
	private long playStartTime = new Date().getTime();// 初始化开始播放时间
	private long playEndTime; //播放结束时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 限制截屏
		AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
		setContentView(R.layout.els_sco_player);
		init();
	}

	/** 上传数据用的 查询常用信息   */
	public static void findData(String courseId){
		ElsCourseStudyRecord courseRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		float studyRate = (courseRecord != null && courseRecord.getStudyRate() != null) ? courseRecord.getStudyRate() : 0;// 当前学习的进度  当播放完成 100%时不再增加阅读数
		isComplete = (studyRate < 100) ? false : true;  //播放完成
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// Views must be bound before initData, because the loaded data comes back through playSco,
		// which uses them.
		initViews();
		initData();
	}
	
	@Override
	protected ElsScoPlayerPresenter initPresenter(){
		return new ElsScoPlayerPresenter(this);
	}


	/**
	 * 初始化控件
	 */
	private void initViews() {
		mVideoView = (IjkVideoView) findViewById(R.id.els_detail_video_view_player);
		mCtrlRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_rl);
		mCtrlTopRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_top);
		mScoNameTextView = (TextView) findViewById(R.id.els_video_player_sco_name);
		mShare = (ImageView) findViewById(R.id.els_video_player_sco_share);
		mCtrlCenterTextView = (TextView) findViewById(R.id.els_video_player_ctrl_center);
		mLectureX5WebView = (X5WebView) findViewById(R.id.els_video_player_lecture_content);
		mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_bottom);
		mPlayBtn = (ImageView) findViewById(R.id.els_video_player_play_btn);
		playTimeTextView = (TextView) findViewById(R.id.els_video_player_play_time);
		totalTimeTextView = (TextView) findViewById(R.id.els_video_player_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.els_video_player_progress_seekbar);
		mLoadingView = (TextView) findViewById(R.id.els_video_player_loading_view);
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initShare();
			}
		});
		// 开户水印
		if (MainApplication.isIsOpenWaterMark()) {
			// A click on any watermark cell toggles the control panel, the same toggle the video
			// touch listener performs.
			gridView = (GridView) findViewById(R.id.els_sco_water_mark);
			ElsWaterMarkAdapter adapter = new ElsWaterMarkAdapter(this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mCtrlRelativeLayout.getVisibility() == View.GONE) {
						mCtrlRelativeLayout.setVisibility(View.VISIBLE);
					} else if (mCtrlRelativeLayout.getVisibility() == View.VISIBLE) {
						mCtrlRelativeLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		scoId = intent.getStringExtra(SCOID);
		courseId = intent.getStringExtra("courseId");
		// The loaded ElsPlayerResult is handed back through playSco.
		mPresenter.loadData(courseId, scoId);
	}
	
	@Override
	public void playSco(ElsPlayerResult result) {
		ElsCourseInfo elsCourseInfo = result.getElsCourseInfo();
		// With no course info nothing can play. The dialog has a single button, and index 0 closes
		// the activity.
		if (elsCourseInfo == null) {
			new TbcDialog.Builder().context(this).setContent(R.string.els_sco_play_data_error).setBtnList(new int[]{R.string.app_ok})
					.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
						@Override
						public void itemSelected(String dialogName, int item, Dialog dialog) {
							if (item == 0) {
								ElsScoPlayerActivity.this.finish();
							}
						}
					}).setShadow(true).build().show();
			return;
		} else if ("ONESCREEN".equals(elsCourseInfo.getCourseStandard())) {
			// 单课程
			ElsScoInfo elsScoInfo = new ElsScoInfo();
			elsScoInfo.setCourseId(courseId);
			elsScoInfo.setScoId(courseId);
			elsScoInfo.setScoName(elsCourseInfo.getCourseTitle());
			elsScoInfo.setShowOrder("1.0");
			elsScoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
			elsScoInfo.setIsChapter(false);
			result.setElsScoInfo(elsScoInfo);
			ElsScoStudyRecord studyRecord = new ElsScoStudyRecord();
			studyRecord.setScoId(courseId);
			studyRecord.setCourseId(courseId);
			result.setElsScoStudyRecord(studyRecord);
		}
		// The other standards rely on the unit and the record from the result; if either is
		// missing, the same error dialog is shown.
		if (result.getElsScoInfo() == null | result.getElsScoStudyRecord() == null) {
			new TbcDialog.Builder().context(this).setContent(R.string.els_sco_play_data_error).setBtnList(new int[]{R.string.app_ok})
					.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
						@Override
						public void itemSelected(String dialogName, int item, Dialog dialog) {
							if (item == 0) {
								ElsScoPlayerActivity.this.finish();
							}
						}
					}).setShadow(true).build().show();
			return;
		}

		mElsCourseInfo = result.getElsCourseInfo();
		mElsScoInfo = result.getElsScoInfo();
		mElsScoStudyRecord = result.getElsScoStudyRecord();
		//上传数据用的常用信息
		findData(mElsScoInfo.getCourseId());
		initVideoView();
		initQuitBtn();
		initPlayBtn();
		initProgressSeekBar();
		// The handler is created after the listeners; their null checks keep pause and finish
		// messages from being sent until this point. VIDEO_PLAY starts the first playback.
		mPlayCtrlHandler = new PlayCtrlHandler(this);
		mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PLAY);
	}
	/**
	 * 初始化播放
	 */
	private void initPlayBtn() {
		mPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pausing sends VIDEO_PAUSE, which saves the study record. Resuming starts a new
				// timing window so the paused time is not counted.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
					if (mPlayCtrlHandler != null) {
						mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
					}
				} else {
					mVideoView.start();
					playStartTime = new Date().getTime();
					mPlayBtn.setImageResource(R.drawable.els_video_player_pause_btn_icon);
				}
			}
		});
	}

	/**
	 * 初始化退出按钮
	 */
	private void initQuitBtn() {
		// The unit title also acts as the quit control.
		mScoNameTextView.setText(mElsScoInfo.getScoName());
		mScoNameTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showQuitDialog();
			}
		});
	}

	@Override
	public void onBackPressedSupport() {
		showQuitDialog();
	}

	/**
	 * 初始化滑动进度条
	 */
	private void initProgressSeekBar() {
		// In TWOSCREEN and THREESCREEN courses, forward drags are limited to the recorded position
		// until the unit is complete. In ONESCREEN courses, every drop is refused until
		// isComplete. Other standards have no limit.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int startProgress;
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The starting value tells a forward drag from a backward one.
				startProgress = seekBar.getProgress();
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A duration of 0 means the player is not prepared, so the drop is ignored and
				// only the next refresh moves the thumb.
				if(duration > 0){
					int progress = seekBar.getProgress();
					// Example: the record holds 60000 and is not complete, and the user drags from
					// 30000 to 90000. A toast appears and the seek target is clamped to 60000. If
					// studyComplete is null, a toast appears and no seek happens.
					if("TWOSCREEN".equals(mElsCourseInfo.getCourseStandard()) || "THREESCREEN".equals(mElsCourseInfo.getCourseStandard())){
						if(progress > startProgress){
							if(mElsScoStudyRecord == null || mElsScoStudyRecord.getStudyComplete() == null){
								ActivityUtils.showShortToast(ElsScoPlayerActivity.this, "\u5bf9\u4e0d\u8d77\uff0c\u53ea\u80fd\u79fb\u52a8\u5230\u66fe\u7ecf\u5b66\u4e60\u8fc7\u7684\u4f4d\u7f6e");
								return;
							}
							
							if(!mElsScoStudyRecord.getStudyComplete()){
								Integer lastPosition = mElsScoStudyRecord.getCurrentPosition();
								int progress_until_last = lastPosition != null ? lastPosition : 0;
								if(progress > progress_until_last){
									ActivityUtils.showShortToast(ElsScoPlayerActivity.this, "\u5bf9\u4e0d\u8d77\uff0c\u53ea\u80fd\u79fb\u52a8\u5230\u66fe\u7ecf\u5b66\u4e60\u8fc7\u7684\u4f4d\u7f6e");
									progress = progress_until_last;
								}
							}
						}
					}else if("ONESCREEN".equals(mElsCourseInfo.getCourseStandard())){
						// Backward drops are refused here too; the thumb moves back to the playing
						// position on the next timed refresh.
						if(!isComplete){
							ActivityUtils.showShortToast(ElsScoPlayerActivity.this, "\u5bf9\u4e0d\u8d77\uff0c\u53ea\u80fd\u79fb\u52a8\u5230\u66fe\u7ecf\u5b66\u4e60\u8fc7\u7684\u4f4d\u7f6e");
							return;
						}
					}
					
					// The furthest position reached is written back to the record so later checks
					// see how far the user has studied.
					if(mElsScoStudyRecord != null && (mElsScoStudyRecord.getCurrentPosition() == null || progress > mElsScoStudyRecord.getCurrentPosition())){
						mElsScoStudyRecord.setCurrentPosition(progress);
					}
					
					// The seek bar is refreshed at once so the labels show the new position
					// without waiting for the next tick.
					mVideoView.seekTo(progress);
					updateSeekbar(ElsScoPlayerActivity.this);
				}
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	/**
	 * 初始化分享
	 */
	private void initShare() {
		final LiveShare liveShare = new LiveShare(ElsScoPlayerActivity.this);
		// The same course link is shared on every channel; courseId comes from the launching
		// intent.
		final String shareUrl = MobileAppUtil.getModelDetailLink("up_my_course", courseId);
		ElsShareDialog elsShareDialog = new ElsShareDialog(ElsScoPlayerActivity.this, new ElsShareDialog.ItemSelectedListener() {

			@Override
			public void itemSelected(int position) {
				switch (position) {
				case ElsShareDialog.WXFRIEND:// 微信朋友
						//文本分享
					liveShare.wxFriendShare(mElsCourseInfo.getCourseTitle(), mElsCourseInfo.getCourseTitle(), mElsCourseInfo.getCoverImgUrl(),shareUrl);
					break;
				case ElsShareDialog.WXCIRCLE:// 微信朋友圈
					liveShare.wxCircleShare(mElsCourseInfo.getCourseTitle(), mElsCourseInfo.getCourseTitle(), mElsCourseInfo.getCoverImgUrl(),shareUrl);
					break;
				case ElsShareDialog.TSCIRCLE:// 同事圈
					// The colleague-circle share goes ahead only when the colleague feature flag
					// stored by WelcomeLocalDataSource is on; otherwise a toast appears.
					boolean ts = WelcomeLocalDataSource.getEnabledColleague();
					if (ts) {
						liveShare.tsCircleShare(courseId, mElsCourseInfo.getCoverImgUrl(), mElsCourseInfo.getCourseTitle(),
								shareUrl, mElsCourseInfo.getCourseTitle(), "els");
					} else {
						ActivityUtils.showCenterShortToast(ElsScoPlayerActivity.this,
								ResourcesUtils.getString(R.string.colleague_circle_unopened));
					}
					break;
				}
			}
		});
		elsShareDialog.show();
	}

	/**
	 * 初始化视频控件
	 */
	private void initVideoView() {
		// The top and bottom bars consume their own touches, so taps on them are handled there and
		// do not reach the video's touch listener.
		mCtrlTopRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mCtrlBottomRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				// Only ACTION_DOWN toggles the panel. Returning true keeps the rest of the gesture
				// on this view; any other event not preceded by a handled down returns false.
				if (action == MotionEvent.ACTION_DOWN) {
							if (mCtrlRelativeLayout.getVisibility() == View.GONE) {
								mCtrlRelativeLayout.setVisibility(View.VISIBLE);
							} else if (mCtrlRelativeLayout.getVisibility() == View.VISIBLE) {
								mCtrlRelativeLayout.setVisibility(View.GONE);
							}
						return true;
					}
					return false;
			}
		});

		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				// The video is moved to its end and paused, so pauseVideo saves the full length as
				// the position before VIDEO_PLAY_FINISHED runs the sync.
				mVideoView.seekTo(duration);
				mVideoView.pause();
				if (mPlayCtrlHandler != null) {
					mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PLAY_FINISHED);
				}
			}
		});

		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				mLoadingView.setVisibility(View.GONE);
				// The duration is taken once the player is prepared. playStartTime is reset so
				// loading time is not counted as study time.
				duration = (int) mp.getDuration();
				playStartTime = new Date().getTime();
				System.out.println("________>" + duration);
			}
		});
	}

	/**
	 * 修改进度条的值
	 */
	private static void updateSeekbar(ElsScoPlayerActivity elsScoPlayerActivity) {
		int position = elsScoPlayerActivity.mVideoView.getCurrentPosition();
		String positionStr = ElsPlayUtil.stringForTime(position);
		elsScoPlayerActivity.playTimeTextView.setText(positionStr);
		int duration = elsScoPlayerActivity.mVideoView.getDuration();
		if (duration >= 0) {
			String durationStr = ElsPlayUtil.stringForTime(duration);
			elsScoPlayerActivity.totalTimeTextView.setText(durationStr);

			int bufferPercentage = elsScoPlayerActivity.mVideoView.getBufferPercentage();
			elsScoPlayerActivity.mSeekBar.setSecondaryProgress(bufferPercentage);
			elsScoPlayerActivity.mSeekBar.setMax(duration);
			elsScoPlayerActivity.mSeekBar.setProgress(position);
		}
	}

	@Override
	protected void onPause() {
		// The position saved here lets onResume return to it. VIDEO_PAUSE also saves the study
		// record for this session.
		playCurrentPosition = mVideoView.getCurrentPosition();
		if (mVideoView.isPlaying()) {
			mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
		}
		if (mPlayCtrlHandler != null) {
			mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A position of 0 is treated as nothing to restore.
		if (playCurrentPosition != 0) {
			mVideoView.seekTo(playCurrentPosition);
			mSeekBar.setProgress(playCurrentPosition);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLectureX5WebView != null) {
			// The X5 web view is removed from its parent before it is destroyed.
			ViewParent parentViewParent = mLectureX5WebView.getParent();
			if(parentViewParent != null){
				((ViewGroup)parentViewParent).removeView(mLectureX5WebView);
			}
			mLectureX5WebView.removeAllViews();
			mLectureX5WebView.destroy();
		}
		if (mPlayCtrlHandler != null) {
			// Clearing the queue stops the self-repeating progress refresh, and no queued message
			// reaches the destroyed activity.
			mPlayCtrlHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Runs playback actions as messages on the looper of the thread that created it. It holds the
	 * activity through a WeakReference and skips messages once that activity is gone.
	 */
	private class PlayCtrlHandler extends Handler {
		private WeakReference<ElsScoPlayerActivity> mReference;

		public PlayCtrlHandler(ElsScoPlayerActivity elsScoPlayerActivity) {
			mReference = new WeakReference<ElsScoPlayerActivity>(elsScoPlayerActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			final ElsScoPlayerActivity activity = mReference.get();
			if (activity != null) {
				switch (msg.what) {
				case ElsPlayConstant.VIDEO_PLAY:
					playVideo(activity);
					break;
				case ElsPlayConstant.VIDEO_PAUSE:
					pauseVideo(activity);
					break;
				case ElsPlayConstant.VIDEO_PROGRESS_CHANGED:
					updateSeekbar(activity);
					// Each refresh schedules the next one, so the loop runs until onDestroy clears
					// the queue.
					this.sendEmptyMessageDelayed(ElsPlayConstant.VIDEO_PROGRESS_CHANGED, ElsPlayConstant.UPDATE_UI_INTERVAL);
					break;
				case ElsPlayConstant.VIDEO_PLAY_FINISHED:
					// pauseVideo runs first, so the final study record is saved before the course
					// record is read.
					pauseVideo(activity);
					if (activity.mElsScoInfo != null && StringUtils.isNotEmpty(activity.mElsScoInfo.getCourseId())) {
						ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(activity.courseId);
						// isComplete 是否学完
						if (!isComplete) {
							// 完成
							if (elsCourseStudyRecord != null && elsCourseStudyRecord.getStudyRate() != null
									&& elsCourseStudyRecord.getStudyRate().floatValue() == 100) {
								// 学习进度达到100%时增加金币
								ElsScoPlayerModel.addCoinAmountInfo(activity.courseId);
							}
						}
						// The sync API takes a list, so the single record is wrapped in one. A
						// null record or an empty course id returns here without syncing or
						// finishing.
						List<ElsCourseStudyRecord> elsCourseStudyRecords = new ArrayList<>();
						elsCourseStudyRecords.add(elsCourseStudyRecord);
						if (elsCourseStudyRecords.size() < 1) {return;}
						for (int j = 0; j < elsCourseStudyRecords.size(); j++) {
							ElsCourseStudyRecord newElsCourseStudyRecords = elsCourseStudyRecords.get(j);
							if (newElsCourseStudyRecords == null || StringUtils.isEmpty(newElsCourseStudyRecords.getCourseId())) {return;}
							// Every local unit record of the course is attached, so the server
							// receives progress for each unit.
							newElsCourseStudyRecords
									.setScoStudyRecordList(ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(newElsCourseStudyRecords.getCourseId()));
						}
						ElsService mElsService = ServiceManager.getService(ElsService.class);
						Map<String, List<ElsCourseStudyRecord>> clientRecords = new HashMap<>();
						clientRecords.put("clientRecords", elsCourseStudyRecords);
						// The request body is a map with the single key clientRecords; the three
						// flags are passed as they are.
						mElsService.syncForApp(clientRecords, true, false, false)
								.compose(RxJavaUtil.applySchedulersAndHandleError())
								.map(new Func1<List<ElsCourseStudyRecord>, List<ElsCourseStudyRecord>>() {
									@Override
									public List<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsCourseStudyRecords1) {
										for (int i = 0; i < elsCourseStudyRecords1.size(); i++) {
											List<ElsScoStudyRecord> scoStudyRecordList = elsCourseStudyRecords1.get(i).getScoStudyRecordList();
											for (int m = 0; m < scoStudyRecordList.size(); m++) {
												ElsScoStudyRecord newScoStudyRecord = scoStudyRecordList.get(m);
												ElsScoStudyRecord localStudyRecord = ElsScoStudyRecordLocalDataSource
														.getElsScoStudyRecordById(newScoStudyRecord.getScoId());
												if (localStudyRecord != null) {
													Integer localTotalTime = localStudyRecord.getTotalTime();
													if (localTotalTime != null) {
														newScoStudyRecord.setTotalTime(localTotalTime);
													}
												}
											}
											ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(scoStudyRecordList);
										}
										ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecordList(elsCourseStudyRecords1);
										return elsCourseStudyRecords1;
									}
								})
								.subscribe(new Observer<List<ElsCourseStudyRecord>>() {
									@Override
									public void onCompleted() {
									}

									@Override
									public void onError(Throwable e) {
									}

									@Override
									public void onNext(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
										// After a successful sync, the single-course sync service
										// is started and the activity finishes with FINISHPLAY.
										Intent intent = new Intent();
										intent.putExtra("isComplete", isComplete);
										intent.putExtra("singleSync", true);
										intent.putExtra("courseId", activity.mElsScoInfo.getCourseId());
										ElsSyncServiceUtil.startService(activity, intent);
										Intent resultIntent = new Intent();
										activity.setResult(FINISHPLAY, resultIntent);
										activity.finish();
									}
								});
						
					}
					break;
				}
			}
			super.handleMessage(msg);
		}

		/**
		 * Chooses where to resume. For TWOSCREEN and THREESCREEN it uses the unit record's saved
		 * position. For ONESCREEN it uses rate × minStudyTime / 100; example: rate 40 and
		 * minStudyTime 600000 give from = 240000. A rate of exactly 100 starts at 0.
		 */
		private void playVideo(ElsScoPlayerActivity elsScoPlayerActivity) {
			elsScoPlayerActivity.mLoadingView.setVisibility(View.VISIBLE);
			ElsScoInfo elsScoInfo = elsScoPlayerActivity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = elsScoPlayerActivity.mElsCourseInfo;
			int from = 0;
			// 断点续播
			if ("THREESCREEN".equals(elsCourseInfo.getCourseStandard()) || "TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(elsScoInfo.getScoId());
				if (elsScoStudyRecord != null && elsScoStudyRecord.getCurrentPosition() != null && elsScoStudyRecord.getCurrentPosition() > 0) {
					from = elsScoStudyRecord.getCurrentPosition();
				}
			}
			if ("ONESCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsCourseStudyRecord courseRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(elsCourseInfo.getId());
				if (courseRecord != null && courseRecord.getStudyRate() != null) {
					float studyRate = courseRecord.getStudyRate();
					if (studyRate != 100) {
						from = (int) (((double) studyRate * elsCourseInfo.getMinStudyTime()) / 100.0);
					}
				}
			}
			// Stopping first releases the previous stream before the new path is set.
			elsScoPlayerActivity.mVideoView.stopPlayback();
			if (elsScoPlayerActivity.mElsScoInfo != null && elsScoPlayerActivity.mElsScoInfo.getVideoUrl() != null
					&& !elsScoPlayerActivity.mElsScoInfo.getVideoUrl().isEmpty()) {
				elsScoPlayerActivity.mVideoView.setVideoPath(elsScoPlayerActivity.mElsScoInfo.getVideoUrl());
			} else {
				ActivityUtils.showShortToast(ElsScoPlayerActivity.this,
                        ResourcesUtils.getString(R.string.els_url_isnull));
			}
			
			elsScoPlayerActivity.mVideoView.setKeepScreenOn(true);
			elsScoPlayerActivity.mVideoView.requestFocus();
			// The seek is issued before start so playback begins at the chosen point.
			elsScoPlayerActivity.mVideoView.seekTo(from);
			elsScoPlayerActivity.mVideoView.start();
			updateSeekbar(elsScoPlayerActivity);
			if (elsScoPlayerActivity.mPlayCtrlHandler != null) {
				// Starts the timed seek bar refresh loop.
				elsScoPlayerActivity.mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PROGRESS_CHANGED);
			}
		}

		/**
		 * Saves the record according to the course standard. THREESCREEN, TWOSCREEN, SCORM12 and
		 * SCORM14 save the position against the video length. ONESCREEN and the online types save
		 * the elapsed playing time. Any other standard saves nothing.
		 */
		private void pauseVideo(ElsScoPlayerActivity elsScoPlayerActivity) {
			if (elsScoPlayerActivity.mVideoView.isPlaying()) {
				elsScoPlayerActivity.mVideoView.pause();
			}
			ElsScoInfo elsScoInfo = elsScoPlayerActivity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = elsScoPlayerActivity.mElsCourseInfo;
			
			String scoId = elsScoInfo.getScoId();
			String courseId = elsCourseInfo.getId();
			String courseStandard = elsCourseInfo.getCourseStandard();
			//播放时间
			int playTime = elsScoPlayerActivity.mVideoView.getCurrentPosition();
			//视频长度
			int videoLength = elsScoPlayerActivity.duration;
			//当前时间
			long currentDate = new Date().getTime();
			//本次播放时长
			long playEndTime = currentDate - elsScoPlayerActivity.playStartTime;
			// Moving the window start to now means back-to-back pauses do not count the same time
			// twice. Example: a start at 1000000 and a pause at 1300000 saves 300000 ms.
			elsScoPlayerActivity.playStartTime = currentDate;
			if ("THREESCREEN".equals(courseStandard)) {
				ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(scoId, courseId, playTime, videoLength);
			} else if ("TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, playTime, videoLength);
			} else if ("ONESCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(courseId, playEndTime);
			} else if ("ONLINEPACKAGE".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playEndTime);
			} else if ("OLINEURL".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playEndTime);
			} else if ("ONLINEDOC".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playEndTime);
			} else if ("SCORM12".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, playTime, videoLength);
			} else if ("SCORM14".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, playTime, videoLength);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key's down event the quit flow runs, and super.onKeyDown is still called
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showQuitDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a pause to save the record first. When the unit is loaded, it then starts the sync
	 * service with isComplete and finishes with result 509. If nothing is loaded, the activity
	 * stays open.
	 */
	private void showQuitDialog() {
		if (mPlayCtrlHandler != null) {
			mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
		}
		if (mElsScoInfo != null && StringUtils.isNotEmpty(mElsScoInfo.getCourseId())) {
			Intent intent = new Intent();
			intent.putExtra("isComplete", isComplete);
			intent.putExtra("singleSync", true);
			intent.putExtra("courseId", mElsScoInfo.getCourseId());
			ElsSyncServiceUtil.startService(ElsScoPlayerActivity.this, intent);
			ElsScoPlayerActivity.this.setResult(509, new Intent());
			ElsScoPlayerActivity.this.finish();
		}
	}
	
	@Override
	protected void setStatusBar() {
	}
	
}
