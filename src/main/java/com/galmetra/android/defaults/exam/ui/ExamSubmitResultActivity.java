/*
 * Shows the result of a submitted exam. onCreate inflates the layout, then initData parses the
 * "submit_result" JSON extra into mExamSubmitResult, then initComponents uses its exam status to
 * pick one of three result layouts. Only the not-passed layout has extra logic: it shows or hides
 * the make-up hint and button by make-up type and remaining count, and the button only navigates
 * back. The view fields are filled by the matching generated binding class, so they must stay
 * non-private.
 */
package com.galmetra.android.defaults.exam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamSubmitResult;
import com.galmetra.android.defaults.exam.presenter.ExamSubmitResultPresenter;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.defaults.exam.view.ExamSubmitResultView;

public class ExamSubmitResultActivity extends BaseMVPActivity<ExamSubmitResultPresenter> implements
    ExamSubmitResultView {

    @BindView(R.id.exam_submit_result_judging_layout)
    RelativeLayout mJudgingLayout;

    @BindView(R.id.exam_submit_result_passed_score_tv)
    TextView mPassedScoreTv;

    @BindView(R.id.exam_submit_result_passed_layout)
    RelativeLayout mPassedLayout;

    @BindView(R.id.exam_submit_result_not_pass_score_tv)
    TextView mNotPassScoreTv;

    @BindView(R.id.exam_submit_result_not_pass_makeup_hint)
    TextView mNotPassMakeupHint;

    @BindView(R.id.exam_submit_result_not_pass_makeup_btn)
    Button mNotPassMakeupBtn;

    @BindView(R.id.exam_submit_result_not_pass_layout)
    RelativeLayout mNotPassLayout;


    /**
     * Parsed submit result, set once in initData and read only by initComponents.
     */
    private ExamSubmitResult mExamSubmitResult;


    @Override
    protected ExamSubmitResultPresenter initPresenter() {
        // Supplies the presenter, built with this activity as its view.
        return new ExamSubmitResultPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_submit_result_activity);
        // The launching intent must carry the "submit_result" JSON. Gson returns null for a null
        // string, and initComponents reads mExamSubmitResult without a check, so initData has to
        // run first with valid data.
        initData();
        initComponents();
    }

    private void initData() {
        String submitResult = getIntent().getStringExtra("submit_result");
        Gson gson = new Gson();
        mExamSubmitResult = gson.fromJson(submitResult, ExamSubmitResult.class);
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);

        //判阅中，补考
        String examStatus = mExamSubmitResult.getExamStatus();
        // Status matching ignores case. A status other than judging, notPass or pass changes no
        // visibility, so the layouts stay as the XML declares them.
        if ("judging".equalsIgnoreCase(examStatus)) {//判阅中
            mJudgingLayout.setVisibility(View.VISIBLE);
            mNotPassLayout.setVisibility(View.GONE);
            mPassedLayout.setVisibility(View.GONE);
        } else if ("notPass".equalsIgnoreCase(examStatus)) {//未达标
            mNotPassLayout.setVisibility(View.VISIBLE);
            mJudgingLayout.setVisibility(View.GONE);
            mPassedLayout.setVisibility(View.GONE);
            //总分
            mNotPassScoreTv.setText(ResourcesUtils
                    .getString(R.string.exam_rank_score_value,
                            ExamUtil.formatScore(mExamSubmitResult.getMark())));
            String makeupType = mExamSubmitResult.getMakeupType();
            int resetMakeupCount = mExamSubmitResult.getResetMakeupCount();
            // NO hides both hint and button. Any other make-up type, including null, takes the
            // else branch.
            if ("NO".equalsIgnoreCase(makeupType)) {//无补考
                mNotPassMakeupHint.setVisibility(View.GONE);
                mNotPassMakeupBtn.setVisibility(View.GONE);
            } else {
                // MANUAL only hides the button; its text and click listener are still set below.
                if ("MANUAL".equalsIgnoreCase(makeupType)) {//手动点击补考，一直隐藏补考按钮
                    mNotPassMakeupBtn.setVisibility(View.GONE);
                }
                // A count of -1 means no limit, so both texts carry no numbers.
                if (resetMakeupCount == -1) {//没有次数限制
                    mNotPassMakeupHint.setText(ResourcesUtils
                            .getString(R.string.exam_to_make_up_no_limit));
                    mNotPassMakeupBtn.setText(ResourcesUtils
                            .getString(R.string.exam_to_make_up_and_times_no_chance));
                } else {
                    // For example, a count of 2 with a take limit of 3 formats the hint with "2"
                    // and the button with "2" and "3".
                    mNotPassMakeupHint.setText(
                            ResourcesUtils
                                    .getString(R.string.make_up_count,
                                            String.valueOf(resetMakeupCount)));
                    mNotPassMakeupBtn.setText(
                            ResourcesUtils
                                    .getString(R.string.exam_to_make_up_and_times,
                                            String.valueOf(resetMakeupCount),
                                            String.valueOf(mExamSubmitResult.getTakeLimit())));
                    // With no make-ups left, the button stays visible but cannot be clicked.
                    if (resetMakeupCount == 0) {
                        mNotPassMakeupBtn.setEnabled(false);
                    }
                }

                mNotPassMakeupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The make-up button does nothing but call onBackPressedSupport, leaving
                        // this screen through back handling.
                        onBackPressedSupport();
                    }
                });
            }
        } else if ("pass".equalsIgnoreCase(examStatus)) {//已达标
            mPassedLayout.setVisibility(View.VISIBLE);
            mNotPassLayout.setVisibility(View.GONE);
            mJudgingLayout.setVisibility(View.GONE);
            // formatScore rounds to two decimals and drops a zero fraction, so a mark of 85.0
            // shows as "85".
            mPassedScoreTv.setText(ResourcesUtils
                    .getString(R.string.exam_rank_score_value,
                            ExamUtil.formatScore(mExamSubmitResult.getMark())));
        }
    }

}
