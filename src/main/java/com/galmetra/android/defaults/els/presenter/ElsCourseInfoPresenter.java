/*
 * Presenter for the course detail screen, with two request flows: loading course details and
 * selecting a course. Each flow shows progress, delegates to ElsCourseInfoModel and receives a
 * success or failure callback that hides progress first. Both failures end in the same
 * showErrorMessage call, so the callback alone does not tell the view which flow failed.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.model.ElsCourseInfoModel;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;

public class ElsCourseInfoPresenter extends
    BaseMVPPresenter<ElsCourseInfoView, ElsCourseInfoModel> {

    /**
     * 初始化view
     * @param courseInfoView
     */
    public ElsCourseInfoPresenter(ElsCourseInfoView courseInfoView) {
        attachView(courseInfoView);
    }

    /**
     * 初始化Model
     */
    @Override
    protected ElsCourseInfoModel initModel() {
        return new ElsCourseInfoModel(this);
    }

    /**
     * 加载数据
     * @param courseId
     */
    public void loadData(String courseId){
        // mView is used without a null check here and in every callback, so the view must stay
        // attached for the whole request.
        mView.showProgress();
        mModel.getCourseDetailsById(courseId);
    }

    /**
     * 加载课程详情
     * @param courseInfo
     */
    public void getCourseInfoSuccess(ElsCourseInfo courseInfo){
        mView.hideProgress();
        mView.showCourseInfo(courseInfo);
    }

    /**
     * 在线课程信息加载失败
     * @param appErrorInfo
     */
    public void getCourseInfoFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }


    /**
     * 加载选择课程数据
     * @param courseId
     */
    public void loadSelectCourseData(String courseId){
        mView.showProgress();
        mModel.selectCourse(courseId);
    }

    /**
     * 加载选择课程成功
     * @param courseInfo
     */
    public void selectCourseSuccess(ElsCourseInfo courseInfo) {
        mView.hideProgress();
        // A selection result is shown with showOpenPhoneCourseStudyRecord rather than
        // showCourseInfo, although both carry an ElsCourseInfo.
        mView.showOpenPhoneCourseStudyRecord(courseInfo);
    }

    /**
     * 加载选择课程数据失败
     * @param appErrorInfo
     */
    public void selectCourseFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

}
