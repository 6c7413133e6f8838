/*
 * Checks an account and phone before a password change. loadData shows progress and asks the model
 * to check, and the result comes back through checkLoginNameSuccess or checkLoginNameFailed, both
 * of which hide progress.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.PassWordModel;
import com.galmetra.android.defaults.uc.view.PassWordView;

public class PassWordPresenter extends BaseMVPPresenter<PassWordView, PassWordModel> {

    public PassWordPresenter(PassWordView passWordView) {
        attachView(passWordView);
    }

    @Override
    protected PassWordModel initModel() {
        return new PassWordModel(this);
    }

    //检验->修改密码
    public void loadData(String tenantId, String userAccount, String mobilePhone) {
        mView.showProgress();
        mModel.checkLoginName(tenantId, userAccount, mobilePhone);
    }

    public void checkLoginNameSuccess(String tenantId) {
        mView.hideProgress();
        // The tenant id is passed on to the view for the following step.
        mView.verificationSuccess(tenantId);
    }

    public void checkLoginNameFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
