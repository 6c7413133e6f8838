/*
 * Presenter for the main learning entry that loads a course by id and decides which screen to open
 * next. loadData shows progress and calls the model. On success, TmcUtil.isCompleteAllCourse
 * chooses between the action review screen and the multitask and details screen. Both request
 * errors and courses without items end in an error message.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.model.TmcMainLearningModel;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcMainLearningView;

public class TmcMainLearningPresenter extends BaseMVPPresenter<TmcMainLearningView, TmcMainLearningModel> {

    public TmcMainLearningPresenter(TmcMainLearningView tmcMainLearningActivityView) {
        attachView(tmcMainLearningActivityView);
    }

    @Override
    protected TmcMainLearningModel initModel() {
        return new TmcMainLearningModel(this);
    }

    public void loadData(String courseId) {
        mView.showProgress();
        mModel.getMultitaskCourse(courseId);
    }

    public void getMultitaskCourseError(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse timeMicroCourse) {
        mView.hideProgress();
        if (TmcUtil.isCompleteAllCourse(timeMicroCourse)) {
            mView.navigationToTmcActionReviewActivity(timeMicroCourse);
        } else {
            mView.navigationToTmcCourseMultitaskAndDetailsActivity(timeMicroCourse);
        }
    }

    /**
     * This callback receives no error, so a fixed AppErrorInfo with the code "error data" and a
     * display cause is built here for the view.
     */
    public void getMultitaskCourseFailed() {
        mView.hideProgress();
        AppErrorInfo appErrorInfo = new AppErrorInfo();
        appErrorInfo.setErrorCode("error data");
        appErrorInfo.setCause("数据不正确");
        mView.showErrorMessage(appErrorInfo);
    }


}
