/*
 * Shows the outcome of a submitted exercise: the score on an arc, the pass or fail state, the time
 * limit, and the questions split into a wrong grid and a right grid. onCreate reads the submitted
 * result as JSON from WeakDataUtils, draws it at once through changeUI, and asks the presenter for
 * the paper by exercise id and version. changeUI is the one drawing path, and it runs again
 * whenever showExamPagerBean supplies a new bean. The retry and answer-analysis buttons go through
 * the presenter. Their callbacks store the returned paper in WeakDataUtils, open the exercise
 * screen through a CC component call, and close this activity.
 */
package com.galmetra.android.defaults.exam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.widget.ArcProgress;
import com.galmetra.android.defaults.exam.adapter.ExerResultItemAdapter;
import com.galmetra.android.defaults.exam.domain.ErrorExercise;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.android.defaults.exam.domain.ExamQuestionItem;
import com.galmetra.android.defaults.exam.domain.IntentFromEvent;
import com.galmetra.android.defaults.exam.presenter.ExamExerResultPresenter;
import com.galmetra.android.defaults.exam.view.ExamExerResultView;
import com.galmetra.lib.base.constant.ExamBizConstant;
import com.galmetra.lib.base.net.BaseResponse;
import com.galmetra.lib.base.utils.WeakDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 考试-练习结果Activity
 */
