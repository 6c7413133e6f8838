/*
 * Builds the discover tab: onCreateView inflates the layout, asks the presenter for
 * colleague-circle and discovery data, wires the entry tiles, and then loads the ranking strip
 * when the application allows rankings. The presenter answers through the view callbacks, which
 * show the colleague badge and avatar, a looping banner with indicator dots, the top three rank
 * cards, and a listen-book web page. Taps go through one onClick switch to activities, CC
 * component actions, or mobile apps looked up by app code. Banner autoplay is driven by a Handler
 * that moves one page per delay, and the visibility callbacks pause and resume it.
 */
package com.galmetra.android.defaults.dis.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.link.ui.LinkMainActivity;
import com.galmetra.android.defaults.live.ui.LiveMainActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.res.adapter.DisBannerPagerAdapter;
import com.galmetra.android.defaults.res.ui.DisBannerBarFragment;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: App发现页
 */
public class DiscoverMainFragment extends BaseMVPFragment<DiscoverMainPresenter> implements DiscoverMainView, View.OnClickListener {
  /**
   * Entry tiles looked up in initComponents, where feature flags decide their visibility and
   * whether each one gets a click listener.
   */
  private RelativeLayout disCircleOfWorkmate, disOfflineActivity, disEndlessRl, disSee, disGhfl, timeLightRelativeLayout, disLive;
  private Context mContext;
  private RelativeLayout mRlDisLeaderboard, mRlDisSuperScholar, mRlDisLombard;
  private LinearLayout mLlRankList;
  private String workmateFace;
  private TextView mTvDisLeaderboard, mTvDisSuperScholar, mTvDisLombard;
  /**
   * Holds this fragment itself, set in initData, so the Glide target in showWorkmateCircle can
   * reach the fragment's resources from inside an anonymous class.
   */
  private Fragment mFragment;
  /**************************** Banner图相关设置 *********************************/
  private boolean mIsShowing = true;
  private ViewPager mBannerViewPager;
  /**
   * Message code the Handler treats as "advance one page"; removing this code is also how a
   * pending step is cancelled.
   */
  private static final int UPDATE_PAGE = 100;
  /**
   * Message code the Handler returns on without doing anything; pauseAutoPlay sends it after
   * clearing pending advances.
   */
  private static final int STOP_UPDATE = 200;
  /**
   * Delay in milliseconds between automatic page advances, so each banner page stays about three
   * seconds.
   */
  private static final long AUTOPLAY_DELAY = 3000;
  private RelativeLayout mBannerRl;
  /**
   * Global switch for banner autoplay; showBannerBoard combines it with the page count into
   * mAllowBannerAutoPlay.
   */
  private boolean mIsBannerAutoPlay = true;
  private DisBannerPagerAdapter mBannerAdapter;
  /**
   * True only when autoplay is switched on and the banner list has more than one entry; every
   * start, pause and reschedule of the Handler checks it.
   */
  private boolean mAllowBannerAutoPlay = false;
  private FragmentManager manager;
  private FragmentTransaction ft;
  private ImageView dis_index_mobile_apps;
  /************* 排行榜 ****************/
  public static final String RANK_ACTIVE = "RANK_ACTIVE";
  public static final String RANK_STUDY = "RANK_STUDY";
  public static final String RANK_RICH = "RANK_RICH";
  /**
   * Intent extra keys that DisRankListActivity receives from the rank card clicks; RANKTYPE
   * carries one of the three RANK_ constants above.
   */
  public static String RANKID = "RANKID";
  public static String RANKNAME = "RANKNAME";
  public static String RANKTYPE = "RANKTYPE";
  /**
   * Filled by showRankListMessage; while still empty, a rank card click opens DisRankListActivity
   * with only the type extra.
   */
  private List<String> rankListId = new ArrayList<>();
  private List<String> rankListName = new ArrayList<>();
  private DiscoverListAdapter mListAdapter;
  private LinearLayout link_discover;
  private LinearLayout rankActive_layout, rankStudy_layout, rankRich_layout;

