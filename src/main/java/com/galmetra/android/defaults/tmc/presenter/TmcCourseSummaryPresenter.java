/*
 * Presenter for the course summary screen that asks its model for a course by id and passes the
 * result to the view. loadData and selectAndGetCourse both call the model's selectCourse, while
 * getMultitaskCourse calls the model's getMultitaskCourse; every request shows progress first.
 * Each Success method hides progress and opens the next page with the returned course. Each Failed
 * method hides progress and shows the error.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.model.TmcCourseSummaryModel;
import com.galmetra.android.defaults.tmc.view.TmcCourseSummaryView;

/**
 * @Description 微讲堂内容简介Presenter
 */
public class TmcCourseSummaryPresenter extends BaseMVPPresenter<TmcCourseSummaryView, TmcCourseSummaryModel> {

    public TmcCourseSummaryPresenter(TmcCourseSummaryView tmcCourseSummaryView) {
        attachView(tmcCourseSummaryView);
    }

    @Override
    protected TmcCourseSummaryModel initModel() {
        return new TmcCourseSummaryModel(this);
    }

    public void loadData(String courseID) {
        mView.showProgress();
        mModel.selectCourse(courseID);
    }

    public void getMultitaskCourse(String courseID) {
        mView.showProgress();
        mModel.getMultitaskCourse(courseID);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse timeMicroCourse) {
        mView.hideProgress();
        // A null course still clears the progress indicator but keeps the user on this screen,
        // with no navigation and no error message.
        if (timeMicroCourse != null) {
            mView.navigationToNextPage(timeMicroCourse);
        }
    }

    public void getMultitaskCourseFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void selectAndGetCourse(String courseID) {
        mView.showProgress();
        mModel.selectCourse(courseID);
    }

    public void selectAndGetCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);

    }

    public void selectAndGetCourseSuccess(TimeMicroCourse timeMicroCourse) {
        mView.hideProgress();
        if (timeMicroCourse != null) {
            mView.navigationToNextPage(timeMicroCourse);
        }
    }
}
