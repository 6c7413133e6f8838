/*
 * Asks the live service whether a user in a corp may create an activity. It reports the Boolean
 * answer, or an AppErrorInfo on failure, to the presenter given at construction, and keeps the
 * subscription in the inherited mSubscription.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.presenter.LiveMainPresenter;

import rx.Observer;

public class LiveMainModel extends BaseMVPModel {
    private LiveMainPresenter mLiveMainPresenter;

    public LiveMainModel(LiveMainPresenter presenter) {
        mLiveMainPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    public void canCreateActivity(String userId, String corpCode) {
        // Each call overwrites mSubscription, so a second call made before the first finishes
        // leaves only the newer subscription referenced there.
        mSubscription = ServiceManager.getService(PelvaDorLiveService.class).canCreateActivity(userId, corpCode)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mLiveMainPresenter.getCanCreateActivityInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean is forwarded as received; the presenter decides what true or
                        // false means for the screen.
                        mLiveMainPresenter.getCanCreateActivityInfoSuccess(aBoolean);
                    }
                });
    }
}
