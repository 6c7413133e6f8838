/*
 * Plays one locally stored course video full screen and turns each pause into saved study
 * progress. onCreate wires the views and loads the sco, course and study records named by the
 * intent's sco id. It then queues a play message to PlayCtrlHandler, which starts playback at the
 * last saved position and keeps a self-repeating message that refreshes the time labels and seek
 * bar. The play button, video completion, onPause, the title tap and the back key all queue a
 * pause message, whose handler saves either the position or the elapsed play time, depending on
 * the course standard. The static isComplete flag, refreshed by findData, feeds the coin award and
 * the sync request.
 */
package com.galmetra.android.defaults.els.ui;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.adapter.ElsWaterMarkAdapter;
import com.galmetra.android.defaults.els.constants.ElsPlayConstant;
import com.galmetra.android.defaults.els.model.ElsScoPlayerModel;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.widget.IjkVideoView;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ElsVideoPlayerActivity extends BaseAppCompatActivity {

	public static final String COURSEID = "course_id";
	/**
	 * Intent extra key whose string value initData uses to look up the sco, its local file and its
	 * study record.
	 */
	public static final String SCOID = "sco_id";
	private IjkVideoView mVideoView;
	private RelativeLayout mCtrlRelativeLayout;
	private RelativeLayout mCtrlTopRelativeLayout;
	private TextView mScoNameTextView;
	private TextView mCtrlCenterTextView;
	private X5WebView mLectureX5WebView;
	private RelativeLayout mCtrlBottomRelativeLayout;
	private ImageView mPlayBtn;
	private SeekBar mSeekBar;
	/**
	 * Created on the activity's thread in init; play, refresh and pause work all pass through its
	 * queue, so they run one after another on that thread.
	 */
	private PlayCtrlHandler mPlayCtrlHandler;

	private GridView mWaterMark;
	
	/**
	 * Media length taken in onPrepared; it stays 0 until then, which makes onStopTrackingTouch
	 * ignore drags.
	 */
	private int duration;
	/**
	 * Wall-clock millis when timing last began; 0 means nothing is being timed, and pauseVideo
	 * resets it to 0.
	 */
	private long playStartTime;
	private long playEndTime;

	private TextView playTimeTextView;
	private TextView totalTimeTextView;
	private LinearLayout els_video_water_mark_ll;

	private DmSco mDmSco;
	private ElsScoInfo mElsScoInfo;
	private ElsCourseInfo mElsCourseInfo;
	/**
	 * Loaded once in initData; onStopTrackingTouch raises its current position in memory only,
	 * while playVideo rereads the stored record.
	 */
	private ElsScoStudyRecord mElsScoStudyRecord;
	
	/**
	 * Static, so it is shared by every instance of this activity; only findData writes it.
	 */
	private static boolean isComplete;

	@Override
	protected void setStatusBar() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 防屏幕录制
		AppCommonUtil.addWindowFlagSecure(this.getWindow(), "up_my_course");
		setContentView(R.layout.els_video_player);
		init();
	}

	/**
	 * initViews must run first because every later step reads the view fields, and initData must
	 * come before initQuitBtn, which reads mElsScoInfo.
	 */
	private void init() {

		initViews();

		initData();

		initVideoView();

		initQuitBtn();

		initPlayBtn();

		initProgressSeekBar();
		mPlayCtrlHandler = new PlayCtrlHandler(ElsVideoPlayerActivity.this);
		mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PLAY);

	}

	private void initPlayBtn() {
		mPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pausing queues a save of this stretch of play; resuming restarts the wall-clock
				// timer, so the next save counts only from here.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
					mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
				} else {
					mVideoView.start();
					playStartTime = new Date().getTime();
					mPlayBtn.setImageResource(R.drawable.els_video_player_pause_btn_icon);
				}
			}

		});
	}

	private void initQuitBtn() {
		mScoNameTextView.setText(mElsScoInfo.getScoName());
		mScoNameTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only queued, so pauseVideo saves after this click handler has already read the
				// course record below.
				mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
				// 首次完成课程,加积分
				ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(mElsScoInfo.getCourseId());
				// Coins are added when the stored rate is exactly 100 and findData last saw the
				// course as unfinished, e.g. a rate of 100 while isComplete is still false from
				// the previous check.
				if (elsCourseStudyRecord != null && !isComplete && elsCourseStudyRecord.getStudyRate() != null && elsCourseStudyRecord.getStudyRate() == 100F) {
					ElsScoPlayerModel.addCoinAmountInfo(mElsScoInfo.getCourseId());
				}
				ElsVideoPlayerActivity.this.finish();
			}
		});
	}

	private void initProgressSeekBar() {
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int startProgress;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// duration is 0 before onPrepared, so a drag at that point is ignored and the
				// player stays where it is.
				if (duration <= 0) {
					return;
				}
				// Bar progress is a player position, because updateSeekbar sets the bar's max to
				// the player's duration.
				int miao = seekBar.getProgress();

				// Only forward drags of two- and three-screen courses are limited. With no record
				// or no completion flag the drag is refused; with an unfinished record the target
				// is clamped, e.g. a last position of 120000 and a drag to 300000 give 120000. A
				// finished record allows any position.
				if (("TWOSCREEN".equals(mElsCourseInfo.getCourseStandard()) || "THREESCREEN".equals(mElsCourseInfo.getCourseStandard()))  && miao > startProgress) {
					if (mElsScoStudyRecord == null || mElsScoStudyRecord.getStudyComplete() == null) {
						ActivityUtils.showShortToast(ElsVideoPlayerActivity.this, "对不起，只能移动到曾经学习过的位置");
						return;
					} else if (!mElsScoStudyRecord.getStudyComplete()) {//未完成
						Integer lastPosition = mElsScoStudyRecord.getCurrentPosition();
						int lastStudyPostion = lastPosition != null ? lastPosition : 0;
						if (miao > lastStudyPostion) {
							miao = lastStudyPostion;
							ActivityUtils.showShortToast(ElsVideoPlayerActivity.this, "对不起，只能移动到曾经学习过的位置");
						}
					}
				}  
				
				// A position further than the stored one goes into the in-memory record so a
				// second drag in the same session compares against it.
				if (mElsScoStudyRecord != null && (mElsScoStudyRecord.getCurrentPosition() == null || miao > mElsScoStudyRecord.getCurrentPosition())) {
					mElsScoStudyRecord.setCurrentPosition(miao);
				}
				// updateSeekbar then moves the bar and labels to the player's position right after
				// the seek.
				mVideoView.seekTo(miao);
				updateSeekbar(ElsVideoPlayerActivity.this);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Remembered so onStopTrackingTouch can tell a forward drag from a backward one.
				startProgress = seekBar.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
	}

	private void initVideoView() {
		// 调整视频显示样式

		mVideoView.setAspectRatio(IjkVideoView.AR_MATCH_PARENT);

		els_video_water_mark_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				controlTab();
			}
		});

		// Consuming every touch keeps taps on the control bars from reaching the views beneath, so
		// they do not toggle the controls.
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
				// Only the down event toggles the controls, so one tap toggles once; other events
				// are left unhandled.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					controlTab();
					return true;
				}

				return false;
			}
		});

		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				// Used by the drag guard, the seek on completion and the position-based saves.
				duration = (int) mp.getDuration();
				// Timing also begins once the media is ready, so a session with no play-button
				// press still reports its time.
				playStartTime = new Date().getTime();
				System.out.println("________>"+duration);

			}

		});
		
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				
				// Moving to the end before pausing makes pauseVideo read a current position equal
				// to the length, so position-based standards save the final position.
				mVideoView.seekTo(duration);
				mVideoView.pause();
				//把最后进度保存一下
				mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
				
			}
		});
		
		// The watermark grid and its container are shown or hidden together by the
		// application-wide setting.
		if(MainApplication.isIsOpenWaterMark()){
			mWaterMark.setVisibility(View.VISIBLE);
			els_video_water_mark_ll.setVisibility(View.VISIBLE);

			ElsWaterMarkAdapter waterMarkAdapter = new ElsWaterMarkAdapter(this);
			mWaterMark.setAdapter(waterMarkAdapter);

			// The watermark lies over the video, so its cells forward taps to controlTab just as
			// the video does.
			mWaterMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					controlTab();
				}
			});
		}
		else{
			mWaterMark.setVisibility(View.GONE);
			els_video_water_mark_ll.setVisibility(View.GONE);
		}

	}

	/**
	 * Only GONE and VISIBLE are swapped; an INVISIBLE panel stays as it is.
	 */
	private void controlTab() {
		if (mCtrlRelativeLayout.getVisibility() == View.GONE) {
			mCtrlRelativeLayout.setVisibility(View.VISIBLE);
		} else if (mCtrlRelativeLayout.getVisibility() == View.VISIBLE) {
			mCtrlRelativeLayout.setVisibility(View.GONE);
		}
	}

	
	private void initData() {
		Intent mIntent = getIntent();
		String scoId = mIntent.getStringExtra(SCOID);
		mDmSco = DmCourseLocalDataSource.getDmSco(scoId);
		mElsScoInfo = ElsCourseLocalDataSource.getElsScoInfoById(scoId);
		// mElsScoInfo is dereferenced with no check, so the intent's sco id must match a stored
		// sco.
		mElsCourseInfo = ElsCourseLocalDataSource.getElsCourseInfoById(mElsScoInfo.getCourseId());
		mElsScoStudyRecord =  ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId);
		// Sets isComplete from the stored course record before any play time is saved in this
		// session.
		findData(mElsScoInfo.getCourseId());
	}

	private void initViews() {
		els_video_water_mark_ll = (LinearLayout) findViewById(R.id.els_video_water_mark_ll);
		mVideoView = (IjkVideoView) findViewById(R.id.els_video_player_videoview);
		mWaterMark = (GridView) findViewById(R.id.els_video_water_mark);
		mCtrlRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_rl);
		mCtrlTopRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_top);
		mScoNameTextView = (TextView) findViewById(R.id.els_video_player_sco_name);
		mCtrlCenterTextView = (TextView) findViewById(R.id.els_video_player_ctrl_center);
		mLectureX5WebView = (X5WebView) findViewById(R.id.els_video_player_lecture_content);
		mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.els_video_player_ctrl_bottom);
		mPlayBtn = (ImageView) findViewById(R.id.els_video_player_play_btn);
		playTimeTextView = (TextView) findViewById(R.id.els_video_player_play_time);
		totalTimeTextView = (TextView) findViewById(R.id.els_video_player_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.els_video_player_progress_seekbar);
	}

	/**
	 * Static and given the activity, so the handler can call it with the activity it got from its
	 * weak reference. A negative duration updates only the played-time label and leaves the total
	 * label and bar unchanged.
	 */
	private static void updateSeekbar(ElsVideoPlayerActivity activity) {
		int currentPosition = activity.mVideoView.getCurrentPosition();
		String currentPositionTime = ElsPlayUtil.stringForTime(currentPosition);
		activity.playTimeTextView.setText(currentPositionTime);
		int duration = activity.mVideoView.getDuration();
		if (duration < 0) {
			return;
		}
		String durationTime  = ElsPlayUtil.stringForTime(duration);
		activity.totalTimeTextView.setText(durationTime);
		activity.mSeekBar.setSecondaryProgress(activity.mVideoView.getBufferPercentage());
		activity.mSeekBar.setMax(duration);
		activity.mSeekBar.setProgress(currentPosition);
	}

	private class PlayCtrlHandler extends Handler {
		/**
		 * Read on every message; a cleared referent turns the message into a no-op.
		 */
		private WeakReference<ElsVideoPlayerActivity> mReference;

		public PlayCtrlHandler(ElsVideoPlayerActivity activity) {
			mReference = new WeakReference<ElsVideoPlayerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ElsVideoPlayerActivity activity = mReference.get();
			if (activity != null) {
				switch (msg.what) {
				case ElsPlayConstant.VIDEO_PLAY:// 初始化
					playVideo(activity);
					break;
				case ElsPlayConstant.VIDEO_PROGRESS_CHANGED:// 更新时间
					updateSeekbar(activity);
					// Reschedules itself, forming the refresh loop that onDestroy ends by clearing
					// the queue.
					sendEmptyMessageDelayed(ElsPlayConstant.VIDEO_PROGRESS_CHANGED, ElsPlayConstant.UPDATE_UI_INTERVAL);
					break;
				case ElsPlayConstant.VIDEO_PAUSE:// 暂停视频
					pauseVideo(activity);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}

		private void playVideo(ElsVideoPlayerActivity activity) {
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = activity.mElsCourseInfo;
			DmSco dmSco = activity.mDmSco;
			// A missing or blank path, or a file not on disk, shows a notice and leaves both
			// playback and the refresh loop unstarted.
			if (dmSco == null || StringUtils.isBlank(dmSco.getPath())
					|| !new File(dmSco.getPath()).exists()) {
				activity.mCtrlCenterTextView.setText("未找到视频资源");
				return;
			}
			// Every other standard starts from position 0.
			int lastStudyPostion = 0;

			// 3分屏或2分屏需要获取上次记录
			if ("THREESCREEN".equals(elsCourseInfo.getCourseStandard())
					|| "TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				// Reread from storage rather than taken from mElsScoStudyRecord, so the saved
				// position is used, not one raised in memory by a drag.
				ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(elsScoInfo.getScoId());
				if (elsScoStudyRecord != null && elsScoStudyRecord.getCurrentPosition() != null && elsScoStudyRecord.getCurrentPosition() > 0) {
					lastStudyPostion = elsScoStudyRecord.getCurrentPosition();
				}
			} 
			// Releases any earlier playback before the new path is set.
			activity.mVideoView.stopPlayback();
			if(dmSco.getPath() != null && !dmSco.getPath().isEmpty()) {
			  activity.mVideoView.setVideoPath(dmSco.getPath());
			}else {
			  ActivityUtils.showShortToast(ElsVideoPlayerActivity.this,ResourcesUtils.getString(R.string.els_url_isnull));
			}
			activity.mVideoView.setKeepScreenOn(true);
			activity.mVideoView.requestFocus();
			// Seeking before start makes playback begin at the saved point, e.g. 120000 instead of
			// 0.
			activity.mVideoView.seekTo(lastStudyPostion);
			activity.mVideoView.start();
			updateSeekbar(activity);
			// Starts the refresh loop.
			activity.mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PROGRESS_CHANGED);

		}

		private void pauseVideo(ElsVideoPlayerActivity activity) {
			// The save below runs on every pause message, even when the player was already paused.
			if (activity.mVideoView.isPlaying()) {
				activity.mVideoView.pause();
			}
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = activity.mElsCourseInfo;
			String scoId = elsScoInfo.getScoId();
			String courseId = elsCourseInfo.getId();
			// Refreshes isComplete from the stored course record, so the flag reflects the state
			// before this pause's save.
			findData(courseId);
			
			String courseStandard = elsCourseInfo.getCourseStandard();
			// The position and duration feed the position-based saves; playTime feeds the
			// time-based ones.
			int currentPosition = activity.mVideoView.getCurrentPosition();
			int duration = activity.duration;
			//报文播放结束时间和计时时长
			final Date dateEnd = new Date();
			long endTime = dateEnd.getTime();
			// Wall-clock time played since playback last started or since onPrepared. playStartTime
			// is then cleared until playback starts again, so each pause reports only its own
			// slice, e.g. 90000 ms then 30000 ms, not a running total of 120000 ms.
			long playTime = activity.playStartTime > 0 ? endTime - activity.playStartTime : 0;
			activity.playStartTime = 0;

			// Three-screen, two-screen, SCORM12 and SCORM14 save the position against the
			// duration; one-screen and the online standards save elapsed time; any other standard
			// saves nothing.
			if ("THREESCREEN".equals(courseStandard)) {
				ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(scoId, courseId, currentPosition, duration);
			}
			else if ("TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, duration);
			}
			else if ("ONESCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(courseId, playTime);

			}
			else if ("ONLINEPACKAGE".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playTime);

			}
			else if ("OLINEURL".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playTime);

			}
			else if ("ONLINEDOC".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, playTime);

			} else if ("SCORM12".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, duration);

			} else if ("SCORM14".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, duration);

			}

		}

	}

	@Override
	protected void onPause() {
		// Leaving the screen saves progress through the same queued pause that the buttons use.
		mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The web view is detached from its parent and emptied before it is destroyed.
		if (mLectureX5WebView != null) {
			ViewParent parent = mLectureX5WebView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(mLectureX5WebView);
			}
			mLectureX5WebView.removeAllViews();
			mLectureX5WebView.destroy();
		}
		super.onDestroy();
		// Dropping queued messages stops the refresh loop and any pending play or pause once the
		// activity is gone.
		mPlayCtrlHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on key down only: it queues a save, then asks the sync service to sync
		// this course alone, passing isComplete as it stood before that save runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
			//单独同步
			Intent syncIntent = new Intent();
			syncIntent.putExtra("singleSync", true);
			syncIntent.putExtra("isComplete", isComplete);
			syncIntent.putExtra("courseId",mElsScoInfo.getCourseId());
			ElsSyncServiceUtil.startService(ElsVideoPlayerActivity.this, syncIntent);
			// finish also leads to onPause, which queues a second pause; playStartTime is already
			// 0 by then, so that save reports no extra time.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 查询课程是否已完成
	 * 
	 * @param courseId
	 */
	public static void findData(String courseId) {
		// Static, and it sets the shared flag, so a call from any instance changes what every
		// instance reads.
		ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		// A null record or rate counts as not complete. Any rate of 100 or more counts as complete.
		isComplete = elsCourseStudyRecord != null && elsCourseStudyRecord.getStudyRate() != null && !(elsCourseStudyRecord.getStudyRate() < 100);
	}

}
