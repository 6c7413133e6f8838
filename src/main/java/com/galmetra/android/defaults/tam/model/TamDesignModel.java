/*
 * Loads an activity's design stages and publishes a micro-activity, reporting each outcome to the
 * presenter. The two requests have separate subscriptions, so one does not replace the other. This
 * class does not extend BaseMVPModel, so its owner must call close to cancel requests still in
 * progress.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.presenter.TamDesignPresenter;

import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * Model for TamDesign
 *
 */
public class TamDesignModel {
    private TamDesignPresenter mTamDesignPresenter;

    /**
     * Holds the most recent getDesignList request.
     */
    private Subscription mGetSubscription;
    /**
     * Holds the most recent publishAct request.
     */
    private Subscription mPublishSubscription;

    public TamDesignModel(TamDesignPresenter mTamDesignPresenter) {
        this.mTamDesignPresenter = mTamDesignPresenter;
    }

    /**
     * 获取设计步骤列表
     * @param activityId
     */
    public void getDesignList(String activityId) {
        // A repeated call replaces mGetSubscription, and close then cancels only the latest load.
        mGetSubscription = ServiceManager.getService(TamService.class)
                .loadActMatRelByActivityId(activityId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<ActStage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamDesignPresenter.getDesignListFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<ActStage> actStageList) {
                        // An empty or null stage list is reported as a failure with a fixed
                        // message, not as a success. The presenter's success path therefore always
                        // receives a non-empty list.
                        if (ListUtil.isNotEmptyList(actStageList)) {
                            mTamDesignPresenter.getDesignListSuccess(actStageList);
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause("活动设计列表为空");
                            mTamDesignPresenter.getDesignListFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * 发布活动
     * @param matActId
     */
    public void publishAct(String matActId, MaterialInfo materialInfo) {
        // Only matActId is sent to the service. materialInfo stays local so it can be handed back
        // on success.
        mPublishSubscription = ServiceManager.getService(TamService.class)
                .publishMicroActivity(matActId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamDesignPresenter.publishActFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Echoes back both arguments of publishAct, so the presenter can update
                        // the published item without keeping its own copy.
                        mTamDesignPresenter.publishActSuccess(matActId, materialInfo);
                    }
                });
    }

    /**
     * Must be called by the owner when the screen goes away. Each subscription is checked for null
     * and completion first, so calling it before any request or more than once is harmless.
     */
    public void close() {
        if (mGetSubscription != null && !mGetSubscription.isUnsubscribed()) {
            mGetSubscription.unsubscribe();
        }
        if (mPublishSubscription != null && !mPublishSubscription.isUnsubscribed()) {
            mPublishSubscription.unsubscribe();
        }
    }
}
