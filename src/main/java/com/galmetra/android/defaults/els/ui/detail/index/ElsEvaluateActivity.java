/*
 * Asks ElsEvaluatePresenter for the course's evaluation paper on create and builds
 * ElsEvaluateAdapter from it in showRecycleViewList. The adapter, which is given this activity,
 * checks the answers and submits them when the button is pressed. The presenter reports back
 * through submitSuccess, submitFailed and loadDataFailed; the failures only show a toast and leave
 * the screen open.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.ElsEvaluateAdapter;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.presenter.ElsEvaluatePresenter;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.view.ElsEvaluateView;
import com.galmetra.android.defaults.els.widget.ElsSuccessDialog;
import com.galmetra.android.defaults.els.widget.MyRatingBar;

/**
 * 课程评估: a satisfaction rating and the course's evaluation paper. An evaluation already handed
 * in is shown as answered, with nothing to submit. After a submit the screen closes with 510; when
 * the evaluation is the step that gives the course's credit (COURSE_EVALUATE), the reward is shown
 * first.
 */
public class ElsEvaluateActivity extends BaseMVPActivity<ElsEvaluatePresenter> implements ElsEvaluateView {

    private MyRatingBar mRatingBar;
    private RecyclerView mListView;
    private View mSubmitBtn;
    /**
     * Null until the paper has loaded, so a submit tap before then does nothing.
     */
    private ElsEvaluateAdapter mAdapter;
    private String mCourseId;
    /**
     * Non-null only when the caller passed the course under COURSE_EVALUATE, which is what allows
     * the reward dialog after a submit.
     */
    private ElsCourseInfo mScoreCourse;

    @Override
    protected ElsEvaluatePresenter initPresenter() {
        return new ElsEvaluatePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_els_evaluate);
        mCourseId = getIntent().getStringExtra("courseId");
        mScoreCourse = (ElsCourseInfo) getIntent().getSerializableExtra("COURSE_EVALUATE");
        mRatingBar = (MyRatingBar) findViewById(R.id.els_evaluate_rating_bar);
        mListView = (RecyclerView) findViewById(R.id.els_evaluate_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mSubmitBtn = findViewById(R.id.els_evaluate_submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    mAdapter.checkAndsubmitEvaluate();
                }
            }
        });
        initFinishBtn(R.id.els_evaluate_back);
        // Loading starts here; the list appears when the presenter calls showRecycleViewList.
        mPresenter.loadData(mCourseId);
    }

    /** The satisfaction rating given (0 when none). */
    public float getEls_rating_bar() {
        return mRatingBar.getRating();
    }

    @Override
    public void showRecycleViewList(OpenCoursePaper paperData) {
        boolean hasAnswers = Boolean.TRUE.equals(paperData.getHasAnswers());
        // With hasAnswers true, the adapter is built for a paper that was already handed in.
        mAdapter = new ElsEvaluateAdapter(mPresenter, mCourseId, this, hasAnswers);
        mAdapter.setDatas(paperData.getQuestions());
        mListView.setAdapter(mAdapter);
        if (hasAnswers) {
            // The stored rating comes from the paper's score; a null score leaves the bar at its
            // default.
            if (paperData.getScore() != null) {
                mRatingBar.setRating(paperData.getScore());
            }
            // Hiding the button leaves no way to submit again.
            mSubmitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataFailed(String message) {
        ActivityUtils.showCenterShortToast(this, message);
    }

    @Override
    public void submitFailed(String message) {
        ActivityUtils.showCenterShortToast(this, message);
    }

    @Override
    public void submitSuccess(OpenCoursePaperSubmitResult result) {
        OpenPhoneCourseStudyRecord record = result.getUpdatedStudyRecord();
        // The reward shows only for a credit-giving evaluation whose updated record has a score
        // above 0. A score of 1.5 shows it; a null or 0 score closes the screen at once.
        if (mScoreCourse != null && record != null && record.getScore() != null && record.getScore() > 0) {
            final ElsSuccessDialog dialog = new ElsSuccessDialog(this, record.getScore(), record.getTransAmount(),
                    record.getCoinAmount(), getString(R.string.i_know_that));
            dialog.show();
            dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The screen closes only after the reward dialog is dismissed.
                    finishEvaluated();
                }
            });
        } else {
            finishEvaluated();
        }
    }

    private void finishEvaluated() {
        // The same result code is sent, with no data, whether or not a reward was shown.
        setResult(ElsDetailNewActivity.OTHERACTIVITY);
        finish();
    }
}
