/*
 * Plays a downloaded knowledge video from its local file, with controls that a tap shows or hides.
 * onCreate looks up the saved row by the intent's "id" extra, wires the views and listeners,
 * creates the handler and then posts a play message. Playback commands go through PlayCtrlHandler,
 * which runs on the thread that created it. A play message starts the local file and begins a
 * progress message; that message reschedules itself to refresh the time labels and seek bar until
 * onDestroy clears the queue. Pausing, the back key, a title tap and playback completion post a
 * pause message.
 */
package com.galmetra.android.defaults.km.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.constants.ElsPlayConstant;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.widget.IjkVideoView;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class KmReadActivity extends BaseAppCompatActivity {

  /**
   * 视频播放控件
   */
  private IjkVideoView mVideoView;
  /**
   * 视频头部导航
   */
  private RelativeLayout mCtrlRelativeLayout;
  private RelativeLayout mCtrlTopRelativeLayout;
  private TextView mScoNameTextView;
  private TextView mCtrlCenterTextView;
  /**
   * 视频底部导航
   */
  private RelativeLayout mCtrlBottomRelativeLayout;
  private ImageView mPlayBtn;
  private TextView playTimeTextView;
  private TextView totalTimeTextView;
  private SeekBar mSeekBar;

  /**
   * Media length in milliseconds, set by onPrepared. It stays 0 until then, so seek-bar drags do
   * nothing before that.
   */
  private int duration;
  private long playStartTime;
  private KnowledgeInfo knowledgeInfo;
  private PlayCtrlHandler mPlayCtrlHandler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_km_read);
    init();
  }

  private void init() {
    initViews();
    // initData must run before initQuitBtn, which reads the loaded row for the title.
    initData();
    initVideoView();
    initQuitBtn();
    initPlayBtn();
    initProgressSeekBar();
    // The handler is created after the listeners and before the play message, since the message
    // needs it; its default constructor binds it to the looper of the thread running onCreate.
    mPlayCtrlHandler = new PlayCtrlHandler(this);
    // 31: play
    mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PLAY);
  }

  /***
   * 进度控制器
   */

  private void initProgressSeekBar() {
    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      private int startProgress;

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
        startProgress = seekBar.getProgress();
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // Ignores drags until the player is prepared. The bar's max is the duration in
        // milliseconds, so progress is a position: with max 120000, releasing at the midpoint
        // seeks to 60000, that is 60 s.
        if (duration > 0) {
          int nowProgress = seekBar.getProgress();
          mVideoView.seekTo(nowProgress);
          updateSeekbar(KmReadActivity.this);
        }
      }

      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }
    });
  }

  /**
   * 播放器操作按钮
   */

  private void initPlayBtn() {
    mPlayBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mVideoView.isPlaying()) {
          mVideoView.pause();
          mPlayBtn.setImageResource(R.drawable.els_video_player_play_btn_icon);
          // 33: pause
          mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
        } else {
          mVideoView.start();
          mPlayBtn.setImageResource(R.drawable.els_video_player_pause_btn_icon);
        }
      }
    });
  }

  /***
   * 退出按钮
   */
  private void initQuitBtn(){
    // Without a saved row the title keeps its layout text.
    if (knowledgeInfo != null) {
      mScoNameTextView.setText(knowledgeInfo.getKnowledgeName());
    }
    mScoNameTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
        finish();
      }
    });
  }

  private void initVideoView() {
    // Both control bars consume every touch so it is not passed on to views underneath them.
    mCtrlTopRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    mCtrlBottomRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    mVideoView.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles the controls, and returning true for it keeps the rest of the
        // gesture coming here. An INVISIBLE state matches neither branch and is left as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
    mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(IMediaPlayer mp) {
        // getDuration's long is narrowed to int for the seek bar.
        duration = ((int) mp.getDuration());
        playStartTime = new Date().getTime();
        System.out.println("________>" + duration);
      }
    });
    mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Parks the player at the final position, paused, the same state the pause button leaves.
        mVideoView.seekTo(duration);
        mVideoView.pause();
        mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
      }
    });
  }

  private void initData() {
    // An id with no saved row yields null, which later makes playVideo show the not-found text.
    String knowledgeId = getIntent().getStringExtra("id");
    knowledgeInfo = KmLocalDataSource.getKm(knowledgeId);
  }

  private void initViews() {
    mVideoView = (IjkVideoView) findViewById(R.id.km_video_player_videoview);
    mCtrlRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_rl);

    mCtrlTopRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_top);
    mScoNameTextView = (TextView) findViewById(R.id.km_video_player_sco_name);
    mCtrlCenterTextView = (TextView) findViewById(R.id.km_video_player_ctrl_center);

    mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.km_video_player_ctrl_bottom);
    mPlayBtn = (ImageView) findViewById(R.id.km_video_player_play_btn);
    playTimeTextView = (TextView) findViewById(R.id.km_video_player_play_time);
    totalTimeTextView = (TextView) findViewById(R.id.km_video_player_total_time);
    mSeekBar = (SeekBar) findViewById(R.id.km_video_player_progress_seekbar);
  }

  /**
   * Static so the handler can call it with the activity taken from its weak reference.
   */
  private static void updateSeekbar(KmReadActivity mActivity) {
    int currentPlayTime = mActivity.mVideoView.getCurrentPosition();
    String playTime = ElsPlayUtil.stringForTime(currentPlayTime);
    mActivity.playTimeTextView.setText(playTime);
    // With a negative duration only the play-time label changes; the total, buffer and bar keep
    // their previous values.
    int totalDuration = mActivity.mVideoView.getDuration();

    if (totalDuration >= 0) {
      String totalTime = ElsPlayUtil.stringForTime(totalDuration);
      mActivity.totalTimeTextView.setText(totalTime);
      int bufferPercentage = mActivity.mVideoView.getBufferPercentage();
      mActivity.mSeekBar.setSecondaryProgress(bufferPercentage);
      // Max and progress are both in milliseconds, which the drag handler relies on when it seeks
      // to the bar's value.
      mActivity.mSeekBar.setMax(totalDuration);
      mActivity.mSeekBar.setProgress(currentPlayTime);
    }
  }

  @Override protected void onPause() {
    // Posted before super, so the pause is queued whenever the activity leaves the foreground.
    mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // A null token removes every pending message, which ends the self-rescheduling progress loop
    // and any queued play or pause.
    mPlayCtrlHandler.removeCallbacksAndMessages(null);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PAUSE);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  private class PlayCtrlHandler extends Handler {
    /**
     * Messages read the activity through this weak reference; once it is cleared, handleMessage
     * does nothing.
     */
    private WeakReference<KmReadActivity> mReference;

    public PlayCtrlHandler(KmReadActivity activity) {
      mReference = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      KmReadActivity mActivity = mReference.get();
      if (mActivity != null) {
        switch (msg.what) {
          case ElsPlayConstant.VIDEO_PAUSE:
            pauseVideo(mActivity);
            break;
          case ElsPlayConstant.VIDEO_PLAY:
            playVideo(mActivity);
            break;
          case ElsPlayConstant.VIDEO_START:
            break;
          case ElsPlayConstant.VIDEO_PROGRESS_CHANGED:
            // refresh the progress every second
            updateSeekbar(mActivity);
            sendEmptyMessageDelayed(ElsPlayConstant.VIDEO_PROGRESS_CHANGED, ElsPlayConstant.UPDATE_UI_INTERVAL);
            break;
        }
      }
      super.handleMessage(msg);
    }

    private void pauseVideo(final KmReadActivity mActivity) {
    }

    private void playVideo(KmReadActivity mActivity) {
      KnowledgeInfo knowledgeInfo = mActivity.knowledgeInfo;
      // Playback needs a saved row, a non-blank path and a file present on disk; failing any check
      // shows the not-found text instead.
      boolean scoFileExist = knowledgeInfo != null && !StringUtils.isBlank(knowledgeInfo.getFileLocalPath()) && new File(knowledgeInfo.getFileLocalPath()).exists();
      if (scoFileExist) {
        // Stops any earlier playback, so a repeated play message restarts from position 0.
        mActivity.mVideoView.stopPlayback();
        String filePath = knowledgeInfo.getFileLocalPath();
        if (filePath != null && !filePath.isEmpty()) {
          mActivity.mVideoView.setVideoPath(knowledgeInfo.getFileLocalPath());
        } else {
          ActivityUtils.showShortToast(KmReadActivity.this, ResourcesUtils.getString(R.string.els_url_isnull));
        }
        mActivity.mVideoView.setKeepScreenOn(true);
        mActivity.mVideoView.requestFocus();
        // Then seeks to the start, plays, draws the bar once right away and starts the periodic
        // refresh.
        mActivity.mVideoView.seekTo(0);
        mActivity.mVideoView.start();
        updateSeekbar(mActivity);
        mActivity.mPlayCtrlHandler.sendEmptyMessage(ElsPlayConstant.VIDEO_PROGRESS_CHANGED);
      } else {
        mActivity.mCtrlCenterTextView.setText("未找到视频资源");
      }
    }
  }
}
