/*
 * Presenter for the course evaluation screen that asks the model whether the user has evaluated a
 * course and submits new evaluations. Each request shows progress, and its Success or Failed
 * method hides it again. The view switches between two layouts: statistics once an evaluation
 * exists, and operate controls while there is none.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.model.TmcEvaluateModel;
import com.galmetra.android.defaults.tmc.view.TmcEvaluateView;
import com.galmetra.android.mc.character.StringUtils;

public class TmcEvaluatePresenter extends BaseMVPPresenter<TmcEvaluateView, TmcEvaluateModel> {


    public TmcEvaluatePresenter(TmcEvaluateView tmcEvaluateView) {
        attachView(tmcEvaluateView);
    }

    @Override
    protected TmcEvaluateModel initModel() {
        return new TmcEvaluateModel(this);
    }

    public void getUserIsEvaluated(String courseId) {
        mView.showProgress();
        mModel.getUserIsEvaluated(courseId);
    }

    public void getUserIsEvaluatedFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void getUserIsEvaluatedSuccess(UserPraiseRecord userPraiseRecord) {
        mView.hideProgress();
        // A non-empty status means the user has already evaluated the course
        if (StringUtils.isNotEmpty(userPraiseRecord.getStatus())) {
            mView.showStatisticsLayout();
            mView.setStatisticsInfo(userPraiseRecord);
        } else {
            // With an empty status the record's data fills the operate layout, so the user can
            // still submit an evaluation.
            mView.showOperateLayout();
            mView.setOperateInfo(userPraiseRecord);
        }
    }

    public void evaluateCourse(UserPraiseRecord userPraiseRecord) {
        mView.showProgress();
        mModel.evaluateCourse(userPraiseRecord);
    }

    public void evaluateCourseFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * After a successful submission the returned record goes straight to the statistics layout,
     * with no second call to getUserIsEvaluated.
     */
    public void evaluateCourseSuccess(UserPraiseRecord userPraiseRecord) {
        mView.hideProgress();
        mView.showStatisticsLayout();
        mView.setStatisticsInfo(userPraiseRecord);
    }
}
