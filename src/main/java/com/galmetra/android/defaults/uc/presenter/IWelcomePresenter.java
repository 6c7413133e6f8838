/*
 * Declares the contract for a login flow: a password login request, callbacks for login success
 * and failure and for the two post-login data loads, a route to a first-login password change, a
 * login-override signal, and SSO and WeChat login entries.
 */
package com.galmetra.android.defaults.uc.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;

public interface IWelcomePresenter {

    void loadData(String corpCode, String loginName, String password,String verifyCode,boolean isRemberPassword);
    void loginSuccess();
    void loginFailure(AppErrorInfo appErrorInfo);
    /**
     * Receives the ad image URL that becomes available once the required post-login data has
     * loaded.
     */
    void loadNecessaryDataSuccess(String adImgUrl);
    void loadNecessaryDataFailed(AppErrorInfo appErrorInfo);
    void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo);
    void needModifyPwd(String corpCode, String loginName, String password, String msg);
    void onLoginOverride();

    /**
     * The SSO variant takes a sign and a timestamp in place of a password, and the timestamp is a
     * boxed Long that may be null.
     */
    void   loadSsoData(String corpCode,
                              String loginName,
                              String sign,
                              Long timestamp);

    void wxLogin(String corpCode, String loginName, WxLoginUserInfo userInfo,boolean isRemberPassword,Activity activity);
}
