/*
 * Removes a material from the user's collection by calling the service's collected-flag endpoint
 * with false. The outcome is reported to the presenter as success or as an AppErrorInfo failure,
 * and the request's subscription is stored in the inherited mSubscription.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamCollectPresenter;

import rx.Observer;

/**
 * Model for TamCollect
 *
 */
public class TamCollectModel extends BaseMVPModel {

    private TamCollectPresenter mTamCollectPresenter;

    public TamCollectModel(TamCollectPresenter mTamCollectPresenter) {
        this.mTamCollectPresenter = mTamCollectPresenter;
    }

    @Override
    protected void detachModel() {

    }

    /**
     * 取消收藏
     * @param matId
     */
    public void cancelCollect(String matId) {
        // The same endpoint both sets and clears the collected flag; passing false is what makes
        // this call an un-collect.
        mSubscription = ServiceManager.getService(TamService.class)
                .markMaterialCollected(matId, false)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamCollectPresenter.cancelCollectFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mTamCollectPresenter.cancelCollectSuccess();
                    }
                });
    }
}
