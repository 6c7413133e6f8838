/*
 * Builds the two phone steps of password reset: sending a code by SMS to a phone number and
 * checking the code the user typed. Both return the service Observable unsubscribed, wrapped in a
 * Boolean ResponseModel, and leave subscribing and error handling to the caller.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.ResetPwPhoneSeccodePresenter;

import rx.Observable;

public class ResetPwPhoneSeccodeModel extends BaseMVPModel{

    private ResetPwPhoneSeccodePresenter mResetPwPhoneSeccodePresenter;


    public ResetPwPhoneSeccodeModel(ResetPwPhoneSeccodePresenter phoneSeccodePresenter) {
        mResetPwPhoneSeccodePresenter=phoneSeccodePresenter;
    }

    @Override
    protected void detachModel() {
        // Adds nothing to the base cleanup, since no request is subscribed here.
        super.detachModel();

    }

    /**
     * 发送短信验证码信息
     * @param appCode
     * @param phoneNum
     */
    public Observable<ResponseModel<Boolean>> sendSeccodeMessage(String appCode, String phoneNum)
    {
        // The Boolean says whether the message was sent; nothing is sent until the caller
        // subscribes.
        return ServiceManager.getService(UcService.class).sendPhoneValidateCode(appCode,phoneNum);
    }

    /**
     * 验证用户输入的验证码是否有效
     * @param appCode
     * @param phoneNum
     * @param seccode
     */
    public Observable<ResponseModel<Boolean>> checkSeccode(String appCode, String phoneNum, String seccode)
    {
        // Sends the app code, phone number and entered code together; the Boolean carries the
        // server's verdict.
        return ServiceManager.getService(UcService.class).validatePhoneCode(appCode,phoneNum,seccode);
    }
}
