/*
 * Drives the login screen. Each entry point asks LoginModel.baseLogin for an Observable<String>,
 * composes it with RxJavaUtil.applySchedulers and routes the outcome to the LoginView. A result
 * equal to "speeding", ignoring case, sends the view to the login-override screen. Any other
 * result stores preferences and starts post-login loading, and navigation comes later through
 * loadNecessaryDataSuccess. Every error goes to onLoginFailure, which routes to a forced password
 * change, to WeChat account binding, or to an error shown on the view. Subscriptions are kept in
 * slots of the base class's mSubscription array, so a repeat call replaces the reference held in
 * its slot.
 */
package com.galmetra.android.defaults.uc.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.uc.model.LoginModel;
import com.galmetra.android.defaults.uc.view.LoginView;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.defaults.wxapi.util.WxLoginUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

import rx.Observable;
import rx.Observer;

public class LoginPresenter extends BaseMVPPresenter<LoginView, LoginModel> {

    /**
     * The view is attached at construction. The Rx callbacks below guard mView against null, but
     * the entry points that call showProgress directly assume it is attached.
     */
    public LoginPresenter(LoginView loginView) {
        attachView(loginView);
    }

    @Override
    protected LoginModel initModel() {
        // The model is handed this presenter, so it can call the public callbacks defined below.
        return new LoginModel(this);
    }

    /** 账号登录 */
    public void login(String corpCode, String loginName, String passWord,
        String validateCode, boolean isRemberPassword) {
        // The WeChat info argument is null, which marks this as a plain account login. The result
        // is held in slot 0.
        Observable<String> observable = mModel.baseLogin(corpCode, loginName, passWord, validateCode, isRemberPassword, null);
        mSubscription[0] = (observable.compose(RxJavaUtil.applySchedulers())).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoginFailure(e, corpCode, loginName, passWord, null, null);
            }

