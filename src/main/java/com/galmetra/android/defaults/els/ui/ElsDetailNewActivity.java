/*
 * Drives a course detail screen that shows the course cover, a three-page pager (summary, study
 * steps, comments) and either an embedded video player, an audio player or a hand-off to web
 * chapter screens. The presenter loads course data and calls back through the ElsDetailNewView
 * methods, which store the current course, SCO and SCO study record in fields that the playback,
 * saving and menu code all read. Playback starts in playSco or playAudioCourse. Progress is then
 * saved locally through ElsSaveStudyRecordUtil on a one-minute timer, on pause, on completion and
 * when a per-SCO threshold is first crossed. findData re-reads completion from the local course
 * record before the presenter refreshes the chapter view, and the study fragment answers through
 * onCourseCompleted, which decides what the action button shows and does.
 */
package com.galmetra.android.defaults.els.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.alivc.utils.FixedToastUtils;
import com.galmetra.android.defaults.alivc.view.control.ControlView;
import com.galmetra.android.defaults.alivc.widget.AliyunVodPlayerView;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.els.adapter.ElsCommentListAdapter;
import com.galmetra.android.defaults.els.adapter.ElsDetailPagerAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.presenter.ElsDetailNewPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.ui.detail.ElsChapterScoWebActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsChapterWebActivity;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.util.ElsSyncUtil;
import com.galmetra.android.defaults.els.util.VoicePlayerUtil;
import com.galmetra.android.defaults.els.view.ElsDetailNewView;
import com.galmetra.android.defaults.els.widget.ElsMoreMenu;
import com.galmetra.android.defaults.els.widget.ElsSuccessDialog;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * @desc els详情页面
 *
 * */
