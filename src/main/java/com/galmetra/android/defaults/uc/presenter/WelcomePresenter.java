/*
 * Drives the welcome screen's automatic login by forwarding each login kind to WelcomeModel and
 * turning the model's callbacks into navigation on WelcomeView. A successful login starts the
 * necessary and the unnecessary loads, and necessary data leads on to the next page. Any failure
 * of login or of the necessary load sends the user to the login screen. The view is the shared
 * state: detachView clears it and every callback checks it first, so results that arrive after the
 * screen is gone are dropped.
 */
package com.galmetra.android.defaults.uc.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.uc.model.WelcomeModel;
import com.galmetra.android.defaults.uc.view.WelcomeView;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;

/**
 * 欢迎页：自动登录（账号、微信或单点登录），成功后加载启动数据并进入下一页，失败回登录页.
 */
public class WelcomePresenter implements IWelcomePresenter {

    private WelcomeView mWelcomeView;
    private WelcomeModel mWelcomeModel;

    public WelcomePresenter(WelcomeView welcomeView) {
        mWelcomeView = welcomeView;
        mWelcomeModel = new WelcomeModel(this);
    }

    @Override
    public void loadData(String corpCode, String loginName, String password, String verifyCode, boolean isRemberPassword) {
        // Account login passes null for the WeiXin user info and the Activity, which is what
        // separates it from wxLogin.
        mWelcomeModel.baseLogin(corpCode, loginName, password, verifyCode, isRemberPassword, null, null);
    }

    @Override
    public void wxLogin(String corpCode, String loginName, WxLoginUserInfo userInfo, boolean isRemberPassword, Activity activity) {
        // WeiXin login reuses baseLogin with empty password and verify code; only the
        // WxLoginUserInfo and Activity differ.
        mWelcomeModel.baseLogin(corpCode, loginName, "", "", isRemberPassword, userInfo, activity);
    }

    @Override
    public void loadSsoData(String corpCode, String loginName, String sign, Long timestamp) {
        mWelcomeModel.getSsoUserInfo(corpCode, loginName, sign, timestamp);
    }

    @Override
    public void loginSuccess() {
        if (mWelcomeView != null) {
            // Both loads are started in this order, then InitCenter runs with the application
            // instance rather than an Activity; only a failed necessary load leaves this page.
            mWelcomeModel.loadNecessaryData();
            mWelcomeModel.loadUnnecessaryData();
            InitCenter.initAfterLogin(MainApplication.getInstance());
        }
    }

    @Override
    public void loginFailure(AppErrorInfo appErrorInfo) {
        if (mWelcomeView != null) {
            mWelcomeView.navigationToLoginActivity(appErrorInfo);
        }
    }

    @Override
    public void loadNecessaryDataSuccess(String adImgUrl) {
        if (mWelcomeView != null) {
            mWelcomeView.navigationToNextPage(adImgUrl);
        }
    }

    @Override
    public void loadNecessaryDataFailed(AppErrorInfo appErrorInfo) {
        if (mWelcomeView != null) {
            mWelcomeView.navigationToLoginActivity(appErrorInfo);
        }
    }

    @Override
    public void loadUnnecessaryDataFailed(AppErrorInfo appErrorInfo) {
        if (mWelcomeView != null) {
            // Unlike a failed necessary load, this failure keeps the user on the page and only
            // shows the error.
            mWelcomeView.showErrorMessage(appErrorInfo);
        }
    }

    @Override
    public void needModifyPwd(String corpCode, String loginName, String password, String msg) {
        if (mWelcomeView != null) {
            mWelcomeView.navigationToFirstModifyPwdActivity(corpCode, loginName, password, msg);
        }
    }

    @Override
    public void onLoginOverride() {
        if (mWelcomeView != null) {
            mWelcomeView.navigateToLoginOverrideActivity();
        }
    }

    /**
     * 停止请求
     */
    public void stopGetData() {
        // Closes the model's requests but keeps the view attached, unlike detachView.
        mWelcomeModel.close();
    }

    public void detachView() {
        // Clearing the view before closing the model means a callback fired during the close finds
        // no view.
        mWelcomeView = null;
        mWelcomeModel.close();
    }
}
