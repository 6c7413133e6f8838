/*
 * Fetches the data for a resources index screen and reports each result back to the presenter that
 * created it. Each public method gets a service from ServiceManager, runs the call through
 * RxJavaUtil.applySchedulersAndHandleError, and subscribes an Observer. That Observer's onNext
 * forwards the list to a matching success method on the presenter. Its onError turns the throwable
 * into an AppErrorInfo and passes it to a matching failure method. The requests are independent,
 * share only the presenter reference, and may complete in any order. The open-apps request may
 * append one locally built entry before reporting.
 */
package com.galmetra.android.defaults.res.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.res.api.ResService;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.presenter.ResIndexPresenter;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ResIndexModel extends BaseMVPModel {

    /**
     * Set once in the constructor; every Observer in this class reports its result through this
     * reference.
     */
    private ResIndexPresenter mResIndexPresenter;

    public ResIndexModel(ResIndexPresenter mResIndexPresenter) {
        this.mResIndexPresenter = mResIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Requests the latest courses from ElsService; the result or error is handed to the
     * presenter's latest-course callbacks.
     */
    public void getLatestCourseList() {
        ServiceManager.getService(ElsService.class).listLatestCourse(4)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<LatestCourseInfo>>() {
                    // Nothing happens on completion: the whole list arrives in one onNext, and the
                    // presenter decides there whether the section is shown.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw Throwable is converted first, so the presenter only ever deals
                        // with AppErrorInfo.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatestCoursesFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> courseList) {
                        // The list is passed on as received, empty or not; the presenter's
                        // non-empty check decides whether it is displayed.
                        mResIndexPresenter.getLatestCoursesSuccess(courseList);
                    }
                });
    }

    /**
     * Same flow as getLatestCourseList, but against the subject listing of ElsService and the
     * subject callbacks.
     */
    public void getLatestSubjectList() {
        ServiceManager.getService(ElsService.class).listLatestSubject(4)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<CourseSubjectInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatestSubjectListFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<CourseSubjectInfo> subjectList) {
                        mResIndexPresenter.getLatestSubjectListSuccess(subjectList);
                    }
                });
    }

    /**
     * Recommended courses come from ResService but use the same LatestCourseInfo type as the
     * latest-course list.
     */
    public void getRecommendCourseInfo() {
        ServiceManager.getService(ResService.class).getRecommendCourseInfo(4)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<LatestCourseInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getRecommendCourseFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> latestCourseInfos) {
                        mResIndexPresenter.getRecommendCourseSuccess(latestCourseInfos);
                    }
                });
    }

    /**
     * Knowledge items from ResService; success goes to getgetLatesKmSuccess and failure to
     * getLatesKmFailed.
     */
    public void getLatesKmKDatainfo() {
        ServiceManager.getService(ResService.class).getLatesKmKDatainfo(4)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<KmKnowledgeDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatesKmFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<KmKnowledgeDetail> knowledgeDetails) {
                        mResIndexPresenter.getgetLatesKmSuccess(knowledgeDetails);
                    }
                });
    }

    /**
     * Live activities from ResService, reported to the presenter's live-info callbacks.
     */
    public void getLatesLiveinfo() {
        ServiceManager.getService(ResService.class).getLatesLiveinfo(4)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<PelvaDorActivityInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatesLiveinfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<PelvaDorActivityInfo> pelvaDorActivityInfoList) {
                        mResIndexPresenter.getLatesLiveinfoSuccess(pelvaDorActivityInfoList);
                    }
                });
    }

    /**
     * Unlike the other requests, this call takes no argument, and its result may be changed before
     * it reaches the presenter.
     */
    public void getListOpenMobileApps() {
        ServiceManager.getService(ResService.class).getListOpenMobileApps()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<MobileApp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getListOpenMobileAppsFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> openMobileAppInfoList) {
                        // When the micro-listen flag in WelcomeLocalDataSource is on, a locally
                        // built entry with app code qtk is appended after the server's apps, so it
                        // comes last. Example: 3 apps from the server with the flag on give the
                        // presenter 4; with the flag off, the list passes through untouched.
                        if (WelcomeLocalDataSource.getEnableMicroListen()) {
                            MobileApp qtkMobileApp = new MobileApp();
                            qtkMobileApp.setAppType("DEFAULT");
                            qtkMobileApp.setAppCode("qtk");
                            // Fixed display name for the locally added entry.
                            qtkMobileApp.setAppName("\u65f6\u5149\u8f7b\u542c");
                            // A null server list is replaced by a new list holding only the local
                            // entry, so the presenter gets a one-element list instead of null.
                            if (openMobileAppInfoList != null) {
                                openMobileAppInfoList.add(qtkMobileApp);
                            } else {
                                openMobileAppInfoList = new ArrayList<>();
                                openMobileAppInfoList.add(qtkMobileApp);
                            }

                        }
                        // This can be null only when the server returned null and the flag is off.
                        mResIndexPresenter.getListOpenMobileAppsSuccess(openMobileAppInfoList);
                    }
                });
    }
}
