/*
 * Builds the resource index screen: a looping banner carousel plus sections for latest courses,
 * subject courses, recommended courses, live sessions, knowledge items and recommended mobile
 * apps. onCreateView inflates the layout, reads the banner autoplay preference, wires each
 * section's list, adapter and "more" button, then asks ResIndexPresenter for data. The presenter
 * answers through the paired show/hide callbacks, which toggle a section and pass its list to the
 * adapter. The banner list is padded with a copy of its last page in front and its first page at
 * the end, so the ViewPager can wrap around; a Handler advances it every AUTOPLAY_DELAY ms.
 * Visibility callbacks pause and resume autoplay and reload the live list.
 */
package com.galmetra.android.defaults.res.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.SpacesItemDecoration;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.res.adapter.DisBannerPagerAdapter;
import com.galmetra.android.defaults.res.adapter.ResLatestCoursesAdapter;
import com.galmetra.android.defaults.res.adapter.ResLatestKMAdapter;
import com.galmetra.android.defaults.res.adapter.ResLatestLiveAdapter;
import com.galmetra.android.defaults.res.adapter.ResLatestSubjectlListAdapter;
import com.galmetra.android.defaults.res.adapter.ResOpenMobileAppAdapter;
import com.galmetra.android.defaults.res.adapter.ResRecommendCoursesAdapter;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.presenter.ResIndexPresenter;
import com.galmetra.android.defaults.res.view.ResIndexView;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 资源库-课程
 *
 */
public class ResIndexFragment extends BaseMVPFragment<ResIndexPresenter> implements ResIndexView {
    /**
     * Extra key that the "more" and search clicks set to true on intents for ElsIndexActivity and
     * SearchMainActivity, so those screens can tell they were opened from here.
     */
    public static final String ISFROMRES = "isfromres";
    // 播放间隔
    private static final long AUTOPLAY_DELAY = 3000;
    /**
     * Message codes for mBannerScrollHandler: UPDATE_PAGE moves the banner forward one page, while
     * STOP_UPDATE is received and ignored.
     */
    private static final int UPDATE_PAGE = 100;
    private static final int STOP_UPDATE = 200;
    /**
     * Inflated root view; every findViewById in this class searches it, so it must be set before
     * initComponents runs and before any presenter callback arrives.
     */
    private View mFragmentView;
    private Context mContext;
    // 最新课程
    private LinearLayout res_index_latest_courses;
    // 按专题最新课程
    private LinearLayout res_index_latest_courses_subject;
    private LinearLayout res_index_latest_km;// 知识
    // 最新直播
    private LinearLayout res_index_latest_live;
    // 推荐课程
    private LinearLayout res_index_recommend_course;
    // 资源
    private RelativeLayout res_index_res_ll;
    // 轮播图
    private ViewPager mBannerViewPager;
    /**
     * Replaced on each showBannerBoard call and holds one page fragment per entry of the padded
     * banner list.
     */
    private DisBannerPagerAdapter mBannerAdapter;
    // 推荐课程
    private RelativeLayout res_index_recommend_course_more;
    private ResRecommendCoursesAdapter mResRecommendCoursesAdapter;
    // 最新知识
    private ResLatestKMAdapter mKMAdapter;
    private RelativeLayout res_index_latest_km_more;
    // 最新直播
    private RelativeLayout res_index_latest_live_more;
    private ResLatestLiveAdapter mResLatestLiveAdapter;
    // 最新课程
    private RelativeLayout res_index_latest_courses_more;
    private ResLatestCoursesAdapter mCoursesAdapter;
    // 最新专题课程
    private RelativeLayout res_index_latest_courses_subject_more;
    private ResLatestSubjectlListAdapter mResLatestSubjectlListAdapter;
    // 推荐移动应用adapter
    private ResOpenMobileAppAdapter mResOpenMobileAppAdapter;
    // 轮播图标记
    private ImageView[] pots;
    // 是否自动播放
    private boolean mIsBannerAutoPlay = false;
    /**
     * True only when the stored autoplay preference is on and the banner has more than one page;
     * it gates starting, pausing and re-arming the scroll timer.
     */
    private boolean mAllowBannerAutoPlay = false;
    /**
     * Looked up in showOpenMobileApp rather than initComponents, and set up again on each call
     * there.
     */
    RecyclerView mobileAppListView;

