/*
 * Builds the requests for choosing a password-reset channel. They send an email code, look up a
 * user's bound phone number, check whether phone reset is allowed, and get a verify code. Each
 * method returns the service Observable unsubscribed, so the caller subscribes and reads the
 * ResponseModel.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.ResetPwChooseWayPresenter;

import rx.Observable;

public class ResetPwChooseWayModel extends BaseMVPModel
{

    private ResetPwChooseWayPresenter mResetPwChooseWayPresenter;

    public ResetPwChooseWayModel(ResetPwChooseWayPresenter chooseWayPresenter)
    {
        mResetPwChooseWayPresenter = chooseWayPresenter;
    }

    @Override
    protected void detachModel()
    {
        // Adds nothing to the base cleanup, since no request is subscribed here.
        super.detachModel();

    }

    /**
     * 发送邮件验证码
     * @param appCode
     * @param loginName
     * @param corpCode
     */
    public Observable<ResponseModel<String>> sendEmail(String appCode,String loginName,String corpCode)
    {
        // Nothing is sent until the caller subscribes.
        return ServiceManager.getService(UcService.class).sendEmailValidateCode(appCode,loginName,corpCode);
    }

    /**
     * 验证用户是否有效,返回绑定的手机号码
     * @param appCode
     * @param loginName
     */
    public Observable<ResponseModel<String>> getBindPhoneNum(String appCode, String loginName)
    {
        // The returned string is the bound phone number when the user is valid.
        return ServiceManager.getService(UcService.class).getUserMobileByLoginName(appCode,loginName);
    }

    /**
     * 判断是否允许通过手机找回密码
     * @param functionCode
     */
    public Observable<ResponseModel<Boolean>> checkAllowResetPwByPhone(String functionCode)
    {
        // Resolves to a Boolean saying whether reset by phone is allowed for the function code.
        return ServiceManager.getService(UcService.class).checkAllowPhoneServer(functionCode);
    }


    public Observable<ResponseModel<String>> getVerifyCode(String appCode, String loginName) {
        // Makes the same service call as ResetCheckAccountModel.getVerifyCode.
        return ServiceManager.getService(UcService.class).getVerifyCode(appCode,loginName);
    }
}
