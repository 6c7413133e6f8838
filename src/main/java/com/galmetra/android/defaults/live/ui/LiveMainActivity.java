/*
 * Hosts three tabs of live activities (live, upcoming, finished) in a ViewPager and sends
 * sort-order choices to the fragment of the current tab. onCreate records an analytics event,
 * reads the title from the intent, updates the user on the live service and logs in to
 * PelvadorSDK, then finds the views and wires the buttons, tabs and pager. initViews must run
 * before initComponents, since every listener set there uses those views. The status field
 * ("LIVING", "WAIT", "FINISH") is shared state. Tab taps and page changes set it, and showOrderPop
 * passes it to the sort pop-up, whose callback picks which fragment to reload. The presenter
 * answers whether creating is allowed through showCreateActivityBtn.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.adapter.LiveMainViewPagerAdapter;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorUser;
import com.galmetra.android.defaults.live.presenter.LiveMainPresenter;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.view.LiveMainOrderPop;
import com.galmetra.android.defaults.live.view.LiveMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;

import java.util.ArrayList;

import rx.Observer;

public class LiveMainActivity extends BaseMVPActivity<LiveMainPresenter> implements LiveMainView {

  private ViewPager viewPager;
  private LinearLayout broadcastScopeLl, willScopeLl, finishScopeLl;
  private TextView broadcastScopeTitle, willScopeTitle, finishScopeTitle;
  private ImageView broadcastCursor, willCursor, finishCursor;
  private ImageView createLiveBtn;
  private TbcImgButton orderLiveBtn;
  private TbcImgButton searchLiveBtn;
  private TextView mTitleTv;
  private LinearLayout live_main_create_live_ll;

  private static final int BAIDU_READ_PHONE_STATE = 100;

  private LiveMainOrderPop mLiveMainOrderPop;
  /**
   * Starts as "LIVING" to match page 0, which initViewPager selects first.
   */
  private String status = "LIVING";
  private String mTitle;
  /**
   * Kept so the sort callback can call updateData on each fragment directly. They are only set in
   * initViewPager.
   */
  LiveBroadcastFragment liveBroadcastFragment;
  LiveWillFragment liveWillFragment;
  LiveFinishFragment liveFinishFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Recorded on every onCreate, including when the activity is recreated.
    new UmengStatistics(this).recordEvent("PelvadorLiveView");
    setContentView(R.layout.live_main);
    initData();
    initPelvador();
    initViews();
    initComponents();
  }

  private void initData() {
    // May be null. initComponents shows it only when it is non-empty, so otherwise the layout's
    // own title text stays.
    mTitle = getIntent().getStringExtra("model_name");
  }

  private void initComponents() {
    initFinishBtn(R.id.return_btn);
    mTitleTv = findViewById(R.id.live_main_title_tv);
    if (StringUtils.isNotEmpty(mTitle)) {
      mTitleTv.setText(mTitle);
    }
    initCreateLiveBtn();
    initTabs();
    initViewPager();
  }

  /**
   * The create button opens CreateLiveActivity, and the presenter is asked whether this user in
   * this corp may create. The reply later arrives in showCreateActivityBtn and sets the button's
   * visibility.
   */
  private void initCreateLiveBtn() {
    createLiveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new UmengStatistics(LiveMainActivity.this)
            .recordEvent("live_create");
        Intent intent = new Intent();
        intent.setClass(LiveMainActivity.this, CreateLiveActivity.class);
        startActivity(intent);
      }
    });
    //判断是否有创建权限
    mPresenter.isCanCreateActivity(MainApplication.getUserId_2(),MainApplication.getCorpCode());

    searchLiveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(LiveMainActivity.this, LiveSearchAcitivity.class);
        startActivity(intent);
      }
    });
  }

  private void initViews() {
    live_main_create_live_ll = findViewById(R.id.live_main_create_live_ll);
    createLiveBtn = findViewById(R.id.live_main_create_live_btn);
    orderLiveBtn = findViewById(R.id.live_main_order_live_btn);
    searchLiveBtn = findViewById(R.id.live_main_search_live_btn);
    broadcastScopeLl = findViewById(R.id.live_main_broadcast_scope_ll);
    broadcastScopeTitle = findViewById(R.id.live_main_broadcast_scope);
    broadcastCursor = findViewById(R.id.live_main_broadcast_cursor);
    willScopeLl = findViewById(R.id.live_main_will_scope_ll);
    willScopeTitle = findViewById(R.id.live_main_will_scope);
    willCursor = findViewById(R.id.live_main_will_cursor);
    finishScopeLl = findViewById(R.id.live_main_finish_scope_ll);
    finishScopeTitle = findViewById(R.id.live_main_finish_scope);
    finishCursor = findViewById(R.id.live_main_finish_cursor);
    viewPager = findViewById(R.id.live_main_view_pager);
  }

  private void showOrderPop() {
    // A new pop-up is built on each tap with the current status, so it always matches the tab
    // shown at that moment.
    mLiveMainOrderPop = new LiveMainOrderPop(this,status);
    mLiveMainOrderPop.setLiveOrderByOnClickListener(new LiveMainOrderPop.LiveOrderByOnClickListener() {
      @Override
      public void setOrderValue(int orderValue,String status) {
        // compareTo(...) == 0 is a plain equality test on the status the pop-up returns. Any value
        // other than "LIVING" or "WAIT" goes to the finished fragment.
        if(status.compareTo("LIVING") == 0) {
          liveBroadcastFragment.updateData(orderValue);
        }else if(status.compareTo("WAIT") == 0){
          liveWillFragment.updateData(orderValue);
        }else{
          liveFinishFragment.updateData(orderValue);
        }
        // Dismissed only after the chosen fragment has started reloading.
        mLiveMainOrderPop.dismiss();
      }
    });
    mLiveMainOrderPop.showPopupWindow();
  }

  private void initTabs() {
    broadcastScopeLl.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Status is set here as well as in onPageSelected. ViewPager calls onPageSelected only
        // when the page actually changes, so tapping the current tab still leaves status correct.
        viewPager.setCurrentItem(0);
        status = "LIVING";
      }
    });
    willScopeLl.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        viewPager.setCurrentItem(1);
        status = "WAIT";
      }
    });
    finishScopeLl.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        viewPager.setCurrentItem(2);
        status = "FINISH";
      }
    });

    orderLiveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showOrderPop();
      }
    });
  }


  private void initViewPager() {
    // The order of this list sets the page indexes: 0 live, 1 upcoming, 2 finished. It must match
    // the indexes used in initTabs and onPageSelected.
    ArrayList<Fragment> fragments = new ArrayList<>();
    liveBroadcastFragment = LiveBroadcastFragment.newInstance();
    liveWillFragment = LiveWillFragment.newInstance();
    liveFinishFragment = LiveFinishFragment.newInstance();
    fragments.add(liveBroadcastFragment);
    fragments.add(liveWillFragment);
    fragments.add(liveFinishFragment);

    FragmentManager fragmentManager = getSupportFragmentManager();
    LiveMainViewPagerAdapter adapter = new LiveMainViewPagerAdapter(fragmentManager, fragments);
    viewPager.setAdapter(adapter);
    // The margin is in pixels, so the gap between pages is 50 px on any screen density.
    viewPager.setPageMargin(50);
    // The page listener is added after this call, so no onPageSelected fires for page 0. The first
    // tab styling therefore comes from the layout, not tabChecked.
    viewPager.setCurrentItem(0);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int position) {
        // Each branch marks one tab checked and the other two unchecked, and sets the matching
        // status. A position above 2 changes nothing.
        if (position == 0) {
          tabChecked(broadcastScopeTitle, broadcastCursor);
          tabUnChecked(willScopeTitle, willCursor);
          tabUnChecked(finishScopeTitle, finishCursor);
          status = "LIVING";
        } else if (position == 1) {
          tabUnChecked(broadcastScopeTitle, broadcastCursor);
          tabChecked(willScopeTitle, willCursor);
          tabUnChecked(finishScopeTitle, finishCursor);
          status = "WAIT";
        } else if (position == 2) {
          tabUnChecked(broadcastScopeTitle, broadcastCursor);
          tabUnChecked(willScopeTitle, willCursor);
          tabChecked(finishScopeTitle, finishCursor);
          status = "FINISH";
        }
      }
    });
  }

  @Override
  protected LiveMainPresenter initPresenter() {
    return new LiveMainPresenter(this);
  }

  @Override
  public void showCreateActivityBtn(Boolean isCanCreate) {
    // Only an explicit false hides the button. For example, false gives GONE, while null or true
    // gives VISIBLE.
    if(null != isCanCreate && !isCanCreate){
      createLiveBtn.setVisibility(View.GONE);
    }else{
      createLiveBtn.setVisibility(View.VISIBLE);
    }
  }

  private void tabChecked(TextView textView, ImageView imageView) {
    textView.setTextColor(ResourcesUtils.getColor(R.color.live_main_tab_checked_text_color));
    // Fake bold draws the text thicker without a bold typeface. tabUnChecked clears it again.
    textView.getPaint().setFakeBoldText(true);
    imageView.setVisibility(View.VISIBLE);
  }

  private void tabUnChecked(TextView textView, ImageView imageView) {
    textView.setTextColor(ResourcesUtils.getColor(R.color.live_main_tab_unchecked_text_color));
    textView.getPaint().setFakeBoldText(false);
    // INVISIBLE keeps the cursor's space in the layout, so tabs do not move when the selection
    // changes.
    imageView.setVisibility(View.INVISIBLE);
  }

  /**
   * Sends the user's id and avatar to the live service and logs the user in to PelvadorSDK. Errors
   * from the update are dropped, and the login continues either way.
   */
  private void initPelvador() {
    PelvaDorUser pelvaDorUser = new PelvaDorUser();
    pelvaDorUser.setUserId(MainApplication.getUserId_2());
    pelvaDorUser.setHead(MainApplication.getFaceUrl());
    //更新用户信息
    PelvaDorLiveService pelvaDorLiveService = ServiceManager.getService(PelvaDorLiveService.class);
    // The update's result is not waited for. The empty observer only subscribes so the call runs,
    // and then ignores any value, completion or error.
    pelvaDorLiveService.updateUser(pelvaDorUser,MainApplication.getCorpCode())
        .compose(RxJavaUtil.applySchedulersAndHandleError())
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
    // Login starts right after the update is sent, using the app user id and a fixed nickname
    // string. It does not depend on whether the update succeeded.
    login(MainApplication.getUserId_2(),"000000");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * PelvadorSDK reports the result through the callback at a later time, not before this method
   * returns. Only the success path writes to the static MainApplication.user_pelvador_id.
   */
  private void login(String thirdUid, String nickName) {
    PelvadorSDK.login(thirdUid, nickName, new UserInfoDataSource.UserInfoCallback() {
      @Override
      public void onSuccess(UserInfo userInfo) {
        // The PelvaDor user id is stored globally on success only. On failure it is just logged, and
        // MainApplication.user_pelvador_id keeps whatever value it had before.
        if (userInfo != null) {
          MainApplication.user_pelvador_id = userInfo.user_id;
          LogUtil.debug("user_pelvador_id--------》",userInfo.user_id);
        }

      }

      @Override
      public void onError(int errorCode, String errorReason) {
        LogUtil.debug("PelvaDorLiveMainActivity","errorCode:" + errorCode + " errorReason:" + errorReason);
      }
    });
  }
}
