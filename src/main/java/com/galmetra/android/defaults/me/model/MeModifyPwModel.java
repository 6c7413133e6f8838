/*
 * Sends a password change through UcService and reports to MeModifyPwPresenter:
 * modifyPassWordSuccess when the request succeeds, otherwise modifyPassWordFailed with an error
 * converted by ThrowableUtil. The single Subscription field holds the latest request so close()
 * can cancel it.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observer;
import rx.Subscription;

public class MeModifyPwModel {
    private MeModifyPwPresenter mMeModifyPwPresenter;
    private Subscription mSubscription;

    public MeModifyPwModel(MeModifyPwPresenter meModifyPwPresenter) {
        mMeModifyPwPresenter = meModifyPwPresenter;
    }

    public void updatePwToServer(String oldPassword, String newPassword, String confirmPassword){

        // All three passwords go to the server as given, and nothing here compares the new and
        // confirmation values. A second call replaces the stored subscription without cancelling
        // the first.
        mSubscription = ServiceManager.getService(UcService.class).modifyUserPassword(oldPassword, newPassword, confirmPassword)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mMeModifyPwPresenter.modifyPassWordFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mMeModifyPwPresenter.modifyPassWordSuccess();
                    }
                });
    }

    public void close(){
        // Skips a request that was never started or is already unsubscribed.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
