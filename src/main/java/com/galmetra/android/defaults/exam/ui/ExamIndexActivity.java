/*
 * Shows the user's exams and exercises as two tabs, each a RecyclerView inside a
 * SmartRefreshLayout that loads pages of 10 through ExamIndexPresenter. doExam and doExer switch
 * the visible tab, attach the adapter, install refresh and click listeners and start an automatic
 * refresh; the presenter answers through the ExamIndexView callbacks, which merge each page into
 * the list backing that tab's adapter. Tapping an exam opens ExamDetailActivity, while tapping an
 * exercise asks the presenter for either its error review or its paper, and the answer is stored
 * in WeakDataUtils before the next screen is opened. An IntentFromEvent on EventBus can also
 * switch tabs, with registration tied to onCreate and onDestroy.
 */
package com.galmetra.android.defaults.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.SpacesItemDecoration;
import com.galmetra.android.defaults.exam.adapter.ExamIndexAdapter;
import com.galmetra.android.defaults.exam.adapter.ExerIndexAdapter;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.defaults.exam.domain.IntentFromEvent;
import com.galmetra.android.defaults.exam.presenter.ExamIndexPresenter;
import com.galmetra.android.defaults.exam.view.ExamIndexView;
import com.galmetra.lib.base.constant.ExamBizConstant;
import com.galmetra.lib.base.net.BaseResponse;
import com.galmetra.lib.base.utils.WeakDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamIndexActivity extends BaseMVPActivity<ExamIndexPresenter> implements ExamIndexView {
  @BindView(R.id.ExamIndexRL)
  RecyclerView mExamIndexRL;
  @BindView(R.id.ExamIndexRefresh)
  SmartRefreshLayout mExamIndexRefresh;
  @BindView(R.id.ExerIndexRL)
  RecyclerView mExerIndexRL;
  @BindView(R.id.ExerIndexRefresh)
  SmartRefreshLayout mExerIndexRefresh;
  @BindView(R.id.mExamIndexCompleteAccomplishText)
  TextView mExamIndexCompleteAccomplishText;
  @BindView(R.id.mExamIndexCompleteNotAccomplishText)
  TextView mExamIndexCompleteNotAccomplishText;
  @BindView(R.id.mExamIndexCompleteLl)
  LinearLayout mExamIndexCompleteLl;
  @BindView(R.id.mExamIndexSelectExamText)
  TextView mExamIndexSelectExamText;
  @BindView(R.id.mExamIndexSelectExamCursor)
  ImageView mExamIndexSelectExamCursor;
  @BindView(R.id.mExamIndexSelectPracticeText)
  TextView mExamIndexSelectPracticeText;
  @BindView(R.id.mExamIndexSelectPracticeCursor)
  ImageView mExamIndexSelectPracticeCursor;
  @BindView(R.id.mExamIndexSearchEt)
  EditText mExamIndexSearchEt;
  @BindView(R.id.return_btn)
  ImageView mReturnBtn;
  @BindView(R.id.mExamIndexSelectExamLl)
  LinearLayout mExamIndexSelectExamLl;
  @BindView(R.id.mExamIndexSelectPracticeLl)
  LinearLayout mExamIndexSelectPracticeLl;
  @BindView(R.id.mExamIndexSelectLl)
  LinearLayout mExamIndexSelectLl;

  /**
   * Set to 0 by the not-accomplished button and 1 by the accomplished button, and passed as the
   * first argument of every getMyExamList call; it is not reset on a tab switch, so returning to
   * the exam tab reloads the last chosen filter.
   */
  private int type = 0;//判断是进行中 还是 已完成
  /**
   * Compared with 1 in showMyExamList to decide between replacing the list and appending a page,
   * so every fresh load must reset it to 1 before calling the presenter.
   */
  private int pageNo = 1; //用于 考试刷新和加载
  private int pageExerNo = 1; //用于 练习刷新和加载
  /**
   * The same instance is handed to mExamIndexAdapter in initData, so it is only changed in place
   * with clear and addAll; replacing it would leave the adapter showing the old list.
   */
  private List<ExamInfoNew> mExamInfoNewList;//考试列表
  private ExamIndexAdapter mExamIndexAdapter;//考试adapter
  private ExerIndexAdapter mExerIndexAdapter;//练习adapter
  /**
   * Filled on an exercise tap and read later in showEnterMyExercisePaper when the presenter
   * answers, so they always describe the most recently tapped exercise.
   */
  private String exerciseId = null;//练习id
  private String exerName = null;//练习名称
  // WeakDataUtils holds what it hands on weakly: these keep the paper and the exercise result
  // until the next screen reads them.
  private BaseResponse<ExamPagerBean> paper;
  private String exerResult;
  /**
   * Recreated together with a new ExerIndexAdapter on every doExer call, so it is null until the
   * exercise tab has been opened once.
   */
  private List<Exercise> mExerciseList;//练习列表


  /**
   * 初始化P层
   */
  @Override
  protected ExamIndexPresenter initPresenter() {
    // The presenter receives this view and reports results back through the show and isEmpty
    // callbacks below.
    return new ExamIndexPresenter(this);
  }

  @Override
  protected void onCreate(Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
    setContentView(R.layout.exam_index_activity);
    EventBus.getDefault().register(this);
    // initData must come before initComponents, because initComponents calls doExam, which
    // attaches mExamIndexAdapter to the exam list.
    initData();
    initComponents();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(IntentFromEvent event) {
    // compareTo returning 0 means the strings are equal; any value other than "exer" or "exam" is
    // ignored.
    if (event.getFromEvent().compareTo("exer") == 0) {
      doExer();
    } else if (event.getFromEvent().compareTo("exam") == 0) {
      doExam();
    }
  }

  private void initData() {
    mExamInfoNewList = new ArrayList<>();
    mExamIndexAdapter = new ExamIndexAdapter(mExamInfoNewList);
  }


  private void initComponents() {
    initFinishBtn(R.id.return_btn);

    mExamIndexSelectExamLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doExam();
      }
    });

    mExamIndexSelectPracticeLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doExer();
      }
    });
    // The exam tab is the default, and this call also triggers its first page load.
    doExam();
    mExamIndexSearchEt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(ExamIndexActivity.this, ExamSearchActivity.class);
        startActivity(intent);
      }
    });

  }

  private void doExer() {
    mExamIndexCompleteLl.setVisibility(View.GONE);
    mExamIndexRefresh.setVisibility(View.GONE);
    mExerIndexRefresh.setVisibility(View.VISIBLE);

    mExamIndexSelectExamCursor.setVisibility(View.INVISIBLE);
    mExamIndexSelectPracticeCursor.setVisibility(View.VISIBLE);

    mExamIndexSelectExamText.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
    mExamIndexSelectPracticeText.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));

    // A fresh list and adapter on each visit discard the previously loaded exercises; the
    // listeners below read the field, so they always see the current list.
    mExerciseList = new ArrayList<>();
    mExerIndexAdapter = new ExerIndexAdapter(mExerciseList);
    mExerIndexRL.setLayoutManager(new LinearLayoutManager(this));
    mExerIndexRL.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(1), this));
    mExerIndexRL.setAdapter(mExerIndexAdapter);
    mExerIndexAdapter.notifyDataSetChanged();
    // Inflated with no parent, so the view has no layout params of its own; they are set
    // explicitly to fill the list area.
    View emptyView = getLayoutInflater().inflate(R.layout.exam_empty_view, null);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    emptyView.setLayoutParams(layoutParams);
    mExerIndexAdapter.setEmptyView(emptyView);

    // Setting a listener replaces the one installed by an earlier doExer call, so only one pair of
    // handlers is active.
    mExerIndexRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      //刷新
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageExerNo = 1;
        // The page size of 10 matches the size check in showMyExerList that decides whether more
        // pages may exist.
        mPresenter.getMyExerList(pageExerNo, 10);
      }

      // 上拉加载
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageExerNo++;
        mPresenter.getMyExerList(pageExerNo, 10);
      }
    });

    // autoRefresh fires onRefresh, so every switch to this tab reloads page 1.
    mExerIndexRefresh.autoRefresh();

    mExerIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        exerciseId = mExerciseList.get(position).getExerciseId();
        exerName = mExerciseList.get(position).getExerciseName();
        // Exercises with at least one wrong answer open the error review; the rest start the
        // paper; both requests pass the item's version.
        if (mExerciseList.get(position).getErrorCount() > 0) {
          mPresenter.getExercisePaperErrorView(exerciseId,
            mExerciseList.get(position).getVersion());
        } else {
          mPresenter.getEnterMyExercisePaper(exerciseId,
            mExerciseList.get(position).getVersion());
        }
      }
    });
  }

  /**
   * Mirrors doExer but keeps the adapter and list created in initData, so earlier exam items stay
   * visible until the refresh replaces them.
   */
  private void doExam() {
    mExamIndexCompleteLl.setVisibility(View.VISIBLE);
    mExamIndexRefresh.setVisibility(View.VISIBLE);
    mExamIndexSelectExamCursor.setVisibility(View.VISIBLE);

    mExamIndexSelectExamText.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
    mExamIndexSelectPracticeText.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
    mExamIndexSelectPracticeCursor.setVisibility(View.INVISIBLE);

    mExerIndexRefresh.setVisibility(View.GONE);

    mExamIndexRL.setLayoutManager(new LinearLayoutManager(this));
    mExamIndexRL.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(1), this));
    mExamIndexRL.setAdapter(mExamIndexAdapter);
    mExamIndexAdapter.notifyDataSetChanged();
    View emptyView = getLayoutInflater().inflate(R.layout.exam_empty_view, null);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    emptyView.setLayoutParams(layoutParams);
    mExamIndexAdapter.setEmptyView(emptyView);

    mExamIndexRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      //刷新
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        mPresenter.getMyExamList(type, pageNo, 10);
      }

      // 上拉加载
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        mPresenter.getMyExamList(type, pageNo, 10);
      }
    });
    mExamIndexRefresh.autoRefresh();
    mExamIndexCompleteNotAccomplishText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The filter buttons call the presenter directly instead of autoRefresh, so no refresh
        // animation runs; with pageNo at 1, showMyExamList still replaces the list.
        type = 0;
        mExamIndexCompleteNotAccomplishText.setBackground(getResources().getDrawable(R.drawable.exam_index_complete_shape_disable));
        mExamIndexCompleteNotAccomplishText.setTextColor(getResources().getColor(R.color.app_text_black));

        mExamIndexCompleteAccomplishText.setTextColor(getResources().getColor(R.color.app_hint_text_color));
        mExamIndexCompleteAccomplishText.setBackground(getResources().getDrawable(R.color.white));

        pageNo = 1;
        mPresenter.getMyExamList(type, pageNo, 10);
      }
    });

    mExamIndexCompleteAccomplishText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mExamIndexCompleteAccomplishText.setBackground(getResources().getDrawable(R.drawable.exam_index_complete_shape_disable));
        mExamIndexCompleteAccomplishText.setTextColor(getResources().getColor(R.color.app_text_black));

        mExamIndexCompleteNotAccomplishText.setTextColor(getResources().getColor(R.color.app_hint_text_color));
        mExamIndexCompleteNotAccomplishText.setBackground(getResources().getDrawable(R.color.white));

        type = 1;
        pageNo = 1;
        mPresenter.getMyExamList(type, pageNo, 10);
      }
    });

    mExamIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(ExamIndexActivity.this, ExamDetailActivity.class);
        // position indexes mExamInfoNewList, which is the adapter's own data list.
        intent.putExtra("examId", mExamInfoNewList.get(position).getExamId());
        startActivity(intent);
      }
    });
  }

  @Override
  public void showMyExamList(List<ExamInfoNew> examInfoNewList) {
    // A full page of 10 suggests more may follow: with 20 items in total, pages 1 and 2 return 10
    // each and leave loading on, and page 3 returns 0, which disables it and marks no more data.
    boolean canLoadMore = false;
    if (examInfoNewList.size() == 10) {
      canLoadMore = true;
    }
    mExamIndexRefresh.setEnableLoadMore(canLoadMore);

    if (pageNo == 1) {
      mExamInfoNewList.clear();
      mExamIndexRefresh.finishRefresh();
      // Clears a no-more-data state left by an earlier load-more, so loading more works again
      // after a refresh.
      mExamIndexRefresh.resetNoMoreData();
    } else {
      // Only load-more pages reach this branch: a short page ends loading with the no-more-data
      // footer, a full one simply ends the load.
      if (canLoadMore) {
        mExamIndexRefresh.finishLoadMore();
      } else {
        mExamIndexRefresh.finishLoadMoreWithNoMoreData();
      }
    }
    mExamInfoNewList.addAll(examInfoNewList);
    mExamIndexAdapter.notifyDataSetChanged(); // 刷新考试列表
  }

  @Override
  public void showMyExerList(List<Exercise> exerciseList) {
    boolean canLoadMore = false;
    if (exerciseList.size() == 10) {
      canLoadMore = true;
    }
    mExerIndexRefresh.setEnableLoadMore(canLoadMore);

    if (pageExerNo == 1) {
      mExerciseList.clear();
      mExerIndexRefresh.finishRefresh();
      mExerIndexRefresh.resetNoMoreData();
    } else {
      if (canLoadMore) {
        mExerIndexRefresh.finishLoadMore();
      } else {
        mExerIndexRefresh.finishLoadMoreWithNoMoreData();
      }
    }
    mExerciseList.addAll(exerciseList);
    mExerIndexAdapter.notifyDataSetChanged(); // 刷新练习列表
  }

  @Override
  public void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> examPagerBeanBaseResponse) {

    // ObjectUtils.isEmpty is true for null, so a missing response returns without storing anything
    // or navigating.
    if (ObjectUtils.isEmpty(examPagerBeanBaseResponse)) {
      return;
    }
    WeakDataUtils.getInstance().put(
      WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA,
      paper = examPagerBeanBaseResponse);

    // Tells the target screen to start the exercise, with the id and title saved when the item was
    // tapped.
    Bundle bundle = new Bundle();
    bundle.putInt("exer_jsbridge_intent_data_type",
      ExamBizConstant.ExerJSBridgeType.EXER_START.getValue());
    bundle.putString("exer_jsbridge_intent_data_exer_id",
      exerciseId);
    bundle.putString("exer_jsbridge_intent_data_exer_title",
      exerName);
    // Navigation goes through a CC component call rather than an Intent, so this activity needs no
    // direct reference to the target activity.
    ccIntent2ExamJSBridgeAct(bundle);
  }

  @Override
  public void showExercisePaperErrorView(ExamPagerBean data) {
    // Without an exercise object the data is treated as invalid and only a toast is shown;
    // otherwise the whole bean is stored as JSON before startActivity, so it is in place when the
    // result screen starts.
    if (data.getExerciseVO() != null) {
      Intent intent = new Intent(this, ExamExerResultActivity.class);
      WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXER_SUBMIT_RESULT_DATA, exerResult = GsonUtils.toJson(data));
      startActivity(intent);
    } else {
      showToast("数据错误,请刷新重试");
    }

  }

  @Override
  public void isEmpty(boolean exam) {
    // true clears the exam tab and false the exercise tab; the exercise branch needs mExerciseList
    // and mExerIndexAdapter, which exist only after doExer has run.
    if (exam) {
      mExamInfoNewList.clear();
      mExamIndexRefresh.finishRefresh();
      mExamIndexAdapter.notifyDataSetChanged(); // 刷新考试列表
    } else {
      mExerciseList.clear();
      mExerIndexRefresh.finishRefresh();
      mExerIndexAdapter.notifyDataSetChanged(); // 刷新练习列表

    }
  }

  /**
   * CC 组件化 点击带参数的考试/练习类型跳转一站式页面
   */
  private void ccIntent2ExamJSBridgeAct(Bundle bundle) {
    // Addresses component "biz_exam" and its named action, passing the bundle as one parameter;
    // mContext is supplied by the base activity.
    CC.obtainBuilder("biz_exam")
      .setActionName("exer_intent_to_exer_js_bridge_activity")
      .setContext(mContext)
      .addParam("exer_jsbridge_intent_bundle_data", bundle)
      .build()
      .call();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The check keeps unregister to the case where onCreate's registration actually happened.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
