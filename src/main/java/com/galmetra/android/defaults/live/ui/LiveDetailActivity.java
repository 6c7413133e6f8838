/*
 * Shows the detail page of one live activity and sends the user on to broadcast, pay or reserve
 * with coins, watch live, or watch a replay. The activity info arrives as a Parcelable intent
 * extra and is drawn into the views. The presenter may later replace it through
 * setOpenPelvaDorActivity. The operation button branches on startAuth, price, reserve state and
 * status; both the broadcaster and watcher paths first request an access token, and startLive then
 * either stores it and opens WatchActivity or opens BroadcastActivity. Presenter callbacks for
 * guest names, coin balance, pay result and concurrency fill fields and views that the click
 * handlers read later.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.els.widget.ElsShareDialog;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorDetailInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorUser;
import com.galmetra.android.defaults.live.presenter.LiveDetailPresenter;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.uilibs.watch.WatchActivity;
import com.galmetra.android.defaults.live.util.LivePasswordDialog;
import com.galmetra.android.defaults.live.util.LivePayCoinDialog;
import com.galmetra.android.defaults.live.util.LivePayCoinSussionDialog;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.live.view.LiveDetailView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.DateUtil;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;

import pelvador.com.vss.utils.sp.PreferenceManager;
import pelvador.com.vss.utils.sp.SharePreferenceUtils;
import rx.Observer;

/**
 * Acts as the LiveDetailView for LiveDetailPresenter: the presenter's answers come back through
 * the overridden view methods further down.
 */
