/*
 * Builds the home screen: it inflates the layout, reads feature switches and cached cloud
 * settings, then asks HomePresenter for each section (common apps, daily headlines, today's tasks,
 * latest courses, top ranks, unread counts). The presenter answers through the HomeView methods
 * here, which fill adapters or toggle section visibility. The banner is a ViewPager whose list is
 * padded with wrap-around copies; a Handler and the page listener together drive autoplay and keep
 * the indicator dots in step. A scroll listener fades the title bar and status bar in as the page
 * scrolls. Shared fields connect the steps: the rank id and name lists feed the row clicks, the
 * two notice counts drive one red dot, and isBackFromTaskMain asks onResume to reload tasks.
 */
package com.galmetra.android.defaults.home.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.home.adapter.HomeBannerPagerAdapter;
import com.galmetra.android.defaults.home.adapter.HomeCommModelListAdapter;
import com.galmetra.android.defaults.home.adapter.HomeLatestCoursesAdapter;
import com.galmetra.android.defaults.home.adapter.HomeTodayTaskAdapter;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.presenter.HomePresenter;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.home.view.HomeView;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tdlist.ui.TaskMainActivity;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.scrollview.HomeScrollViewExtend;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.PermissionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the HomeView that the presenter from initPresenter reports to, and as the click
 * listener that showRankListMessage attaches to the three ranking rows.
 */
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeView, OnClickListener {
    private static final String TAG = "HomeFragment";

    /**
     * Set in initData from the inflated view. Listeners, adapters and the broadcast registration
     * all use it, and onDestroy unregisters through this same context.
     */
    Context mContext;
    private View mfragmentView;
    private HomeHeadlineScrollTopView mHomeHeadlineScrollTopView;
    private LinearLayout mRankListLayout;
    private TextView mTodayTaskReadMoreBtn;

    private RelativeLayout mHeadlineLayout;
    private LinearLayout mLatestCoursesLayout;
    private HomeTodayTaskAdapter mTodayTaskAdapter;

    /**
     * Set to true before leaving for a task screen; onResume then reloads today's tasks once and
     * clears it.
     */
    private boolean isBackFromTaskMain;
    private RelativeLayout mARBtnLayout;

    /**
     * Built by initFunctionMenu in initComponents, and only when the more-menu button exists in
     * the layout; otherwise it stays null.
     */
    PopupWindow mFunctionMenu;// 功能菜单

    private HomeLatestCoursesAdapter mCoursesAdapter;

    private RecyclerView mCommonModelListView;

    private LinearLayout mTodayTaskLayout;
    private TextView mUnCompleteTaskCountTv;

    // banner及其动态条相关
    private ViewPager mBannerViewPager;
    /**
     * Milliseconds the banner waits before moving to the next page.
     */
    private static final long AUTOPLAY_DELAY = 3000;
    /**
     * Message code that advances the banner by one page.
     */
    private static final int UPDATE_PAGE = 100;
    /**
     * Message code sent by pauseAutoPlay; handleMessage returns at once for it.
     */
    private static final int STOP_UPDATE = 200;
    private HomeBannerPagerAdapter mBannerAdapter;
    /**
     * mIsBannerAutoPlay is the user setting read in initData. mAllowBannerAutoPlay is recomputed
     * in showBannerBoard from that setting and the page count, and it is the flag onResume and
     * onPause check.
     */
    private boolean mIsBannerAutoPlay = false;
    private boolean mAllowBannerAutoPlay = false;
    /**
     * One dot per real banner item, rebuilt by showExtensionPots; the wrap-around copies get no
     * dot of their own.
     */
    private ImageView[] pots;// 滑动指示条点

    private RelativeLayout mHomeTitleRelativeLayout;
    /**
     * Tracks hide and show from onHiddenChanged so that onResume refreshes only while the fragment
     * is on screen.
     */
    private boolean mIsShowing = true;

    private boolean mIsEimEnabled = false;
    /**
     * Static, so every instance shares it. getBannerInfo overwrites it only when the cloud setting
     * carries a non-null value, and showRankListMessage reads it to pick the rank image.
     */
    public static Boolean enabledCustomRank = false;
    private boolean mIsSeeEnabled = false;
    /**
     * Two unread sources, summed by updateMsgNoticePointStatus into one red dot.
     */
    private int mDefaultAppNoticeCount = 0;
    private int mEimNoticeCount = 0;
    private ImageView mMsgNoticePoint;

    /**
     * Parallel lists filled by showRankListMessage. Index 0 is the active row, 1 the super_scholar
     * row and 2 the rich_redneck row, following getViewType.
     */
    private List<String> rankListId = new ArrayList<>();
    private List<String> rankListName = new ArrayList<>();
    /**
     * Intent extra keys read by DisRankListActivity when a ranking row is opened.
     */
    public static String RANKID = "RANKID";
    public static String RANKNAME = "RANKNAME";
    public static String RANKTYPE = "RANKTYPE";

    /**
     * Values stored under RANKTYPE to tell the list screen which ranking to show.
     */
    public static final String RANK_STUDY = "RANK_STUDY";
    public static final String RANK_RICH = "RANK_RICH";
    public static final String RANK_ACTIVE = "RANK_ACTIVE";

    private boolean showConstruction = false;

    private boolean mIsElsEnabled = true;

    private ElsCourseInfo mTaskCourseInfo;

    /**
     * Title bar height measured after the first layout pass; it is the scroll distance over which
     * the title fades from clear to opaque.
     */
    private int titleRlHeight;
    private RelativeLayout titleRl;

    /**
     * Set in onAttach when the host activity implements StatusBarSet; while null, the scroll
     * listener tints the status bar through ImmersionBar instead.
     */
    @Nullable
    private StatusBarSet mStatusBarSet;
    private HomeScrollViewExtend mHomeScrollViewExtend;
    private LinearLayout rankStudy_layout;
    private LinearLayout rankRich_layout;
    private LinearLayout rankActive_layout;


    /**
     * Host callback that receives, on each scroll, an alpha from 0 to 255 plus the RGB parts of
     * the theme color.
     */
    public interface StatusBarSet {

        void setStatusBarWithScroll(int alpha, int red, int green, int blue);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initData sets mContext and the feature flags that loadData reads, and
        // initComponents must find the views before loadData's callbacks write to them.
        mfragmentView = inflater.inflate(R.layout.home_fragment, container, false);
        initData();
        initComponents();
        loadData();
        initListeners();
        return mfragmentView;
    }

    private void initData() {
        // Taken from the inflated view, so it is available before any listener or adapter is
        // created.
        mContext = mfragmentView.getContext();
        // The same flag gates both the receiver registration in loadData and the unregister call
        // in onDestroy, so the two stay paired.
        mIsEimEnabled = FunctionReleaseUtils.isReleaseFunction(FunctionName.COMMUNICATION);
        mIsBannerAutoPlay = WelcomeLocalDataSource.getBannerAutoScroll();
        // True only when an app with code up_my_course is present; loadData skips the
        // latest-courses request otherwise.
        mIsElsEnabled = MobileAppUtil.appIsExistByAppCode("up_my_course");
    }

    @Override
    public void onClick(View v) {
        // The three cases are the ranking rows that showRankListMessage gives this listener.
        switch (v.getId()) {
            case R.id.home_super_scholar_list_layout:
                v.getBackground();
                // showRankListMessage tags a row with 1 when its rank status is
                // UNDER_CONSTRUCTION; a tagged row shows a toast and opens nothing.
                if (v.getTag() != null) {
                    ActivityUtils
                            .showShortToast(mContext, R.string.rank_under_construction);
                } else {
                    Intent rankSt = new Intent(mContext, DisRankListActivity.class);
                    rankSt.putExtra(RANKTYPE, RANK_STUDY);
                    // The row gets this listener only once rank 1 and its name are loaded. A null
                    // id or name opens the list with the rank type only.
                    if (rankListId.get(1) != null && rankListName.get(1) != null) {
                        rankSt.putExtra(RANKID, rankListId.get(1));
                        rankSt.putExtra(RANKNAME, rankListName.get(1));
                    }
                    startActivity(rankSt);
                }
                break;
            case R.id.home_rich_redneck_list_layout:
                if (v.getTag() != null) {
                    ActivityUtils
                            .showShortToast(mContext, R.string.rank_under_construction);
                } else {
                    Intent rich = new Intent(mContext, DisRankListActivity.class);
                    rich.putExtra(RANKTYPE, RANK_RICH);
                    // Index 2 pairs with the rich_redneck row in getViewType.
                    if (rankListId.get(2) != null && rankListName.get(2) != null) {
                        rich.putExtra(RANKID, rankListId.get(2));
                        rich.putExtra(RANKNAME, rankListName.get(2));
                    }
                    startActivity(rich);
                }
                break;
            case R.id.home_active_list_layout:
                v.getBackground();
                Intent activeActivity = new Intent(mContext, DisRankListActivity.class);
                activeActivity.putExtra(RANKTYPE, RANK_ACTIVE);
                // Index 0 pairs with the active row in getViewType.
                if (rankListId.get(0) != null && rankListName.get(0) != null) {
                    activeActivity.putExtra(RANKID, rankListId.get(0));
                    activeActivity.putExtra(RANKNAME, rankListName.get(0));
                }
                startActivity(activeActivity);
                break;
            default:
                break;
        }
    }


    private void loadData() {
        // Each call only starts a request; the results arrive later through the HomeView methods
        // such as showCommModel and showTodayTaskList.
        mPresenter.getCommonModelList();
        mPresenter.getDailyHeadlineList();
        mPresenter.getTodayTaskList();
        if (mIsElsEnabled) {
            mPresenter.getLatestCourses();
        }
        // The top-three request is sent only when the application reports that rankings are shown.
        if (MainApplication.isShowRanking()) {
            mPresenter.getTopThreeRanksByType();
        }
        if (mIsEimEnabled) {
            // On Android 13 and later the receiver is registered as not exported, so other apps
            // cannot deliver this action to it.
            IntentFilter filter = new IntentFilter("unread_count_broadcast");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mBroadcastReceiver, filter);
            }
            // Fetches the starting count; later changes arrive through mBroadcastReceiver.
            mPresenter.getCurrentEimBadgeCount();
        }
        // The banner comes straight from locally cached settings, with no presenter round trip.
        getBannerInfo();
    }

    public void getBannerInfo() {
        // A null cached setting means no banner is built and enabledCustomRank keeps its earlier
        // value.
        CloudSetting mCloudSetting = WelcomeLocalDataSource.getCloudSetting();
        if (mCloudSetting != null) {
            List<PopularizeInfo> popularizeList = new ArrayList<>();
            List<PopularizeInfo> tempList = mCloudSetting.getPopularizeList();

            if (mCloudSetting.getEnabledCustomRank() != null) {
                enabledCustomRank = mCloudSetting.getEnabledCustomRank();
            }

            // A list of two or more is wrapped as [last, all items..., first] so the pager can
            // swipe past either end. A single item is passed as is, since wrapping it would show
            // three identical pages. An empty list goes to showBannerBoard unchanged; a null list
            // is skipped.
            if (ListUtil.isNotEmptyList(tempList) && 1 != tempList.size()) {
                // 将轮播信息扩展一个拼成新的集合
                popularizeList.addAll(tempList);
                // For items A, B, C the pager list becomes C, A, B, C, A: five pages, with the
                // first real item A at index 1.
                popularizeList.add(popularizeList.size(), tempList.get(0));
                popularizeList.add(0, tempList.get(tempList.size() - 1));
                showBannerBoard(popularizeList);
            } else if (tempList != null) {
                showBannerBoard(tempList);
            }
        }
    }

    private void loadRefreshData() {
        // Only the default app notice info is refreshed here, and onResume calls this every time
        // the fragment is shown.
        mPresenter.getAppNoticeInfo();
    }

    private void initComponents() {
        mHomeTitleRelativeLayout = (RelativeLayout) mfragmentView
                .findViewById(R.id.home_title_rl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Gives the title bar a top margin equal to the status bar height, so it sits below a
        // transparent status bar; the new params replace the layout's own with full width and
        // wrap-content height.
        layoutParams.setMargins(0, DeviceInfoUtil.getStatusBarHeight(getActivity()), 0, 0);
        mHomeTitleRelativeLayout.setLayoutParams(layoutParams);

        ImageView msgNoticeBtn = (ImageView) mfragmentView.findViewById(R.id.home_msg_notice_btn);
        // The null checks let layouts without these buttons still inflate and run.
        if (msgNoticeBtn != null) {

            msgNoticeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, NoticeCenterActivity.class));
                }
            });
        }
        // No null check here, since updateMsgNoticePointStatus uses this view unguarded and it
        // must exist in the layout.
        mMsgNoticePoint = (ImageView) mfragmentView.findViewById(R.id.home_msg_notice_point);
        ImageView functionBtn = (ImageView) mfragmentView.findViewById(R.id.home_more_menu_btn);
        /*scan*/
        if (functionBtn != null) {
            // The popup is built before the click listener is set, and building it also sets
            // mARBtnLayout.
            mFunctionMenu = initFunctionMenu();
            functionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the task_click_scan_provide action of the biz_task_provide component
                    // through the CC component bus, passing this context.
                    CC.obtainBuilder("biz_task_provide").setActionName("task_click_scan_provide").setContext(mContext).build().call();
                }
            });
        }
        mBannerViewPager = (ViewPager) mfragmentView
                .findViewById(R.id.home_extension_bar_pager);
        mCommonModelListView = (RecyclerView) mfragmentView
                .findViewById(R.id.home_common_model_listview);
        // Nested lists are made non-focusable so they do not take focus and pull the enclosing
        // scroll view toward them when data loads.
        mCommonModelListView.setFocusable(false);
        // Common apps are laid out four to a row.
        mCommonModelListView.setLayoutManager(new GridLayoutManager(mContext, 4));

        mHeadlineLayout = mfragmentView.findViewById(R.id.home_daily_headline_layout);
        if (mHeadlineLayout != null) {
            // The whole headline block and each item in the scrolling headline wheel open the same
            // headline index screen.
            mHeadlineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(mContext, HeadlineIndexActivity.class);
                }
            });
        }
        mHomeHeadlineScrollTopView = mfragmentView.findViewById(R.id.home_daily_headline_content_wheel);
        mHomeHeadlineScrollTopView.setClickListener(new HomeHeadlineScrollTopView.OnAdapterClickListener<DailyHeadline>() {
            @Override
            public void onAdapterClick(View view, DailyHeadline data) {
                ActivityUtils.startActivity(mContext, HeadlineIndexActivity.class);
            }
        });
        mRankListLayout = mfragmentView.findViewById(R.id.home_ranking_list_layout);

        mTodayTaskLayout = mfragmentView.findViewById(R.id.home_today_task_layout);
        mUnCompleteTaskCountTv = mfragmentView
                .findViewById(R.id.home_today_task_uncompleted_count_tv);
        RecyclerView TaskListView = (RecyclerView) mfragmentView.findViewById(R.id.home_today_task_listview);
        if (TaskListView != null) {
            TaskListView.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            TaskListView.setLayoutManager(layoutManager);
            // The adapter starts with no data; showTodayTaskList fills it once the presenter
            // replies.
            mTodayTaskAdapter = new HomeTodayTaskAdapter(null, this);
            TaskListView.setAdapter(mTodayTaskAdapter);
            mTodayTaskAdapter.setOnTaskClickListener(new HomeTodayTaskAdapter.OnTaskClickListener() {
                @Override
                public void onModelTaskClick(String taskType, String appName, String taskId, Context context) {
                    // Each of these handlers sets the flag so that returning here reloads today's
                    // tasks in onResume.
                    isBackFromTaskMain = true;
                    // The source tag android_banner is passed along with the task type, id and app
                    // name.
                    TaskUtil.navigateToTaskDetail(taskType, taskId, "android_banner",
                            appName, mContext);
                }

                @Override
                public void onMicroTaskClick(String courseId, Context context) {
                    isBackFromTaskMain = true;
                    // Micro-course tasks are not opened directly; the course is first fetched
                    // through the presenter by its id.
                    mPresenter.getMultitaskCourseInfo(courseId);
                }

                @Override
                public void onCourseTaskClick(String courseId, Activity activity) {
                    isBackFromTaskMain = true;
                    // Checks whether the user may load the course before opening it, using the
                    // host activity.
                    ElsNativeUtil.checkUserCanLoadCourse(courseId, getActivity());
                }

                @Override
                public void onRoadMapTaskClick(String taskId) {
                    MapUtil.navigateToMapDetail(taskId, "", getActivity());
                }
            });

        }

        mTodayTaskReadMoreBtn = (TextView) mfragmentView
                .findViewById(R.id.home_today_task_read_more_btn);
        if (mTodayTaskReadMoreBtn != null) {
            mTodayTaskReadMoreBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full task list, and the flag makes onResume reload the home list
                    // on return.
                    isBackFromTaskMain = true;
                    ActivityUtils.startActivity(getActivity(),
                            TaskMainActivity.class);
                }
            });
        }

        mLatestCoursesLayout = (LinearLayout)
                mfragmentView.findViewById(R.id.home_latest_courses_layout);
        RecyclerView latestCoursesListView = (RecyclerView) mfragmentView.findViewById(R.id.
                home_latest_courses_listview);
        if (latestCoursesListView != null) {
            latestCoursesListView.setFocusable(false);
            // Latest courses are laid out two to a row; the adapter starts empty until
            // showLatestCoursesList fills it.
            latestCoursesListView.setLayoutManager(new GridLayoutManager(mContext, 2));
            mCoursesAdapter = new HomeLatestCoursesAdapter(null, this);
            latestCoursesListView.setAdapter(mCoursesAdapter);
        }
        TextView latestCoursesReadMore = (TextView) mfragmentView.findViewById(R.id
                .home_latest_courses_read_more_btn);
        if (latestCoursesReadMore != null) {
            latestCoursesReadMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the app with code up_my_course under its registered display name,
                    // tagged with the android_banner source.
                    MobileAppUtil.openDefaultApp(getActivity(), "up_my_course",
                            MobileAppUtil.getAppName("up_my_course"), "android_banner");
                }
            });
        }

    }


    @Override
    public void openARFunction() {
        // mARBtnLayout is set only when initFunctionMenu ran, so the check covers layouts without
        // a more-menu button.
        if (mARBtnLayout != null) {
            mARBtnLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void closeARFunction() {
        if (mARBtnLayout != null) {
            mARBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommModel(List<MobileApp> mobileApps) {
        // A new adapter is made on each call, replacing whatever list was shown before.
        HomeCommModelListAdapter adapter = new HomeCommModelListAdapter(mobileApps, this);
        mCommonModelListView.setAdapter(adapter);
    }

    @Override
    public void showHeadlineList(List<DailyHeadline> headlineList) {
        mHomeHeadlineScrollTopView.setData(headlineList);
    }

    @Override
    public void showDailyHeadlineLayout() {
        mHeadlineLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDailyHeadlineLayout() {

    }


    /**
     * 显示Banner展示栏
     */
    public void showBannerBoard(List<PopularizeInfo> popularizeList) {
        // 执行轮播的参数有两个：是否打开轮播开关、展示模块列表中条数大于1
        mAllowBannerAutoPlay = mIsBannerAutoPlay && popularizeList.size() > 1;
        final List bannerFragments = new ArrayList<>();
        for (int i = 0; i < popularizeList.size(); i++) {
            PopularizeInfo popularizeInfo = popularizeList.get(i);
            String imgUrl = popularizeInfo.getImagePath();
            // 如果有替换图片，则优先使用
            if (StringUtils.isNotBlank(imgUrl)) {
                String subFileName3 = popularizeInfo.getSubFileName3();
                if (StringUtils.isNotEmpty(subFileName3)) {
                    String fileName = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
                    imgUrl = imgUrl.replace(fileName, subFileName3);
                }
            }
            // One child fragment is made per list entry, the two wrap-around copies included.
            HomeBannerBarFragment extensionBarFragment = HomeBannerBarFragment.newInstance(
                    popularizeInfo.getSourceType(),
                    popularizeInfo.getLinkTitle(), imgUrl,
                    popularizeInfo.getResourceId(),
                    popularizeInfo.getLinkUrl(), popularizeInfo.getPopularizeId());
            bannerFragments.add(extensionBarFragment);
        }

        // Five padded pages give three dots and one page gives one dot; an empty list gives minus
        // two, which showExtensionPots clamps to no dots.
        int numbers = bannerFragments.size();// 条目数量
        if (numbers == 1) { // banner只有一条信息时，展示一个点
            showExtensionPots(1);
        } else {// 其余情况下点的数量比条目数量少两个，首尾各多出一个用于循环的条目
            showExtensionPots(bannerFragments.size() - 2);
        }
        // The pager setup is skipped when the activity is gone or finishing, since it relies on
        // the child fragment manager.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getChildFragmentManager();
            mBannerAdapter = new HomeBannerPagerAdapter(fm, bannerFragments);
            mBannerViewPager.setAdapter(mBannerAdapter);
            // Page 1 is the first real item in a padded list; a single page starts at 0.
            int startPosition = bannerFragments.size() == 1 ? 0 : 1;
            mBannerViewPager.setCurrentItem(startPosition);
            mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The wrap jump waits for the idle state so the swipe animation finishes
                    // first. With five pages, landing on page 4 (the copy of A) jumps to 1, and
                    // landing on page 0 (the copy of C) jumps to 3, both without animation so the
                    // switch is not seen.
                    if (bannerFragments.size() > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                        if (mBannerViewPager.getCurrentItem() == bannerFragments.size() - 1) {
                            mBannerViewPager.setCurrentItem(1, false);
                        } else if (mBannerViewPager.getCurrentItem() == 0) {
                            mBannerViewPager.setCurrentItem(bannerFragments.size() - 2, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Converts the pager position to a dot index; with five pages, position 3
                    // gives dot 2.
                    changeExtensionPotsState(getRealPosition(bannerFragments.size(), position));
                    if (mAllowBannerAutoPlay) {
                        // Any pending advance is dropped and a new one is posted, so a manual
                        // swipe also delays the next automatic move by the full three seconds;
                        // this posting is what keeps autoplay going after each page change.
                        if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                            mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                        }
                        mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
                    }
                }
            });
        }

        // Posts the first delayed advance; later ones come from onPageSelected.
        if (mAllowBannerAutoPlay) {
            startAutoPlayBanner();
        }
    }

    @Override
    public void showTodayTaskLayout() {
        mTodayTaskLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTodayTaskLayout() {
        mTodayTaskLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUncompleteTaskCount(int count) {
        // A count of zero hides the badge instead of showing 0.
        if (count == 0) {
            mUnCompleteTaskCountTv.setVisibility(View.GONE);
        } else {
            mUnCompleteTaskCountTv.setVisibility(View.VISIBLE);
            mUnCompleteTaskCountTv.setText(String.valueOf(count));
        }
    }

    @Override
    public void showTodayTaskList(List<TodayTaskInfo> todayTaskInfoList) {
        mTodayTaskAdapter.updateData(todayTaskInfoList);
    }

    @Override
    public void showTaskReadMore() {
        mTodayTaskReadMoreBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTaskReadMore() {
        mTodayTaskReadMoreBtn.setVisibility(View.GONE);
    }

    @Override
    public void showLatestCoursesLayout() {
        mLatestCoursesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLatestCoursesLayout() {
        mLatestCoursesLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLatestCoursesList(List<LatestCourseInfo> courseList) {
        mCoursesAdapter.updateData(courseList);
    }


    @Override
    public void getDefaultNoticeCount(int count) {
        // Stores the count from the presenter and recomputes the dot from both sources.
        this.mDefaultAppNoticeCount = count;
        updateMsgNoticePointStatus();
    }

    @Override
    public void getEimNoticeCount(int count) {
        this.mEimNoticeCount = count;
        updateMsgNoticePointStatus();
    }

    @Override
    public void navigationToTmcActionReviewActivity(TimeMicroCourse mCourseInfo) {
        // Passes the course title and id as the extras courseName and courseId.
        Intent actionReviewIntent = new Intent(getActivity(), TmcActionReviewActivity.class);
        actionReviewIntent.putExtra("courseName", mCourseInfo.getCourseTitle());
        actionReviewIntent.putExtra("courseId", mCourseInfo.getId());
        startActivity(actionReviewIntent);
    }

    @Override
    public void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse mCourseInfo) {
        Intent multitaskAndDetailsIntent = new Intent();
        multitaskAndDetailsIntent.setClass(getActivity(), TmcCourseMultitaskAndDetailsActivity.class);
        // The whole course object travels as one extra, so TimeMicroCourse must be Parcelable or
        // Serializable for this putExtra overload; CLEAR_TOP removes the activities stacked above
        // that screen if it is already in the task.
        multitaskAndDetailsIntent.putExtra("TimeMicroCourse", mCourseInfo);
        multitaskAndDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(multitaskAndDetailsIntent);
    }

    @Override
    public void showRankListMessage(List<RankList> mRankList) {
        // Hides the ranking block before the rows are filled.
        mRankListLayout.setVisibility(View.GONE);
        // Reflection throws checked exceptions, so the try is required. Any exception, such as a
        // missing id field or view, ends the loop, and rows already filled keep their state.
        try {
            for (int i = 0; i < mRankList.size(); i++) {
                RankList rankMessage = mRankList.get(i);
                String rankStatus = rankMessage.getRankStatus();

                // Ids and names are appended together, blank names too, so index i of both lists
                // is row i. They are not cleared, so a repeat call adds entries after the earlier
                // ones. onClick reads indices 0 to 2 only, so it still sees the first call's values.
                rankListId.add(rankMessage.getRankId());
                rankListName.add(rankMessage.getRankName());
                LogUtil.debug(TAG, "rankId:" + rankListId.get(i));
                // The view type builds the resource names: index 0 gives home_active_list_layout
                // and so on. An index of 3 or more gives an empty type, its field lookup fails,
                // and the loop stops there.
                String viewType = getViewType(i);

                // Reads the public static int field of that name from R.id; getInt takes null
                // because the field is static.
                Field field = R.id.class.getField("home_" + viewType + "_list_layout");
                int layoutId = field.getInt(null);
                LinearLayout layout = (LinearLayout) mfragmentView
                        .findViewById(layoutId);
                // The row gets its click listener only here, which is why onClick can read the
                // stored ids.
                layout.setOnClickListener(this);

                Field nameId = R.id.class.getField("home_" + viewType + "_name");
                int rankNameId = nameId.getInt(null);
                TextView rankName = (TextView) mfragmentView
                        .findViewById(rankNameId);
                // Shows the user's name; the NOT_EXIST branch below replaces it with a fixed
                // string.
                rankName.setText(rankMessage.getUserName());

                Field mImageId = R.id.class.getField("home_" + viewType + "_image");
                int imgId = mImageId.getInt(null);
                ImageView imgView = (ImageView) mfragmentView.findViewById(imgId);
                // With custom ranks enabled, every row shows the champion_active image instead of
                // the layout's own.
                if (enabledCustomRank) {
                    imgView.setImageResource(R.drawable.champion_active);
                }

                // The rank name view is set only when the name is non-blank; otherwise it keeps
                // the layout's text.
                if (StringUtils.isNotBlank(rankMessage.getRankName())) {
                    Field mRankName = R.id.class.getField("home_" + viewType + "_rank_name");
                    int rankId = mRankName.getInt(null);
                    TextView rankNameTv = (TextView) mfragmentView.findViewById(rankId);
                    rankNameTv.setText(rankMessage.getRankName());
                    LogUtil.debug(TAG, "rankName:" + rankListName.get(i));
                }

                Field faceId = R.id.class.getField("home_" + viewType + "_face_img");
                int faceUrlId = faceId.getInt(null);
                Field crownId = R.id.class.getField("home_" + viewType + "_imperial_crown");
                int Imperial_Crown_ImgId = crownId.getInt(null);
                ImageView faceUrl = (ImageView) mfragmentView
                        .findViewById(faceUrlId);
                ImageView Imperial_Crown_Img = (ImageView) mfragmentView.findViewById(Imperial_Crown_ImgId);
                // The constant is compared first, so a null status falls through to the warning
                // branch without throwing.
                if ("UNDER_CONSTRUCTION".equals(rankStatus)) {
                    Field mImageIds = R.id.class.getField("home_" + viewType + "_image");
                    int imgIds = mImageIds.getInt(null);
                    Field rankNameIds = R.id.class.getField("home_" + viewType + "_rank_name");
                    int rankNameIds1 = rankNameIds.getInt(null);
                    ImageView imgViews = (ImageView) mfragmentView.findViewById(imgIds);
                    TextView rankNameTv = (TextView) mfragmentView.findViewById(rankNameIds1);
                    imgViews.setVisibility(View.GONE);
                    rankNameTv.setVisibility(View.GONE);
                    faceUrl.setVisibility(View.GONE);
                    Imperial_Crown_Img.setVisibility(View.GONE);
                    // The tag is what onClick checks to show the under-construction toast.
                    layout.setTag(1);
                    if (enabledCustomRank) {
                        layout.setBackgroundResource(R.drawable.home_custom_rank_under_construction);
                    } else {
                        layout.setBackgroundResource(R.drawable.home_custom_rank_under_construction);
                    }
                } else if ("NOT_EXIST".equals(rankStatus)) {
                    // A rank with no holder shows the default avatar, a hollow circle behind it, a
                    // gray crown and a fixed no-user text.
                    Glide.with(this)
                            .load(R.drawable.home_rank_list_default)
                            .into(faceUrl);
                    faceUrl.setBackgroundResource(R.drawable.home_hollow_not_exist_circle);
                    Glide.with(this)
                            .load(R.drawable.home_imperial_crown_gray)
                            .into(Imperial_Crown_Img);
                    rankName.setText(R.string.home_no_userId);
                } else if ("ENABLE".equals(rankStatus)) {
                    // Only an enabled rank loads the holder's avatar.
                    setRankView(rankMessage, faceUrl);
                } else {
                    LogUtil.warn(TAG, "unknown RankStatus");
                }
            }
        } catch (Exception e) {
        }
    }

    private void setRankView(RankList mRankList, ImageView faceUrl) {
        if (StringUtils.isNotBlank(mRankList.getFaceUrl())) {
            String avatarPath = "http://" + AppEnvConstants.host + mRankList.getFaceUrl();
            Glide.with(this)
                    .asBitmap()
                    .load(avatarPath)
                    .apply(new RequestOptions().centerCrop())
                    .into(new BitmapImageViewTarget(faceUrl) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The base call sets the square bitmap, which is then replaced at once
                            // by a circular drawable made from the same bitmap.
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            faceUrl.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else if (StringUtils.isNotBlank(mRankList.getOldFaceUrl())) {
            // The old face URL is used as given, with no host prefix.
            String headPicUrl = mRankList.getOldFaceUrl();
            Glide.with(this)
                    .asBitmap()
                    .load(headPicUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(new BitmapImageViewTarget(faceUrl) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            faceUrl.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(this)
                    .load(R.drawable.user_head_img_default_cover)
                    .into(faceUrl);
        }
    }

    @Override
    public void showRankListMessageError(AppErrorInfo error) {
        // A failed rank request also hides the ranking block.
        mRankListLayout.setVisibility(View.GONE);
    }

    private void updateMsgNoticePointStatus() {
        // For example, counts 2 and 0 show the dot, while 0 and 0 hide it.
        int totalCount = mDefaultAppNoticeCount + mEimNoticeCount;
        mMsgNoticePoint.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 绘制滑动指示条点
     *
     * @param pointsCount 点的数量
     */
    private void showExtensionPots(int pointsCount) {
        // The dots container must exist in the layout; all earlier dots are removed first.
        LinearLayout mPotsLayout = (LinearLayout) mfragmentView
                .findViewById(R.id.home_extend_bar_sliding_pot_layout);
        mPotsLayout.removeAllViews();
        // A negative count becomes an empty array and the loop runs zero times.
        pots = new ImageView[Math.max(pointsCount, 0)];
        for (int i = 0; i < pointsCount; i++) {
            ImageView pot = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The left margin is 10 raw pixels, not dp, spacing each dot from the one before.
            layoutParams.setMargins(10, 0, 0, 0);
            pot.setLayoutParams(layoutParams);
            pot.setBackgroundResource(R.drawable.home_extension_pot_normal);
            mPotsLayout.addView(pot);
            pots[i] = pot;
        }
        // The first dot starts selected, matching the first real item at pager page 1.
        if (pots.length > 0) {
            pots[0].setBackgroundResource(R.drawable.home_extension_pot_selected);
        }
    }

    /**
     * 改变滑动指示条点图片
     *
     * @param currentPosition 当前条目索引
     */
    private void changeExtensionPotsState(int currentPosition) {
        if (pots != null) {
            // currentPosition must lie between 0 and pots.length minus 1; that dot is set selected
            // and every other dot normal.
            for (int i = 0; i < pots.length; i++) {
                pots[currentPosition].setBackgroundResource(R.drawable.home_extension_pot_selected);
                if (currentPosition != i) {
                    pots[i].setBackgroundResource(R.drawable.home_extension_pot_normal);
                }
            }
        }
    }

    private void startAutoPlayBanner() {
        // Posts a single delayed advance; the handler moves one page, and onPageSelected then
        // posts the next one.
        mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
    }

    /**
     * 暂停自动播放banner
     */
    private void pauseAutoPlay() {
        // Drops any pending advance so the chain stops; the STOP_UPDATE message that follows is
        // ignored by handleMessage.
        if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
            mBannerScrollHandler.removeMessages(UPDATE_PAGE);
        }
        mBannerScrollHandler.sendEmptyMessage(STOP_UPDATE);
    }

    /**
     * A Handler made without a Looper argument binds to the Looper of the thread that constructs
     * the fragment, so its messages run on that thread.
     */
    Handler mBannerScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (STOP_UPDATE == msg.what) {
                return;
            }
            if (UPDATE_PAGE == msg.what) {
                // 为了滚动不中断，需要先移除消息，再更新页面，最后发送循环滚动的消息
                if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                    mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                }
                // Moves one page forward with animation; reaching the last copy triggers the wrap
                // jump in onPageScrollStateChanged.
                mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 展示功能菜单
     *
     * @param view 点击界面+号按钮
     */
    private void showFunctionMenu(View view) {
        // Shows the menu pinned to the top right of the window, offset 30 px horizontally and 130
        // px vertically.
        mFunctionMenu.showAtLocation(view,
                Gravity.RIGHT | Gravity.TOP,
                30,
                130);
    }

    /**
     * 初始化PopupWindow，用于功能菜单
     */
    private PopupWindow initFunctionMenu() {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.home_function_menu_layout, null);
        // The menu is one third of the screen wide and as tall as its content.
        PopupWindow mFunctionMenu = new PopupWindow(menuView,
                DensityUtils.getScreenWidth(mContext) / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets the popup close on an
        // outside touch or the back key.
        mFunctionMenu.setBackgroundDrawable(new BitmapDrawable());
        mFunctionMenu.setOutsideTouchable(true);
        mFunctionMenu.setFocusable(true);

        RelativeLayout mQrcodeBtnLayout = (RelativeLayout) menuView
                .findViewById(R.id.home_function_menu_scan_btn);
        mQrcodeBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionMenu.dismiss();
                // The scanner opens only after camera permission is granted, with HOME as its
                // entry source; the callback returns null to satisfy its return type.
                PermissionUtils.INSTANCE.requestCamera(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, QRCodeMainActivity.class);
                    intent.putExtra("enter_from", "HOME");
                    startActivity(intent);
                    return null;
                });
            }
        });

        RelativeLayout mSircularDetectionBtnLayout = (RelativeLayout) menuView
                .findViewById(R.id.home_function_menu_shake_btn);
        // The shake entry is always hidden.
        mSircularDetectionBtnLayout.setVisibility(View.GONE);

        mARBtnLayout = (RelativeLayout) menuView
                .findViewById(R.id.home_function_menu_see_btn);
        // openARFunction and closeARFunction show or hide this entry.
        mARBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionMenu.dismiss();
                Intent intent = new Intent(getActivity(), SeeMainActivity.class);
                intent.putExtra("enter_from", "HOME_PAGE");
                startActivity(intent);
            }
        });

        RelativeLayout mChatRoomDetectionBtnLayout = (RelativeLayout) menuView
                .findViewById(R.id.home_function_menu_chat_btn);
        // The chat entry only closes the menu.
        mChatRoomDetectionBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionMenu.dismiss();
            }
        });

        return mFunctionMenu;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a granted first result opens the same screen as the menu's see
        // entry, with HOME_PAGE as the entry source.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), SeeMainActivity.class);
                intent.putExtra("enter_from", "HOME_PAGE");
                startActivity(intent);
            }
        }
    }


    /**
     * Show and hide transactions do not run onPause and onResume, so they are forwarded here;
     * mIsShowing is set first so onResume's check sees the new state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.mIsShowing = false;
            onPause();
        } else {
            this.mIsShowing = true;
            onResume();
        }
    }


    /**
     * Maps a rank row index to the part of its view id names; any other index returns an empty
     * string.
     */
    private String getViewType(int index) {
        switch (index) {
            case 0:
                return "active";
            case 1:
                return "super_scholar";
            case 2:
                return "rich_redneck";
            default:
                return "";
        }
    }

    private void initListeners() {
        titleRl = (RelativeLayout) mfragmentView.findViewById(R.id.home_title_rl);
        titleRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is read once, after layout, when
                // getHeight returns a real value; the scroll listener is attached only after that,
                // so the fade never divides by a zero height.
                titleRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleRlHeight = titleRl.getHeight();//必须在layout加载完成后获取
                showTitleBg();
            }
        });

    }

    private void showTitleBg() {
        mHomeScrollViewExtend = (HomeScrollViewExtend) mfragmentView.findViewById(R.id.home_scrollview_layout);
        mHomeScrollViewExtend.setScrollViewListener(new HomeScrollViewExtend.ScrollViewListener() {
            // Splits the theme color into channels and ignores its alpha; for 0xFF3366CC, red is
            // 51, green 102 and blue 204.
            private int color = ResourcesUtils.getColor(R.color.themeColor);

            private int red = (color & 0xff0000) >> 16;
            private int green = (color & 0xff00) >> 8;
            private int blue = ((color & 0xff));

            @Override
            public void onScrollChanged(HomeScrollViewExtend scrollView, int x, int y, int oldX, int oldY) {
                int droAlpha;
                // The alpha grows linearly over the title height: with a height of 200, y of 50
                // gives 0.25 times 255, which is 63.75 and truncates to 63; at 200 or more it
                // stays at 255.
                if (y <= 0) {
                    droAlpha = 0;
                } else if (y < titleRlHeight) {
                    float scale = (float) y / titleRlHeight;
                    float droAlphaF = 255 * scale;
                    droAlpha = (int) droAlphaF;
                } else {
                    droAlpha = 255;
                }
                // The host callback takes priority; without one, the status bar is tinted through
                // ImmersionBar, and only while the fragment is visible.
                if (null != mStatusBarSet) {
                    mStatusBarSet.setStatusBarWithScroll(droAlpha, red, green, blue);

                } else if (isSupportVisible()) {
                    ImmersionBar.with(HomeFragment.this)
                            .statusBarColorInt(Color.argb(droAlpha, red, green, blue))
                            .init();
                }
                // 设置TitleView背景颜色，当前滑动的距离来动态的设置滑动的距离
                titleRl.setBackgroundColor(Color.argb(droAlpha, red, green, blue));
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is remembered only when it implements StatusBarSet.
        if (context instanceof StatusBarSet) {
            mStatusBarSet = (StatusBarSet) context;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplies ImmersionBar with its defaults each time the fragment becomes visible.
        ImmersionBar.with(HomeFragment.this)
                .init();

    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, resume refreshes nothing and autoplay is not restarted.
        if (mIsShowing) {
            loadRefreshData();
            if (mAllowBannerAutoPlay) {
                startAutoPlayBanner();
            }

            // The flag is cleared before the reload so that tasks are fetched only once per
            // return.
            if (isBackFromTaskMain) {
                isBackFromTaskMain = false;
                mPresenter.getTodayTaskList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is paused only when it was allowed, so the handler holds no pending advance
        // while paused.
        if (mAllowBannerAutoPlay) {
            pauseAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIsEimEnabled) {
            // Unregisters under the same flag that guarded registration in loadData.
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing UNREAD_COUNT extra counts as 0, which hides the dot when the default
                // count is also zero.
                mEimNoticeCount = intent.getIntExtra("UNREAD_COUNT", 0);
                updateMsgNoticePointStatus();
            }
        }
    };

    @Override
    public void showErrorMessage(AppErrorInfo error) {
        // A non-empty cause is shown as a centered toast; otherwise the base class handles the
        // error.
        if (StringUtils.isNotEmpty(error.getCause())) {
            ActivityUtils.showCenterShortToast(getContext(), error.getCause());
        } else {
            super.showErrorMessage(error);
        }
    }

    /**
     * 获取在ViewPager中实际展示的<code>bannerFragments</code>索引
     *
     * @param totalSize       banner条中元素总数
     * @param viewPagerPosition ViewPager中当前展示元素索引
     * @return 当前展示在ViewPager中的元素条目在<code>bannerFragments</code>中的索引值
     */
    private int getRealPosition(int totalSize, int viewPagerPosition) {
        // For five padded pages, position 0 (the copy of C) gives 2, position 4 (the copy of A)
        // gives 0, and position 2 gives 1.
        if (viewPagerPosition == 0) {
            return totalSize - 3;
        } else if (viewPagerPosition == totalSize - 1) {
            return 0;

        } else {
            return viewPagerPosition - 1;
        }
    }
}
