/*
 * Fetches one time micro course by id through TmcService and reports the outcome to the presenter
 * passed to the constructor. The presenter calls getMultitaskCourse, and the request passes
 * through RxJavaUtil's scheduler and error-handling transformer. The Observer then sends an error
 * to getMultitaskCourseError, a course with items to getMultitaskCourseSuccess, and a null or
 * item-less course to getMultitaskCourseFailed. The subscription is kept in the inherited
 * mSubscription field.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcMainLearningPresenter;

import rx.Observer;

public class TmcMainLearningModel extends BaseMVPModel {

    /**
     * Callback target for every result of the request; it is set once in the constructor.
     */
    private TmcMainLearningPresenter mTmcMainLearningPresenter;

    public TmcMainLearningModel(TmcMainLearningPresenter tmcMainLearningPresenter) {
        mTmcMainLearningPresenter = tmcMainLearningPresenter;
    }

    public void getMultitaskCourse(String courseId) {
        // Assigning to mSubscription replaces any reference already held there, so after two quick
        // calls the field holds only the latest subscription.
        mSubscription = ServiceManager.getService(TmcService.class)
                .findTmCourseByCourseId(courseId)
                .compose(RxJavaUtil.<TimeMicroCourse>applySchedulersAndHandleError())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is converted to AppErrorInfo before it reaches the
                        // presenter, which shows it through the view.
                        mTmcMainLearningPresenter.getMultitaskCourseError(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        // A course without items is treated as invalid data
                        if (timeMicroCourse != null && ListUtil.isNotEmptyList(timeMicroCourse.getCourseItems())) {
                            mTmcMainLearningPresenter.getMultitaskCourseSuccess(timeMicroCourse);
                        } else {
                            mTmcMainLearningPresenter.getMultitaskCourseFailed();
                        }
                    }
                });
    }
}
