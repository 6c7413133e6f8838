/*
 * Runs three network calls for a course review screen: removing a selected micro course, loading
 * the user's current point balance, and spending points to unlock a course item. Each call gets
 * TmcService from ServiceManager, composes RxJavaUtil's scheduler and error handling, and turns
 * every recognised outcome into a success or failure callback on the presenter given to the
 * constructor. A transport error goes through ThrowableUtil to become an AppErrorInfo. An unusable
 * response body instead gets an AppErrorInfo whose cause is a string resource. The three calls
 * share no state besides the presenter.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.presenter.TmcActionReviewPresenter;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observer;

public class TmcActionReviewModel extends BaseMVPModel {
    private TmcActionReviewPresenter mTmcActionReviewPresenter;

    /**
     * The names of these constants are matched against the string the unlock endpoint returns, so
     * renaming a constant changes which server reply it recognises.
     */
    private enum UnlockResult {
        SUCCESS,
        FAILURE,
        NO_NEED
    }

    /**
     * The presenter receives every result callback, and all methods below dereference it, so it
     * has to be non-null.
     */
    public TmcActionReviewModel(TmcActionReviewPresenter tmcActionReviewPresenter) {
        mTmcActionReviewPresenter =  tmcActionReviewPresenter;
    }

    public void removeSelectMicroCourse(String courseId) {
        ServiceManager.getService(TmcService.class)
                .removeSelectedCourse(courseId)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcActionReviewPresenter.removeSelectMicroCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // A null body counts as failure just like false, so only an explicit true
                        // reports success.
                        if (result != null && result) {
                            mTmcActionReviewPresenter.removeSelectMicroCourseSuccess();
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause(ResourcesUtils.getString(R.string.tmc_delete_course_failed));
                            mTmcActionReviewPresenter.removeSelectMicroCourseFailed(errorInfo);
                        }
                    }
                });
    }

    public void getUserAvailableScore() {
        ServiceManager.getService(TmcService.class)
                .loadUserCurrentIntegral()
                .compose(RxJavaUtil.<Double>applySchedulersAndHandleError())
                .subscribe(new Observer<Double>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcActionReviewPresenter.getUserAvailableScoreFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Double score) {
                        // A missing score becomes a failure with its own message instead of being
                        // passed on, so the presenter's success callback always receives a
                        // non-null Double.
                        if (score != null) {
                            mTmcActionReviewPresenter.getUserAvailableScoreSuccess(score);
                        } else {
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_get_availabe_score_null));
                            mTmcActionReviewPresenter.getUserAvailableScoreFailed(appErrorInfo);
                        }
                    }
                });
    }

    /**
     * actionScore and extra are forwarded unchanged to the service; this method does not compare
     * the score with the balance loaded by getUserAvailableScore.
     */
    public void unlockCourseItem(String courseId, Double actionScore, String extra) {
        ServiceManager.getService(TmcService.class)
                .unlockCourseItem(courseId, actionScore, extra)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(String result) {
                        // A reply that StringUtils.isNotEmpty rejects is a failure with a generic
                        // unlock message. A reply that passes is compared case-sensitively with
                        // the enum constant names.
                        if(StringUtils.isNotEmpty(result)) {
                            if (UnlockResult.SUCCESS.name().equals(result)) {
                                mTmcActionReviewPresenter.unlockCourseItemSuccess(ResourcesUtils.getString(R.string.tmc_unlock_success));
                            } else if (UnlockResult.FAILURE.name().equals(result)) {
                                AppErrorInfo appErrorInfo = new AppErrorInfo();
                                appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_failure));
                                mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
                            } else if (UnlockResult.NO_NEED.name().equals(result)){
                                // NO_NEED goes through the success callback with its own message
                                // resource, so the presenter handles it on the same path as a
                                // fresh unlock.
                                mTmcActionReviewPresenter.unlockCourseItemSuccess(ResourcesUtils.getString(R.string.tmc_unlock_no_need));
                            }

                        } else {
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            appErrorInfo.setCause(ResourcesUtils.getString(R.string.tmc_unlock_failed));
                            mTmcActionReviewPresenter.unlockCourseItemFailed(appErrorInfo);
                        }
                    }
                });
    }

    @Override
    protected void detachModel() {

    }
}