            @Override
            public void onNext(String s) {

                // Preferences are written only on success. Both the remember-password choice and
                // privacy-policy acceptance are stored before routing.
                TbcSPUtils.getSP().put("remember_password", isRemberPassword);
                TbcSPUtils.getSP().put("agreed_privacy_policy", true);

                // Example: "Speeding" or "SPEEDING" also matches because case is ignored. In that
                // case no post-login data is loaded.
                if ("speeding".equalsIgnoreCase(s)) {//踢人模式的占位符
                    onLoginOverride();
                } else {
                    onLoginSuccess(corpCode, loginName, passWord, isRemberPassword);
                }
            }
        });
    }

    /** 登录并绑定微信 */
    public void loginForBindWx(String corpCode, String loginName, String passWord, String validateCode,
                               boolean isRemberPassword, WxLoginUserInfo wxLoginUserInfo, Activity activity) {

        mView.showProgress();
        // This is the same baseLogin call as login. The WeChat info is only captured by the
        // callback and is used after the account login succeeds.
        Observable<String> observable = mModel.baseLogin(corpCode, loginName, passWord, validateCode, isRemberPassword, null);
        mSubscription[0] = (observable.compose(RxJavaUtil.applySchedulers())).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoginFailure(e, corpCode, loginName, passWord, null, null);

            }

            @Override
            public void onNext(String s) {

                TbcSPUtils.getSP().put("remember_password", isRemberPassword);

                if ("speeding".equalsIgnoreCase(s)) {//踢人模式的占位符
                    onLoginOverride();
                } else {
                    // Binding starts only after a successful account login, and it runs inside the
                    // same post-login step as the data loads.
                    onLoginForBindSuccess(wxLoginUserInfo, activity);
                }
            }
        });
    }

    public void toWxLogin(Activity activity) {

        // Only launches WeChat authorization with a fixed state string. No observable is created
        // and the view is not updated here.
        new WxLoginUtil(activity).wxLogin("third_login_state");
    }

    /**
     * corpCode and loginName are not sent to the model. They are kept for onLoginFailure, which
     * passes them on when the server answers NOT_RELATED.
     */
    public void handleWxLoginOnCallBack(String corpCode, String loginName, boolean isRemberPassword,
                                        Activity activity,WxLoginUserInfo wxLoginUserInfo) {

        if (mView != null) {
            mView.showProgress();
        }

        // All credential strings are passed empty and the WeChat user info is passed in their
        // place, whereas the other paths pass credentials and null. The result uses slot 2.
        Observable<String> observable = mModel.baseLogin("","","","",isRemberPassword,wxLoginUserInfo);
        mSubscription[2] = (observable.compose(RxJavaUtil.applySchedulers())).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoginFailure(e, corpCode, loginName, "",wxLoginUserInfo,activity);

            }

            @Override
            public void onNext(String s) {
                if (mView !=null){
                    mView.hideProgress();
                }
                TbcSPUtils.getSP().put("remember_password", isRemberPassword);
                TbcSPUtils.getSP().put("agreed_privacy_policy", true);

                if ("speeding".equalsIgnoreCase(s)) {//踢人模式的占位符
                    onLoginOverride();
                } else {
                    // On success this takes the same post-login path as account login.
                    onLoginSuccess("", "","", isRemberPassword);
                }
            }
        });
    }


    /** 快速登录 */
    public void fastLogin(String corpCode, String loginName, String passWord, String validateCode,
                          boolean isRemberPassword) {
        mView.showProgress();
        // Fast login uses slot 1 and never checks for "speeding". Any success goes straight to the
        // fast-login screen, and no post-login data is loaded.
        Observable<String> observable = mModel.baseLogin(corpCode, loginName, passWord, validateCode, isRemberPassword,null);
        mSubscription[1] = (observable.compose(RxJavaUtil.applySchedulers())).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoginFailure(e, corpCode, loginName, passWord, null, null);
            }

            @Override
            public void onNext(String s) {

                if (mView != null) {
                    mView.hideProgress();
                }

                TbcSPUtils.getSP().put("remember_password", isRemberPassword);
                TbcSPUtils.getSP().put("agreed_privacy_policy", true);

                onFastLoginSuccess();
            }
        });
    }

    /*登录失败*/
    private void onLoginFailure(Throwable throwable, String corpCode, String loginName, String passWord,WxLoginUserInfo wxLoginUserInfo,Activity activity) {
        // Every error is first converted to AppErrorInfo. Its error code string then picks one of
        // three routes.
        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);

        // The numeric code FIRST_LOGIN_MODIFY_PWD is compared in its String.valueOf form. On a
        // match, the server cause is passed as the message for the password change screen.
        if (String.valueOf(AppErrorCode.FIRST_LOGIN_MODIFY_PWD).equals(appErrorInfo.getErrorCode())) {//首次登录提示修改密码
            needModifyPwd(corpCode, loginName, passWord, appErrorInfo.getCause());
        } else if("NOT_RELATED".equals(appErrorInfo.getErrorCode())){
            // NOT_RELATED hands the WeChat info, corpCode and loginName to the launcher for the
            // account-binding screen.
            new WxLoginUtil(activity).navigateToBindWxAccountActivity(wxLoginUserInfo,corpCode,loginName);
        }
        else {
            String cause = appErrorInfo.getCause();

            String data = "";

            // The cause is decoded only when it is non-empty, contains only hex characters and is
            // longer than four characters. Example: a four-character hex cause is not decoded, so
            // data stays "".
            if (StringUtils.isNotEmpty(cause) && StringUtils.isHexString(cause)) {
                if (cause.length() > 4) {
                    String userAccountAndVerifyCode = TbcAESUtil.INSTANCE.decode(cause);
                    data = userAccountAndVerifyCode;
                }
            }

            // data is always set, so the view receives either the decoded text or an empty string
            // alongside the original cause.
            appErrorInfo.setData(data);

            if (mView != null) {
                mView.hideProgress();
                mView.handleLoginError(appErrorInfo);
            }
        }
    }

    private void onLoginOverride() {
        if (mView != null) {
            mView.navigateToLoginOverrideActivity();
        }
    }

    /**
     * 加载登录后数据并初始化
     */
    private void onLoginSuccess(String corpCode, String loginName, String passWord, boolean isRemberPassword) {
        // Runs only while a view is attached. It starts both model data loads and then runs the
        // post-login initialization on the application instance.
        if (mView != null) {
            mModel.loadNecessaryData();
            mModel.loadUnnecessaryData();

            InitCenter.initAfterLogin(MainApplication.getInstance());
        }
    }

    /**登录成功并绑定微信*/
    private void onLoginForBindSuccess(WxLoginUserInfo wxLoginUserInfo, Activity activity) {

        if (mView != null) {

            mModel.loadNecessaryData();
            mModel.loadUnnecessaryData();

            mModel.bindWxAccount(wxLoginUserInfo, activity);

            InitCenter.initAfterLogin(MainApplication.getInstance());
        }
    }

    private void onFastLoginSuccess() {
        if (mView != null) {
            mView.navigateToFastLoginActivity();
        }
    }

    /** 加载必要数据成功 */
    public void loadNecessaryDataSuccess(String adImgUrl) {
        if (mView != null) {

            // Forwards the ad image URL, and the view then picks the next page.
            mView.navigationToNextPage(adImgUrl);
        }
    }

    /** 加载必要数据失败 */
    public void loadNecessaryDataFailed(AppErrorInfo appErrorInfo) {

        // A null error is ignored here, whereas loadUnnecessaryDataFailed forwards its argument
        // unchecked.
        if (mView != null && appErrorInfo != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    /** 加载非必要数据失败 */
    public void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo) {

        // Only reports the error. Progress is not hidden and no navigation is cancelled.
        if (mView != null) {
            mView.showErrorMessage(appErrorInfo);
        }

    }

    /** 跳转到首次修改密码 */
    public void needModifyPwd(String corpCode, String loginName, String password,
                              String message) {

        if (mView != null) {
            mView.navigationToFirstModifyPwdActivity(corpCode, loginName, password, message);
        }
    }


    /**
     * 刷新验证码
     */
    public void refreshValidateCode(String loginName) {
        // The model returns a ResponseModel wrapper. applySchedulersAndHandleError turns it into
        // plain String values, as the Observer<String> type requires.
        Observable<ResponseModel<String>> observable = mModel.refreshValidateCode(loginName);
        mSubscription[2] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {

                }
            }

            @Override
            public void onNext(String validateCode) {
                // An empty value leaves the view unchanged. Otherwise the value is decoded with
                // TbcAESUtil before it is shown.
                if (mView != null && StringUtils.isNotEmpty(validateCode)) {
                    validateCode = TbcAESUtil.INSTANCE.decode(validateCode);
                    mView.refreshValidateCode(validateCode);
                }

            }
        });
    }

}
