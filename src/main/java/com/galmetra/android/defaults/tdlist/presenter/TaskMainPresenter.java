/*
 * Mediates between the task screen and TaskMainModel: it shows progress, asks the model for a
 * course, and on each model callback hides progress and either opens a course screen or shows an
 * error.
 */
package com.galmetra.android.defaults.tdlist.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tdlist.model.TaskMainModel;
import com.galmetra.android.defaults.tdlist.view.TaskMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.util.TmcUtil;

public class TaskMainPresenter extends BaseMVPPresenter<TaskMainView,TaskMainModel> {

    public TaskMainPresenter(TaskMainView taskMainView){
        attachView(taskMainView);
    }

    @Override
    protected TaskMainModel initModel() {
        return new TaskMainModel(this);
    }

    public void getMultitaskCourseInfo(String courseId){
        // Progress is shown before the request because every later callback hides it.
        mView.showProgress();
        mModel.getMultitaskCourse(courseId);
    }

    public void getMultitaskCourseSuccess(TimeMicroCourse courses){
        mView.hideProgress();
        // A course that TmcUtil reports as fully complete opens the review screen; otherwise the
        // multitask and details screen opens.
        if(TmcUtil.isCompleteAllCourse(courses)){
            mView.navigationToTmcActionReviewActivity(courses);
        }else{
            mView.navigationToTmcCourseMultitaskAndDetailsActivity(courses);
        }
    }

    public void getMultitaskCourseFailed(){
        mView.hideProgress();
        // Missing or empty data carries no error from the model, so an error with a fixed code and
        // cause is built here.
        AppErrorInfo errorInfo = new AppErrorInfo();
        errorInfo.setErrorCode("error data");
        errorInfo.setCause("数据不正确");
        mView.showErrorMessage(errorInfo);
    }

    public void getMultitaskCourseError(AppErrorInfo error){
        mView.hideProgress();
        mView.showErrorMessage(error);
    }
}
