/*
 * Sends a login-name check to the user-center service for a given function code and corp code. The
 * business code returned by the server goes to the PassWordPresenter unchanged, and any error is
 * first turned into AppErrorInfo.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.PassWordPresenter;

import rx.Observer;

public class PassWordModel extends BaseMVPModel {

    /**
     * Receives both the success and the failure callback of checkLoginName.
     */
    private PassWordPresenter mPassWordPresenter;

    public PassWordModel(PassWordPresenter passWordPresenter) {
        mPassWordPresenter=passWordPresenter;
    }


    public void checkLoginName(String functionCode, String loginName, String corpCode) {

        ServiceManager.getService(UcService.class).checkLoginName(functionCode,loginName,corpCode)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mPassWordPresenter.checkLoginNameFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(String businessCode) {
                        mPassWordPresenter.checkLoginNameSuccess(businessCode);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
