/*
 * Fetches the group list and the activity info bound to a group through EimService, forwarding
 * each result or error to EimGroupListPresenter. Group-list requests are stored in the inherited
 * mSubscription and activity lookups in mActSubscription. detachModel runs the base teardown and
 * then cancels any pending activity lookup. Both requests pass through
 * applySchedulersAndHandleError before subscription.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.eim.presenter.EimGroupListPresenter;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import rx.Observer;
import rx.Subscription;

public class EimGroupListModel extends BaseMVPModel {
    private EimGroupListPresenter mEimGroupListPresenter;

    /**
     * Kept apart from the inherited mSubscription so a group-list request and an activity lookup
     * can be pending together without one overwriting the other's handle.
     */
    private Subscription mActSubscription;

    public EimGroupListModel(EimGroupListPresenter eimGroupListPresenter) {
        this.mEimGroupListPresenter = eimGroupListPresenter;
    }

    @Override
    protected void detachModel() {
        // The base teardown runs first, then the activity lookup is cancelled so a late result
        // cannot reach the presenter after detach.
        super.detachModel();
        if (mActSubscription != null && !mActSubscription.isUnsubscribed()) {
            mActSubscription.unsubscribe();
        }
    }

    public void getGroupList() {
        // A new call replaces mSubscription without cancelling an earlier pending request.
        mSubscription = ServiceManager.getService(EimService.class)
                .listGroup()
                .compose(RxJavaUtil.<EimGroupInfo>applySchedulersAndHandleError())
                .subscribe(new Observer<EimGroupInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mEimGroupListPresenter.getGroupListFailed(errorInfo);
                    }

                    @Override
                    public void onNext(EimGroupInfo eimGroupInfo) {
                        mEimGroupListPresenter.getGroupListSuccess(eimGroupInfo);
                    }
                });
    }

    /**
     * groupId and groupName are captured so onNext can return them unchanged with the ActInfo; the
     * presenter needs both to choose between activity chat and plain group chat.
     */
    public void getActInfo(final String groupId, final String groupName) {
        mActSubscription = ServiceManager.getService(EimService.class)
                .loadActivityInfoByGroupId(groupId)
                .compose(RxJavaUtil.<ActInfo>applySchedulersAndHandleError())
                .subscribe(new Observer<ActInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mEimGroupListPresenter.getActInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(ActInfo actInfo) {
                        mEimGroupListPresenter.getActInfoSuccess(groupId, groupName, actInfo);
                    }
                });
    }

}
