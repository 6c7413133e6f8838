/*
 * Runs the welcome and login screen's network work with RxJava and reports each outcome to the
 * presenter given in the constructor. Login comes in two forms: password login through baseLogin,
 * and SSO login through getSsoUserInfo. Each ends in a success, override, password-change,
 * account-binding or failure callback. loadNecessaryData fetches the startup ad and the cloud
 * setting one after the other, saves both, and reports through the necessary-data callbacks.
 * loadUnnecessaryData starts four independent requests whose failures go to
 * loadUnnecessaryDataFailed. Results are kept in shared preferences and MainApplication static
 * state, and close cancels only the three requests whose subscriptions are stored in fields.
 */
package com.galmetra.android.defaults.uc.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.NetUtil;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.SsoSessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.nc.util.NcUtil;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.AppBaseInfo;
import com.galmetra.android.defaults.uc.domain.FunctionSetting;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;
import com.galmetra.android.defaults.uc.presenter.IWelcomePresenter;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.defaults.wxapi.util.WxLoginUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class WelcomeModel {

    /**
     * Receives every result and error from the requests below; set once in the constructor.
     */
    private IWelcomePresenter mIWelcomePresenter;

    /**
     * Ad image URL from the latest startup-page lookup, or "" when none was returned; passed to
     * loadNecessaryDataSuccess, so the presenter gets "" rather than an earlier URL.
     */
    private String mAdImagUrl = "";

    /**
     * Static, so one field is shared by every WelcomeModel instance: a later getSsoUserInfo call
     * on any instance replaces it, and close on any instance unsubscribes it.
     */
    private static Subscription mSubscription;
    private Subscription mMobileAppSubscription;
    /**
     * Written by both getSnapshotForbidMap and loadInfoAfterLogin; whichever started last is the
     * one close can cancel.
     */
    private Subscription mSnapShotSubscription;

    public WelcomeModel(IWelcomePresenter iWelcomePresenter) {
        this.mIWelcomePresenter = iWelcomePresenter;
    }

    /**
     * Null checks cover requests that were never started, and the isUnsubscribed check skips those
     * already finished or cancelled.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mMobileAppSubscription != null && !mMobileAppSubscription.isUnsubscribed()) {
            mMobileAppSubscription.unsubscribe();
        }
        if (mSnapShotSubscription != null && !mSnapShotSubscription.isUnsubscribed()) {
            mSnapShotSubscription.unsubscribe();
        }
    }

    public void baseLogin(final String corpCode, final String loginName, final String password, String captchaVerCode,
                          final boolean isRemberChecked, final WxLoginUserInfo wxLoginUserInfo, final Activity activity) {
        // SessionUtil.baseLogin emits a login type string; this subscription is not stored, so
        // close does not cancel a login in flight.
        SessionUtil.baseLogin(corpCode, loginName, password, captchaVerCode, wxLoginUserInfo)
                .compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Error codes are compared as strings, so the numeric
                        // FIRST_LOGIN_MODIFY_PWD constant is turned into text before matching; the
                        // typed credentials and the server's cause go to the presenter.
                        if (String.valueOf(AppErrorCode.FIRST_LOGIN_MODIFY_PWD).equals(errorInfo.getErrorCode())) {
                            mIWelcomePresenter.needModifyPwd(corpCode, loginName, password, errorInfo.getCause());
                        } else if ("NOT_RELATED".equals(errorInfo.getErrorCode())) {
                            //未绑定用户名
                            WxLoginUtil loginUtil = new WxLoginUtil(activity);
                            // Opens the account-binding screen instead of reporting a failure,
                            // carrying the WeiXin user info with the typed corp code and login
                            // name.
                            loginUtil.navigateToBindWxAccountActivity(wxLoginUserInfo, corpCode, loginName);
                        } else {
                            String errorMsg = errorInfo.getCause();
                            // The cause is decoded with TbcAESUtil only when it is non-empty hex
                            // longer than four characters; otherwise the error's data becomes ""
                            // and the cause itself is left unchanged. For example, the cause
                            // "abcd" is hex but only 4 long, so the data is "".
                            errorMsg = StringUtils.isNotEmpty(errorMsg) && StringUtils.isHexString(errorMsg)
                                    && errorMsg.length() > 4 ? TbcAESUtil.INSTANCE.decode(errorMsg) : "";
                            errorInfo.setData(errorMsg);
                            mIWelcomePresenter.loginFailure(errorInfo);
                        }
                    }

                    @Override
                    public void onNext(String loginType) {
                        // Written before branching, so the remember-password choice is saved for
                        // both the override and the normal success path.
                        TbcSPUtils.getSP().put("remember_password", isRemberChecked);
                        // The match ignores case, so "SPEEDING" also takes the override path; null
                        // or any other type counts as a normal success.
                        if (loginType != null && "speeding".equalsIgnoreCase(loginType)) {
                            mIWelcomePresenter.onLoginOverride();
                        } else {
                            mIWelcomePresenter.loginSuccess();
                        }
                    }
                });
    }

    public void getSnapshotForbidMap() {
        // Copies each server flag into TbcSharedpreferences under its own key; keys missing from
        // the response keep whatever value they had.
        mSnapShotSubscription = ServiceManager.getService(UcService.class).getSnapshotForbidMap()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Reported through the same non-blocking failure callback that the
                        // loadUnnecessaryData requests use.
                        mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Map<String, Boolean> snapshotForbidMap) {
                        // A null map is skipped and an empty map saves nothing.
                        if (snapshotForbidMap != null) {
                            for (Map.Entry<String, Boolean> entry : snapshotForbidMap.entrySet()) {
                                TbcSharedpreferences.save(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                });
    }

    public void getSsoUserInfo(String corpCode, final String randomKey, final String sign, final Long timestamp) {
        // Three steps run in order: resolve the host name for the corp code, exchange the SSO
        // parameters for a session id on that host, then load the user info; an error at any step
        // skips the rest and lands in onError.
        mSubscription =
                NetUtil.getHostNameByCorpCode(corpCode).compose(RxJavaUtil.applySchedulers())
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String hostName) {
                                return SsoSessionUtil.getSessionId(hostName, randomKey, sign, timestamp);
                            }
                        }).flatMap(new Func1<String, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(String s) {
                        return ServiceManager.getService(UcService.class).getUserInfo()
                                .compose(RxJavaUtil.applySchedulersAndHandleError());
                    }
                }).compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loginFailure(errorInfo);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Turns auto_login on and stamps the current epoch-millisecond time as the
                        // last login before publishing the user app-wide; unlike baseLogin, it
                        // does not write remember_password.
                        TbcSPUtils.getSP().put("auto_login", true);
                        userInfo.setLastLoginTime(new Date().getTime());
                        MainApplication.setUserInfo(userInfo);
                        mIWelcomePresenter.loginSuccess();
                    }
                });
    }


    /**
     * 注册推送
     */
    private void registerMobileAppRel() {

        MobileAppRel mobileAppRel = setMobileInfo();

        // The result and errors are ignored, and the subscription is not kept, so close cannot
        // cancel this request.
        ServiceManager.getService(UcService.class).registerMobileAppRel(mobileAppRel)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * 构建设备注册信息
     */
    private MobileAppRel setMobileInfo() {
        // User id, corp code and device token are read from MainApplication at call time, so the
        // record reflects whichever session is active then.
        MobileAppRel mobileAppRel = new MobileAppRel();
        mobileAppRel.setAppId("CloudStudy20");
        mobileAppRel.setUserId(MainApplication.getUserId_2());
        mobileAppRel.setOsFlag("and"); //终端操作系统
        mobileAppRel.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
        mobileAppRel.setToken(MainApplication.device_token);
        mobileAppRel.setCorpCode(MainApplication.getCorpCode());
        return mobileAppRel;
    }

    /**
     * 加载应用列表
     */
    public void getMobileAppList() {
        // Asks for the "ALL" app list for android at the current version name; the flatMap saves
        // the list and then passes it on unchanged to the observer.
        mMobileAppSubscription = ServiceManager.getService(SquareService.class)
                .listMobileAppByConditionNew("ALL", "android", AppInfoUtil.getVersionName())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
                    @Override
                    public Observable<List<MobileApp>> call(List<MobileApp> mobileAppList) {
                        // Both saves run on the list as received, even an empty one, before onNext
                        // checks it.
                        MobileAppUtil.saveMaterialInfo(mobileAppList);
                        MobileAppLocalDataSource.saveMobileAppList(mobileAppList);
                        return Observable.just(mobileAppList);
                    }
                })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<MobileApp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> mobileAppList) {
                        // 如果应用列表数据为空，则提示错误
                        if (ListUtil.isEmptyList(mobileAppList)) {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            // A text code marks this client-side error; it goes to
                            // loadUnnecessaryDataFailed, so an empty list is reported the same way
                            // as a failed request.
                            errorInfo.setErrorCode("data is null");
                            errorInfo.setCause("\u5e94\u7528\u5217\u8868\u6570\u636e\u4e3a\u7a7a");
                            mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * 登录成功后，加载app基本设置信息
     */
    private void loadInfoAfterLogin() {
        // The request body maps the single key "appCodes" to the notice app codes, and the user id
        // is read at call time.
        Map<String, List<String>> appCodes = new HashMap<>();
        appCodes.put("appCodes", NcUtil.getNoticeAppCodes());
        String userId = MainApplication.getUserId_2();
        // Reuses mSnapShotSubscription, replacing any reference held from getSnapshotForbidMap.
        mSnapShotSubscription = ServiceManager.getService(UcService.class)
                .loadInfoAfterLogin("PELVADOR", "app", userId, appCodes)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<AppBaseInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure turns setIsShowFuLiShe off before reporting; a success does
                        // not touch that flag here.
                        MainApplication.setIsShowFuLiShe(false);
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(AppBaseInfo appBaseInfo) {
                        // A null body changes nothing. Otherwise the H5 protocol, snapshot flags
                        // and the home-page, review, link and QA switches are stored, some in
                        // shared preferences and some as MainApplication state.
                        if (appBaseInfo != null) {
                            MainApplication.setLinkHttps(appBaseInfo.getH5Protocol());
                            Map<String, Boolean> snapshotForbidMap = appBaseInfo.getSnapshotForbidMap();
                            if (snapshotForbidMap != null) {
                                for (Map.Entry<String, Boolean> entry : snapshotForbidMap.entrySet()) {
                                    TbcSharedpreferences.save(entry.getKey(), entry.getValue());
                                }
                            }

                            TbcSPUtils.getSP().put("custom_home_page", appBaseInfo.isEnableHomePage());
                            TbcSPUtils.getSP().put("SHOWREVIEW", appBaseInfo.isReview());
                            MainApplication.setIsShowLink(appBaseInfo.isCanShowLink());
                            TbcSPUtils.getSP().put("enableNewQA", appBaseInfo.isEnableNewQA());
                        }
                    }
                });
    }

    /**
     * 加载应用模块设置接口
     */
    private void loadFunctionSettings() {
        // The subscription is not stored. A failure turns ranking off, a null body leaves the flag
        // as it was, and a non-null body sets it from isEnableAppRank.
        ServiceManager.getService(UcService.class).loadFunctionSetting()
                .compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(new Observer<FunctionSetting>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MainApplication.setIsShowRanking(false);
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mIWelcomePresenter.loadUnnecessaryDataFailed(errorInfo);
            }

            @Override
            public void onNext(FunctionSetting functionSetting) {
                if (functionSetting != null) {
                    MainApplication.setIsShowRanking(functionSetting.isEnableAppRank());
                }
            }
        });
    }

    //加载启动页广告和云设置
    public void loadNecessaryData() {
        // Steps run strictly in sequence: startup-page ad lookup, then cloud setting load, then
        // saving it. An error at any step skips the rest and calls loadNecessaryDataFailed.
        ServiceManager.getService(UcService.class).listEnabledInfoByType("STARTUP_PAGE")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .map(new Func1<List<PopularizeInfo>, Void>() {
                    @Override
                    public Void call(List<PopularizeInfo> entities) {
                        // 保存启动页数据，取第一条
                        if (entities != null && entities.size() > 0) {
                            PopularizeInfo entity = entities.get(0);
                            // The URL is imagePath + "/" + subFileName2; for example, "img/dir"
                            // and "a.jpg" give "img/dir/a.jpg". Only the first PopularizeInfo is
                            // used.
                            final String imgUrl = entity.getImagePath() + "/" + entity.getSubFileName2();
                            mAdImagUrl = imgUrl;
                            TbcSharedpreferences.save("AD_IMG_URL", imgUrl);
                            TbcSharedpreferences.save("AD_CONTENT_URL", entity.getLinkUrl());
                            TbcSharedpreferences.save("AD_CONTENT_TITLE", entity.getLinkTitle());
                            // The download runs on a new thread so the chain goes on without
                            // waiting; loadNecessaryDataSuccess can therefore fire before the
                            // image file is written, and isAdFileDownloadFinished tracks
                            // completion.
                            new Thread() {
                                @Override
                                public void run() {
                                    downloadStartUpImage(imgUrl);
                                }
                            }.start();
                        } else {
                            mAdImagUrl = "";
                        }
                        // Emits null as the Void value; the next step ignores it and uses the
                        // emission only as a trigger.
                        return null;
                    }
                })
                .flatMap(new Func1<Void, Observable<CloudSetting>>() {
                    @Override
                    public Observable<CloudSetting> call(Void aVoid) {
                        return ServiceManager.getService(UcService.class)
                                .loadCloudSetting(AppInfoUtil.getVersionName(), "android")
                                .compose(RxJavaUtil.applySchedulersAndHandleError());
                    }
                })
                .flatMap(new Func1<CloudSetting, Observable<CloudSetting>>() {
                    @Override
                    public Observable<CloudSetting> call(CloudSetting cloudSetting) {
                        // A setting without an id gets the current user id before saving; a null
                        // setting is still passed to saveCloudSetting.
                        if (cloudSetting != null && cloudSetting.getSettingId() == null) {
                            cloudSetting.setSettingId(MainApplication.getUserId_2());
                        }
                        WelcomeLocalDataSource.saveCloudSetting(cloudSetting);

                        return Observable.just(cloudSetting);
                    }
                })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<CloudSetting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mIWelcomePresenter.loadNecessaryDataFailed(errorInfo);
                    }

                    @Override
                    public void onNext(CloudSetting cloudSetting) {
                        // When the setting is null, neither the success nor the failure callback
                        // is called.
                        if (cloudSetting != null) {
                            mIWelcomePresenter.loadNecessaryDataSuccess(mAdImagUrl);
                        }
                    }
                });
    }

    /**
     * Clears isAdFileDownloadFinished, then fetches the image with a 6-second connect timeout (6 *
     * 1000 ms). Any non-200 response becomes an exception, so the catch sets the flag back to
     * true.
     */
    private void downloadStartUpImage(String imgPath) {
        try {
            MainApplication.isAdFileDownloadFinished = false;
            URL url = new URL(imgPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//200 means connect success
                InputStream inputStream = conn.getInputStream();
                // 获取自定义缓存图片的目录
                File dir = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance());
                // Fixed file name, so each download overwrites the previous startup image.
                File file = new File(dir.getPath(), "welcome.jpg");
                readAsFile(inputStream, file);
            } else {
                throw new RuntimeException("请求url失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The flag also returns to true on failure, so it marks that the attempt ended, not
            // that a file was written.
            MainApplication.isAdFileDownloadFinished = true;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes both streams, and only
     * then marks the download finished.
     */
    private void readAsFile(InputStream inputStream, File file)
            throws Exception {
        FileOutputStream outStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        MainApplication.isAdFileDownloadFinished = true;
    }

    /**
     * 加载无关紧要的首页数据
     *
     */
    public void loadUnnecessaryData() {
        // Four independent requests start at once with no order between them. Except for the
        // ignored push registration, each failure goes to loadUnnecessaryDataFailed separately, so
        // the presenter may get that callback several times.
        registerMobileAppRel();
        getMobileAppList();
        loadInfoAfterLogin();
        loadFunctionSettings();
    }
}