public class ElsDetailNewActivity extends BaseMVPActivity<ElsDetailNewPresenter> implements
        ElsDetailNewView, ElsDetailStudyFragment.StudyFragmentListener {

    @BindView(R.id.els_detail_back_img)
    ImageView mBackBtn;
    @BindView(R.id.els_detail_introduce_layout)
    LinearLayout mIntroduceLayout;
    @BindView(R.id.els_detail_chapter_layout)
    LinearLayout mChapterLayout;
    @BindView(R.id.els_detail_discuss_layout)
    LinearLayout mCommentLayout;
    /**
     * Single button whose behaviour is chosen by its tag, one of the ActionType strings; the text,
     * colour and background are set alongside the tag in checkAndShowActionBtn.
     */
    @BindView(R.id.els_detail_action_btn)
    Button mActionBtn;
    /**
     * Container of the action button; hideActionBtn hides this whole layout rather than the
     * button, so the "play next" text inside it disappears as well.
     */
    @BindView(R.id.els_detail_action_btn_mask_layout)
    RelativeLayout mActionLayout;
    @BindView(R.id.els_detail_menu_btn)
    ImageView mMenuBtn;
    @BindView(R.id.els_detail_course_cover_img)
    ImageView mCourseCoverImg;
    @BindView(R.id.els_detail_view_pager)
    ViewPager mViewPager;
    /**
     * Embedded video player; it is configured lazily by initAliyunPlayerView the first time a SCO
     * is played, and mIsVideoViewInit records whether that has happened.
     */
    @BindView(R.id.els_detail_video_aliyun_vodplayer)
    AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Toggle that shows or hides the lecture web view under the player; it is only made visible
     * when the current SCO has a lecture URL and the screen is not in full-screen mode.
     */
    @BindView(R.id.els_detail_look_handout)
    TextView mLookHandout;
    @BindView(R.id.els_detail_look_handout_layout)
    RelativeLayout mLookHandoutLayout;
    @BindView(R.id.els_detail_head_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.els_detail_player_loading_view)
    TextView mPlayerLoadingView;
    @BindView(R.id.els_detail_introduce_cursor)
    ImageView mIntroduceCursor;
    @BindView(R.id.els_detail_introduce_title)
    TextView mIntroduceTitle;
    @BindView(R.id.els_detail_chapter_cursor)
    ImageView mChapterCursor;
    @BindView(R.id.els_detail_chapter_title)
    TextView mChapterTitle;
    @BindView(R.id.els_detail_discuss_cursor)
    ImageView mDiscussCursor;
    @BindView(R.id.els_detail_discuss_title)
    TextView mDiscussTitle;
    @BindView(R.id.els_detail_tab_layout)
    LinearLayout mTabLayout;
    @BindView(R.id.els_detail_play_next_tv)
    TextView mElsDetailPlayNextTv;
    @BindView(R.id.els_detail_audio_player_layout)
    RelativeLayout mAudioLayout;
    @BindView(R.id.els_detail_audio_play_anim_iv)
    ImageView mAudioAnimIv;
    @BindView(R.id.els_detail_audio_play_time_text)
    TextView mAudioCurrentTimeTv;
    @BindView(R.id.els_detail_audio_play_total_time_text)
    TextView mAudioTotalTimeTv;
    @BindView(R.id.els_detail_audio_player_progress_seekBar)
    SeekBar mAudioSeekBar;
    @BindView(R.id.els_detail_audio_player_pause_btn)
    ImageView mAudioPlayBtn;
    @BindView(R.id.els_detail_audio_player_control_ll)
    LinearLayout mAudioControlLayout;


    @BindView(R.id.els_detail_introduce_ll)
    LinearLayout mIntroduceLl;
    @BindView(R.id.els_detail_lecture_ll)
    LinearLayout mLectureLl;

    @BindView(R.id.els_detail_lecture_title)//讲义
            TextView mLectureTitle;
    /**
     * Web view for the lecture notes; its height is set at toggle time so it fills the space below
     * the player.
     */
    @BindView(R.id.els_detail_lecture_content)
    X5WebView mLectureWebview;
    @BindView(R.id.els_detail_comment_root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.els_detail_fragment_content_layout)
    LinearLayout mFragmentContentLayout;

    private InputMethodManager mMethodManager;

    /**
     * Control bar of the video player, fetched once in setShareMenuItemClick and reused by
     * changeHalfScreen to hide its extra button.
     */
    public ControlView controlView;
    /**
     * Share link returned by the presenter through showSourseUrl; it stays null until that
     * callback arrives, so a share made earlier passes null as the link.
     */
    private String mSourseUrl;

    private AnimationDrawable mAudioAnim;

    /**
     * Audio player for AUDIOCOURSE courses; it is created in initData, before setComponents wires
     * it to the seek bar and buttons, and it is released in onDestroy.
     */
    private VoicePlayerUtil mAudioPlayer;

    /**
     * True while the lecture web view is shown; the handout button flips it on each tap.
     */
    private boolean isShowLecture;

    private ImageView videoStatusIV;
    private boolean collectionStatus = false;
    private boolean praisedStatus = false;
    private ElsMoreMenu mMoreMenu;
    /**
     * Set after a video source is handed to the player and cleared by the first time-to-finish
     * callback, so that callback runs the progress check only once per playVideo call.
     */
    private boolean needUpdata = false;
    /**
     * Player position captured in onPause while no video click is pending; the shown code only
     * writes it.
     */
    public int playCurrentPosition;
    /**
     * Guard for the threshold save in updateSeekBar and updateAudioSeekBar: the save runs only
     * while this is 0, and it is reset to 0 when the SCO id changes, so each SCO gets at most one
     * threshold save until another SCO is played.
     */
    public int playCurrentCount = 0;
    /**
     * Counter kept by findData: reset to 0 when the course is below 100 percent and increased by
     * one on each call that finds it complete; it is passed to the presenter with every
     * changeChapterView call.
     */
    public int updateCount = 0;
    /**
     * Course completion flag kept by findData from the local course study record; it is read by
     * the presenter calls and by ElsSyncUtil after each findData.
     */
    public boolean isComplete = false;
    /**
     * Wall-clock start, in milliseconds, of the span not yet saved; each save subtracts it from
     * the current time and then moves it forward to now, so the same span is never counted twice.
     */
    private long playStartTime;
    /**
     * Media length from the player's onPrepared (video) or the audio player's onPrepared;
     * saveStudyRecord writes it as the position when a video has finished.
     */
    private int duration;
    private boolean mIsCourseCanDownload;
    private boolean mIsVideoFinished = false;
    /**
     * Whether the user has selected the course, set in updateSelectState; it decides the first
     * branches of checkAndShowActionBtn, whether the menu shows "remove" and what handleBack
     * returns to the caller.
     */
    private boolean hasSelectCourse;

    private ElsCourseInfo mCourseInfo;
    /**
     * SCO being played; many save and progress paths dereference it without a null check, so they
     * only make sense after playSco or playAudioCourse has set it.
     */
    private ElsScoInfo mCurrentScoInfo;
    private ElsScoStudyRecord mCurrentScoStudyRecord;
    private String mLastScoId;
    /**
     * Last play result handed to a web chapter screen; it is stored after the screen is started.
     */
    private ElsPlayerResult result;
    private String launchUrl;
    /**
     * SCO id from the last onScoClick, forwarded to the SCO web screen when the presenter later
     * calls playNoVideoUrlScoCourse.
     */
    private String resourceId;
    private String mCourseId;

    ElsDetailSummaryFragment mSummaryFragment;
    ElsDetailStudyFragment mStudyFragment;
    ElsDetailCommentFragment mCommentFragment;

    private ElsCourseVerification elsCourseVerification;

    /**
     * Set to 0 when a video completes; the shown code does not read it.
     */
    private int mLastStudyPostion;

    /**
     * True from the moment a video starts in playSco until it finishes, the back key is pressed or
     * another flow clears it; while true, onPause does not pause the video and
     * checkAndShowActionBtn leaves most of the action area alone.
     */
    private boolean mHasVideoClicked = false;
    private boolean mHasAudioClicked = false;

    private boolean mIsFullScreen = false;
    private boolean mIsVideoViewInit = false;

    private boolean isPlayVideoOrMusic = false;
    /**
     * True when the current study flow was started through the STUDY button or a played SCO;
     * checkAndShowActionBtn uses it to show "play next" instead of the button until the study step
     * is complete.
     */
    private boolean mHasStudyClicked = false;
    /**
     * Handler supplied by the comment fragment through setCommentHandler; it is stored here and
     * not read elsewhere in this class.
     */
    private Handler mCommentHandler;

    /**
     * Child screens report back through these values as their result code, not the request code,
     * and onActivityResult matches them against resultCode; TOUPDATESTATUS is the result this
     * screen returns to its own caller.
     */
    public static final int OTHERACTIVITY = 510;
    public static final int H5ACTIVITY = 511;
    public static final int TOUPDATESTATUS = 513;

    /**
     * Interval of the periodic save started in onCreate: 60 * 1000 = 60000 ms.
     */
    private int delayMills = 60 * 1000;//保存观看记录  1分钟

    /**
     * Values stored as the action button's tag; the click listener compares the tag against them,
     * and a tag with no matching branch, such as APPLYING, makes the click do nothing.
     */
    private interface ActionType {
        public static final String SELECT_COURSE = "SELECT_COURSE";
        public static final String APPLY_COURSE = "APPLY_COURSE";
        public static final String STUDY = "STUDY";
        public static final String SHARE = "SHARE";
        public static final String APPLYING = "APPLYING";
    }

    @Override
    protected ElsDetailNewPresenter initPresenter() {
        return new ElsDetailNewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the secure-window flag for this module through the helper before the layout is
        // inflated.
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.els_detail_new_activity);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

        // Order matters: initData creates mCourseId and the audio player, setComponents wires
        // listeners that use the audio player, and getCourseInfo then asks the presenter for data
        // by mCourseId.
        initData();
        setComponents();
        getCourseInfo();

        // Periodic save: every 60000 ms the runnable saves a video record if the player is
        // playing, then posts itself again on the same view, so it keeps repeating at that
        // interval.
        mAliyunVodPlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAliyunVodPlayerView.isPlaying()) {
                    saveStudyRecord(false);
                }
                mAliyunVodPlayerView.postDelayed(this, delayMills);
            }
        }, delayMills);
    }

    private void initData() {
        mMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The course id comes from the serialized "courseinfo" extra when it is present, otherwise
        // from the plain "courseId" string extra; if neither exists the id is null.
        mCourseId = getIntent().hasExtra("courseinfo") ? ((ElsCourseInfo) getIntent().getSerializableExtra("courseinfo")).getId() : getIntent().getStringExtra("courseId");
        mAudioPlayer = new VoicePlayerUtil();
    }

    private void setComponents() {
        mRootLayout.setFitsSystemWindows(true);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        // The three tab headers select pager pages 0, 1 and 2, matching the order in which
        // showFragments adds the summary, study and comment fragments.
        mIntroduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });

        mChapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        mCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });

        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast repeated tap is dropped before the tag is read, so one tap starts at most
                // one request or menu.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (ActionType.SELECT_COURSE.equals(mActionBtn.getTag())) {
                    mHasStudyClicked = false;
                    // Selecting and applying both go through the same presenter check; the boolean
                    // tells it whether this is an apply-to-study request.
                    mPresenter.checkCourseIfLimited(mCourseId, false);//跳转少学习,判断是否过期
                } else if (ActionType.APPLY_COURSE.equals(mActionBtn.getTag())) {
                    mHasStudyClicked = false;
                    mPresenter.checkCourseIfLimited(mCourseId, true);
                } else if (ActionType.STUDY.equals(mActionBtn.getTag())) {
                    mHasStudyClicked = true;
                    // STUDY marks the flow as started by the user so that checkAndShowActionBtn
                    // swaps the button for "play next" until the step is complete.
                    mStudyFragment.startCurrentStep();
                } else if (ActionType.SHARE.equals(mActionBtn.getTag())) {
                    mHasStudyClicked = false;
                    // The download flag is recomputed right before the menu opens so that the
                    // menu's download state reflects the current course status and chapter state.
                    checkIfCanDownload(mCourseInfo);
                    showBottomMenu();
                }
            }
        });
        mElsDetailPlayNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Play next" keeps mHasStudyClicked true only when the button is currently in the
                // STUDY role, then asks the study fragment to start its current step.
                if (ActionType.STUDY.equals(mActionBtn.getTag())) {
                    mHasStudyClicked = true;
                } else {
                    mHasStudyClicked = false;
                }

                mStudyFragment.startCurrentStep();
            }
        });

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                checkIfCanDownload(mCourseInfo);
                showBottomMenu();
            }
        });

        setShareMenuItemClick();

        initAudioLayout();
    }

    private void setShareMenuItemClick() {
        // Share items in the player's control bar use the same three targets as the bottom menu:
        // index 0 and 1 share to the two WeChat targets with mSourseUrl, and index 2 posts to the
        // colleague circle only when that feature is enabled, otherwise it shows a toast.
        controlView = mAliyunVodPlayerView.getControlView();

        if (controlView != null) {

            LiveShare liveShare = new LiveShare(this);

            controlView.setOnShareItemSelectListener(new ControlView.OnShareItemSelectListener() {

                @Override
                public void onItemSelect(int index) {
                    // The colleague-circle link is built from the module key and course id when an
                    // item is picked, so it uses the course loaded at that time.
                    String mMobileLink = MobileAppUtil.getModelDetailLink("up_my_course", mCourseInfo.getId());
                    switch (index) {
                        case 0:
                            liveShare.wxFriendShare(mCourseInfo.getCourseTitle(), mCourseInfo.getCourseTitle(),
                                    mCourseInfo.getCoverImgUrl(), mSourseUrl);
                            break;
                        case 1:
                            liveShare.wxCircleShare(mCourseInfo.getCourseTitle(), mCourseInfo.getCourseTitle(),
                                    mCourseInfo.getCoverImgUrl(), mSourseUrl);
                            break;
                        case 2:
                            if (WelcomeLocalDataSource.getEnabledColleague()) {
                                liveShare.tsCircleShare(mCourseId, mCourseInfo.getCoverImgUrl(), mCourseInfo.getCourseTitle(),
                                        mMobileLink, mCourseInfo.getCourseTitle(), "els");
                            } else {
                                ActivityUtils.showCenterShortToast(ElsDetailNewActivity.this,
                                        ResUtils.INSTANCE.getString(R.string.colleague_circle_unopened));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void initAliyunPlayerView() {
        // Marks the player as configured so that onPause will pause and save it; removeCourse and
        // the child-result handlers clear the flag again after stopping the player.
        mIsVideoViewInit = true;
        mAliyunVodPlayerView.setKeepScreenOn(true);

        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String savePath = sdDir + "/test_save_cache";

        // Playback caching is switched off through the first argument; the other values are passed
        // as they stand.
        mAliyunVodPlayerView.setPlayingCache(false, savePath, 60 * 60, 300L);
        mAliyunVodPlayerView.setCirclePlay(false);
        // With auto play on, the player starts as soon as playVideo hands it a source.
        mAliyunVodPlayerView.setAutoPlay(true);

        /**设置播放器事件监听*/
        mAliyunVodPlayerView.setOnPreparedListener(new MyPreparedListener(this));
        // Each listener holds the activity through a WeakReference, so the player view does not
        // keep the activity reachable; when the activity has been collected the callback is
        // dropped.
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekShowToastListener(this));
        mAliyunVodPlayerView.setTimeToFinishListener(new MyTimeToFinishListener(this));
    }


    //onTimeToFinishListener()的实现
    private static class MyTimeToFinishListener implements AliyunVodPlayerView.OnTimeToFinishListener {

        private final WeakReference<ElsDetailNewActivity> weakReference;

        public MyTimeToFinishListener(ElsDetailNewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void timeToFinish(int time) {
            ElsDetailNewActivity activitytimeToFinish = weakReference.get();
            // Forwarded only while needUpdata is set, so the check runs once after each new source
            // rather than on every callback.
            if (activitytimeToFinish != null && activitytimeToFinish.needUpdata) {
                activitytimeToFinish.timeToFinish();
            }
        }
    }

    private void timeToFinish() {
        //加载最新数据 更新进度条
        updateSeekBar();
        needUpdata = false;
    }

    public void setCommentHandler(Handler commentHandler) {
        mCommentHandler = commentHandler;
    }

    public static class MyPreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<ElsDetailNewActivity> weakReference;

        public MyPreparedListener(ElsDetailNewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            ElsDetailNewActivity mActivity = weakReference.get();
            if (mActivity != null) {
                mActivity.onPrepared();
            }
        }
    }

    /**
     * 加载最新数据 更新进度条
     */
    private void updateSeekBar() {
        // Runs the threshold save once per SCO. The local duration is the player's current length,
        // while this.duration is the one captured in onPrepared and is what the TWOSCREEN save
        // receives.
        int currentPosition = mAliyunVodPlayerView.getCurrentPosition(); //已经播放了多长时间
        int duration = mAliyunVodPlayerView.getDuration(); //总时长

        if (mCurrentScoInfo != null && StringUtils.isNotEmpty(mCurrentScoInfo.getScoId())) {
            // A different SCO id resets playCurrentCount, so the new SCO can earn its own
            // threshold save.
            if (!mCurrentScoInfo.getScoId().equals(mLastScoId)) {
                mLastScoId = mCurrentScoInfo.getScoId();
                playCurrentCount = 0;
            }
        }

        if (playCurrentCount == 0) {
            if (mCurrentScoInfo != null) {
                //双屏
                if (mCurrentScoInfo.getMinStudyTime() != null && "TWOSCREEN".equals(mCourseInfo.getCourseStandard())) {
                    // TWOSCREEN saves once the position passes the SCO's minimum study time, then
                    // re-reads completion, refreshes the chapter view through the presenter and
                    // bumps the counter so this branch does not repeat.
                    if (currentPosition > mCurrentScoInfo.getMinStudyTime()) {
                        ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(mCurrentScoInfo.getScoId(), mCourseInfo.getId(), currentPosition, this.duration);
                        //更新课程进度
                        findData(mCurrentScoInfo.getCourseId());
                        mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                                mCurrentScoInfo.getCourseId(), isComplete, currentPosition == duration, mCourseInfo);
                        playCurrentCount++;
                    }
                }

                //单屏
                if (mCourseInfo.getMinStudyTime() != null && "ONESCREEN".equals(mCourseInfo.getCourseStandard())) {
                    // ONESCREEN compares against the course-level minimum study time instead of
                    // the SCO's and saves only the course id and position.
                    if (currentPosition > mCourseInfo.getMinStudyTime()) {
                        ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(mCourseInfo.getId(), currentPosition);
                        //更新课程进度
                        findData(mCurrentScoInfo.getCourseId());
                        mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                                mCourseInfo.getId(), isComplete, currentPosition == duration, mCourseInfo);
                        playCurrentCount++;
                    }
                }
                //三屏
                if ("THREESCREEN".equals(mCourseInfo.getCourseStandard()) && duration > 0) {
                    // THREESCREEN needs more than 80 percent of the length: with duration 500000
                    // the save happens once currentPosition exceeds 400000. The duration > 0 check
                    // above keeps a zero length from passing this test at once.
                    if (currentPosition > duration * 0.8) {
                        //更新scorecord
                        ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(
                                mCurrentScoInfo.getScoId(), mCourseInfo.getId(), currentPosition, duration);
                        //更新课程进度
                        findData(mCurrentScoInfo.getCourseId());
                        mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                                mCourseInfo.getId(), isComplete, currentPosition == duration, mCourseInfo);
                        playCurrentCount++;
                    }
                }
            }
        }

        // A position beyond the reported length is treated as the end: the player is paused and
        // the finish path saves the record and refreshes the chapter view.
        if (currentPosition > duration) {
            mAliyunVodPlayerView.pause();
            finishVideo();
            mIsVideoFinished = true;
        }
    }

    private void onPrepared() {
        if (mCommentFragment != null) {
            // Closes the comment input so the keyboard does not stay over the player once media is
            // ready.
            mCommentFragment.closeSoftEditText();
        }
        mPlayerLoadingView.setVisibility(View.GONE);
        // The length is captured here because saveStudyRecord later uses it as the final position
        // when a video has finished.
        duration = mAliyunVodPlayerView.getDuration();
        // Playing time starts counting when the media is ready, so load time before this point is
        // not saved.
        playStartTime = new Date().getTime();
    }

    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<ElsDetailNewActivity> activityWeakReference;

        public MyCompletionListener(ElsDetailNewActivity mActivity) {
            activityWeakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void onCompletion() {
            ElsDetailNewActivity mActivity = activityWeakReference.get();
            if (mActivity != null) {
                mActivity.onCompletion();
            }
        }
    }

    private void onCompletion() {
        if (mCommentFragment != null) {
            mCommentFragment.closeSoftEditText();
        }
        finishVideo();
        mIsVideoFinished = true;
        // Resets the stored study position after a completed video.
        mLastStudyPostion = 0;
    }

    /**
     * 控制播放状态
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<ElsDetailNewActivity> weakReference;

        MyPlayStateBtnClickListener(ElsDetailNewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(int playState) {
            ElsDetailNewActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playState);
            }
        }
    }

    private void onPlayStateSwitch(int playerState) {
        // State 3 is handled as a user pause: the record is saved and synced through pauseVideo.
        // For state 6 the player is told to replay.
        if (playerState == 3) {
            mIsVideoFinished = false;
            pauseVideo(ElsDetailNewActivity.this, false);
        } else if (playerState == 6) {
            /**
             * 视频彻底播放完成后
             * 需要调用replay重新播放
             */
            mAliyunVodPlayerView.rePlay();
        }
    }

    private static class MySeekShowToastListener implements AliyunVodPlayerView.OnSeekShowToastListener {
        WeakReference<ElsDetailNewActivity> weakReference;

        MySeekShowToastListener(ElsDetailNewActivity mainActivity) {
            weakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void onSeekShowToast() {
            ElsDetailNewActivity activityonSeekShowToast = weakReference.get();
            if (activityonSeekShowToast != null) {
                activityonSeekShowToast.SeekShowToast();
            }
        }
    }

    private void SeekShowToast() {
        // Toast shown when the player reports a seek attempt through its seek listener.
        FixedToastUtils.show(getApplicationContext(), getString(R.string.sorry_seek_content));
    }

    /**
     * 进入全屏播放模式
     */
    private void initFullScreen() {
        mMenuBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);
        mLookHandout.setVisibility(View.GONE);
        // The back and menu buttons and the handout toggle are hidden here; changeHalfScreen
        // restores them and clears this flag when the device returns to portrait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideActionBtn() {
        mActionLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses the action area from the course state in priority order: apply-to-study courses
     * first, then unselected courses, then completed courses, then courses still in progress. Each
     * branch sets the button's tag together with its look, so the click listener always matches
     * what is shown.
     */
    private void checkAndShowActionBtn(boolean hasSelectCourse, boolean isCompleted, boolean studyCompleted, boolean isApplyCourse, String applyStatus) {
        if (isApplyCourse) { //申请课程
            mActionLayout.setVisibility(View.VISIBLE);
            mCourseCoverImg.setVisibility(View.VISIBLE);
            mLookHandout.setVisibility(View.GONE);
            // UNCHECKED and REPULSE both offer a new application; APPLYING shows a
            // disabled-looking button whose tag has no click branch. Any other status leaves the
            // button's previous text and tag unchanged.
            if ("UNCHECKED".equalsIgnoreCase(applyStatus)
                    || "REPULSE".equalsIgnoreCase(applyStatus)) {
                mActionBtn.setText(ResUtils.INSTANCE.getString(R.string.i_want_apply_study));
                mActionBtn.setVisibility(View.VISIBLE);
                mActionBtn.setTextColor(ResourcesUtils.getColor(R.color.white));
                mActionBtn.setTag(ActionType.APPLY_COURSE);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
            } else if ("APPLYING".equalsIgnoreCase(applyStatus)) { //申请中
                mActionBtn.setText(ResUtils.INSTANCE.getString(R.string.els_apply_study_applying));
                mActionBtn.setVisibility(View.VISIBLE);
                mActionBtn.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
                mActionBtn.setTag(ActionType.APPLYING);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape_disable);
            }
            if (mStudyFragment != null) {
                mStudyFragment.clearSelectChapterPostion();
            }
        } else if (!hasSelectCourse) { //未学习
            mActionLayout.setVisibility(View.VISIBLE);
            mCourseCoverImg.setVisibility(View.VISIBLE);
            mLookHandout.setVisibility(View.GONE);
            mActionBtn.setText(ResUtils.INSTANCE.getString(R.string.i_want_study));
            mActionBtn.setTextColor(ResourcesUtils.getColor(R.color.white));
            mActionBtn.setTag(ActionType.SELECT_COURSE);
            mActionBtn.setVisibility(View.VISIBLE);
            mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
            if (mStudyFragment != null) {
                mStudyFragment.clearSelectChapterPostion();
            }
        } else if (isCompleted) { //课程完成
            // A completed course returns the player to portrait first so the share layout is not
            // drawn in full screen.
            elsChangedToPortrait();
            // With no media started, the button becomes the share action; while a video or audio
            // was started, only visibility is restored and the previous tag stays.
            if (!mHasVideoClicked && !mHasAudioClicked) {
                mActionLayout.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);
                mActionBtn.setText(ResUtils.INSTANCE.getString(R.string.els_detail_action_share));
                mActionBtn.setVisibility(View.VISIBLE);
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mElsDetailPlayNextTv.setVisibility(View.GONE);
                mActionBtn.setTextColor(ResourcesUtils.getColor(R.color.white));
                mActionBtn.setTag(ActionType.SHARE);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
                if (mStudyFragment != null) {
                    mStudyFragment.clearSelectChapterPostion();
                }
            }
            if (mHasVideoClicked || mHasAudioClicked) {
                mActionLayout.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);
                mActionBtn.setText(ResUtils.INSTANCE.getString(R.string.els_detail_action_share));
                mActionBtn.setVisibility(View.VISIBLE);
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mElsDetailPlayNextTv.setVisibility(View.GONE);
            }
        } else { //课程未完成且可继续“学习”/”完成“
            // Leaving full screen once the study step is complete keeps the following layout in
            // portrait.
            if (studyCompleted) {
                elsChangedToPortrait();
            }
            // While media is playing the action area is left hidden, so progress updates during
            // playback do not cover the player.
            if (!mHasVideoClicked && !mHasAudioClicked) {
                mActionLayout.setVisibility(View.VISIBLE);
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);
                // During study, before the study step is complete, "play next" replaces the button
                // and the cover is hidden.
                if (mHasStudyClicked && !studyCompleted) {
                    mActionBtn.setVisibility(View.GONE);
                    mElsDetailPlayNextTv.setVisibility(View.VISIBLE);
                    mCourseCoverImg.setVisibility(View.GONE);
                } else {
                    mCourseCoverImg.setVisibility(View.VISIBLE);
                    mActionBtn.setVisibility(View.VISIBLE);
                    mElsDetailPlayNextTv.setVisibility(View.GONE);
                }
                mActionBtn.setText(ResourcesUtils.getString(R.string.els_detail_action_study));
                mActionBtn.setTextColor(ResourcesUtils.getColor(R.color.white));
                mActionBtn.setTag(ActionType.STUDY);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
                if (mStudyFragment != null) {
                    mStudyFragment.clearSelectChapterPostion();
                }
            }
        }
    }

    /**
     * Builds a fresh menu on each call and sets its toggle states from the current flags after
     * show(); it returns early when no course has been loaded.
     */
    private void showBottomMenu() {
        if (null == mCourseInfo) {
            return;
        }

        LiveShare liveShare = new LiveShare(this);
        String mMobileLink = MobileAppUtil.getModelDetailLink("up_my_course", mCourseInfo.getId());
        mMoreMenu = new ElsMoreMenu(ElsDetailNewActivity.this, new ElsMoreMenu.ItemSelectedListener() {
            @Override
            public void itemSelected(int menuItemIndex) {
                switch (menuItemIndex) {
                    case ElsMoreMenu.WXFRIEND: // 分享给微信好友
                        liveShare.wxFriendShare(mCourseInfo.getCourseTitle(), mCourseInfo.getCourseTitle(),
                                mCourseInfo.getCoverImgUrl(), mSourseUrl);
                        break;
                    case ElsMoreMenu.WXCIRCLE: // 分享到微信朋友圈
                        liveShare.wxCircleShare(mCourseInfo.getCourseTitle(), mCourseInfo.getCourseTitle(),
                                mCourseInfo.getCoverImgUrl(), mSourseUrl);
                        break;
                    case ElsMoreMenu.TSCIRCLE:// 分享到同事圈
                        if (WelcomeLocalDataSource.getEnabledColleague()) {
                            liveShare.tsCircleShare(mCourseId, mCourseInfo.getCoverImgUrl(), mCourseInfo.getCourseTitle(),
                                    mMobileLink, mCourseInfo.getCourseTitle(), "els");
                        } else {
                            ActivityUtils.showCenterShortToast(ElsDetailNewActivity.this,
                                    ResUtils.INSTANCE.getString(R.string.colleague_circle_unopened));
                        }

                        break;
                    case ElsMoreMenu.COLLECT:// 收藏
                        collectCourse();
                        break;
                    case ElsMoreMenu.LIKE:// 点赞
                        mPresenter.praisedOrCancelCourse(mCourseInfo.getId());
                        break;
                    case ElsMoreMenu.DOWNLOAD:// 下载
                        // Download needs a course that is not UNCHECKED and an opened chapter;
                        // when the course is UNCHECKED the user is told to select it first, and in
                        // the other blocked case nothing is shown.
                        if (!mCourseInfo.getCourseStatus().equals("UNCHECKED") && mStudyFragment.isChapterOpened()) {
                            if (mCourseInfo.getCanDownload()) {
                                downloadCourse();
                            } else {
                                showToast(ResUtils.INSTANCE.getString(R.string.els_can_not_download));
                            }
                        } else {
                            if (mCourseInfo.getCourseStatus().equals("UNCHECKED")) {
                                showToast(ResUtils.INSTANCE.getString(R.string.first_to_choose_a_course));
                            }
                        }
                        break;
                    case ElsMoreMenu.REMOVE:// 移除课程
                        // Removing the course also closes the lecture panel and brings the tabs
                        // back before the confirmation dialog appears.
                        mLectureWebview.setVisibility(View.GONE);
                        mLectureTitle.setVisibility(View.GONE);
                        mLectureLl.setVisibility(View.GONE);
                        mTabLayout.setVisibility(View.VISIBLE);
                        removeCourse();
                        break;
                    default:
                        break;
                }
            }
        });
        mMoreMenu.show();
        //设置收藏
        mMoreMenu.setCollectBtnSelected(collectionStatus);
        //设置点赞
        mMoreMenu.setLikeBtnSelected(praisedStatus);
        //设置下载
        mMoreMenu.setDownloadStatus(mIsCourseCanDownload);
        //设置移除
        mMoreMenu.setRemoveBtnVisible(hasSelectCourse);
    }


    /**
     * On Android 6.0 and later, a missing write permission triggers a request for both storage
     * permissions with request code 1 and returns false; otherwise it returns true without asking.
     */
    public boolean isGrantExternalRW() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        }

        return true;
    }


    public static boolean hasPermission(Context context, String permissions) {
        // Checks the permission for the calling process or this app itself.
        if (context.checkCallingOrSelfPermission(permissions) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void downloadCourse() {
        if (TbcFastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mCommentFragment != null) {
            mCommentFragment.closeSoftEditText();
        }

        // Both storage permissions must already be granted to open the download screen. Otherwise
        // isGrantExternalRW either asks for them, and nothing more happens now, or returns true,
        // in which case the toast tells the user to grant them in system settings.
        if (hasPermission(ElsDetailNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(ElsDetailNewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(ElsDetailNewActivity.this, ElsDownloadNewActivity.class);
            intent.putExtra("courseInfo", mCourseInfo);
            intent.putExtra("courseId", mCourseInfo.getId());
            intent.putExtra("from", "ELS_DETAIL");
            startActivity(intent);
        } else if (isGrantExternalRW()) {
            ActivityUtils.showCenterShortToast(ElsDetailNewActivity.this, "没有存储权限,请在系统设置里手动赋予权限！");
        }

    }

    /**
     * Asks for confirmation, then clears the loaded course and SCO, resets the player, asks the
     * presenter to remove the selection and deletes the course from the local store.
     */
    private void removeCourse() {
        String message = getString(R.string.cancel_exam_sure);
        final TbcShowDialog tbcDialog = new TbcShowDialog(ElsDetailNewActivity.this, message, getString(R.string.ok));
        tbcDialog.show();
        tbcDialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcDialog.dismiss();
            }
        });

        tbcDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // 1.先清除课程数据
                mCourseInfo = null;
                // The player flag is cleared together with the data so that onPause no longer
                // tries to pause and save a video for the removed course.
                mCurrentScoInfo = null;
                mIsVideoViewInit = false;
                mAliyunVodPlayerView.reset();
                // 2. 移除课程
                tbcDialog.dismiss();
                mPresenter.removeSelectedCourse(mCourseId);
                // 3. 移除本地所有课程数据
                ElsCourseLocalDataSource.deleteElsCourseInfo(mCourseId);
            }
        });
    }

    /**
     * Sends the presenter an action string chosen from the current collectionStatus; the flag
     * itself flips only when the presenter calls collectionOrCancelCourse.
     */
    private void collectCourse() {
        if (!TbcFastClickUtil.isFastDoubleClick()) {
            if (mCommentFragment != null) {
                mCommentFragment.closeSoftEditText();
            }
            String action = "";
            if (!collectionStatus) {
                action = "CANCEL_COLLECT";
            } else {
                action = "COLLECT";
            }
            mPresenter.collectionOrCancelCourse(mCourseId, action);
        }
    }

    @Override
    public void playNoVideoUrlCourse(ElsPlayerResult result, Double currentStudyTime) {
        // Leaves full screen before opening the web chapter screen; that screen reports back
        // through onActivityResult with the H5ACTIVITY result code.
        elsChangedToPortrait();

        Intent intent = new Intent(this, ElsChapterWebActivity.class);
        intent.putExtra("ELS", result.getElsCourseInfo());
        intent.putExtra("protocol", elsCourseVerification);
        intent.putExtra("CurrentStudyTime", currentStudyTime);
        // Started for a result so the H5ACTIVITY branch of onActivityResult can show any score
        // dialog and refresh the study steps.
        startActivityForResult(intent, H5ACTIVITY);

        this.result = result;

        mHasVideoClicked = false;
        mHasAudioClicked = false;
    }

    /**
     * 全屏播放时,切换到h5页面前先切换回竖屏
     */
    private void elsChangedToPortrait() {
        if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getScreenMode()
                == AliyunVodPlayerView.AliyunScreenMode.Full) {
            //切换到小窗口
            mAliyunVodPlayerView.changedToPortrait(true);
        }
    }

    @Override
    public void playNoVideoUrlScoCourse(ElsPlayerResult result) {
        elsChangedToPortrait();

        // Opens the SCO web screen with the course, SCO title and verification data. The result is
        // handled like the plain web chapter screen above.
        Intent intent = new Intent(this, ElsChapterScoWebActivity.class);
        intent.putExtra("courseId", result.getElsScoInfo().getCourseId());
        intent.putExtra("ELS", result.getElsCourseInfo());
        intent.putExtra("scoName", result.getElsScoInfo().getScoName());//标题
        intent.putExtra("protocol", elsCourseVerification);//协议
        // For SCORM standards the launch address is the lecture URL when present, otherwise the
        // video URL.
        if (result.getElsCourseInfo().getCourseStandard().contains("SCORM")) {
            intent.putExtra("scormUrl", result.getElsScoInfo().getLectureUrl() != null ? result.getElsScoInfo().getLectureUrl() : result.getElsScoInfo().getVideoUrl());
        }
        // The isHttp extra is set only when the lecture URL is non-blank and contains the "_1300"
        // marker.
        if (StringUtils.isNotBlank(result.getElsScoInfo().getLectureUrl()) &&
                result.getElsScoInfo().getLectureUrl().contains("_1300")) {
            intent.putExtra("isHttp", true);
        }
        intent.putExtra("courseStandard", result.getElsCourseInfo().getCourseStandard());

        // resourceId is the SCO id remembered by onScoClick; it is added only when non-empty.
        if (StringUtils.isNotEmpty(resourceId)) {
            intent.putExtra("resourceId", resourceId);
        }
        startActivityForResult(intent, H5ACTIVITY);

        this.result = result;

        mHasVideoClicked = false;
        mHasAudioClicked = false;
    }


    /**
     * Starts video playback for a play result, filling in a single synthetic SCO for ONESCREEN
     * courses, and shows an error dialog that closes the screen when the SCO or its record is
     * missing.
     */
    @Override
    public void playSco(ElsPlayerResult result) {
        playStartTime = new Date().getTime();
        ElsCourseInfo course = result.getElsCourseInfo();

        boolean invalid = false;

        if (course == null) {
            invalid = true;
        } else {
            // ONESCREEN courses have no SCO list, so one SCO is built from the course: the course
            // id serves as SCO id and the course video URL as its source.
            if ("ONESCREEN".equals(course.getCourseStandard())) {
                ElsScoInfo sco = new ElsScoInfo();
                sco.setCourseId(mCourseId);
                sco.setScoId(mCourseId);
                sco.setScoName(course.getCourseTitle());
                sco.setShowOrder("1.0");
                sco.setVideoUrl(course.getVideoUrl());
                sco.setIsChapter(false);

                result.setElsScoInfo(sco);

                ElsScoStudyRecord record = new ElsScoStudyRecord();
                record.setScoId(mCourseId);
                record.setCourseId(mCourseId);

                ElsCourseStudyRecord elsCourseStudyRecord = result.getElsCourseStudyRecord();
                // The synthetic record counts as complete only when the course study rate is
                // exactly 100; playVideo then starts from 0 with resume enabled and no minimum
                // time.
                if (elsCourseStudyRecord != null && elsCourseStudyRecord.getStudyRate().floatValue() == 100.f) {
                    record.setStudyComplete(true);
                } else {
                    record.setStudyComplete(false);
                }

                if (record.getCurrentPosition() == null) {
                    record.setCurrentPosition(0);
                }

                result.setElsScoStudyRecord(record);
            }
        }

        if (result.getElsScoInfo() == null || result.getElsScoStudyRecord() == null) {
            invalid = true;
        }

        if (invalid) {
            showErrorDialog();
        } else {
            // The previous SCO is paused and saved before the fields are replaced, because
            // pauseVideo reads mCourseInfo and mCurrentScoInfo to know what to save.
            if (mCourseInfo != null && mCurrentScoInfo != null) {
                // 更换视频资源前先暂停并保存记录
                pauseVideo(ElsDetailNewActivity.this, false);
            }

            mHasStudyClicked = true;

            mCourseInfo = result.getElsCourseInfo();
            mCurrentScoInfo = result.getElsScoInfo();
            mCurrentScoStudyRecord = result.getElsScoStudyRecord();

            //更新课程进度显示
            findData(mCurrentScoInfo.getCourseId());

            mCourseCoverImg.setVisibility(View.GONE);

            hideActionBtn();

            // The player is configured before playVideo hands it the source, so auto play and the
            // listeners are in place for the new media.
            initAliyunPlayerView();
            playVideo(ElsDetailNewActivity.this);

            mIsVideoFinished = false;

            //标识符表示已开始视频播放
            mHasVideoClicked = true;
            isPlayVideoOrMusic = true;
        }
    }

    private void showErrorDialog() {
        new TbcDialog.Builder()
                .context(this)
                .setContent(R.string.els_sco_play_data_error)
                .setBtnList(new int[]{R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String str, int position, Dialog dialog) {
                        // Index 0 is the only button, so confirming the error always closes the
                        // screen.
                        if (position == 0) {
                            finish();
                        }
                    }
                })
                .setShadow(true)
                .build()
                .show();
    }

    /**
     * Mirrors playSco for AUDIOCOURSE courses: builds a single synthetic SCO from the course, then
     * plays the course URL in the audio player instead of the video view.
     */
    @Override
    public void playAudioCourse(ElsPlayerResult result) {
        playStartTime = new Date().getTime();
        ElsCourseInfo course = result.getElsCourseInfo();
        boolean invalid = false;
        if (course == null) {
            invalid = true;
        } else {
            if ("AUDIOCOURSE".equals(course.getCourseStandard())) {
                ElsScoInfo sco = new ElsScoInfo();
                sco.setCourseId(mCourseId);
                sco.setScoId(mCourseId);
                sco.setScoName(course.getCourseTitle());
                sco.setShowOrder("1.0");
                sco.setVideoUrl(course.getVideoUrl());
                sco.setIsChapter(false);

                result.setElsScoInfo(sco);

                ElsScoStudyRecord record = new ElsScoStudyRecord();
                record.setScoId(mCourseId);
                record.setCourseId(mCourseId);

                ElsCourseStudyRecord elsCourseStudyRecord = result.getElsCourseStudyRecord();
                if (elsCourseStudyRecord != null && elsCourseStudyRecord.getStudyRate().floatValue() == 100.f) {
                    record.setStudyComplete(true);
                } else {
                    record.setStudyComplete(false);
                }

                if (record.getCurrentPosition() == null) {
                    record.setCurrentPosition(0);
                }

                result.setElsScoStudyRecord(record);
            }
        }

        if (result.getElsScoInfo() == null || result.getElsScoStudyRecord() == null) {
            invalid = true;
        }

        if (invalid) {
            new TbcDialog.Builder()
                    .context(this)
                    .setContent(R.string.els_sco_play_data_error)
                    .setBtnList(new int[]{R.string.app_ok})
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String str, int position, Dialog dialog) {
                            if (position == 0) {
                                finish();
                            }
                        }
                    }) //点击回调
                    .setShadow(true)
                    .build()
                    .show();
        } else {
            // course is non-null whenever invalid is false, since a null course sets invalid
            // above.
            if (course != null) {
                hideActionBtn();

                mCourseCoverImg.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.VISIBLE);
                mAudioControlLayout.setVisibility(View.VISIBLE);

                mCourseInfo = result.getElsCourseInfo();
                mCurrentScoInfo = result.getElsScoInfo();
                mCurrentScoStudyRecord = result.getElsScoStudyRecord();
                //更新课程进度显示
                findData(mCurrentScoInfo.getCourseId());
                // The audio player takes a list; here it holds only the course URL, and play(0)
                // starts its first entry.
                ArrayList<String> voiceList = new ArrayList<>();
                voiceList.add(course.getVideoUrl());
                mAudioPlayer.setVoiceList(voiceList);
                mAudioPlayer.play(0);
            }
        }
        // The flag is set on both paths, including after the error dialog.
        mHasAudioClicked = true;
    }


    private void initAudioLayout() {
        // The animation drawable comes from the image resource and is stopped at once, so it only
        // runs while audio plays.
        mAudioAnimIv.setImageResource(R.drawable.els_audio_play_anim_list);
        mAudioAnim = (AnimationDrawable) mAudioAnimIv.getDrawable();
        mAudioAnim.stop();

        mAudioPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioPlayer != null) {
                    if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.pause();
                        mAudioAnim.stop();
                        // Pausing by hand saves the elapsed time and syncs the course record;
                        // resuming does not save.
                        pauseAudio();
                    } else {
                        mAudioPlayer.play();
                        mAudioAnim.start();
                    }
                }
            }
        });
        // Auto play is turned off here; playAudioCourse starts playback itself with play(0).
        mAudioPlayer.setAutoPlay(false);
        mAudioPlayer.setPlayBtn(mAudioPlayBtn, R.drawable.els_video_player_pause_btn_icon,
                R.drawable.els_video_player_play_btn_icon);
        mAudioPlayer.setSeekBar(mAudioSeekBar);
        mAudioPlayer.setVoiceCurrentProgressTv(mAudioCurrentTimeTv);
        mAudioPlayer.setVoiceDurationTv(mAudioTotalTimeTv);
        mAudioPlayer.setOnPlayListener(new VoicePlayerUtil.OnPlayListener() {
            @Override
            public void onPrepared() {
                //准备阶段
                hideProgress();
                mAudioAnim.start();
                // The audio length replaces the shared duration field; the seek bar's stop handler
                // ignores drags until it is above 0.
                duration = mAudioPlayer.getDuration();
            }

            @Override
            public void onSourceError(int type) {

            }

            @Override
            public void onPlayCompleted() {
                mAudioAnim.stop();
                finishAudio();
            }

            @Override
            public void onStartPlay(int length) {
                showProgress();
            }

        });

        mAudioPlayer.setOnSeekBarChangeListener(new VoicePlayerUtil.OnSeekBarChangeListener() {
            // Progress at the start of a drag, kept so that skipping ahead does not lower the
            // stored position.
            private int startProgress;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change re-runs the audio threshold check, so the minimum-time
                // save can happen during normal playback as well as after a seek.
                updateAudioSeekBar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (duration > 0) {
                    // When the drag started beyond the stored position, that start becomes the new
                    // stored position: with a stored 30 and a drag starting at 45, the record
                    // holds 45.
                    if (mCurrentScoStudyRecord != null && mCurrentScoStudyRecord.getCurrentPosition() !=
                            null && startProgress > mCurrentScoStudyRecord.getCurrentPosition()) {
                        mCurrentScoStudyRecord.setCurrentPosition(startProgress);
                    }
                    updateAudioSeekBar();
                }
            }

        });
    }

    /**
     * 更新微课
     *
     * @param result
     */
    @Override
    public void showMicroCourse(ElsPlayerResult result) {
        // The study fragment renders the micro course; the media flags are cleared because no
        // embedded playback is running for it.
        mStudyFragment.showMicroCourse(result);

        mHasVideoClicked = false;
        mHasAudioClicked = false;
    }

    /**
     * 更新完成状态视图
     *
     * @param allStepCompleted
     */
    @Override
    public void changeChapterView(boolean allStepCompleted, boolean isVideoCompleted) {
        // Requires a current SCO record, which playSco and playAudioCourse set; it stores the
        // overall completion and refreshes the study fragment.
        mCurrentScoStudyRecord.setStudyComplete(allStepCompleted);
        // isVideoCompleted is passed on as the fragment's clear-selection argument, so a finished
        // video also clears the selected chapter.
        updateStudyFragment(false, isVideoCompleted);
        mIsVideoFinished = isVideoCompleted;
    }

    @Override
    public void showSourseUrl(String sourseUrl) {
        this.mSourseUrl = sourseUrl;
    }

    private void getCourseInfo() {
        // Both requests go out together; the course arrives through showFragments,
        // showCourseBaseInfo and related callbacks, and the share link through showSourseUrl.
        mPresenter.getCourseInfo(mCourseId);
        mPresenter.getSourseUr("course", mCourseId, MainApplication.getCorpCode());
    }

    @Override
    public void showFragments(ElsCourseInfo course) {
        // Creates the three pages from the loaded course, and this must happen before anything
        // uses mStudyFragment, which many callbacks use without a null check.
        mCourseInfo = course;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        mSummaryFragment = ElsDetailSummaryFragment.newInstance(mCourseInfo);
        mStudyFragment = ElsDetailStudyFragment.newInstance(mCourseInfo);

        boolean openDsc = false;
        // A null open-discussion flag counts as closed.
        if (course.getOpenDsc() != null && course.getOpenDsc()) {
            openDsc = true;
        }
        mCommentFragment = ElsDetailCommentFragment.newInstance(mCourseId, openDsc);


        fragments.add(mSummaryFragment);
        fragments.add(mStudyFragment);
        fragments.add(mCommentFragment);


        ElsDetailPagerAdapter pagerAdapter = new ElsDetailPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                // Leaving the comment page closes its text input so the keyboard does not stay
                // open over the other pages.
                if (position != 2) {
                    if (mCommentFragment != null) {
                        mCommentFragment.closeSoftEditText();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 检查是否允许下载
     *
     * @param course
     */
    private void checkIfCanDownload(ElsCourseInfo course) {
        // Download is allowed only for a loaded course that is not UNCHECKED and whose chapter is
        // open in the study fragment; in every other case the flag is false.
        if (course != null && !"UNCHECKED".equals(course.getCourseStatus())
                && mStudyFragment.isChapterOpened()) {
            mIsCourseCanDownload = course.getCanDownload();
        } else {
            mIsCourseCanDownload = false;
        }
    }

    @Override
    public void showCourseBaseInfo(ElsCourseInfo course) {
        // A custom cover is loaded only when a non-empty path exists and the default-cover flag is
        // explicitly false; a null flag falls back to the bundled cover.
        if (course.getCoverPath() != null && StringUtils.isNotEmpty(course.getCoverPath())
                && (course.getDefaultCover() != null && !course.getDefaultCover())) {
            Glide.with(this).asBitmap().load(course.getCoverPath())
                    .apply(new RequestOptions().placeholder(R.drawable.els_detail_course_cover))
                    .into(mCourseCoverImg);
            mCourseCoverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            mCourseCoverImg.setImageResource(R.drawable.els_course_cover_default_new);
            mCourseCoverImg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The praise and collect flags come from mCourseInfo rather than the argument, so
        // showFragments or updateCourseInfo must have set it first.
        praisedStatus = mCourseInfo.getHasPraised();
        collectionStatus = mCourseInfo.getHasCollect();
    }

    @Override
    public void updateSelectState(boolean notSelected, boolean applyCourse,
                                  String applyStatus) {
        // Only the tag and visibility change here; the button's text and style are set in
        // checkAndShowActionBtn.
        this.hasSelectCourse = !notSelected;
        if (applyCourse) {
            mActionLayout.setVisibility(View.VISIBLE);
            if ("UNCHECKED".equalsIgnoreCase(applyStatus)) {
                mActionBtn.setTag(ActionType.APPLY_COURSE);
            } else if ("APPLYING".equalsIgnoreCase(applyStatus)) {
                mActionBtn.setTag(ActionType.APPLYING);
            } else if ("REPULSE".equalsIgnoreCase(applyStatus)) {
                mActionBtn.setTag(ActionType.APPLY_COURSE);
            }
        } else if (notSelected) {
            mActionLayout.setVisibility(View.VISIBLE);
            mActionBtn.setTag(ActionType.SELECT_COURSE);
            // Stops playback for a course that is no longer selected and returns the pager to the
            // summary page.
            mAliyunVodPlayerView.onStop();
            mCourseCoverImg.setVisibility(View.VISIBLE);
            mLookHandout.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);

            mHasVideoClicked = false;
            mHasAudioClicked = false;
        } else {
            // A selected course hides the action area and opens the study page.
            hideActionBtn();
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * 更新学习标签
     *
     * @param loadFirstStep
     */
    @Override
    public void updateStudyFragment(boolean loadFirstStep, boolean clearSelectPostion) {
        // Passes the current course so the fragment rebuilds its steps from the newest data held
        // here.
        mStudyFragment.updateStepsAndItems(mCourseInfo, loadFirstStep, clearSelectPostion);
    }

    /**
     * 更新课程信息
     *
     * @param course
     */
    @Override
    public void updateCourseInfo(ElsCourseInfo course) {
        mCourseInfo = course;

        // Recomputes the download flag for the new course data, so the next menu shows the right
        // download state.
        checkIfCanDownload(course);
    }

    @Override
    public void showSelectCourseTip(ElsCourseInfo course) {
        if (course.getCourseStatus().equals("UNCHECKED")) {
            showToast(getString(R.string.remove_els_success));
        } else {
            showToast(getString(R.string.choose_success));
        }
    }

    @Override
    public void showApplyCourseTip(ElsCourseInfo course) {
        if (course.getApplyStatus().equals("REPULSE")) {
            showToast(getString(R.string.els_apply_study_apply_refused));
        } else {
            showToast(getString(R.string.els_apply_study_apply_success));
        }
    }

    @Override
    public void showRemoveCourseTip(ElsCourseInfo course) {
        showToast(getString(R.string.remove_els_success));
    }

    @Override
    public void collectionOrCancelCourse(Boolean isCollected) {
        // Flips the local flag each time the presenter reports a result; the argument is not read.
        collectionStatus = !collectionStatus;
    }

    @Override
    public void collectionOrCancelCourseSuccess(String action) {
        if (StringUtils.isNotEmpty(action) && action.equals("COLLECT")) {
            ActivityUtils.showCenterShortToast(getApplicationContext(), getString(R.string.cancel_collection));
        } else if (StringUtils.isNotEmpty(action) && action.equals("CANCEL_COLLECT")) {
            ActivityUtils.showCenterShortToast(getApplicationContext(), getString(R.string.collection_success));
        }
        if (mMoreMenu != null) {
            mMoreMenu.setCollectBtnSelected(collectionStatus);
        }
    }

    @Override
    public void praisedOrCancelCourseSuccess(Boolean isPraised) {
        // The toast is chosen from the state before the flip: not yet praised shows the like
        // message, otherwise the cancel message.
        if (!praisedStatus) {
            ActivityUtils.showCenterShortToast(getApplicationContext(), ResUtils.INSTANCE.getString(R.string.els_like_success));
        } else {
            ActivityUtils.showCenterShortToast(getApplicationContext(), ResUtils.INSTANCE.getString(R.string.els_lick_cancel));
        }
        praisedStatus = !praisedStatus;
        if (mMoreMenu != null) {
            mMoreMenu.setLikeBtnSelected(praisedStatus);
        }
    }

    @Override
    public void completeNewbieTask() {
        NoviceTaskUtil.noviceTaskCompleted(this, "TASK_COMPLETE_COURSE",
                "up_my_course");
    }

    /**
     * Pages 0, 1 and 2 are summary, chapters and discussion; the selected header gets dark text
     * and a visible cursor, the other two get grey text and an invisible cursor, and any other
     * index changes nothing.
     */
    private void switchTab(int id) {
        if (id == 0) {
            mIntroduceTitle.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            mIntroduceCursor.setVisibility(View.VISIBLE);

            mChapterTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mChapterCursor.setVisibility(View.INVISIBLE);

            mDiscussTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mDiscussCursor.setVisibility(View.INVISIBLE);
        } else if (id == 1) {
            mChapterTitle.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            mChapterCursor.setVisibility(View.VISIBLE);

            mIntroduceTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mIntroduceCursor.setVisibility(View.INVISIBLE);

            mDiscussTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mDiscussCursor.setVisibility(View.INVISIBLE);
        } else if (id == 2) {
            mDiscussTitle.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            mDiscussCursor.setVisibility(View.VISIBLE);

            mChapterTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mChapterCursor.setVisibility(View.INVISIBLE);

            mIntroduceTitle.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            mIntroduceCursor.setVisibility(View.INVISIBLE);
        }
    }

    private void checkAndShowLookHandoutBtn() {
        // The handout toggle is shown only when the current SCO has a lecture URL.
        if (null != mCurrentScoInfo && StringUtils.isNotEmpty(mCurrentScoInfo.getLectureUrl())) {
            mLookHandout.setVisibility(View.VISIBLE);
        } else {
            mLookHandout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScoClick(String scoId, String launchUrl, Double currentStudyTime) {
        // ONLINEVIDEOCOURSE opens its own player screen and reports back with the OTHERACTIVITY
        // result code; other standards ask the presenter for play data, which comes back through
        // playSco, playAudioCourse or one of the web screen callbacks.
        if ("ONLINEVIDEOCOURSE".equals(mCourseInfo.getCourseStandard())) {
            Intent intent = new Intent(this, ElsDetailAliActivity.class);
            intent.putExtra("providerCorpcode", mCourseInfo.getCreateCorpCode());
            intent.putExtra("SourceId", mCourseInfo.getSourceCourseId());
            intent.putExtra("courseId", mCourseInfo.getId());
            if (mCourseInfo.getCoverPath() != null && StringUtils.isNotEmpty(mCourseInfo.getCoverPath())
                    && (mCourseInfo.getDefaultCover() != null && !mCourseInfo.getDefaultCover())) {
                intent.putExtra("courseCover", mCourseInfo.getCoverPath());
            } else {
                intent.putExtra("courseCover", "");
            }
            intent.putExtra("from", "ELS_DETAIL");
            startActivityForResult(intent, OTHERACTIVITY);
        } else {
            mPresenter.loadCoursePlayData(mCourseInfo.getId(), scoId, currentStudyTime);
            // The SCO id and launch URL are stored for the later web screen callback.
            this.resourceId = scoId;
            this.launchUrl = launchUrl;
        }
    }

    @Override
    public void onCourseCompleted(boolean isCompleted, boolean studyCompleted, boolean applyCourse, String applyStatus) {
        LanguageUtil.getInstance().setConfiguration();
        // The study fragment reports completion here, and selection state comes from the
        // hasSelectCourse field.
        checkAndShowActionBtn(hasSelectCourse, isCompleted, studyCompleted, applyCourse, applyStatus);
    }

    /**
     * Audio version of the threshold save: the course is saved once per SCO when playback passes
     * the course minimum study time.
     */
    private void updateAudioSeekBar() {
        int currentPosition = mAudioPlayer.getCurrentPosition();
        int duration = mAudioPlayer.getDuration();

        if (mCurrentScoInfo != null && StringUtils.isNotEmpty(mCurrentScoInfo.getScoId())) {
            // The counter resets when the scoId differs from the last one seen.
            if (!mCurrentScoInfo.getScoId().equals(mLastScoId)) {
                mLastScoId = mCurrentScoInfo.getScoId();
                playCurrentCount = 0;
            }
        }

        if (playCurrentCount == 0) {
            // 音频
            if (mCurrentScoInfo != null && mCourseInfo.getMinStudyTime() != null && "AUDIOCOURSE".equals(mCourseInfo.getCourseStandard())) {
                // Saves the reached position once it exceeds the minimum, then refreshes
                // completion and the chapter view; passing currentPosition == duration tells the
                // presenter whether the end was reached.
                if (currentPosition > mCourseInfo.getMinStudyTime()) {
                    ElsSaveStudyRecordUtil.saveAudioStudyRecord(mCourseInfo.getId(), currentPosition);
                    //更新课程进度
                    findData(mCurrentScoInfo.getCourseId());
                    mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                            mCourseInfo.getId(), isComplete, currentPosition == duration, mCourseInfo);
                    playCurrentCount++;
                }
            }
        }

    }

    /**
     * Audio stop play时,保存观看记录
     */
    private void saveAudioStudyRecord() {
        // Saves the wall-clock time since the last save: with playStartTime at 10000 and now
        // 70000, 60000 is saved and playStartTime moves to 70000.
        String courseId = mCourseInfo.getId();
        long currentTime = new Date().getTime();
        long duration = currentTime - playStartTime;
        playStartTime = currentTime;

        if ("AUDIOCOURSE".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveAudioStudyRecord(courseId, duration);
        }
    }

    /**
     * mp3播放完成
     */
    private void finishAudio() {
        //音频
        saveAudioStudyRecord();
        // findData runs after the save so isComplete reflects the time just recorded before the
        // presenter refreshes the chapter view.
        findData(mCurrentScoInfo.getCourseId());
        hideActionBtn();
        mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                mCurrentScoInfo.getCourseId(), isComplete, true, mCourseInfo);

        mHasAudioClicked = false;
    }

    /**
     * mp3暂停播放
     */
    private void pauseAudio() {
        saveAudioStudyRecord();
        // Completion is re-read before syncing so that the sync receives the current isComplete
        // value.
        findData(mCurrentScoInfo.getCourseId());
        if (mCurrentScoInfo != null && StringUtils.isNotEmpty(mCurrentScoInfo.getCourseId())) {
            ElsSyncUtil.syncSingleCourseStudyRecord(ElsDetailNewActivity.this, mCurrentScoInfo.getCourseId(), isComplete);
        }
    }

    /**
     * video stop play时,保存观看记录
     *
     * @param videoFinish 视频播放结束
     */
    private void saveStudyRecord(boolean videoFinish) {
        // Saves either a playback position or an elapsed time depending on the course standard.
        // The local duration is wall-clock time since playStartTime, while this.duration is the
        // media length, written as the position when the video finished.
        String scoId = mCurrentScoInfo.getScoId();
        String courseId = mCourseInfo.getId();
        String standard = mCourseInfo.getCourseStandard();
        int currentPosition = videoFinish ? duration : mAliyunVodPlayerView.getCurrentPosition();


        long currentTime = new Date().getTime();
        long duration = currentTime - playStartTime;
        playStartTime = currentTime;

        // 三屏
        if ("THREESCREEN".equals(standard)) {
            // Position-based standards (THREESCREEN, TWOSCREEN, SCORM12, SCORM14) receive the
            // position and media length; ONESCREEN, the online package, URL and document standards
            // and AUDIOCOURSE receive the elapsed wall-clock time. Other standards save nothing.
            ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(scoId, courseId, currentPosition, this.duration);
        } else if ("TWOSCREEN".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, this.duration);
        } else if ("ONESCREEN".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(courseId, duration);
        } else if ("ONLINEPACKAGE".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, duration);
        } else if ("OLINEURL".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, duration);
        } else if ("ONLINEDOC".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, duration);
        } else if ("SCORM12".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, this.duration);
        } else if ("SCORM14".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, currentPosition, this.duration);
        } else if ("AUDIOCOURSE".equals(mCourseInfo.getCourseStandard())) {
            ElsSaveStudyRecordUtil.saveAudioStudyRecord(courseId, duration);
        }
    }

    /**
     * 视频播放
     *
     * @param mElsDetailActivity
     */
    private void playVideo(ElsDetailNewActivity mElsDetailActivity) {
        // Prepares the lecture toggle, then hands the current SCO's URL to the player with a start
        // position, resume flag and minimum time chosen from the course standard and the saved
        // records.
        playStartTime = new Date().getTime();
        mPlayerLoadingView.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(mCurrentScoInfo.getLectureUrl()) && !mIsFullScreen) {
            mLookHandout.setVisibility(View.VISIBLE);
            mLookHandout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap re-applies the language configuration before the panel is toggled.
                    LanguageUtil.getInstance().setConfiguration();
                    if (TbcFastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (mCommentFragment != null) {
                        mCommentFragment.closeSoftEditText();
                    }
                    WindowManager wm = (WindowManager) MainApplication.getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    @SuppressWarnings("deprecation") int width = wm.getDefaultDisplay().getWidth();
                    @SuppressWarnings("deprecation") int height = wm.getDefaultDisplay().getHeight();
                    if (!isShowLecture) {
                        //显示讲义
                        mLookHandout.setText(R.string.cancel_handout);
                        // Opening the panel hides the tabs and sizes the web view to the full
                        // window width and the height left under the player.
                        mLectureWebview.setVisibility(View.VISIBLE);
                        mLectureTitle.setVisibility(View.VISIBLE);
                        mLectureLl.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.GONE);
                        int lectureHeight;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On Android 5.0 and later the status bar height is not subtracted;
                            // before that it is, using getStatusBarHeight.
                            lectureHeight = height - mAliyunVodPlayerView.getHeight();
                        } else {
                            lectureHeight = height - mAliyunVodPlayerView.getHeight() -
                                    getStatusBarHeight();
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout
                                .LayoutParams) mLectureWebview.getLayoutParams();
                        layoutParams.height = lectureHeight;
                        layoutParams.width = width;
                        mLectureWebview.setLayoutParams(layoutParams);
                        mLectureWebview.loadUrl(mCurrentScoInfo.getLectureUrl());
                        isShowLecture = true;
                    } else {
                        //讲义已经显示出来后
                        mLookHandout.setText(R.string.els_look_for_notes);
                        // Closing the panel only hides it and restores the tabs; the loaded page
                        // is not cleared.
                        mLectureWebview.setVisibility(View.GONE);
                        mLectureTitle.setVisibility(View.GONE);
                        mLectureLl.setVisibility(View.GONE);
                        mTabLayout.setVisibility(View.VISIBLE);
                        isShowLecture = false;
                    }
                }
            });
        } else {
            mLookHandout.setVisibility(View.GONE);
        }

        //隐藏小播放界面
        mAliyunVodPlayerView.onStop();


        // Without a video URL the player gets no source and a toast is shown instead; needUpdata
        // then stays unchanged.
        if (mCurrentScoInfo != null && mCurrentScoInfo.getVideoUrl() != null && StringUtils.isNotEmpty(mCurrentScoInfo.getVideoUrl())) {
            LogUtil.debug("els_video_url----->" + mCurrentScoInfo.getVideoUrl());

            UrlSource urlSource = new UrlSource();

            urlSource.setTitle(mCurrentScoInfo.getScoName());
            urlSource.setCoverPath(mCourseInfo.getCoverPath());
            urlSource.setUri(mCurrentScoInfo.getVideoUrl());

            // start play url
            int currentPosition = 0;
            // Defaults: start at 0, no resume, no minimum. A finished record keeps position 0 with
            // resume on and no minimum.
            boolean isResume = false;
            int limitStudyTime = 0;//观看的最短时间

            boolean isFinished = mCurrentScoStudyRecord != null ?
                    mCurrentScoStudyRecord.getStudyComplete() : false;

            if (isFinished) {
                currentPosition = 0;
                isResume = true;
                limitStudyTime = 0;
            } else {
                // TWOSCREEN uses the SCO's minimum study time, while THREESCREEN passes -1 as the
                // limit; both then resume from the locally saved position of this SCO when it is
                // above 0.
                if ("THREESCREEN".equals(mCourseInfo.getCourseStandard())
                        || "TWOSCREEN".equals(mCourseInfo.getCourseStandard())) {
                    isResume = false;

                    if ("THREESCREEN".equals(mCourseInfo.getCourseStandard())) {
                        limitStudyTime = -1;
                    } else {
                        limitStudyTime = mCurrentScoInfo.getMinStudyTime().intValue();
                    }

                    // The saved SCO record is read from the local store here, so the start
                    // position follows the last saved position rather than the record in the play
                    // result.
                    ElsScoStudyRecord scoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(mCurrentScoInfo.getScoId());
                    //断点继续播放
                    if (scoStudyRecord != null && scoStudyRecord.getCurrentPosition() != null && scoStudyRecord.getCurrentPosition() > 0) {
                        currentPosition = scoStudyRecord.getCurrentPosition();
                    }
                }
                if ("ONESCREEN".equals(mCourseInfo.getCourseStandard())) {
                    // ONESCREEN always takes the course minimum study time as its limit and, for
                    // an unfinished course, starts at the matching share of it.
                    limitStudyTime = (int) mCourseInfo.getMinStudyTime().doubleValue();
                    isResume = false;

                    ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(mCourseInfo.getId());
                    if (elsCourseStudyRecord != null && elsCourseStudyRecord.getStudyRate().floatValue() != 100) {
                        // Start position is the study rate as a share of the minimum study time: a
                        // rate of 40 and a minimum of 600 give 40 * 600 / 100 = 240. A rate of 100
                        // leaves the position at 0.
                        currentPosition = (int) (elsCourseStudyRecord.getStudyRate().floatValue() * mCourseInfo.getMinStudyTime() / 100);
                    }
                }

            }

            // Arming needUpdata here lets the next time-to-finish callback run one updateSeekBar
            // check for this source.
            mAliyunVodPlayerView.setLocalSource(urlSource, currentPosition, isResume, limitStudyTime);
            needUpdata = true;
        } else {
            ActivityUtils.showShortToast(ElsDetailNewActivity.this, ResUtils.INSTANCE.getString(R.string.els_url_isnull));
        }
    }

    /**
     * video end play时,保存观看记录
     */
    private void finishVideo() {
        // Passing true makes saveStudyRecord store the full media length as the position, marking
        // the end even if the player stopped slightly short.
        saveStudyRecord(true);
        findData(mCurrentScoInfo.getCourseId());
        mCourseCoverImg.setVisibility(View.GONE);
        hideActionBtn();
        mPresenter.changeChapterView(updateCount, ElsDetailNewActivity.this,
                mCurrentScoInfo.getCourseId(), isComplete, true, mCourseInfo);
        // Re-applies the language configuration after the presenter call.
        LanguageUtil.getInstance().setConfiguration();

        // Clearing this flag lets onPause and checkAndShowActionBtn treat the player as idle
        // again.
        mHasVideoClicked = false;
    }

    /**
     * video stop
     *
     * @param activity
     * @param videoFinish
     */
    private void pauseVideo(Activity activity, boolean videoFinish) {
        // Pauses only if still playing, then always saves and syncs, so it can also be used after
        // the player has stopped on its own.
        if (mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.pause();
        }

        // stop play video save record
        saveStudyRecord(videoFinish);
        findData(mCurrentScoInfo.getCourseId());
        if (mCurrentScoInfo != null && StringUtils.isNotEmpty(mCurrentScoInfo.getCourseId())) {
            ElsSyncUtil.syncSingleCourseStudyRecord(ElsDetailNewActivity.this, mCurrentScoInfo.getCourseId(), isComplete);
        }
    }

    //判断当前课程是否完成
    public void findData(String courseId) {
        // A missing record, a missing rate or a rate of 100 or more all count as complete and
        // increase updateCount; a rate below 100 clears isComplete and resets the counter to 0.
        // Two calls for a complete course give updateCount 2.
        ElsCourseStudyRecord record = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
        // 学习进度是否为100%
        if (record != null && record.getStudyRate() != null && record.getStudyRate().floatValue() < 100.0) {
            isComplete = false;
            updateCount = 0;
        } else {
            isComplete = true;
            updateCount++;
        }
    }

    /**
     * 返回半屏界面视图显示
     */
    private void changeHalfScreen() {
        // Restores the half-screen controls after leaving full screen; the tabs come back only
        // when the lecture web view is not showing.
        mMenuBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);

        if (controlView != null) {
            controlView.hideMoreButton();
        }

        checkAndShowLookHandoutBtn();
        if (mLectureWebview.getVisibility() == View.GONE) {
            mTabLayout.setVisibility(View.VISIBLE);

        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @Description 得到状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimension by name; when it is not found the id is 0 and
        // the method returns 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Closes the screen with TOUPDATESTATUS so the caller receives the course id and whether the
     * course is now selected.
     */
    private void showQuitDialog() {
        Intent intent = new Intent();
        intent.putExtra("hasSelectCourse", hasSelectCourse);
        intent.putExtra("courseId", mCourseId);
        setResult(TOUPDATESTATUS, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it goes through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back in full screen only returns the player to portrait; otherwise it closes the comment
     * input and finishes with a result. The media flags are cleared in both cases.
     */
    private void handleBack() {
        if (TbcFastClickUtil.isFastDoubleClick()) {
            return;
        }
        mHasVideoClicked = false;
        mHasAudioClicked = false;
        if (mIsFullScreen) {
            mAliyunVodPlayerView.changedToPortrait(false);
        } else {
            if (mCommentFragment != null) {
                mCommentFragment.closeSoftEditText();
            }
            showQuitDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens report through custom result codes, so anything other than RESULT_OK is
        // inspected, while RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            if (resultCode == H5ACTIVITY) {
                if (data != null) {
                    // Extras missing from the result default to 0.0, so no dialog is shown for
                    // them.
                    double score = data.getDoubleExtra("score", 0.0);
                    double transFactor = data.getDoubleExtra("transAmount", 0.0);
                    double coin = data.getDoubleExtra("coinAmount", 0.0);
                    if (mCourseInfo != null) {
                        // The reward dialog appears only when the course gives its score at the
                        // course study step and the score is above 0.
                        if (mCourseInfo.getStepToGetScore().equals("COURSE_COURSE_STUDY")
                                && score > 0) {
                            final ElsSuccessDialog dialog = new ElsSuccessDialog(ElsDetailNewActivity
                                            .this, score, transFactor, coin,
                                    getString(R.string.i_know_that));
                            dialog.show();
                            dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mCommentFragment != null) {
                                        mCommentFragment.closeSoftEditText();
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
                // Returning from a web chapter resets the player and cover to the idle state and
                // reloads the study steps with the selection cleared.
                mHasStudyClicked = false;
                mAliyunVodPlayerView.onStop();
                mIsVideoViewInit = false;
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);
                if (mStudyFragment != null) {
                    mStudyFragment.updateStepsAndItems(mCourseInfo, false, true);
                }

            } else if (resultCode == OTHERACTIVITY) {
                //其他的activity
                mAliyunVodPlayerView.onStop();
                mIsVideoViewInit = false;
                mHasStudyClicked = false;
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);

                if (data != null) {
                    int passCount = data.getIntExtra("passCount", 1);
                    // passCount defaults to 1, so a result without the extra never deletes
                    // anything; 0 together with an exam-based score clears all local SCO records
                    // of the course.
                    if (passCount == 0 && mCourseInfo.getStepToGetScore().equals("COURSE_EXAM")) {
                        //课程还未及格，清空成绩记录
                        ElsScoStudyRecordLocalDataSource.delElsScoStudyRecordsByCourseId
                                (mCourseId);
                    }
                }

                if (mStudyFragment != null) {
                    mStudyFragment.updateStepsAndItems(mCourseInfo, false, true);
                }

            } else if (requestCode == ElsCommentListAdapter.REQUEST_CODE) {
                mHasStudyClicked = false;
                // 评论状态更改
                if (mCommentFragment != null) {
                    // For the comment list's request code, the comment page is reloaded.
                    mCommentFragment.refreshCommentList();
                }
            } else {
                // Any other result code resets the player and shows the action area again before
                // reloading the study steps.
                mHasStudyClicked = false;
                mAliyunVodPlayerView.onStop();
                mIsVideoViewInit = false;
                mActionLayout.setVisibility(View.VISIBLE);
                mCourseCoverImg.setVisibility(View.VISIBLE);
                mLookHandout.setVisibility(View.GONE);
                if (mStudyFragment != null) {
                    mStudyFragment.updateStepsAndItems(mCourseInfo, false, true);
                }
            }
        }
    }

    //设置点击视频状态
    @Override
    public void setHasVideoClicked(boolean clicked) {
        // Setters for the study fragment, which marks that it started video or audio itself; these
        // flags guard onPause and checkAndShowActionBtn.
        mHasVideoClicked = clicked;
    }

    //设置点击音频状态
    @Override
    public void setHasAudioClicked(boolean clicked) {
        mHasAudioClicked = clicked;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-applies the language configuration whenever the screen is paused.
        LanguageUtil.getInstance().setConfiguration();
        mIsVideoFinished = false;
        // Saves and syncs a configured video only when no video start is pending; audio is paused
        // and saved in the same way only while it is actually playing.
        if (mIsVideoViewInit && !mHasVideoClicked) {
            pauseVideo(ElsDetailNewActivity.this, false);
        }
        if (mAudioPlayer != null && mAudioAnim != null && mAudioPlayer.isPlaying()
                && !mHasAudioClicked) {
            //暂停播放
            mAudioPlayer.pause();
            //暂停动画
            mAudioAnim.stop();
            pauseAudio();
        }

        if (!mHasVideoClicked) {
            // The player position is captured even when no source was ever set.
            playCurrentPosition = mAliyunVodPlayerView.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLectureWebview != null) {
            // The web view is detached from its parent before destroy so it is no longer part of
            // the view tree.
            ViewParent parent = mLectureWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mLectureWebview);
            }
            mLectureWebview.removeAllViews();
            mLectureWebview.destroy();
        }
        // The player and the audio player are released after the web view.
        mAliyunVodPlayerView.onDestroy();
        if (mAudioAnim != null) {
            mAudioAnim.stop();

        }
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
        mRootLayout.setFitsSystemWindows(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes arrive here rather than restarting the screen, and this is where
        // mIsFullScreen is kept: portrait restores the half-screen layout, landscape hides the
        // chrome.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //返回半屏界面
            mIsFullScreen = false;
            changeHalfScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsFullScreen = true;
            initFullScreen();
        }
    }
}
