/*
 * Sends a request that marks a published micro-activity as important or not, then reports the
 * outcome to the presenter. An emitted value means success, and an error is converted to an
 * AppErrorInfo and reported as a failure. The request's subscription is kept in the mSubscription
 * field inherited from BaseMVPModel.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamActionReviewManagePresenter;

import rx.Observer;

/**
 * Model for TamActionReviewManage
 *
 */
public class TamActionReviewManageModel extends BaseMVPModel {

    private TamActionReviewManagePresenter mTamActionReviewManagePresenter;

    public TamActionReviewManageModel(TamActionReviewManagePresenter mTamActionReviewManagePresenter) {
        this.mTamActionReviewManagePresenter = mTamActionReviewManagePresenter;
    }

    @Override
    protected void detachModel() {

    }

    /**
     * 标记为重点
     * @param actId
     * @param isImportant
     */
    public void markImportant(String actId, String isImportant) {
        // isImportant is passed to the service unchanged as a string. Each call overwrites
        // mSubscription, so only the most recent request is held.
        mSubscription = ServiceManager.getService(TamService.class)
                .markPublishedMicroActivityImportantType(actId, isImportant)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamActionReviewManagePresenter.markImportantFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mTamActionReviewManagePresenter.markImportantSuccess();
                    }
                });
    }
}
