/*
 * Runs the course evaluation form. loadData fetches the evaluation paper and submit sends a
 * satisfaction score with the chosen answers, both through ElsEvaluateModel. The results come back
 * through callbacks that forward to ElsEvaluateView. Load failures have two routes: one takes
 * AppErrorInfo and also hides progress, and the other takes a plain message string.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.model.ElsEvaluateModel;
import com.galmetra.android.defaults.els.view.ElsEvaluateView;

import java.util.List;

/**
 * 课程评估
 */

public class ElsEvaluatePresenter extends BaseMVPPresenter<ElsEvaluateView, ElsEvaluateModel> {

    @Override
    protected ElsEvaluateModel initModel() {
        return new ElsEvaluateModel(this);
    }

    public ElsEvaluatePresenter(ElsEvaluateView elsEvaluateView) {
        attachView(elsEvaluateView);
    }

    /**
     * Clears the view; results that arrive after this are dropped.
     */
    public void recycle() {
        this.mView = null;
    }

    public void loadData(String courseId) {
        mView.showProgress();
        // Progress is shown before the paper request; loadDataSuccess or getCourseAndScoInfoFailed
        // hides it.
        mModel.loadEvaluatePaper(courseId);
    }

    //获取评估试卷成功
    public void loadDataSuccess(OpenCoursePaper data) {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        // The whole paper is handed to the view's list in one call.
        mView.showRecycleViewList(data);
    }

    //获取评估试卷失败
    public void getCourseAndScoInfoFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void submit(String courseId, float satisfactionScore, List<OpenCourseAnswerItem> answers) {
        // No progress indicator is shown for submission; the outcome arrives through submitSuccess
        // or submitFailed.
        mModel.submit(courseId, satisfactionScore, answers);
    }

    public void submitSuccess(OpenCoursePaperSubmitResult submitResult) {
        if (mView != null) {
            mView.submitSuccess(submitResult);
        }
    }

    /**
     * This failure route forwards only a message string and leaves the progress indicator alone.
     */
    public void loadDataFailed(String errorMessage) {
        if (mView != null) {
            mView.loadDataFailed(errorMessage);
        }
    }

    public void submitFailed(String errorMessage) {
        if (mView != null) {
            mView.submitFailed(errorMessage);
        }
    }
}
