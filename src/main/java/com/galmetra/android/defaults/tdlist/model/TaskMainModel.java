/*
 * Fetches a timed micro course by id for the task screen and reports the outcome to the presenter
 * that created it. The request runs as an RxJava subscription held in the inherited mSubscription,
 * with scheduling and error handling supplied by the RxJavaUtil transformer.
 */
package com.galmetra.android.defaults.tdlist.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tdlist.presenter.TaskMainPresenter;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import rx.Observer;

public class TaskMainModel extends BaseMVPModel{

    private TaskMainPresenter mTaskMainPresenter;

    public TaskMainModel(TaskMainPresenter taskMainPresenter){
        mTaskMainPresenter = taskMainPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    public void getMultitaskCourse(String courseId){
        // Each call replaces mSubscription with the new subscription. One presenter callback
        // follows per result: success only for a non-null course with a non-empty item list,
        // failed otherwise, and error when the stream fails.
        mSubscription = ServiceManager
                .getService(TmcService.class).findTmCourseByCourseId(courseId)
                .compose(RxJavaUtil.<TimeMicroCourse>applySchedulersAndHandleError())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is converted into an AppErrorInfo before it reaches the
                        // presenter.
                        mTaskMainPresenter.getMultitaskCourseError(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(TimeMicroCourse courses) {
                        if(courses != null && ListUtil.isNotEmptyList(courses.getCourseItems())){
                            mTaskMainPresenter.getMultitaskCourseSuccess(courses);
                        }else{
                            mTaskMainPresenter.getMultitaskCourseFailed();
                        }

                    }
                });
    }

}