public class LiveDetailActivity extends BaseMVPActivity<LiveDetailPresenter> implements LiveDetailView {
    /**
     * Intent key for a boolean extra; when it is absent, initData reads false.
     */
    public static final String ENABLEGAIN = "enableGain";
    private ImageView mPosterImageView;
    private ImageView mBroadcastIconImageView;
    private TextView mReserveDotalTextView;
    private TextView mCoinTextView;
    private LinearLayout mDetailLinearLayout;
    private TextView mWatchCountTextView;
    private TextView mLiveTitleTextView;
    private TextView mLiveTimeTextView;
    private TextView mShareBtnTextView;
    private TextView mOperationBtnTextView;
    private TextView mLiveSpeakerTextView;
    private TextView mLiveGuestTextView;
    private TextView mLiveAdminTextView;
    private TextView mLiveIntroTextView;
    private LinearLayout mScoreLinearLayout;
    private TextView mScoreTextView;
    /**
     * Current activity info. Every click handler reads it at click time, so after
     * setOpenPelvaDorActivity swaps in a new object, later clicks and shares use the new values.
     */
    private PelvaDorActivityInfo mPelvaDorActivityInfo;
    public String mActivityId = null;
    /**
     * Read in initComponents from TbcSharedpreferences with an empty default, and passed to
     * watchLiveRecord when a replay starts.
     */
    private String address;
    /**
     * Coin balance of the user. It stays 0 until the presenter answers getCoinAmount, so a pay
     * click before that compares the price against 0.
     */
    private int mCoinAmount;
    /**
     * Intent key under which the launching screen puts the PelvaDorActivityInfo Parcelable.
     */
    public static final String VHALLACTIVITYINFO_EXTRA = "PelvaDorActivityInfo";
    /**
     * Copied from the ENABLEGAIN extra; initViews uses it to choose the first visibility of the
     * score row.
     */
    private boolean enableGain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches this
        // layout.
        setContentView(R.layout.live_detail);
        // initPelvador must run before anything can reach enterLiveRoom, because the SDK login
        // callback fills MainApplication.user_pelvador_id, which the watch Param reads. The login is
        // asynchronous, so a very early tap may still see the old id.
        initPelvador();
        // initData must come before initViews and initComponents, because both read
        // mPelvaDorActivityInfo and enableGain. If the intent lacks the extra, this fails with a
        // NullPointerException.
        initData();
        initViews();
        initComponents();
    }

    private void initData() {
        // 直播活动信息
        mPelvaDorActivityInfo = getIntent().getParcelableExtra(VHALLACTIVITYINFO_EXTRA);
        // mActivityId keeps the id from the launching intent. startLive falls back to it when a
        // refreshed info object from setOpenPelvaDorActivity has no activity id.
        mActivityId = mPelvaDorActivityInfo.getActivityId();
        // Read before initViews, which needs it to decide the score row.
        enableGain = getIntent().getBooleanExtra(ENABLEGAIN, false);
        if (mPelvaDorActivityInfo.getRoomId() != null) {
            // The refreshed activity info arrives in setOpenPelvaDorActivity and replaces
            // mPelvaDorActivityInfo. Only the coin and reserve views are redrawn then; the status
            // views keep what initComponents drew.
            mPresenter.getOpenPelvaDorActivity(mPelvaDorActivityInfo.getRoomId(), MainApplication.getCorpCode());
        }
        // The balance arrives in getCoinAmount(Integer) and is kept in mCoinAmount for the pay
        // check in the click handler.
        mPresenter.getCoinAmount();
    }

    private void initViews() {
        mPosterImageView = findViewById(R.id.live_detail_live_poster);
        mReserveDotalTextView = findViewById(R.id.live_detail_reserve_total);
        mCoinTextView = findViewById(R.id.live_detail_coin);
        mDetailLinearLayout = findViewById(R.id.live_detail_operation);
        mBroadcastIconImageView = findViewById(R.id.live_detail_broadcast_icon);
        mWatchCountTextView = findViewById(R.id.live_detail_watch_count);
        mLiveTitleTextView = findViewById(R.id.live_detail_live_title);
        mLiveTimeTextView = findViewById(R.id.live_detail_live_time);
        mLiveSpeakerTextView = findViewById(R.id.live_detail_live_speaker);
        mLiveGuestTextView = findViewById(R.id.live_detail_live_guest);
        mLiveAdminTextView = findViewById(R.id.live_detail_live_admin);
        mLiveIntroTextView = findViewById(R.id.live_detail_live_intro);
        mShareBtnTextView = findViewById(R.id.live_detail_share_btn);
        mOperationBtnTextView = findViewById(R.id.live_detail_operation_btn);
        mScoreLinearLayout = findViewById(R.id.live_detail_live_score_ll);
        mScoreTextView = findViewById(R.id.live_detail_live_score);
        // Score row shows period and score joined by a slash, for example period 2 and score 1
        // give "2/1". showDiffInfoBaseOnLiveStatus runs later and sets the final visibility.
        if (enableGain) {
            mScoreLinearLayout.setVisibility(View.VISIBLE);
            mScoreTextView.setText(mPelvaDorActivityInfo.getPeriod() + "/" + mPelvaDorActivityInfo.getScore());
        } else {
            mScoreLinearLayout.setVisibility(View.GONE);
        }
        // Needs the views bound above. For a priced WAIT activity it also sets the operation text;
        // showDiffInfoBaseOnLiveStatus, called afterwards, overwrites that text for FINISH, LIVING
        // and broadcaster cases.
        ShowCoin();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        // 显示直播海报
        showLivePoster();
        // 根据不同的直播状态显示不同内容
        showDiffInfoBaseOnLiveStatus();

        // 直播标题
        mLiveTitleTextView.setText(mPelvaDorActivityInfo.getActivityName());

        // 管理人员
        mLiveAdminTextView.setText(mPelvaDorActivityInfo.getAnchorName());
        // 开始时间
        String fmtLongTime = getString(R.string.live_format);
        // Formats the start time with the pattern held in the live_format string resource.
        String strDate = DateUtil.formatDate(mPelvaDorActivityInfo.getStartTime(), fmtLongTime);
        mLiveTimeTextView.setText(strDate);
        //直播简介
        if (StringUtils.isNotBlank(mPelvaDorActivityInfo.getIntroduction())) {
            mLiveIntroTextView.setText(mPelvaDorActivityInfo.getIntroduction());
        } else {
            // Falls back to the els_teacher_null text when the introduction is null or blank.
            mLiveIntroTextView.setText(getString(R.string.els_teacher_null));
        }

        // Stored here so watchLiveRoom can pass it when a replay starts.
        address = TbcSharedpreferences.get("address", "");
        //初始化分享按钮事件
        initShareBtnClick();
        // 初始化操作按钮事件
        initOperationBtnClick();

        // 加载嘉宾信息
        mPresenter.loadGuestData(mPelvaDorActivityInfo.getRoomId(), MainApplication.getCorpCode());

    }

    /**
     * 初始化操作按钮事件.
     */
    private void initOperationBtnClick() {
        // The listener sits on the whole operation layout, not on the operation TextView, so a tap
        // anywhere in that area counts.
        mDetailLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcaster path: a true startAuth requests a token, and startLive then opens
                // BroadcastActivity. A null startAuth counts as false.
                if (mPelvaDorActivityInfo.getStartAuth() != null && mPelvaDorActivityInfo.getStartAuth()) {
                    mPresenter.getAccessTokenStr(MainApplication.getCorpCode(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_SECRET_KEY");
                } else {
                    // Priced and not yet reserved: the user must pay before any status check
                    // happens.
                    if (mPelvaDorActivityInfo.getAmount() > 0 && !mPelvaDorActivityInfo.isHasReserve()) {
                        // The two tests together mean the price is strictly above the balance.
                        // Example: price 10 with balance 9 shows the toast, while price 10 with
                        // balance 10 opens the pay dialog.
                        if (mPelvaDorActivityInfo.getAmount() >= mCoinAmount && mPelvaDorActivityInfo.getAmount() != mCoinAmount) {
                            showToast("光华币不足，无法支付");
                        } else {
                            showPayCoinDialog();
                        }
                    } else {
                        // Free or already reserved: the status decides. A status other than WAIT,
                        // FINISH or LIVING does nothing on tap.
                        if ("WAIT".equals(mPelvaDorActivityInfo.getStatus())) {
                            ActivityUtils.showShortToast(LiveDetailActivity.this, getString(R.string.live_not_start));
                            //通过判断用户是否有录制权限，进入回放室
                        } else if ("FINISH".equals(mPelvaDorActivityInfo.getStatus())) {
                            // A replay needs both a recording and recording enabled; otherwise the
                            // user only gets the finished toast.
                            if (mPelvaDorActivityInfo != null && mPelvaDorActivityInfo.getHasRecord() && mPelvaDorActivityInfo.getEnableRecord()) {
                                //判断直播间是否需要密码
                                if (StringUtils.isNotBlank(mPelvaDorActivityInfo.getPassword())) {
                                    showEnterPassWordDialog();
                                } else {
                                    enterLiveRoom();
                                }
                            } else {
                                ActivityUtils.showShortToast(LiveDetailActivity.this, getString(R.string.live_broad_finish));
                            }
                        } else if ("LIVING".equals(mPelvaDorActivityInfo.getStatus())) {
                            // 校验并发数
                            mPresenter.checkTotalConcurrent(mPelvaDorActivityInfo.getId(), MainApplication.getCorpCode());
                        }
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    private void initShareBtnClick() {
        mShareBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are captured when the share button is tapped, so a share after a refresh
                // uses the refreshed info.
                final String liveId = mPelvaDorActivityInfo.getId();
                final String watchId = mPelvaDorActivityInfo.getRoomId();
                final String title = mPelvaDorActivityInfo.getActivityName();
                final String desc = mPelvaDorActivityInfo.getIntroduction();
                final String posterUrl = mPelvaDorActivityInfo.getPosterUrl();
                StringBuilder webUrl = new StringBuilder();
                // The link uses getId, not getActivityId. For id 42 it ends in
                // "/live/myLive/user/toNewLiveView?activityId=42&checked=true&live=NEW_LIVE&status=student"
                // after the configured host.
                webUrl.append("http://").append(AppEnvConstants.host)
                        .append("/live/myLive/user/toNewLiveView?activityId=")
                        .append(liveId)
                        .append("&checked=true")
                        .append("&live=NEW_LIVE&status=student");
                final StringBuilder finalWebUrl = webUrl;
                final LiveShare liveShare = new LiveShare(LiveDetailActivity.this);
                ElsShareDialog elsShareDialog = new ElsShareDialog(LiveDetailActivity.this
                        ,
                        new ElsShareDialog.ItemSelectedListener() {
                            @Override
                            public void itemSelected(int position) {
                                // Only the three known positions are handled; any other position
                                // closes nothing and shares nothing here.
                                if (position == ElsShareDialog.WXFRIEND) { //微信分享
                                    liveShare.wxFriendShare(title,
                                            desc,
                                            posterUrl,
                                            finalWebUrl.toString());
                                } else if (position == ElsShareDialog.WXCIRCLE) { //朋友圈分享
                                    liveShare.wxCircleShare(title,
                                            desc,
                                            posterUrl,
                                            finalWebUrl.toString());
                                } else if (position == ElsShareDialog.TSCIRCLE) {
                                    // This share takes the room id as its first argument, and the
                                    // title and description in a different order from the two
                                    // share calls above.
                                    liveShare.tsCircleShare(watchId,
                                            posterUrl,
                                            title,
                                            finalWebUrl.toString(),
                                            desc,
                                            "live_mobile");
                                }
                            }
                        });
                elsShareDialog.show();
            }
        });
    }

    /**
     * Shows price and reserve count only to non-broadcasters of a priced activity; broadcasters
     * and free activities get both views hidden. Called from initViews and again from
     * setOpenPelvaDorActivity after a refresh.
     */
    private void ShowCoin() {
        if (mPelvaDorActivityInfo.getStartAuth() != null && mPelvaDorActivityInfo.getStartAuth()) {
            mCoinTextView.setVisibility(View.GONE);
            mReserveDotalTextView.setVisibility(View.GONE);
        } else {
            if (mPelvaDorActivityInfo.getAmount() > 0) {
                mCoinTextView.setVisibility(View.VISIBLE);
                mReserveDotalTextView.setVisibility(View.VISIBLE);
                // The price is put into the live_detail_coin format string, for example an amount
                // of 20 fills that template with 20.
                mCoinTextView.setText(ResourcesUtils
                        .getString(R.string.live_detail_coin
                                , mPelvaDorActivityInfo.getAmount()));
                if (mPelvaDorActivityInfo.getReserveTotal() != 0) {
                    mReserveDotalTextView.setText(ResourcesUtils
                            .getString(R.string.live_detail_reserve_total
                                    , mPelvaDorActivityInfo.getReserveTotal()));
                } else {
                    mReserveDotalTextView.setText(ResourcesUtils
                            .getString(R.string.live_detail_reserve_total
                                    , 0));
                }
                // For a priced WAIT activity, the button text tells whether the user has already
                // reserved.
                if ("WAIT".equals(mPelvaDorActivityInfo.getStatus())) {
                    if (mPelvaDorActivityInfo.isHasReserve()) {
                        mOperationBtnTextView.setText("预约成功");
                    } else {
                        mOperationBtnTextView.setText("预约观看");
                    }
                } else if ("FINISH".equals(mPelvaDorActivityInfo.getStatus())) {
                    // INVISIBLE keeps the reserve view's space in the layout, unlike GONE used
                    // elsewhere.
                    mReserveDotalTextView.setVisibility(View.INVISIBLE);
                    if (mPelvaDorActivityInfo != null && mPelvaDorActivityInfo.getHasRecord()) {
                        mPelvaDorActivityInfo.getEnableRecord();
                    }
                } else {
                    "LIVING".equals(mPelvaDorActivityInfo.getStatus());
                }
            } else {
                // Free WAIT activity: the button says the live has not started, matching the toast
                // the click handler shows.
                if ("WAIT".equals(mPelvaDorActivityInfo.getStatus())) {
                    mOperationBtnTextView.setText(getString(R.string.live_not_start));
                }
                mCoinTextView.setVisibility(View.GONE);
                mReserveDotalTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the icon, watch count, button text and colours from startAuth and status. Broadcasters
     * get a coloured button TextView, while watchers in WAIT and LIVING get a coloured outer
     * layout.
     */
    private void showDiffInfoBaseOnLiveStatus() {
        if (mPelvaDorActivityInfo.getStartAuth() != null && mPelvaDorActivityInfo.getStartAuth()) {
            mBroadcastIconImageView.setVisibility(View.GONE);
            mWatchCountTextView.setVisibility(View.GONE);
            mOperationBtnTextView.setBackgroundColor(ResourcesUtils
                    .getColor(R.color.qtk_index_title));
            mScoreLinearLayout.setVisibility(View.GONE);
            // A broadcaster of a running live continues it; in every other status the button
            // offers to start.
            if ("LIVING".equals(mPelvaDorActivityInfo.getStatus())) {
                mOperationBtnTextView.setText(getString(R.string.live_continue_live));
            } else {
                mOperationBtnTextView.setText(getString(R.string.live_start_live));
            }
        } else {
            if ("WAIT".equals(mPelvaDorActivityInfo.getStatus())) {
                mBroadcastIconImageView.setVisibility(View.GONE);
                mWatchCountTextView.setVisibility(View.GONE);
                mDetailLinearLayout
                        .setBackgroundColor(ResourcesUtils.getColor(R.color.app_text_gray));
                //通过判断用户是否有录制权限，进入回放室
            } else if ("FINISH".equals(mPelvaDorActivityInfo.getStatus())) {
                if (mPelvaDorActivityInfo != null && mPelvaDorActivityInfo.getHasRecord()
                        && mPelvaDorActivityInfo.getEnableRecord()) {
                    mBroadcastIconImageView.setVisibility(View.GONE);
                    mWatchCountTextView.setVisibility(View.VISIBLE);
                    // A null online count is shown as 0 in the watched-count template.
                    if (mPelvaDorActivityInfo.getOnLine() != null) {
                        mWatchCountTextView.setText(ResourcesUtils
                                .getString(R.string.live_main_recycler_view_item_watched_count
                                        , mPelvaDorActivityInfo.getOnLine()));
                    } else {
                        mWatchCountTextView.setText(ResourcesUtils
                                .getString(R.string.live_main_recycler_view_item_watched_count
                                        , 0));
                    }
                    // Finished with a playable recording: the button offers the replay in a light
                    // blue tint.
                    mOperationBtnTextView.setText(getString(R.string.live_watch_back));
                    mDetailLinearLayout.setBackgroundColor(Color.parseColor("#84C2ED"));
                } else {
                    // Finished without a playable recording: button, price and reserve views are
                    // all greyed, matching the finished toast on tap.
                    mBroadcastIconImageView.setVisibility(View.GONE);
                    mWatchCountTextView.setVisibility(View.VISIBLE);
                    if (mPelvaDorActivityInfo.getOnLine() != null) {
                        mWatchCountTextView.setText(ResourcesUtils
                                .getString(R.string.live_main_recycler_view_item_watched_count
                                        , mPelvaDorActivityInfo.getOnLine()));
                    } else {
                        mWatchCountTextView.setText(ResourcesUtils
                                .getString(R.string.live_main_recycler_view_item_watched_count
                                        , 0));
                    }
                    mOperationBtnTextView.setText(getString(R.string.live_broad_finish));
                    mOperationBtnTextView.setBackgroundColor(ResourcesUtils
                            .getColor(R.color.app_text_gray));
                    mCoinTextView.setBackgroundColor(ResourcesUtils.
                            getColor(R.color.app_text_gray));
                    mReserveDotalTextView.setBackgroundColor(ResourcesUtils
                            .getColor(R.color.app_text_gray));
                }
            } else if ("LIVING".equals(mPelvaDorActivityInfo.getStatus())) { //正在直播中显示“进入”
                // LIVING uses the watching-count template rather than the watched-count one used
                // for FINISH.
                mBroadcastIconImageView.setVisibility(View.GONE);
                mWatchCountTextView.setVisibility(View.VISIBLE);
                if (mPelvaDorActivityInfo.getOnLine() != null) {
                    mWatchCountTextView.setText(ResourcesUtils
                            .getString(R.string.live_main_recycler_view_item_watching_count
                                    , mPelvaDorActivityInfo.getOnLine()));
                } else {
                    mWatchCountTextView.setText(ResourcesUtils
                            .getString(R.string.live_main_recycler_view_item_watching_count
                                    , 0));
                }
                mOperationBtnTextView.setText(R.string.live_go);
                mDetailLinearLayout
                        .setBackgroundColor(ResourcesUtils.getColor(R.color.qtk_index_title));
                // Score row is shown here for LIVING, but the activity-type check below runs last
                // and decides.
                mScoreLinearLayout.setVisibility(View.VISIBLE);
                mScoreTextView.setText(mPelvaDorActivityInfo.getPeriod() + "/" + mPelvaDorActivityInfo.getScore());
            }
        }
        System.out.println("mPelvaDorActivityInfo.getActivityType()---------->"+mPelvaDorActivityInfo.getActivityType());
        // 仅云课程显示学时/学分
        if("COURSE".equals(mPelvaDorActivityInfo.getActivityType())){
            // Runs after every other visibility change for the score row, including initViews, so
            // only COURSE activities end with it visible whatever enableGain or the status set.
            mScoreLinearLayout.setVisibility(View.VISIBLE);
        }else{
            mScoreLinearLayout.setVisibility(View.GONE);
        }
    }

    private void showLivePoster() {
        // Glide loads the poster asynchronously; the default cover shows while loading and when
        // the load fails.
        Glide.with(this).load(mPelvaDorActivityInfo.getPosterUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.live_list_item_default_cover)
                        .error(R.drawable.live_list_item_default_cover)
                ).into(mPosterImageView);
    }

    @Override
    protected LiveDetailPresenter initPresenter() {
        // The presenter gets this activity as its LiveDetailView, so its results return through
        // the overridden methods here.
        return new LiveDetailPresenter(this);
    }

    /**
     * 嘉宾
     *
     * @param pelvaDorDetailInfo
     */
    @Override
    public void showGuest(PelvaDorDetailInfo pelvaDorDetailInfo) {
        // The guest name goes through toDBC, so full-width letters and spaces show as their
        // half-width forms; the speaker name is shown unchanged.
        if (StringUtils.isNotBlank(pelvaDorDetailInfo.getGuestName())) {
            mLiveGuestTextView.setText(toDBC(pelvaDorDetailInfo.getGuestName()));
        } else {
            mLiveGuestTextView.setText(getString(R.string.els_teacher_null));
        }
        if (StringUtils.isNotBlank(pelvaDorDetailInfo.getSpeakerName())) {
            mLiveSpeakerTextView.setText(pelvaDorDetailInfo.getSpeakerName());
        } else {
            mLiveSpeakerTextView.setText(getString(R.string.els_teacher_null));
        }
    }


    @Override
    public void startLive(String accessTokenStr) {
        // A blank token or missing info does nothing, so the tap leaves the user on this page.
        if (mPelvaDorActivityInfo != null && StringUtils.isNotBlank(accessTokenStr)) {
            // A watcher asked for the token in enterLiveRoom: the watch room reads it from the vss store.
            if (mPelvaDorActivityInfo.getStartAuth() == null || !mPelvaDorActivityInfo.getStartAuth()) {
                PreferenceManager.init(this);
                SharePreferenceUtils.setVssToken(accessTokenStr);
                watchLiveRoom();
                return;
            }
            // The presenter is told the live starts before the broadcast screen opens.
            mPresenter.startActivity(mPelvaDorActivityInfo.getRoomId(), MainApplication.getCorpCode(), MainApplication.getUserId_2());
            Intent intent = new Intent(this, BroadcastActivity.class);
            Param param = new Param();
            param.liveTitle = mPelvaDorActivityInfo.getActivityName();
            // A refreshed info object may lack the activity id, so the id from the launching
            // intent fills in.
            if (mPelvaDorActivityInfo.getActivityId() != null) {
                param.activityId = mPelvaDorActivityInfo.getActivityId();
            } else {
                param.activityId = mActivityId;
            }
            param.broId = mPelvaDorActivityInfo.getRoomId();
            param.broToken = accessTokenStr;
            // Fixed stream settings for the broadcaster; the watch path uses a 6 second buffer and
            // pixel_type 1 instead.
            param.videoBitrate = 500;
            param.videoFrameRate = 10;
            param.bufferSecond = 8;
            param.id = mPelvaDorActivityInfo.getId();
            param.pixel_type = 2;
            param.screenOri = 0;
            intent.putExtra("param", param);
            startActivity(intent);
            // Finishing removes this page, so leaving the broadcast does not return to it.
            finish();
        }
    }

    @Override
    public void checkTotalConcurrent(Boolean isActive) {
        // Unboxes isActive, so the presenter must pass a non-null value. False means the
        // concurrent viewer limit is reached and only a toast shows.
        if (isActive) {
            //判断直播间是否需要密码
            if (StringUtils.isNotBlank(mPelvaDorActivityInfo.getPassword())) {
                showEnterPassWordDialog();
            } else {
                enterLiveRoom();
            }
        } else {
            showToast(ResourcesUtils.getString(R.string.live_total_concurrent));
        }
    }

    @Override
    public void getCoinAmount(Integer amount) {
        // Unboxes the Integer into mCoinAmount; a null amount would throw here.
        this.mCoinAmount = amount;
    }

    @Override
    public void getPayStatus(final Boolean payStatus) {
        // The dialog shows success or failure from payStatus.
        final LivePayCoinSussionDialog livePayCoinSussionDialog = new LivePayCoinSussionDialog(this, payStatus);
        livePayCoinSussionDialog.setOnSureBtnClickListener(new LivePayCoinSussionDialog.OnSureBtnClickListener() {
            @Override
            public void onClick() {
                // Only a successful payment refreshes the activity, so the reserve state and coin
                // views follow the server before the next tap.
                if (payStatus) {
                    mPresenter.getOpenPelvaDorActivity(mPelvaDorActivityInfo.getRoomId(), MainApplication.getCorpCode());
                }
            }
        });
        livePayCoinSussionDialog.show();
    }

    @Override
    public void setOpenPelvaDorActivity(PelvaDorActivityInfo pelvaDorActivityInfo) {
        // Replaces the whole object, so fields missing from the refreshed info become null or
        // default for every later read.
        this.mPelvaDorActivityInfo = pelvaDorActivityInfo;
        ShowCoin();
    }

    private void showPayCoinDialog() {
        // The dialog receives the activity and the current balance as text, for example "30" for a
        // balance of 30.
        final LivePayCoinDialog livePayCoinDialog =
                new LivePayCoinDialog(this, mPelvaDorActivityInfo, String.valueOf(mCoinAmount));
        livePayCoinDialog.setOnSureBtnClickListener(new LivePayCoinDialog.OnSureBtnClickListener() {
            @Override
            public void onClick() {
                // Without an id no reserve request is sent, and the dialog's sure button has no
                // further effect.
                if (mPelvaDorActivityInfo.getId() != null) {
                    mPresenter.saveActivityReserve(mPelvaDorActivityInfo.getId());
                }
            }
        });
        livePayCoinDialog.show();
    }

    private void showEnterPassWordDialog() {
        // On the sure button the room is entered; any checking of the typed password belongs to
        // LivePasswordDialog.
        final LivePasswordDialog passwordDialog = new LivePasswordDialog(this, mPelvaDorActivityInfo);
        passwordDialog.setOnSureBtnClickListener(new LivePasswordDialog.OnSureBtnClickListener() {

            @Override
            public void onClick() {
                enterLiveRoom();
            }
        });
        passwordDialog.show();
    }

    private void enterLiveRoom() {
        // The watch room is entered with the live service's token: startLive stores it, then watches.
        mPresenter.getAccessTokenStr(MainApplication.getCorpCode(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_SECRET_KEY");
    }

    /**
     * Only LIVING opens a live watch (watch_type 1), and only FINISH with recording enabled opens
     * a replay (watch_type 2); any other state opens nothing.
     */
    private void watchLiveRoom() {
        Param param = new Param();
        //进入直播室
        if ("LIVING".equals(mPelvaDorActivityInfo.getStatus())) {
            param.watchId = mPelvaDorActivityInfo.getRoomId();
            param.liveTitle = mPelvaDorActivityInfo.getActivityName();
            param.userName = MainApplication.getUserName();
            // Filled by the SDK login callback; if that login has not succeeded yet, the earlier
            // value is passed.
            param.userPelvadorId = MainApplication.user_pelvador_id;
            param.bufferSecond = 6;
            param.pixel_type = 1;
            param.screenOri = 0;
            param.videoFrameRate = 10;
            param.videoBitrate = 500;
            param.watch_type = 1;
            param.id = mPelvaDorActivityInfo.getId();
            param.liveType = mPelvaDorActivityInfo.getLiveType();
            param.summary = mPelvaDorActivityInfo.getIntroduction();
            Intent intent = new Intent(this, WatchActivity.class);
            intent.putExtra("param", param);
            startActivity(intent);
        } else if ("FINISH".equals(mPelvaDorActivityInfo.getStatus()) && mPelvaDorActivityInfo.getEnableRecord()) {
            // The replay is reported to the presenter with the stored address before WatchActivity
            // opens.
            mPresenter.watchLiveRecord(mPelvaDorActivityInfo.getRoomId(), address, "1");
            param.watchId = mPelvaDorActivityInfo.getRoomId();
            param.liveTitle = mPelvaDorActivityInfo.getActivityName();
            param.userName = MainApplication.getUserName();
            param.userPelvadorId = MainApplication.user_pelvador_id;
            param.bufferSecond = 6;
            param.pixel_type = 1;
            param.screenOri = 0;
            param.videoFrameRate = 10;
            param.videoBitrate = 500;
            param.watch_type = 2;
            param.id = mPelvaDorActivityInfo.getId();
            param.liveType = mPelvaDorActivityInfo.getLiveType();
            param.summary = mPelvaDorActivityInfo.getIntroduction();
            Intent intent = new Intent(this, WatchActivity.class);
            intent.putExtra("param", param);
            startActivity(intent);
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent over this page.
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    private String toDBC(String input) {
        // Works on a copy of the characters and returns a new string. For example the full-width
        // letter A (65313) becomes 65, the ASCII A.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space 12288 becomes the ASCII space 32 and skips the range check
            // below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 map to ASCII 33 to 126 by subtracting 65248; every
            // other character is kept.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private void initPelvador() {
        //微吼后台注册用户
        PelvaDorUser pelvaDorUser = new PelvaDorUser();
        // Registers the current user and face URL with the live service; the empty observer
        // ignores success, completion and errors alike.
        pelvaDorUser.setUserId(MainApplication.getUserId_2());
        pelvaDorUser.setHead(MainApplication.getFaceUrl());
        ServiceManager.getService(PelvaDorLiveService.class)
                .updateUser(pelvaDorUser, MainApplication.getCorpCode())
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
        //登录直播SDK
        login(MainApplication.getUserId_2(), "000000");
    }

    private void login(String thirdUid, String nickName) {
        // Logs into the live SDK with the app user id as third-party id; the result arrives
        // asynchronously in one of the two callbacks.
        PelvadorSDK.login(thirdUid, nickName, new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo data) {
                // The PelvaDor user id is stored globally only on success. On error, the earlier
                // value, if any, stays in place.
                if (data != null) {
                    MainApplication.user_pelvador_id = data.user_id;
                    System.out.println("user_pelvador_id--------》" + data.user_id);
                }
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                // A failed login only logs the code and reason, and the user can still tap into a
                // room.
                LogUtil.debug("PelvaDorLiveMainActivity", "errorCode:" + errorCode
                        + " errorReason:" + errorReason);
            }
        });
    }
}