  private View mfragmentView;

  public static DiscoverMainFragment newInstance() {
    return new DiscoverMainFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Taken in onCreate; getFragmentManager returns the manager that holds this fragment, not the
    // child manager used for banner pages.
    manager = getFragmentManager();
  }

  @Override
  protected DiscoverMainPresenter initPresenter() {
    return new DiscoverMainPresenter(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment framework attaches the returned view
    // itself; mfragmentView must be set before initData, since presenter callbacks look views up
    // on it.
    mfragmentView = inflater.inflate(R.layout.discover_main_new, container, false);
    mContext = mfragmentView.getContext();
    //数据初始化
    initData();
    //组件初始化
    initComponents();
    //加载数据
    loadData();
    return mfragmentView;
  }

  /**
   * Describe: 数据初始化
   */
  private void initData() {
    mFragment = this;
    // First colleague-circle request; onSupportVisible repeats it each time the page becomes
    // visible, so the badge count is refreshed.
    mPresenter.getWorkmateCircle();//同事圈信息
  }

  /**
   * Must run after initComponents, because mLlRankList is null until that method finds it.
   */
  private void loadData() {
    //发现页内容
    mPresenter.getDiscoveryInfos();
    //加载排行榜
    if (MainApplication.isShowRanking()) {
      // The ranking strip is shown before its data arrives; showRankListMessageError hides it
      // again if the request fails.
      mPresenter.getTopThreeRanksByType();
      mLlRankList.setVisibility(View.VISIBLE);
    } else {
      mLlRankList.setVisibility(View.GONE);
    }
  }

  /**
   * Describe: 组件初始化
   */
  private void initComponents() {
    // The three rank cards match rank indexes 0, 1 and 2 in both showRankListMessage and onClick.
    mRlDisLeaderboard = (RelativeLayout) mfragmentView.findViewById(R.id.rlDisLeaderboard);
    mRlDisSuperScholar = (RelativeLayout) mfragmentView.findViewById(R.id.rlDisSuperScholar);
    mRlDisLombard = (RelativeLayout) mfragmentView.findViewById(R.id.rlDisLombard);
    mLlRankList = (LinearLayout) mfragmentView.findViewById(R.id.llRankList);
    mRlDisLeaderboard.setOnClickListener(this);
    mRlDisSuperScholar.setOnClickListener(this);
    mRlDisLombard.setOnClickListener(this);

    disCircleOfWorkmate = (RelativeLayout) mfragmentView.findViewById(R.id.discover_work_of_workmate_layout);
    disOfflineActivity = (RelativeLayout) mfragmentView.findViewById(R.id.discover_offline_activity_layout);
    dis_index_mobile_apps = mfragmentView.findViewById(R.id.dis_index_mobile_apps);
    disEndlessRl = (RelativeLayout) mfragmentView.findViewById(R.id.discover_endless_activity_layout);
    mTvDisLeaderboard = (TextView) mfragmentView.findViewById(R.id.tvDisLeaderboard);
    mTvDisSuperScholar = (TextView) mfragmentView.findViewById(R.id.tvDisSuperScholar);
    mTvDisLombard = (TextView) mfragmentView.findViewById(R.id.tvDisLombard);
    mBannerRl = (RelativeLayout) mfragmentView.findViewById(R.id.dis_index_bar_pager_rl);
    dis_index_mobile_apps.setOnClickListener(this);
    // Reads the "show_endless" preference, defaulting to false; only the true branch attaches the
    // click listener for the short-video entry.
    if (TbcSPUtils.getSP().getBoolean("show_endless", false)) {
      disEndlessRl.setVisibility(View.GONE);
      disEndlessRl.setOnClickListener(this);
    } else {
      disEndlessRl.setVisibility(View.GONE);
    }
    //初始化ViewPager
    mBannerViewPager = (ViewPager) mfragmentView.findViewById(R.id.dis_index_bar_pager);
    if ("fotonglobal".equals(MainApplication.getCorpCode()) ||
        "globalfoton".equals(MainApplication.getCorpCode())) {
      disOfflineActivity.setVisibility(View.GONE);
    } else {
      disOfflineActivity.setVisibility(View.GONE);
      disOfflineActivity.setOnClickListener(this);
    }
    disOfflineActivity.setVisibility(View.GONE);
    link_discover = (LinearLayout) mfragmentView.findViewById(R.id.link_discover);
    // Whether the LINK function is released is passed to showLink, which sets the link entry's
    // visibility.
    showLink(FunctionReleaseUtils.isReleaseFunction(FunctionName.LINK));
    disOfflineActivity.setOnClickListener(this);
    link_discover.setOnClickListener(this);
    // The colleague-circle tile is visible and clickable only when the welcome data enables
    // colleagues; otherwise it stays gone with no listener.
    if (WelcomeLocalDataSource.getEnabledColleague()) {
      disCircleOfWorkmate.setVisibility(View.VISIBLE);
      disCircleOfWorkmate.setOnClickListener(this);
    } else {
      disCircleOfWorkmate.setVisibility(View.GONE);
    }
    if (true == WelcomeLocalDataSource.getEnableAR()) {
      disSee = (RelativeLayout) mfragmentView.findViewById(R.id.discover_see_layout);
      disSee.setVisibility(View.GONE);
      disSee.setOnClickListener(this);
    } else {
      disSee = (RelativeLayout) mfragmentView.findViewById(R.id.discover_see_layout);
      disSee.setVisibility(View.GONE);
      disSee.setOnClickListener(this);
    }
    disGhfl = (RelativeLayout) mfragmentView.findViewById(R.id.discover_guanghuafuli_layout);
    // The welfare tile gets its click listener only when the TBC_COIN_WELFARE function is
    // released.
    if (FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_WELFARE)) {
      disGhfl.setVisibility(View.GONE);
      disGhfl.setOnClickListener(this);
    } else {
      disGhfl.setVisibility(View.GONE);
    }
    timeLightRelativeLayout = (RelativeLayout) mfragmentView.findViewById(R.id.discover_time_light_layout);
    // The listen tile gets its click listener only when micro-listen is enabled in the welcome
    // data.
    if (WelcomeLocalDataSource.getEnableMicroListen()) {
      timeLightRelativeLayout.setVisibility(View.GONE);
      timeLightRelativeLayout.setOnClickListener(this);
    } else {
      timeLightRelativeLayout.setVisibility(View.GONE);
    }
    RelativeLayout layout = (RelativeLayout) mfragmentView.findViewById(R.id.discover_mrtj_layout);
    layout.setVisibility(View.GONE);
    // This recommendation tile has its own inline listener instead of the shared switch; it opens
    // AppWebViewActivity with a fixed URL, a localized title and the "android_discover" source
    // tag.
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CkEventCollectionUtil.pushFindRecommendPoint();
        Intent intent = new Intent(mContext, AppWebViewActivity.class);
        String url = "https://api.botbrain.ai/view/v2/YOUR_APP_ID/index";
        intent.putExtra("url", url);
        intent.putExtra("title", ResourcesUtils.getString(R.string.dis_mrtj_title));
        intent.putExtra("FROM", "android_discover");
        startActivity(intent);
      }
    });

    // These tiles always get the shared listener; onClick maps each one to an app code or an
    // activity.
    mfragmentView.findViewById(R.id.discover_study_map_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_course_center_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_offline_courses_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_exam_center_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_reference_center_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_qa_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_weibo_layout).setOnClickListener(this);
    mfragmentView.findViewById(R.id.discover_live_layout).setOnClickListener(this);
  }

  /**
   * Describe: 组件点击事件
   */
  @Override
  public void onClick(View view) {
    // Each case pairs a view id with one destination; a view id without a case does nothing.
    switch (view.getId()) {
      case R.id.dis_index_mobile_apps:
        // Hands off to the "biz_discover" component's "discover_intent_activity" action through a
        // CC call, passing the current context.
        CC.obtainBuilder("biz_discover")
            .setActionName("discover_intent_activity")
            .setContext(getContext())
            .build()
            .call();
        break;
      /**
       * Describe:我的课程
       */
      case R.id.discover_course_center_layout:
        // Looks up the locally stored mobile app by its app code and opens it with
        // "android_discover" as the source tag; the six cases below follow the same pattern with
        // other codes.
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("up_my_course"), "android_discover");
        break;
      /**
       * Describe:考试中心
       */
      case R.id.discover_exam_center_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("ems_my_exam"), "android_discover");
        break;
      /**
       * Describe:问答
       */
      case R.id.discover_qa_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("qa_wenda"), "android_discover");
        break;
      /**
       * Describe:学习地图
       */
      case R.id.discover_study_map_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("els_my_road_map"), "android_discover");
        break;
      /**
       * Describe:参考中心
       */
      case R.id.discover_reference_center_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("km_user"), "android_discover");
        break;
      /**
       * 报名中心
       */
      case R.id.discover_offline_courses_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("tms_my_tms"), "android_discover");
        break;
      /**
       * 微博
       */
      case R.id.discover_weibo_layout:
        MobileAppUtil.openApp(getActivity(), MobileAppLocalDataSource.getMobileAppByAppCode("wb_user"), "android_discover");
        break;

      /**************** 排行榜点击事件 ************************/
      case R.id.rlDisLeaderboard:
        /*** 排行榜*/
        Intent intent2 = new Intent(mContext, DisRankListActivity.class);
        intent2.putExtra(RANKTYPE, RANK_ACTIVE);
        // The rank id and name are added only if a first entry arrived with both values non-null;
        // otherwise the list activity opens with the type extra alone.
        if (rankListId.size() > 0 && rankListName.size() > 0
            && rankListId.get(0) != null && rankListName.get(0) != null) {
          intent2.putExtra(RANKID, rankListId.get(0));
          intent2.putExtra(RANKNAME, rankListName.get(0));
        }
        startActivity(intent2);
        break;
      case R.id.rlDisSuperScholar:
        /*** 学霸榜*/
        Intent intent3 = new Intent(mContext, DisRankListActivity.class);
        intent3.putExtra(RANKTYPE, RANK_STUDY);
        // Same guard as the first card, for index 1, so at least two entries are needed.
        if (rankListId.size() > 1 && rankListName.size() > 1
            && rankListId.get(1) != null && rankListName.get(1) != null) {
          intent3.putExtra(RANKID, rankListId.get(1));
          intent3.putExtra(RANKNAME, rankListName.get(1));
        }
        startActivity(intent3);
        break;
      case R.id.rlDisLombard:
        /*** 财富榜*/
        Intent intent4 = new Intent(mContext, DisRankListActivity.class);
        intent4.putExtra(RANKTYPE, RANK_RICH);
        // Same guard for index 2, so at least three entries are needed.
        if (rankListId.size() > 2 && rankListName.size() > 2
            && rankListId.get(2) != null && rankListName.get(2) != null) {
          intent4.putExtra(RANKID, rankListId.get(2));
          intent4.putExtra(RANKNAME, rankListName.get(2));
        }
        startActivity(intent4);
        break;
      /************ 同事圈 *******************/
      case R.id.discover_work_of_workmate_layout:
        CkEventCollectionUtil.pushFindColleguePoint();
        Intent intent = new Intent();
        intent.setClass(mContext, DisWorkCircleActivity.class);
        startActivity(intent);
        break;
      /********* Link **************/
      case R.id.link_discover:
        // Link needs API 21 (Lollipop) or later; older devices get a toast and no navigation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          ActivityUtils.showShortToast(mContext, R.string.elink_not_support_5);
        } else {
          CkEventCollectionUtil.pushFindLinkPoint();
          startActivity(new Intent(mContext, LinkMainActivity.class));
        }
        break;
      /********* 线下活动 ***************/
      case R.id.discover_offline_activity_layout:
        CkEventCollectionUtil.pushFindTamPoint();
        startActivity(new Intent(mContext, DisOfflineActivity.class));
        break;
      /**
       * Describe:进入沉浸式短视频页面
       */
      case R.id.discover_endless_activity_layout:
        CkEventCollectionUtil.pushFindSVMPoint();
        CC.obtainBuilder("biz_endless")
            .setActionName("endless_intent_endless_video")
            .setContext(mContext)
            .build()
            .call();
        break;
      /**
       * Describe:微课听
       */
      case R.id.discover_time_light_layout:
        CkEventCollectionUtil.pushFindListenPoint();
        // Only asks the presenter for the listen URL; navigation happens when the presenter later
        // calls openXmly with the result.
        mPresenter.getXmlyUrl();
        break;
      /**
       * Describe:直播
       */
      case R.id.discover_live_layout:
        CkEventCollectionUtil.pushFindLivePoint();
        startActivity(new Intent(mContext, LiveMainActivity.class));
        break;
      /**
       * Describe:光华福利
       */
      case R.id.discover_guanghuafuli_layout:
        CkEventCollectionUtil.pushFindImallPoint();
        Intent intent6 = new Intent(mContext, MeFunctionWebViewActivity.class);
        intent6.putExtra("from", "FIND");
        startActivity(intent6);
        break;
      /**
       * Describe:AR识别
       */
      case R.id.discover_see_layout:
        // When the camera permission is missing, this click only shows the system request with
        // request code 1 and opens nothing; SeeMainActivity starts only on a click made while the
        // permission is held.
        if (ContextCompat.checkSelfPermission(mContext,
            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          // 没有权限，申请权限
          requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
          CkEventCollectionUtil.pushFindARPoint();
          Intent intent7 = new Intent(mContext, SeeMainActivity.class);
          intent7.putExtra("enter_from", "FIND");
          startActivity(intent7);
        }
        break;
    }
  }

  /**
   * Describe: 显示同事圈
   *
   * @param workmateCircle 同事圈信息
   */
  @Override public void showWorkmateCircle(final WorkmateCircle workmateCircle) {
    // Views are looked up from mfragmentView on every call, so this works even if the presenter
    // answers before initComponents has run.
    TextView tvNews = (TextView) mfragmentView.findViewById(R.id.dis_news_badge_tv);
    final ImageView rivFace = (ImageView) mfragmentView.findViewById(R.id.dis_new_republic_face_img);

    // The count is a string: null, empty or "0" hide the badge; for example "7" shows "7", while
    // "150" is parsed, exceeds 99 and shows "99+".
    if (workmateCircle.getCount() != null
        && !workmateCircle.getCount().equals("")
        && !workmateCircle.getCount().equals("0")) {
      if (Integer.valueOf(workmateCircle.getCount()) > 99) {
        tvNews.setVisibility(View.VISIBLE);
        tvNews.setText("99+");
      } else {
        tvNews.setVisibility(View.VISIBLE);
        tvNews.setText(workmateCircle.getCount());
      }
    } else {
      tvNews.setVisibility(View.GONE);
    }
    if (StringUtils.isNotBlank(workmateCircle.getFace())) {
      // "NO_FACE_URL" marks a missing avatar, so the bundled default head image is shown instead
      // of loading a URL.
      if ("NO_FACE_URL".equals(workmateCircle.getFace())) {
        rivFace.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.user_head_img_default_cover).into(rivFace);
      } else {
        rivFace.setVisibility(View.VISIBLE);
        // Loads the avatar as a centre-cropped bitmap, then setResource wraps it in a
        // RoundedBitmapDrawable set to circular and swaps out the plain bitmap the superclass just
        // set, giving a round avatar.
        Glide.with(mFragment).asBitmap().load(workmateCircle.getFace()).apply(new RequestOptions().centerCrop()).into(new BitmapImageViewTarget(rivFace) {
          @Override
          protected void setResource(Bitmap resource) {
            super.setResource(resource);
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(mFragment.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            rivFace.setImageDrawable(circularBitmapDrawable);
          }
        });
      }
    } else {
      rivFace.setVisibility(View.GONE);
    }
  }

  @Override
  public void showLink(Boolean flag) {
    //是否启用该功能
    if (flag) {
      link_discover.setVisibility(View.GONE);
    } else {
      link_discover.setVisibility(View.GONE);
    }
  }

  /**
   * Describe: 展示Banner图
   *
   * @param mPopularities 推广信息列表
   */
  @Override public void showBannerBoard(List<PopularizeInfo> mPopularities) {
    // Each call builds a new adapter and rebinds the ViewPager; when there is more than one entry,
    // the code treats page 0 and the last page as copies of the last and first real pages.
    mBannerRl.setVisibility(View.VISIBLE);
    // Example: three entries with mIsBannerAutoPlay true give true; a single entry gives false, so
    // a lone banner never scrolls on its own.
    mAllowBannerAutoPlay = mIsBannerAutoPlay && mPopularities.size() > 1;
    final ArrayList<DisBannerBarFragment> fragments = new ArrayList<>();
    for (int i = 0; i < mPopularities.size(); i++) {
      PopularizeInfo popularity = mPopularities.get(i);
      String cmpThumbUrl = popularity.getFileUrl();
      // When a thumbnail name variant is present, the file name after the last slash is replaced
      // by it, for example "a/b/pic.jpg" with "pic_s.jpg" becomes "a/b/pic_s.jpg".
      if (StringUtils.isNotBlank(cmpThumbUrl)) {
        String subFileName3 = popularity.getSubFileName3();
        if (StringUtils.isNotEmpty(subFileName3)) {
          int lastIndex = cmpThumbUrl.lastIndexOf('/');
          String fileName = cmpThumbUrl.substring(lastIndex + 1);
          cmpThumbUrl = cmpThumbUrl.replace(fileName, subFileName3);
        }
      }
      DisBannerBarFragment barFragment =
          DisBannerBarFragment.newInstance(popularity.getSourceType(), popularity.getLinkTitle(), cmpThumbUrl,
              popularity.getResourceId(), popularity.getLinkUrl(), popularity.getPopularizeId());
      fragments.add(barFragment);
    }
    int countPots;
    // A single page gets one dot; otherwise the two wrap-around pages are not counted, so five
    // pages give three dots.
    if (fragments.size() == 1) {
      countPots = 1;
    } else {
      countPots = fragments.size() - 2;
    }
    showExtensionPots(countPots);
    FragmentManager fragmentManager = getChildFragmentManager();
    mBannerAdapter = new DisBannerPagerAdapter(fragmentManager, fragments);
    mBannerViewPager.setAdapter(mBannerAdapter);
    // Starts on page 1, the first real page, so the user can swipe back onto page 0, the copy of
    // the last one.
    mBannerViewPager.setCurrentItem(fragments.size() == 1 ? 0 : 1);
    mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Maps the pager position to a dot index and, while autoplay is allowed, replaces any
        // pending advance with a fresh one, so a manual swipe restarts the three-second wait.
        changeExtensionPotsState(getRealPosition(fragments.size(), i));
        if (mAllowBannerAutoPlay) {
          if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
            mBannerScrollHandler.removeMessages(UPDATE_PAGE);
          }
          mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
        if (fragments.size() > 1) {
          // Once scrolling settles on a wrap-around copy, the pager jumps without animation to the
          // matching real page: with five pages, position 4 goes to 1 and position 0 goes to 3.
          if (i == ViewPager.SCROLL_STATE_IDLE) { // 判断滑动停止
            if (mBannerViewPager.getCurrentItem() == fragments.size() - 1) {
              mBannerViewPager.setCurrentItem(1, false);
            }
            if (mBannerViewPager.getCurrentItem() == 0) {
              mBannerViewPager.setCurrentItem(fragments.size() - 2, false);
            }
          }
        }
      }
    });
    if (mAllowBannerAutoPlay) {
      // Schedules the first advance; after that, each advance triggers onPageSelected, which
      // schedules the next one.
      startAutoPlayBanner();
    }
  }

  /**
   * Describe: 展示排行榜信息
   *
   * @param rankList 排行榜列表
   */
  @Override public void showRankListMessage(List<RankList> rankList) {
    // Ids and names are appended for every entry, even when they are null or blank, so index i of
    // both lists matches rank entry i. The click handlers read indexes 0, 1 and 2.
    for (int i = 0; i < rankList.size(); i++) {
      RankList mRankList = rankList.get(i);
      rankListId.add(mRankList.getRankId());
      String status = rankList.get(i).getRankStatus();

      // Card titles are set only for indexes 0 to 2, and only when both id and name are non-null;
      // otherwise the layout's own text stays.
      if (i == 0 && mRankList.getRankId() != null && mRankList.getRankName() != null) {
        mTvDisLeaderboard.setText(mRankList.getRankName());
      } else if (i == 1 && mRankList.getRankId() != null && mRankList.getRankName() != null) {
        mTvDisSuperScholar.setText(mRankList.getRankName());
      } else if (i == 2 && mRankList.getRankId() != null && mRankList.getRankName() != null) {
        mTvDisLombard.setText(mRankList.getRankName());
      }
      // A rank marked "UNDER_CONSTRUCTION" hides its card; every index from 2 upward falls into
      // the last branch and hides mRlDisLombard.
      if ("UNDER_CONSTRUCTION".compareTo(status) == 0) {
        if (i == 0) {
          mRlDisLeaderboard.setVisibility(View.GONE);
        } else if (i == 1) {
          mRlDisSuperScholar.setVisibility(View.GONE);
        } else {
          mRlDisLombard.setVisibility(View.GONE);
        }
      }
      rankListName.add(mRankList.getRankName());
    }
    // mRlDisLombard is also hidden whenever the TBC_COIN_RANK function is not released, whatever
    // the rank data says.
    if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_RANK)) {
      mRlDisLombard.setVisibility(View.GONE);
    }
  }

  /**
   * Describe: 排行榜信息加载出错，隐藏排行榜
   *
   * @param error 错误信息
   */
  @Override public void showRankListMessageError(AppErrorInfo error) {
    // Hides the whole ranking strip, including the cards that loadData already made visible.
    mLlRankList.setVisibility(View.GONE);
  }

  @Override public void showDiscoverActList(List<ActInfo> list) {

  }

  /**
   * Describe: 打开听书功能
   */
  @Override public void openXmly(String url) {
    // Packs a title from resources and the given URL into a bundle, passes it as the
    // "web_intent_data" parameter, and opens the web page through the "biz_web" component's CC
    // call.
    Bundle bundle = new Bundle();
    bundle.putString("web_intent_data_title", ResUtils.INSTANCE.getString(
        R.string.qtk_index_title));
    bundle.putString("web_intent_data_url", url);
    CC.obtainBuilder("biz_web")
        .setActionName("web_intent_to_tbc_web_activity")
        .setContext(mContext)
        .addParam("web_intent_data", bundle)
        .build()
        .call();
  }

  /**
   * Describe: 启动轮播图
   */
  private void startAutoPlayBanner() {
    // Only schedules the step; every caller checks mAllowBannerAutoPlay first.
    mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
  }

  /**
   * Describe: 暂停轮播图
   */
  private void pauseAutoPlay() {
    // Clears any pending advance so no page change fires while the page is hidden; the Handler
    // ignores the STOP_UPDATE message that follows.
    if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
      mBannerScrollHandler.removeMessages(UPDATE_PAGE);
    }
    mBannerScrollHandler.sendEmptyMessage(STOP_UPDATE);
  }

  /**
   * Created with the looper of the thread that builds the fragment, so setCurrentItem runs on that
   * thread; an UPDATE_PAGE moves one page forward, and onPageSelected then queues the next.
   */
  Handler mBannerScrollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (STOP_UPDATE == msg.what) {
        return;
      }
      if (UPDATE_PAGE == msg.what) {
        // Drops any other queued advance, so this message moves the pager only one page.
        if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
          mBannerScrollHandler.removeMessages(UPDATE_PAGE);
        }
        mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Describe: 切换轮播图动态点的选中状态
   *
   * @param currentPosition 当前选中的位置
   */
  private void changeExtensionPotsState(int currentPosition) {
    // pots is null until showExtensionPots runs, so page events before then change nothing; each
    // pass marks the current dot selected and every other dot normal.
    if (pots != null) {
      for (int j = 0; j < pots.length; j++) {
        pots[currentPosition].setBackgroundResource(R.drawable.banner_selected);
        if (currentPosition != j) {
          pots[j].setBackgroundResource(R.drawable.banner_normal);
        }
      }
    }
  }

  /**
   * One indicator dot per real banner page, rebuilt by showExtensionPots on each banner load.
   */
  private ImageView[] pots;

  /**
   * Describe: 显示轮播图动态点
   *
   * @param size 动态点数量
   */
  private void showExtensionPots(int size) {
    LinearLayout layout =
        (LinearLayout) mfragmentView.findViewById(R.id.dis_extend_bar_sliding_pot_layout);
    // Clears the old dots so repeated banner loads do not stack indicators.
    layout.removeAllViews();
    pots = new ImageView[size];
    for (int i = 0; i < size; i++) {
      ImageView pot = new ImageView(mContext);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // The 15 left margin separates the dots; setMargins takes raw pixels, not dp.
      params.setMargins(15, 0, 0, 0);
      pot.setLayoutParams(params);
      pot.setBackgroundResource(R.drawable.banner_normal);
      layout.addView(pot);
      pots[i] = pot;
    }
    // The first dot starts selected, matching the pager's start on the first real page.
    pots[0].setBackgroundResource(R.drawable.banner_selected);
  }

  /**
   * Describe: Banner图位置计算
   *
   * @param size 页面总数
   * @param position ViewPager中的位置
   * @return 对应的动态点位置
   */
  private int getRealPosition(int size, int position) {
    // Converts a pager position to a dot index, treating pages 0 and size-1 as wrap-around copies:
    // with size 5, position 0 gives 2, position 4 gives 0 and position 2 gives 1.
    if (position == 0) {
      return size - 3;
    } else if (position == size - 1) {
      return 0;
    } else {
      return position - 1;
    }
  }

  /**
   * Describe: 页面不可见时暂停轮播
   */
  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    // Pausing applies only when showBannerBoard enabled autoplay.
    if (mAllowBannerAutoPlay) {
      pauseAutoPlay();
    }
  }

  @Override public void onSupportVisible() {
    // Runs each time the page becomes visible: it sets a dark-font status bar over the llRelative
    // title bar, refreshes the colleague-circle data and resumes autoplay.
    super.onSupportVisible();
    // 设置沉浸式状态栏
    ImmersionBar.with(this)
        .titleBar(R.id.llRelative)
        .statusBarDarkFont(true)  //状态栏字体是深色
        .init(); //必须调用方可沉浸式
    mPresenter.getWorkmateCircle();
    if (mAllowBannerAutoPlay) {
      startAutoPlayBanner();
    }
  }
}
