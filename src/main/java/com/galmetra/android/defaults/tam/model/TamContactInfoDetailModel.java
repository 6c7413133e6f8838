/*
 * Backs a contact-detail screen with four independent requests. It loads the user's profile with
 * statistics from the user service, and from the group-chat service it checks whether the user is
 * gagged in a group, gags them and ungags them. Each request has its own subscription field, so
 * the requests can run at the same time without replacing one another. Results return only through
 * presenter callbacks. Gag and ungag share one pair of callbacks, told apart by a boolean.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.ry.api.RyService;
import com.galmetra.android.defaults.tam.presenter.TamContactInfoDetailPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

/**
 * Model for TamContactInfoDetail
 *
 */
public class TamContactInfoDetailModel extends BaseMVPModel {
    private TamContactInfoDetailPresenter mTamContactInfoDetailPresenter;
    /**
     * Holds the gag-status query started by getIsUserGaged.
     */
    private Subscription mGagStatusSubscription;
    /**
     * Holds the ungag request started by cancelGagUser.
     */
    private Subscription mCancelGagSubscription;
    /**
     * Holds the gag request started by gagUser.
     */
    private Subscription mGagSubscription;

    public TamContactInfoDetailModel(TamContactInfoDetailPresenter presenter) {
        this.mTamContactInfoDetailPresenter = presenter;
    }

    /**
     * 获取联系人信息(包括多项统计)
     * @param userId
     */
    public void getUserWithStatisticsByUserId(String userId) {
        // The profile request uses the inherited mSubscription, and a repeated call replaces it.
        mSubscription = ServiceManager.getService(UcService.class)
                .getUserWithStatistics(userId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTamContactInfoDetailPresenter.getUserWithStatisticsByUserIdFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(UserInfo result) {
                        mTamContactInfoDetailPresenter.getUserWithStatisticsByUserIdSuccess(result);
                    }
                });
    }

    /**
     * 获取是否处于屏蔽状态
     * @param userId
     * @param groupId
     */
    public void getIsUserGaged(String userId, String groupId) {
        // The query is sent to RyService, not UcService, and is scoped to one user within one
        // group.
        mGagStatusSubscription = ServiceManager.getService(RyService.class)
                .isUserBeGaged(userId, groupId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamContactInfoDetailPresenter.loadUserShieldStatusFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        mTamContactInfoDetailPresenter.loadUserShieldStatusSuccess(result);
                    }
                });
    }

    /**
     * 解除屏蔽
     * @param userId
     * @param groupId
     */
    public void cancelGagUser(String userId, String groupId) {
        // Ungagging takes the same user and group pair as gagUser.
        mCancelGagSubscription = ServiceManager.getService(RyService.class)
                .unGagUser(userId,groupId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamContactInfoDetailPresenter.doGagOrCancelFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // false tells the shared callback that the user is no longer gagged.
                        mTamContactInfoDetailPresenter.doGagOrCancelSuccess(false);
                    }
                });
    }

    /**
     * 屏蔽
     * @param userId
     * @param groupId
     */
    public void gagUser(String userId, String groupId) {
        // The third argument is a fixed string that the gag call always sends with the user and
        // group ids.
        mGagSubscription = ServiceManager.getService(RyService.class)
                .gagUser(userId, groupId, "43200")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTamContactInfoDetailPresenter.doGagOrCancelFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // true tells the shared callback that the user is now gagged, so one
                        // presenter method handles both directions.
                        mTamContactInfoDetailPresenter.doGagOrCancelSuccess(true);
                    }
                });
    }

    @Override
    protected void detachModel() {
        // Detach cancels the profile request and the gag-status query if they are still active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mGagStatusSubscription != null && !mGagStatusSubscription.isUnsubscribed()) {
            mGagStatusSubscription.unsubscribe();
        }
    }
}
