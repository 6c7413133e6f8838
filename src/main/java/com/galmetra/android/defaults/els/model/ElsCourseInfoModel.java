/*
 * Fetches course details and enrols the user in a course, reporting each outcome to the
 * ElsCourseInfoPresenter passed in. getCourseDetailsById is a single request that does not touch
 * local storage. selectCourse first posts the enrolment for a three-month window, then chains
 * getCourseInfoObservable. That second request saves the fetched course through
 * ElsCourseLocalDataSource before selectCourseSuccess receives it, so only the enrolment path
 * refreshes the local copy.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class ElsCourseInfoModel extends BaseMVPModel {

    private ElsCourseInfoPresenter elsCourseInfoPresenter;
    public ElsCourseInfoModel(ElsCourseInfoPresenter elsCourseInfoPresenter){
        this.elsCourseInfoPresenter = elsCourseInfoPresenter;
    }

    /**
     * Fetches one course by id and forwards it or its AppErrorInfo to the presenter, without
     * saving it locally.
     */
    public void getCourseDetailsById(String courseId){
        ServiceManager.getService(ElsService.class)
                .getCourseByIdForApp(courseId)
                .compose(RxJavaUtil.<ElsCourseInfo>applySchedulersAndHandleError())
                .subscribe(new Observer<ElsCourseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        elsCourseInfoPresenter.getCourseInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(ElsCourseInfo elsCourseInfo) {
                        elsCourseInfoPresenter.getCourseInfoSuccess(elsCourseInfo);
                    }
                });
    }


    /**
     * Fetches the course and, for a non-null result, saves it to ElsCourseLocalDataSource before
     * re-emitting it unchanged. Only selectCourse uses it.
     */
    private Observable<ElsCourseInfo> getCourseInfoObservable(String courseId) {
        ElsService elsService = ServiceManager.getService(ElsService.class);
        return elsService.getCourseByIdForApp(courseId)
                .compose(RxJavaUtil.<ElsCourseInfo>applySchedulersAndHandleError())
                .flatMap(new Func1<ElsCourseInfo, Observable<ElsCourseInfo>>() {
                    @Override
                    public Observable<ElsCourseInfo> call(ElsCourseInfo courseInfo) {
                        // A null course is still emitted downstream; only the save is skipped.
                        if (courseInfo != null) {
                            ElsCourseLocalDataSource.saveElsCourseInfo(courseInfo);
                        }
                        return Observable.just(courseInfo);
                    }
                });
    }

    /**
     * The study window starts at the current time and ends three calendar months later. Both
     * bounds are sent as epoch milliseconds. Calendar clamps the day, so starting on 31 January
     * ends on 30 April, or 29 April in a leap year.
     */
    public void selectCourse(final String courseId) {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, 3);
        Date nextThreeMonth = calendar.getTime();

        ElsService elsService = ServiceManager.getService(ElsService.class);

        elsService.selectCourse(courseId, now.getTime(), nextThreeMonth.getTime())
                .compose(RxJavaUtil.<OpenPhoneCourseStudyRecord>applySchedulersAndHandleError())
                .flatMap(new Func1<OpenPhoneCourseStudyRecord, Observable<ElsCourseInfo>>() {
                    @Override
                    public Observable<ElsCourseInfo> call(OpenPhoneCourseStudyRecord courseStudyRecord) {
                        // The enrolment record itself is discarded; a successful enrolment just
                        // triggers a fresh course fetch with the same id.
                        return getCourseInfoObservable(courseId);
                    }
                })
                .compose(RxJavaUtil.<ElsCourseInfo>applySchedulers())
                .subscribe(new Observer<ElsCourseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from either request are reported to the presenter as a failure.
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        elsCourseInfoPresenter.selectCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(ElsCourseInfo courseInfo) {
                        elsCourseInfoPresenter.selectCourseSuccess(courseInfo);
                    }
                });
    }
}