public class ExamExerResultActivity extends BaseMVPActivity<ExamExerResultPresenter>
        implements ExamExerResultView {

    /**
     * changeUI writes to these bound views, so they must be bound before initData runs.
     */
    @BindView(R.id.exam_exer_result_progress)
    ArcProgress mExamExerResultProgress;//考试-练习结果进度条
    @BindView(R.id.exam_exer_result_totalscore_tv)
    TextView mExamExerResultTotalscoreTv;//考试-练习结果总分
    @BindView(R.id.exam_exer_result_limit_time_tv)
    TextView mExamExerResultLimitTimeTv;//考试-练习结果限时多长时间
    @BindView(R.id.exam_exer_result_limit_ll)
    LinearLayout mExamExerResultLimitLl;//考试-练习结果限时布局
    @BindView(R.id.exam_exer_result_wrong_tv)
    TextView mExamExerResultWrongTv;//考试-练习结果错题数量
    @BindView(R.id.exam_exer_result_wrong_rl)
    RecyclerView mExamExerResultWrongRl;//考试-练习结果错题recyclerView
    @BindView(R.id.exam_exer_result_wrong_line)
    View mExamExerResultWrongLine;//考试-练习结果错题分割线
    @BindView(R.id.exam_exer_result_right_tv)
    TextView mExamExerResultRightTv;//考试-练习结果正确题数量
    @BindView(R.id.exam_exer_result_right_rl)
    RecyclerView mExamExerResultRightRl;//考试-练习结果正确题recyclerView
    @BindView(R.id.exam_exer_result_tryagain_tv)
    TextView mExamExerResultTryagainTv;//考试-重新答题入口
    @BindView(R.id.exam_exer_result_answer_analysis_tv)
    TextView mExamExerResultAnswerAnalysisTv;// 考试-错题修正
    @BindView(R.id.exam_exer_result_totalscore_ll)
    LinearLayout mExamExerResultTotalscoreLl;//考试-结果总得分
    @BindView(R.id.exam_exer_result_wrong_ll)
    LinearLayout mExamExerResultWrongLl;//考试-错题布局
    @BindView(R.id.exam_exer_result_cl)
    ConstraintLayout mExamExerResultCl;//布局
    @BindView(R.id.exam_exer_result_bottom_fl)
    FrameLayout mExamExerResultBottomFl;//布局
    @BindView(R.id.exam_exer_result_totalscore_tips_tv)
    TextView mExamExerResultTotalscoreTipsTv;//考试-练习结果得分提示
    @BindView(R.id.exam_exer_result_limit_time_tips_tv)
    TextView mExamExerResultLimitTimeTipsTv;//考试-练习结果提示不限时还是限时
    /**
     * Starts at 0 and is updated only when the total mark is above zero, so a redraw with a zero
     * total keeps the earlier percentage.
     */
    private double percentageMark = 0.00;//百分数
    private List<ExamQuestionItem> mExamQuestionItems; //试卷题目集合
    private List<ErrorExercise> mErrorExercises; //做错的题目集合
    /**
     * The bean that every redraw reads; showExamPagerBean replaces it.
     */
    private ExamPagerBean mExamPagerBean;
    /**
     * Stays null if initData returns early, and the click listeners pass it to the presenter as it
     * is.
     */
    private String exerciseId = null;//练习Id
    private String exerName = null;//练习名字
    // WeakDataUtils holds the paper weakly: this keeps it until the exam or exercise screen reads it.
    private BaseResponse<ExamPagerBean> paper;
    private String paperId = null;//试卷Id
    /**
     * Taken from the first paper item's version and sent with both the paper request and the
     * error-view request.
     */
    private String versionId = null;//版本号


    @Override
    protected ExamExerResultPresenter initPresenter() {
        return new ExamExerResultPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initData because changeUI, reached from it, writes to the
        // bound views.
        setContentView(R.layout.exam_exer_result_activity);

        initData();
        initComponents();
    }

    /***
     * 数据初始化
     */
    private void initData() {
        mExamQuestionItems = new ArrayList<>();
        mErrorExercises = new ArrayList<>();

        // The submitted result is read as JSON under the submit-result key and parsed into an
        // ExamPagerBean.
        mExamPagerBean = GsonUtils.fromJson(
                WeakDataUtils.getInstance().get(WeakDataUtils.KEY_EXER_SUBMIT_RESULT_DATA, ""),
                ExamPagerBean.class);

        // Without a result or its exercise part, nothing is requested or drawn, and the views keep
        // their layout defaults.
        if (mExamPagerBean == null || mExamPagerBean.getExerciseVO() == null) {
            return;
        }

        exerciseId = mExamPagerBean.getExerciseVO().getExerciseId();//练习Id
        exerName = mExamPagerBean.getExerciseVO().getExerciseName();//练习名字

        paperId = mExamPagerBean.getExerciseVO().getPaperId();//试卷Id
        // Needs at least one paper item, since the version comes from item 0.
        versionId = String.valueOf(mExamPagerBean.getExamPaperItem().get(0).getVersion());//版本号

        // changeUI below draws the submitted result without waiting on this request.
        mPresenter.getExamPager(exerciseId, versionId);
        changeUI();
    }

    /***
     * 动态绑定UI
     */
    private void changeUI() {
        //动态绑定考试-练习结果限时多长时间
        if (mExamPagerBean.getExerciseVO().getExerciseTimeLength() > 0) {
            // A positive time length is formatted into the limit string; zero or a negative value
            // shows a fixed no-limit label.
            mExamExerResultLimitTimeTv
                    .setText(ResourcesUtils.getString(R.string.exam_result_limit_time,
                            mExamPagerBean.getExerciseVO().getExerciseTimeLength()));
        } else {
            mExamExerResultLimitTimeTv.setText("不限时");
        }
        //动态绑定考试-练习结果总分
        mExamExerResultTotalscoreTv.setText("" + mExamPagerBean.getExerciseVO().getTotalMark());
        //动态绑定进度条的颜色
        //动态绑定进度条的文字
        if (mExamPagerBean.getIsPassExercise() != null && mExamPagerBean.getIsPassExercise()
                .compareTo("true") == 0) {
            // Pass requires isPassExercise to equal "true" exactly, case included; null or any
            // other text gives the red not-passed state.
            mExamExerResultProgress.setFinishedStrokeColor(
                    ResourcesUtils.getColor(R.color.green_remind));
            mExamExerResultProgress.setBottomText(ResourcesUtils.getString(R.string.exam_state_pass));
        } else {
            mExamExerResultProgress
                    .setFinishedStrokeColor(ResourcesUtils.getColor(R.color.red_remind));
            mExamExerResultProgress.setBottomText(ResourcesUtils.getString(R.string.exam_state_not_pass));
        }
        //动态绑定进度条的数据
        double examMark = mExamPagerBean.getExamMark();//得分

        double totalMark = mExamPagerBean.getExerciseVO().getTotalMark();
        if (totalMark > 0.000) {
            // Example: a mark of 45 out of 60 gives 45 * 100 / 60 = 75.0.
            percentageMark = examMark * 100 / totalMark;
        }

        // The arc fills to the percentage but its text shows the raw mark, so the example above
        // shows a 75 percent fill labelled 45.
        mExamExerResultProgress.setProgress((float) percentageMark);
        mExamExerResultProgress.setTextProgress((float) examMark);
        //获取试卷内容
        mExamQuestionItems = mExamPagerBean.getExamPaperItem();
        //获取错误信息（错题结果）
        mErrorExercises = mExamPagerBean.getUserErrorExercise();

        //错题集合
        List<ExerResultItemAdapter.ExerResultItemData> examQuestionItems = new ArrayList<>();
        List<ExerResultItemAdapter.ExerResultItemData> rightExamQuestionItems = new ArrayList<>();
        //所有题目集合
        List<ExerResultItemAdapter.ExerResultItemData> all = new ArrayList<>();
        //循环把所有题目都放进去.
        for (int i = 0; i < mExamQuestionItems.size(); i++) {
            ExerResultItemAdapter.ExerResultItemData examQuestionItem =
                    new ExerResultItemAdapter.ExerResultItemData(i, mExamQuestionItems.get(i));
            all.add(examQuestionItem);

            // With no error list, every question ends up in the right list.
            if (mErrorExercises == null) {
                continue;
            }
            for (int j = 0; j < mErrorExercises.size(); j++) {
                // compareTo needs the question's itemId to be non-null; equal ids mark the
                // question as wrong.
                if (examQuestionItem.info.getItemId().compareTo(mErrorExercises.get(j).getItemId()) == 0) {
                    examQuestionItems.add(examQuestionItem);
                }
            }
        }

        //差异对比后的正确答案
        List<ExerResultItemAdapter.ExerResultItemData> differenceSet = listrem(all, examQuestionItems);

        //页面绑定错误的数量
        mExamExerResultWrongTv
                .setText(ResourcesUtils.getString(R.string.exam_result_wrong, examQuestionItems.size()));

        //页面绑定正确的数量
        if (differenceSet != null) {
            // The right count is the size of all after listrem has removed the wrong items from
            // it.
            mExamExerResultRightTv
                    .setText(ResourcesUtils.getString(R.string.exam_result_right, differenceSet.size()));
        }

        //错误的adapter
        ExerResultItemAdapter wrongAdapter = new ExerResultItemAdapter(examQuestionItems);
        //正确的adapter
        ExerResultItemAdapter rightAdapter = new ExerResultItemAdapter(differenceSet);
        //绑定错题 recyclerview
        mExamExerResultWrongRl
                .setLayoutManager(new GridLayoutManager(mContext, 5));
        // Each redraw builds new adapters over freshly built lists, replacing any adapters set by
        // an earlier changeUI.
        mExamExerResultWrongRl
                .setAdapter(wrongAdapter);

        // Both grids lay out five questions per row.
        mExamExerResultRightRl.setLayoutManager(new GridLayoutManager(mContext, 5));
        mExamExerResultRightRl.setAdapter(rightAdapter);

        wrongAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();

        // With no wrong questions, the whole wrong section is hidden: its grid, header and
        // divider.
        if (examQuestionItems.isEmpty()) {
            mExamExerResultWrongRl.setVisibility(View.GONE);
            mExamExerResultWrongLl.setVisibility(View.GONE);
            mExamExerResultWrongLine.setVisibility(View.GONE);
        }

        // With no right questions, only the right grid and its count are hidden.
        if (differenceSet.isEmpty()) {
            mExamExerResultRightRl.setVisibility(View.GONE);
            mExamExerResultRightTv.setVisibility(View.GONE);
        }

    }

    /**
     * 从第一个List中去除第二个List中也有的元素
     */

    public static List<ExerResultItemAdapter.ExerResultItemData> listrem(
            List<ExerResultItemAdapter.ExerResultItemData> all,
            List<ExerResultItemAdapter.ExerResultItemData> error) {
        // Removes in place every element of all that equals some element of error, and returns all
        // itself, so the caller's list is changed. Items are compared with equals; changeUI puts
        // the same instances into both lists, so matches hold even if equals is identity.
        Iterator<ExerResultItemAdapter.ExerResultItemData> secondListIterator = all.iterator();

        while (secondListIterator.hasNext()) {
            ExerResultItemAdapter.ExerResultItemData list = secondListIterator.next();
            for (int i = 0; i < error.size(); i++) {
                if (list.equals(error.get(i))) {
                    // One match is enough: remove() runs once per next(), even if error holds the
                    // same element twice.
                    secondListIterator.remove();
                    break;
                }
            }
        }
        return all;
    }


    /***
     * 绑定监听事件
     */
    private void initComponents() {
        // findViewById returns null when the layout has no return_btn, and then no back handler is
        // set.
        ImageView goTopImg = (ImageView) findViewById(R.id.return_btn);
        if (goTopImg != null) {
            goTopImg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The event is posted before finishing, so EventBus
                                                // subscribers are told of the exit from this screen
                                                // with the exer tag.
                                                EventBus.getDefault().post(new IntentFromEvent("exer"));
                                                ExamExerResultActivity.this.finish();
                                            }
                                        }
            );
        }
        //答案解析
        mExamExerResultAnswerAnalysisTv.setOnClickListener(view -> mPresenter.getExercisePaperErrorView(exerciseId, versionId));
        //重新答题
        mExamExerResultTryagainTv.setOnClickListener(view -> mPresenter.getEnterMyExercisePaper(exerciseId, "-1"));
    }

    /***
     * 显示重新答题信息
     * @param examPagerBean
     */
    @Override
    public void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> examPagerBean) {
        // An empty response leaves the screen as it is, with nothing stored or started.
        if (ObjectUtils.isEmpty(examPagerBean)) {
            return;
        }
        // Stored under the paper-info key before the launch, so it is in place when the next
        // screen starts.
        WeakDataUtils.getInstance()
                .put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper = examPagerBean);
        Bundle bundle = new Bundle();
        // This callback sends EXER_START where the error-view callback sends EXER_ANSWER; the id
        // and title are the same in both.
        bundle.putInt("exer_jsbridge_intent_data_type",
                ExamBizConstant.ExerJSBridgeType.EXER_START.getValue());
        bundle.putString("exer_jsbridge_intent_data_exer_id", exerciseId);
        bundle.putString("exer_jsbridge_intent_data_exer_title", exerName);
        ccIntent2ExamJSBridgeAct(bundle);
    }

    /***
     * 显示答题错误信息
     * @param examPagerBean
     */
    @Override
    public void showExercisePaperErrorView(BaseResponse<ExamPagerBean> examPagerBean) {

        if (ObjectUtils.isEmpty(examPagerBean)) {
            return;
        }
        WeakDataUtils.getInstance()
                .put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper = examPagerBean);
        Bundle bundle = new Bundle();
        bundle.putInt("exer_jsbridge_intent_data_type",
                ExamBizConstant.ExerJSBridgeType.EXER_ANSWER.getValue());
        bundle.putString("exer_jsbridge_intent_data_exer_id", exerciseId);
        bundle.putString("exer_jsbridge_intent_data_exer_title", exerName);
        ccIntent2ExamJSBridgeAct(bundle);
    }


    /****
     * 显示考试的题目信息
     * @param examPagerBean
     */
    @Override
    public void showExamPagerBean(ExamPagerBean examPagerBean) {
        // Replaces the bean and runs changeUI again, which rebuilds both lists and adapters from
        // it. changeUI reads getExerciseVO without a null check, so the new bean needs one.
        mExamPagerBean = examPagerBean;
        changeUI();
    }

    /***
     * 利用CC启动插件
     */
    private void ccIntent2ExamJSBridgeAct(Bundle data) {
        // Starts the biz_exam component's action with the bundle under one parameter key, then
        // finishes this activity so it is not left behind the next screen.
        CC.obtainBuilder("biz_exam")
                .setActionName("exer_intent_to_exer_js_bridge_activity")
                .setContext(mContext)
                .addParam("exer_jsbridge_intent_bundle_data", data)
                .build()
                .call();
        finish();
    }

}
