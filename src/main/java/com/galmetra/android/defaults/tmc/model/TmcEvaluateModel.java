/*
 * Reads and submits a user's useful or not-useful evaluation of a course. getUserIsEvaluated loads
 * the current counts and the user's status as a UserPraiseRecord. evaluateCourse posts a record
 * and, on success, updates its counts locally before handing it back, so the view can refresh
 * without reloading. Both methods report through the presenter given to the constructor and map
 * network errors through ThrowableUtil.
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
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.presenter.TmcEvaluatePresenter;

import rx.Observer;
import rx.Subscription;

public class TmcEvaluateModel extends BaseMVPModel {
    private TmcEvaluatePresenter mTmcEvaluatePresenter;
    private Subscription mEvaluateSubscription;

    public TmcEvaluateModel(TmcEvaluatePresenter tmcEvaluatePresenter) {
        mTmcEvaluatePresenter = tmcEvaluatePresenter;
    }

    public void getUserIsEvaluated(String courseId) {
        ServiceManager.getService(TmcService.class)
                .findPraiseCountAndPraiseStatus(courseId)
                .compose(RxJavaUtil.<UserPraiseRecord>applySchedulersAndHandleError())
                .subscribe(new Observer<UserPraiseRecord>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcEvaluatePresenter.getUserIsEvaluatedFailed(errorInfo);
                    }

                    @Override
                    public void onNext(UserPraiseRecord userPraiseRecord) {
                        // A null record becomes a failure with a string resource message, so the
                        // success callback always gets a non-null record.
                        if (userPraiseRecord != null) {
                            mTmcEvaluatePresenter.getUserIsEvaluatedSuccess(userPraiseRecord);
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause(ResourcesUtils.getString(
                                    R.string.tmc_course_evaluate_get_data_failed));
                            mTmcEvaluatePresenter.getUserIsEvaluatedFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * The parameter is final because the observer reads it in onNext. That same object is mutated
     * and passed on, so callers holding a reference to it see the new counts.
     */
    public void evaluateCourse(final UserPraiseRecord userPraiseRecord) {
        mEvaluateSubscription = ServiceManager.getService(TmcService.class)
                .courseEvaluate(userPraiseRecord)
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcEvaluatePresenter.evaluateCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The local count update mirrors the submitted status. USEFUL raises
                        // praiseCount, and any other status, including null, raises unPraiseCount.
                        // For example, a record with praise 4 and status USEFUL is passed on with
                        // praise 5.
                        if ("USEFUL".equals(userPraiseRecord.getStatus())) {
                            userPraiseRecord.setPraiseCount(userPraiseRecord.getPraiseCount() + 1);
                        } else {
                            userPraiseRecord.setUnPraiseCount(userPraiseRecord.getUnPraiseCount() + 1);
                        }
                        mTmcEvaluatePresenter.evaluateCourseSuccess(userPraiseRecord);
                    }
                });
    }
}
