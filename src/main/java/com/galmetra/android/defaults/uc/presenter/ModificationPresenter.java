/*
 * Relays password changes between ModificationView and ModificationModel. Each request method
 * shows progress and hands the work to the model, which is built with this presenter so it can
 * call the success and failed methods; those hide progress and update the view.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.ModificationModel;
import com.galmetra.android.defaults.uc.view.ModificationView;

public class ModificationPresenter extends BaseMVPPresenter<ModificationView, ModificationModel> {

    public ModificationPresenter(ModificationView modificationView) {
        attachView(modificationView);
    }

    @Override
    protected ModificationModel initModel() {
        return new ModificationModel(this);
    }

    /**
     * 获取验证码前的操作
     */
    public void sendCode(String tenantId, String userAccount, String mobilePhone) {
        mView.showProgress();
        mModel.sendValidateCode(tenantId, userAccount, mobilePhone);
    }

    /**
     * 获取验证码成功
     */
    public void sendCodeSuccess(String tenantId) {
        // The tenant id is passed on to the view so that the following modify step can use it.
        mView.hideProgress();
        mView.sendCodeSuccess(tenantId);
    }

    /**
     * 获取验证码失败
     */
    public void sendCodeFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 修改密码前的操作
     */
    public void modifyPassword(String validateCode, String userAccount, String mobilePhone,
        String tenantId, String newPassword) {
        // This overload identifies the user by validation code and mobile phone.
        mView.showProgress();
        mModel.modifyPassword(validateCode, userAccount, mobilePhone, tenantId, newPassword);
    }

    /**
     * 修改密码成功
     */
    public void modifyPasswordSuccess(String status){
        mView.hideProgress();
        mView.modifyPasswordSuccess(status);
    }

    /**
     * 修改密码失败
     */
    public void modifyPasswordFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     *老密码登录然后修改密码
     */
    public void modifyPassword(String tenantId, String userAccount, String newPassword,
        String oldPassword) {
        // This four-argument overload identifies the user by old password instead. The overload is
        // chosen only by argument count, so reordering these same-typed strings still compiles.
        mView.showProgress();
        mModel.modifyPassword(tenantId, userAccount, newPassword, oldPassword);
    }
}