    public static ResIndexFragment newInstance() {
        return new ResIndexFragment();
    }

    /**
     * The presenter is given this fragment as its view, and its results come back through the
     * show/hide methods below.
     */
    @Override
    protected ResIndexPresenter initPresenter() {
        return new ResIndexPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.res_index_fragment_old, container, false);
        mContext = mFragmentView.getContext();
        // Order matters: initData must set mIsBannerAutoPlay before loadData builds the banner
        // synchronously, and initComponents must create the adapters before loadData, because the
        // presenter callbacks write into them.
        initData();
        initComponents();
        loadData();
        return mFragmentView;
    }

    private void initData() {
        // Reads the locally stored autoplay flag; showBannerBoard combines it with the page count.
        mIsBannerAutoPlay = WelcomeLocalDataSource.getBannerAutoScroll();
    }

    /**
     * 初始化ui
     */
    private void initComponents() {
        res_index_latest_courses = mFragmentView.findViewById(R.id.res_index_latest_courses);
        res_index_latest_courses_subject = mFragmentView.findViewById(R.id.res_index_latest_courses_subject);
        res_index_latest_km = mFragmentView.findViewById(R.id.res_index_latest_km);
        res_index_latest_live = mFragmentView.findViewById(R.id.res_index_latest_live);
        res_index_recommend_course = mFragmentView.findViewById(R.id.res_index_recommend_course);
        res_index_res_ll = mFragmentView.findViewById(R.id.res_index_res_ll);
        mBannerViewPager = mFragmentView.findViewById(R.id.res_index_bar_pager);

        // 推荐课程
        RecyclerView resIndexRecommendCourseRl = mFragmentView.findViewById(R.id.res_index_recommend_course_rl);
        // Each list is configured only if its RecyclerView exists in the layout; it is made
        // non-focusable and gets an adapter with no data, which the matching show callback fills
        // later through updateData.
        if (resIndexRecommendCourseRl != null) {
            resIndexRecommendCourseRl.setFocusable(false);
            resIndexRecommendCourseRl.setLayoutManager(new GridLayoutManager(mContext, 1));
            mResRecommendCoursesAdapter = new ResRecommendCoursesAdapter(null, ResIndexFragment.this);
            resIndexRecommendCourseRl.setAdapter(mResRecommendCoursesAdapter);
        }

        res_index_recommend_course_more = mFragmentView.findViewById(R.id.res_index_recommend_course_more);
        res_index_recommend_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that TbcFastClickUtil reports as a fast repeat is dropped, so a double tap
                // does not start the target screen twice; the other click handlers use the same
                // guard.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The analytics event is pushed before the course list screen is started, so a tap
                // that passes the guard is always counted.
                CkEventCollectionUtil.pushResExcellentCourseMorePoint();
                // 精品课程
                Intent intent = new Intent();
                intent.setClass(mContext, ElsIndexActivity.class);
                intent.putExtra(ResIndexFragment.ISFROMRES, true);
                startActivity(intent);
            }
        });

        // 最新课程
        RecyclerView resIndexLatestcoursesRl = mFragmentView.findViewById(R.id.res_latest_courses_rl);
        if (resIndexLatestcoursesRl != null) {
            resIndexLatestcoursesRl.setFocusable(false);
            resIndexLatestcoursesRl.setLayoutManager(new GridLayoutManager(mContext, 2));
            mCoursesAdapter = new ResLatestCoursesAdapter(null, ResIndexFragment.this);
            resIndexLatestcoursesRl.setAdapter(mCoursesAdapter);
        }

        res_index_latest_courses_more = mFragmentView.findViewById(R.id.res_index_latest_courses_more);
        res_index_latest_courses_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CkEventCollectionUtil.pushResLatestCourseMorePoint();
                // Opens the "up_my_course" module under its configured app name, passing "res" as
                // the entry source; the live and knowledge buttons follow the same pattern.
                MobileAppUtil.openDefaultApp(getActivity(),
                        "up_my_course",
                        MobileAppUtil.getAppName("up_my_course"),
                        "res");
            }
        });

        // 最新专题课程
        RecyclerView resSubjectLatestCourseRl = mFragmentView.findViewById(R.id.res_latest_courses_subject_rl);
        if (resSubjectLatestCourseRl != null) {
            resSubjectLatestCourseRl.setFocusable(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            resSubjectLatestCourseRl.setLayoutManager(linearLayoutManager);
            //添加分割线
            resSubjectLatestCourseRl.addItemDecoration(new SpacesItemDecoration(10, SizeUtils.dp2px(16), mContext));
            mResLatestSubjectlListAdapter = new ResLatestSubjectlListAdapter(null, ResIndexFragment.this);
            resSubjectLatestCourseRl.setAdapter(mResLatestSubjectlListAdapter);
        }

        res_index_latest_courses_subject_more = mFragmentView.findViewById(R.id.res_index_latest_courses_subject_more);
        res_index_latest_courses_subject_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // 专题学习
                CkEventCollectionUtil.pushResSubjectMorePoint();
                // 专题课程
                Intent intent = new Intent();
                // The subject list is shown in a web view whose title is the configured name of
                // "els_subject_manage" and whose URL is that module's link formatted with "STUDY".
                intent.setClass(mContext, AppWebViewActivity.class);
                intent.putExtra("title", MobileAppLocalDataSource
                        .getMobileAppName("els_subject_manage"));
                intent.putExtra("url",
                        LinkUtil.getFormatLink(MobileAppUtil.getModelLink(
                                "els_subject_manage"), "STUDY"));
                startActivity(intent);
            }
        });

        // 最新直播
        RecyclerView resLatestLiveRl = mFragmentView.findViewById(R.id.res_latest_live_rl);
        if (resLatestLiveRl != null) {
            resLatestLiveRl.setFocusable(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            resLatestLiveRl.setLayoutManager(linearLayoutManager);
            //添加分割线
            resLatestLiveRl.addItemDecoration(new SpacesItemDecoration(10, SizeUtils.dp2px(16), mContext));
            mResLatestLiveAdapter = new ResLatestLiveAdapter(null, ResIndexFragment.this);
            resLatestLiveRl.setAdapter(mResLatestLiveAdapter);
        }
        res_index_latest_live_more = mFragmentView.findViewById(R.id.res_index_latest_live_more);
        res_index_latest_live_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CkEventCollectionUtil.pushResLiveMorePoint();
                MobileAppUtil.openDefaultApp(getActivity(), "live_user",
                        MobileAppUtil.getAppName("live_user"), "res");
            }
        });

        // 最新知识
        RecyclerView res_latest_km_data_rl = mFragmentView.findViewById(R.id.res_latest_km_data_rl);
        if (res_latest_km_data_rl != null) {
            res_latest_km_data_rl.setFocusable(false);
            res_latest_km_data_rl.setLayoutManager(new GridLayoutManager(mContext, 2));
            mKMAdapter = new ResLatestKMAdapter(null, ResIndexFragment.this);
            res_latest_km_data_rl.setAdapter(mKMAdapter);
        }

        res_index_latest_km_more = mFragmentView.findViewById(R.id.res_index_latest_km_more);
        res_index_latest_km_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CkEventCollectionUtil.pushResKMMorePoint();
                // Unlike the other "more" buttons, the title comes from a string resource instead
                // of MobileAppUtil.getAppName.
                String m_title = ResourcesUtils.getString(R.string.reference_center);

                MobileAppUtil.openDefaultApp(getActivity(), "km_user", m_title, "res");
            }
        });

        // 搜索
        LinearLayout search_ll = mFragmentView.findViewById(R.id.res_search_ll);
        // Both the search bar area and the keyword field open SearchMainActivity, so nothing is
        // typed on this screen itself.
        if (search_ll != null) {
            search_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TbcFastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, SearchMainActivity.class);
                    intent.putExtra(ISFROMRES, true);
                    startActivity(intent);
                }
            });
        }
        EditTextWithClear editTextWithClear = mFragmentView.findViewById(R.id.res_search_keyword_edittext);
        editTextWithClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, SearchMainActivity.class);
                intent.putExtra(ISFROMRES, true);
                startActivity(intent);
            }
        });
    }

    /**
     * Five sections are requested from the presenter here; the live list is left out and is
     * requested in reLoadData each time the fragment becomes visible. The banner needs no request,
     * because it is built from the locally cached cloud setting.
     */
    private void loadData() {
        mPresenter.getLatestCourseInfo();
        mPresenter.getLatesCourseSubjectInfo();
        mPresenter.getRecommendCourseInfo();
        mPresenter.getLatesKmKDatainfo();
        mPresenter.getListOpenMobileApps();
        //获取轮播图的数据
        getBannerInfo();
    }

    /**
     * 获取后台配置的轮播图信息
     */
    public void getBannerInfo() {
        // A null cached setting shows no banner; when enabledCustomRank is set, it is also copied
        // into the static HomeFragment field.
        CloudSetting cloudSetting = WelcomeLocalDataSource.getCloudSetting();
        if (cloudSetting != null) {
            List<PopularizeInfo> pList = new ArrayList<>();
            List<PopularizeInfo> popularizeList = cloudSetting.getPopularizeList();
            if (cloudSetting.getEnabledCustomRank() != null) {
                HomeFragment.enabledCustomRank = cloudSetting.getEnabledCustomRank();
            }
            // Two or more pages get wrap-around copies: A, B, C becomes C, A, B, C, A (five
            // pages), so swiping left from A or right from C has a page to land on before the
            // silent jump.
            if (ListUtil.isNotEmptyList(popularizeList) && 1 != popularizeList.size()) {
                pList.addAll(popularizeList);
                pList.add(pList.size(), popularizeList.get(0));
                pList.add(0, popularizeList.get(popularizeList.size() - 1));
                showBannerBoard(pList);
            } else if (ListUtil.isNotEmptyList(popularizeList)) {
                showBannerBoard(popularizeList);
            }
        }
    }

    /**
     * Each show/hide pair is driven by the presenter: show makes the section visible and hands the
     * list to the adapter created in initComponents, and hide collapses the section with GONE so
     * it takes no space.
     */
    @Override
    public void showLatestCoursesList(List<LatestCourseInfo> list) {
        res_index_latest_courses.setVisibility(View.VISIBLE);
        mCoursesAdapter.updateData(list);
    }

    @Override
    public void hideLatestCoursesList() {
        res_index_latest_courses.setVisibility(View.GONE);
    }

    @Override
    public void showLatesCourseSubjectInfos(List<CourseSubjectInfo> list) {
        res_index_latest_courses_subject.setVisibility(View.VISIBLE);
        mResLatestSubjectlListAdapter.updateData(list);
    }

    @Override
    public void hideLatesCourseSubjectInfos() {
        res_index_latest_courses_subject.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendCoursesList(List<LatestCourseInfo> list) {
        res_index_recommend_course.setVisibility(View.VISIBLE);
        mResRecommendCoursesAdapter.updateData(list);
    }

    @Override
    public void hideRecommendCoursesList() {
        res_index_recommend_course.setVisibility(View.GONE);
    }

    @Override
    public void showLatestLiveList(List<PelvaDorActivityInfo> pelvaDorActivityInfo) {
        res_index_latest_live.setVisibility(View.VISIBLE);
        mResLatestLiveAdapter.updateData(pelvaDorActivityInfo);
    }

    @Override
    public void hideLatestLiveList() {
        res_index_latest_live.setVisibility(View.GONE);
    }

    @Override
    public void showLatestKMList(List<KmKnowledgeDetail> kmKnowledgeDetail) {
        res_index_latest_km.setVisibility(View.VISIBLE);
        mKMAdapter.updateData(kmKnowledgeDetail);
    }

    @Override
    public void hideLatestKMList() {
        res_index_latest_km.setVisibility(View.GONE);
    }

    @Override
    public void showOpenMobileApp(List<MobileApp> mobileAppList) {
        // The layout manager, adapter and spacing decoration are created on every call, using the
        // size of the incoming list.
        res_index_res_ll.setVisibility(View.VISIBLE);
        mobileAppListView = mFragmentView.findViewById(R.id.res_index_mobile_app_rl);
        int size = mobileAppList.size();
        if (mobileAppListView != null) {
            mobileAppListView.setNestedScrollingEnabled(false);
            mobileAppListView.setFocusable(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mobileAppListView.setLayoutManager(linearLayoutManager);
            mResOpenMobileAppAdapter = new ResOpenMobileAppAdapter(null, this);
            // Leftover width after reserving 70 dp per app plus 40 dp is split evenly as the gap,
            // e.g. a 1080 px screen at density 3 with 4 apps gives 1080 − 960 = 120 px, so 30 px
            // per item.
            int space = DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, size * 70 + 40);
            //添加分割线
            mobileAppListView.addItemDecoration(new SpacesItemDecoration(space / size, DensityUtils.dpToPx(mContext, 4.0F), mContext));
            mobileAppListView.setAdapter(mResOpenMobileAppAdapter);
        }

        // The list reaches the adapter outside the null check, so it is always handed to whatever
        // adapter mResOpenMobileAppAdapter holds at that point.
        mResOpenMobileAppAdapter.updateData(mobileAppList);
    }

    //轮播图
    private void changeExtensionPotsState(int position) {
        // pots stays null until showExtensionPots has built the dots, so page events that arrive
        // before then are ignored.
        if (pots == null) {
            return;
        }

        // Marks the dot at position as selected and all others as normal; position must lie in
        // 0..pots.length−1, which getRealPosition provides for padded lists.
        for (int i = 0; i < pots.length; i++) {
            pots[position].setBackgroundResource(R.drawable.banner_selected);
            if (position != i) {
                pots[i].setBackgroundResource(R.drawable.banner_normal);
            }
        }

    }

    /**
     * 启动自动轮播
     */
    private void startAutoPlayBanner() {
        // Schedules only one advance; the loop continues because each resulting page change
        // re-arms the timer in onPageSelected.
        mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
    }

    /**
     * 停止自动轮播
     */
    private void pauseAutoPlay() {
        // Removing the pending UPDATE_PAGE is what actually stops scrolling; the STOP_UPDATE
        // message that follows reaches the handler and is ignored.
        if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
            mBannerScrollHandler.removeMessages(UPDATE_PAGE);
        }
        mBannerScrollHandler.sendEmptyMessage(STOP_UPDATE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * messages run there and can touch the ViewPager.
     */
    Handler mBannerScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (STOP_UPDATE == msg.what) {
                return;
            } else if (UPDATE_PAGE == msg.what) {
                // Any other queued advance is dropped, so at most one tick stays pending after
                // this one fires.
                if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                    mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                }
                // An animated step to the next page; this fires onPageSelected, which queues the
                // next tick, and landing on the trailing copy triggers the silent jump back in
                // onPageScrollStateChanged.
                mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
            }
            super.handleMessage(msg);
        }

    };

    public void showBannerBoard(List<PopularizeInfo> mList) {
        // Example: with the preference on, the padded list C, A, B, C, A (size 5) allows autoplay,
        // while a single unpadded page never does.
        mAllowBannerAutoPlay = mIsBannerAutoPlay && mList.size() > 1;

        final List<DisBannerBarFragment> bannerFragments = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String imagePath = "";
            PopularizeInfo popularizeInfo = mList.get(i);
            imagePath = popularizeInfo.getImagePath();
            // When subFileName3 is present, the part after the last '/' is swapped for it, e.g.
            // "img/a.jpg" with "a_s.jpg" becomes "img/a_s.jpg"; String.replace swaps every
            // occurrence of that name in the path.
            if (StringUtils.isNotBlank(imagePath)) {
                String subFileName3 = popularizeInfo.getSubFileName3();
                if (StringUtils.isNotEmpty(subFileName3)) {
                    String fileName = imagePath.substring(imagePath.lastIndexOf('/') + 1);
                    imagePath = imagePath.replace(fileName, subFileName3);
                }
            }
            // One page fragment per list entry, including the two wrap-around copies, carrying the
            // entry's link data and image path.
            bannerFragments.add(DisBannerBarFragment.newInstance(
                    popularizeInfo.getSourceType(), popularizeInfo.getLinkTitle(), imagePath,
                    popularizeInfo.getResourceId(), popularizeInfo.getLinkUrl(), popularizeInfo.getPopularizeId()));
        }

        int potCount = 0;
        // The dot count is the real banner count: padded size minus the two copies, e.g. 5 pages
        // give 3 dots. A one-page list gets one dot. getBannerInfo passes no empty list.
        if (bannerFragments != null && bannerFragments.size() != 1) {
            potCount = bannerFragments.size() - 2;
        } else {
            potCount = 1;
        }
        showExtensionPots(potCount);

        // The child fragment manager is used because the banner pages are fragments nested inside
        // this fragment.
        FragmentManager manager = getChildFragmentManager();
        mBannerAdapter = new DisBannerPagerAdapter(
                manager, bannerFragments);
        mBannerViewPager.setAdapter(mBannerAdapter);
        // A padded list starts at index 1, the first real page, since index 0 is the copy of the
        // last page.
        mBannerViewPager.setCurrentItem(bannerFragments != null && bannerFragments.size() != 1 ? 1 : 0);

        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Dots follow the real index, so both copies light the same dot as the page they
                // duplicate.
                changeExtensionPotsState(getRealPosition(bannerFragments.size(), arg0));

                // Re-arming on each selection means a manual swipe restarts the full 3 second wait
                // instead of letting an older tick fire early.
                if (mAllowBannerAutoPlay) {
                    if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
                        mBannerScrollHandler.removeMessages(UPDATE_PAGE);
                    }
                    mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // When scrolling settles on a copy, the pager jumps without animation to the real
                // page, e.g. with five pages, index 4 moves to 1 and index 0 moves to 3; the guard
                // keeps a single page from being moved.
                if (bannerFragments.size() > 1) {
                    if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                        if (mBannerViewPager.getCurrentItem() == bannerFragments.size() - 1) {
                            mBannerViewPager.setCurrentItem(1, false);
                        }
                        if (mBannerViewPager.getCurrentItem() == 0) {
                            mBannerViewPager.setCurrentItem(bannerFragments.size() - 2, false);
                        }
                    }
                }
            }

        });
        if (mAllowBannerAutoPlay) {
            // 自动轮播
            startAutoPlayBanner();
        }
    }

    private void showExtensionPots(int potsNum) {
        LinearLayout layout = mFragmentView.findViewById(
                R.id.res_extend_bar_sliding_pot_layout);
        // Old dots are cleared first, so rebuilding the banner does not stack a second row of
        // them.
        layout.removeAllViews();
        this.pots = new ImageView[potsNum];

        for (int i = 0; i < pots.length; i++) {
            ImageView pots = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A fixed 15 px left margin, not dp, spaces the dots.
            params.setMargins(15, 0, 0, 0);
            pots.setLayoutParams(params);
            pots.setBackgroundResource(R.drawable.banner_normal);
            layout.addView(pots);
            this.pots[i] = pots;
        }
        // The first dot starts selected, matching the initial pager index 1, which maps to real
        // index 0; at least one dot is required here.
        pots[0].setBackgroundResource(R.drawable.banner_selected);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAllowBannerAutoPlay) {
            // 暂停自动轮播
            pauseAutoPlay();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 状态栏样式
        ImmersionBar.with(this)
                .titleBar(R.id.llRelative)
                .statusBarDarkFont(true)
                .init();
        // The live list is reloaded on every return to the screen, then autoplay restarts, since
        // onSupportInvisible stopped it.
        reLoadData();
        if (mAllowBannerAutoPlay) {
            // 自动轮播
            startAutoPlayBanner();
        }
    }

    private void reLoadData() {
        // Live data is requested only when the LIVE function is released; otherwise the live
        // section keeps whatever state the layout gave it.
        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.LIVE)) {
            mPresenter.getLatesLiveinfo();
        }
    }

    // 首尾为循环占位页，换算为真实下标
    private int getRealPosition(int itemCount, int position) {
        // Maps a padded pager index to a dot index, e.g. with five pages, 0 (copy of C) gives 2, 4
        // (copy of A) gives 0, and 1..3 give 0..2.
        if (position == 0) {
            return itemCount - 3;
        } else if (position == itemCount - 1) {
            return 0;
        } else {
            return position - 1;
        }
    }
}
