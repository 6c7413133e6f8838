package com.galmetra.android.defaults.uc.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;

public interface IWelcomePresenter {

    void loadData(String tenantId, String userAccount, String password,String verifyCode,boolean isRemberPassword);
    void loginSuccess();
    void loginFailure(AppErrorInfo appErrorInfo);
    void loadNecessaryDataSuccess(String isFirstLogin);
    void loadNecessaryDataFailed(AppErrorInfo appErrorInfo);
    void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo);
    void needModifyPwd(String tenantId, String userAccount, String password, String isForceModifyPassword);
    void onLoginOverride();

    void   loadSsoData(String isPC,
                              String userAccount,
                              String timestamp,
                              Long expiresInMillisecond);

    void wxLogin(String corpCode, String loginName, WxLoginUserInfo userInfo,boolean isRemberPassword,Activity activity);
}
