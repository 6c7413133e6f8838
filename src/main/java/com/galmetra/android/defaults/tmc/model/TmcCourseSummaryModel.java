/*
 * Selects a micro course for the user and fetches its full record, or fetches the record alone.
 * selectCourse chains the selection request and the fetch with flatMap, so the fetch starts only
 * after the selection emits. It reports the fetched course, or an error from either step, to the
 * presenter. getMultitaskCourse issues only the fetch and keeps its Subscription so detachModel
 * can cancel it.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSummaryPresenter;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TmcCourseSummaryModel extends BaseMVPModel {
    private TmcCourseSummaryPresenter mTmcCourseSummaryPresenter;
    /**
     * Holds the Subscription from the latest getMultitaskCourse call; each call replaces it.
     */
    private Subscription mGetTaskSubscription;

    public TmcCourseSummaryModel(TmcCourseSummaryPresenter presenter) {
        mTmcCourseSummaryPresenter = presenter;
    }

    /**
     * Calls the base detach first, then cancels the pending fetch if it is still running, so a
     * late response no longer reaches the presenter.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
        if (mGetTaskSubscription != null && !mGetTaskSubscription.isUnsubscribed()) {
            mGetTaskSubscription.unsubscribe();
        }
    }

    /**
     * Select and get multitask.
     * @param courseId micro course id.
     */
    public void selectCourse(final String courseId) {
        // The selection window runs from now to the same moment three months later, and both ends
        // are sent as epoch milliseconds. For example, a call on 15 January ends on 15 April.
        // Calendar clamps overflowing days, so 30 November plus three months ends on 28 or 29
        // February.
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        calendar.add(Calendar.MONTH, 3);
        Date toMonthTime = calendar.getTime();
        // The result goes into mSubscription, a field inherited from BaseMVPModel, not into
        // mGetTaskSubscription.
        mSubscription = ServiceManager.getService(TmcService.class)
                .selectMicroCourse(courseId, currentTime.getTime(), toMonthTime.getTime())
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .flatMap(new Func1<Void, Observable<TimeMicroCourse>>() {
                    @Override
                    public Observable<TimeMicroCourse> call(Void aVoid) {
                        return ServiceManager.getService(TmcService.class)
                                .findTmCourseByCourseId(courseId)
                                .compose(RxJavaUtil.<TimeMicroCourse>applySchedulersAndHandleError());
                    }
                }).compose(RxJavaUtil.<TimeMicroCourse>applySchedulers())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcCourseSummaryPresenter.selectAndGetCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        mTmcCourseSummaryPresenter.selectAndGetCourseSuccess(timeMicroCourse);
                    }
                });
    }

    /**
     * Get multitask
     * @param courseId course id.
     */
    public void getMultitaskCourse(String courseId) {
        mGetTaskSubscription = ServiceManager.getService(TmcService.class)
                .findTmCourseByCourseId(courseId)
                .compose(RxJavaUtil.<TimeMicroCourse>applySchedulersAndHandleError())
                .subscribe(new Observer<TimeMicroCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcCourseSummaryPresenter.getMultitaskCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(TimeMicroCourse timeMicroCourse) {
                        mTmcCourseSummaryPresenter.getMultitaskCourseSuccess(timeMicroCourse);
                    }
                });
    }
}
