/*
 * Model for the login screen: it builds requests to the user-center and square services and
 * reports the outcomes to the LoginPresenter it is given. loadNecessaryData is one chain that
 * first reads the startup ad entry and then loads the cloud setting. Between those steps it keeps
 * the ad image URL in mAdImagUrl and passes it to the presenter at the end. loadUnnecessaryData
 * starts four separate requests after login and writes their results into MainApplication statics,
 * shared preferences and local data sources. The startup image downloads on its own thread and
 * signals completion through MainApplication.isAdFileDownloadFinished.
 */
package com.galmetra.android.defaults.uc.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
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
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class LoginModel extends BaseMVPModel {
    /**
     * Receives every success and failure callback from this model; set once in the constructor.
     */
    private LoginPresenter mLoginPresenter;
    /**
     * Kept so detachModel can cancel the app-list request.
     */
    private Subscription mMobileAppSubscription;
    /**
     * Kept so detachModel can cancel the after-login info request.
     */
    private Subscription mSnapShotSubscription;
    /**
     * Written by the first step of loadNecessaryData and read in its final onNext; it is reset to
     * "" when the server returns no startup entry.
     */
    private String mAdImagUrl="";
    public LoginModel(LoginPresenter mLoginPresenter) {
        this.mLoginPresenter = mLoginPresenter;
    }

    @Override
    protected void detachModel() {
        // Base cleanup runs first, then only the requests held in the two subscription fields are
        // cancelled; the checks skip fields that were never set or have already finished.
        super.detachModel();
        if (mMobileAppSubscription != null && !mMobileAppSubscription.isUnsubscribed()) {
            mMobileAppSubscription.unsubscribe();
        }
        if (mSnapShotSubscription!=null&&!mSnapShotSubscription.isUnsubscribed()){
            mSnapShotSubscription.unsubscribe();
        }
    }

    /**
     * 登录
     *
     * @param corpCode
     * @param loginName
     * @param pwd
     * @param validateCode
     */
    public Observable<String> baseLogin(String corpCode, String loginName, String pwd, String validateCode, boolean isRemberPassword,WxLoginUserInfo userInfo) {
        // SessionUtil builds the login request and returns it unsubscribed, so nothing is sent
        // until the caller subscribes.
        return SessionUtil.baseLogin(corpCode, loginName, pwd, validateCode,userInfo);
    }


    public Observable<ResponseModel<String>> refreshValidateCode(String loginName) {
        // Returned unsubscribed with its ResponseModel wrapper intact; the caller unwraps it and
        // handles any error.
        return ServiceManager.getService(UcService.class).refreshValidateCode(loginName);
    }

    /**
     * 加载登录时必要的信息
     */
    public void loadNecessaryData() {
        // The steps run in a fixed order: the ad entry is stored before the cloud setting is
        // requested, so mAdImagUrl is already set when onNext reads it.
        ServiceManager.getService(UcService.class).listEnabledInfoByType("STARTUP_PAGE")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .map(new Func1<List<PopularizeInfo>, Void>() {
                    @Override
                    public Void call(List<PopularizeInfo> popularizeInfoList) {
                        // Only the first entry is used; a null or empty list clears the URL and
                        // starts no download.
                        if (popularizeInfoList != null && popularizeInfoList.size() > 0) {
                            PopularizeInfo popularizeInfo = popularizeInfoList.get(0);
                            // The path and file name are joined with a slash, for example
                            // imagePath "p" and subFileName2 "f" give "p/f".
                            final String imgUrl = popularizeInfo.getImagePath() + "/" + popularizeInfo.getSubFileName2();
                            mAdImagUrl = imgUrl;
                            // The image URL, link URL and link title are saved under fixed
                            // preference keys so they can be read outside this chain.
                            TbcSharedpreferences.save("AD_IMG_URL",imgUrl);
                            TbcSharedpreferences.save("AD_CONTENT_URL", popularizeInfo.getLinkUrl());
                            TbcSharedpreferences.save("AD_CONTENT_TITLE", popularizeInfo.getLinkTitle());
                            // The blocking download runs on a plain thread so this step returns at
                            // once; the thread is not tied to any subscription, so detaching does
                            // not stop it.
                            Thread thread = new Thread() {
                                public void run() {
                                    downloadStartUpImage(imgUrl);
                                }
                            };
                            thread.start();
                        } else {
                            mAdImagUrl="";
                        }
                        // The Void value is only a placeholder, and the next step ignores it.
                        return null;
                    }
                }).flatMap(new Func1<Void, Observable<CloudSetting>>() {
            @Override
            public Observable<CloudSetting> call(Void aVoid) {
                // The app version name and "android" choose which setting the server returns.
                return ServiceManager.getService(UcService.class).loadCloudSetting(AppInfoUtil.getVersionName(), "android")
                        .compose(RxJavaUtil.applySchedulersAndHandleError());
            }
        }).flatMap(new Func1<CloudSetting, Observable<CloudSetting>>() {
            @Override
            public Observable<CloudSetting> call(CloudSetting cloudSetting) {
                // A setting with no id gets the current user id; a null setting skips this branch
                // but is still passed to saveCloudSetting.
                if (cloudSetting != null && cloudSetting.getSettingId() == null) {
                    cloudSetting.setSettingId(MainApplication.getUserId_2());
                }
                WelcomeLocalDataSource.saveCloudSetting(cloudSetting);
                return Observable.just(cloudSetting);
            }
        }).compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<CloudSetting>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any step of the chain ends up here as one
                        // loadNecessaryDataFailed call.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mLoginPresenter.loadNecessaryDataFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(CloudSetting cloudSetting) {
                        // When the setting is null, the presenter gets neither callback; otherwise
                        // it receives the ad URL, which is "" when there was no ad.
                        if (cloudSetting != null) {
                            mLoginPresenter.loadNecessaryDataSuccess(mAdImagUrl);
                        }
                    }
                });
    }

    /**
     * The flag is cleared at the start so readers see false while the download is in flight.
     * Connecting has a 6000 ms timeout. A non-200 status is thrown into this method's own catch,
     * so every failure path also sets the flag back to true. The image is written as welcome.jpg
     * in the image disk cache directory and replaces any earlier copy.
     */
    private void downloadStartUpImage(String path)
    {
        try
        {
            MainApplication.isAdFileDownloadFinished=false;
            URL url=new URL(path);
            HttpURLConnection conn=(HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(6000);
            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK)
            {
                InputStream is=conn.getInputStream();
                File file=new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath(),"welcome.jpg");
                readAsFile(is,file);
            }else{
                throw  new RuntimeException("请求url失败");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            MainApplication.isAdFileDownloadFinished=true;
        }
    }
    /**
     * Copies the stream in 1024-byte chunks and writes only the len bytes actually read. For
     * example, a 2500-byte body is written as 1024, 1024 and 452 bytes before read returns -1. The
     * flag is set to true only after both streams are closed, so the file is complete once readers
     * see true.
     */
    private void readAsFile(InputStream inputStream,File file) throws Exception
    {
        FileOutputStream outputStream=new FileOutputStream(file);
        byte[] buffer=new byte[1024];
        int len=-1;
        while ((len=inputStream.read(buffer))!=-1)
        {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        MainApplication.isAdFileDownloadFinished=true;
    }

    /**
     * 加载登录后不必要的信息
     */
    public void loadUnnecessaryData() {
        // The four requests are independent, and none uses another's result. Each failing request,
        // except registerMobileAppRel, makes its own loadUnnecessaryDataFailed call, so the
        // presenter can get several.
        registerMobileAppRel();
        getMobileAppList();
        loadInfoAfterLogin();
        loadFunctionSettings();
    }


    /**
     * mobileAppRel中保存设备id和登录人信息
     */
    private void registerMobileAppRel() {
        MobileAppRel mobileAppRel = setMobileInfo();
        // The request is sent for its side effect alone; its result and any error are dropped by
        // the empty observer.
        ServiceManager.getService(UcService.class)
                .registerMobileAppRel(mobileAppRel)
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
     * The fields come from MainApplication statics and the device id, plus a fixed app id and the
     * "and" OS flag.
     */
    private MobileAppRel setMobileInfo() {
        MobileAppRel mobileAppRel = new MobileAppRel();
        mobileAppRel.setAppId("CloudStudy20");
        mobileAppRel.setUserId(MainApplication.getUserId_2());
        mobileAppRel.setOsFlag("and");
        mobileAppRel.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
        mobileAppRel.setToken(MainApplication.device_token);
        mobileAppRel.setCorpCode(MainApplication.getCorpCode());
        return mobileAppRel;
    }

    public void getMobileAppList() {
        // The fetched list is saved by MobileAppUtil and MobileAppLocalDataSource before it is
        // emitted, so the local copy updates whether or not the list is empty.
        mMobileAppSubscription = ServiceManager.getService(SquareService.class)
                .listMobileAppByConditionNew("ALL", "android", AppInfoUtil.getVersionName())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
                    @Override
                    public Observable<List<MobileApp>> call(List<MobileApp> mobileAppList) {
                       MobileAppUtil.saveMaterialInfo(mobileAppList);
                        // save data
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
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mLoginPresenter.loadUnnecessaryDataFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> mobileAppList) {
                        // An empty list is reported as a failure with code "data is null"; a
                        // non-empty list leads to no presenter callback.
                        if (ListUtil.isEmptyList(mobileAppList)) {
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            appErrorInfo.setErrorCode("data is null");
                            appErrorInfo.setCause("应用列表数据为空");
                            mLoginPresenter.loadUnnecessaryDataFailed(appErrorInfo);
                        }
                    }
                });
    }

    private void loadInfoAfterLogin(){
        // The request body holds a single "appCodes" key whose value is the notice app codes from
        // NcUtil.
        Map<String, List<String>> appCodeMap = new HashMap<>();
        appCodeMap.put("appCodes", NcUtil.getNoticeAppCodes());

        String userId = MainApplication.getUserId_2();
        mSnapShotSubscription = ServiceManager.getService(UcService.class).loadInfoAfterLogin("PELVADOR","app",userId,appCodeMap)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new
               Observer<AppBaseInfo>() {
            @Override
            public void onError(Throwable e) {
                // On error the FuLiShe flag is forced to false; the success path here never sets
                // it.
                MainApplication.setIsShowFuLiShe(false);
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mLoginPresenter.loadUnnecessaryDataFailed(appErrorInfo);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AppBaseInfo baseInfo) {
                if (baseInfo != null) {

                    //存储https、http标示
                    MainApplication.setLinkHttps(baseInfo.getH5Protocol());

                    // Each entry is saved under its own server-supplied key, so the set of stored
                    // keys depends on the response.
                    Map<String, Boolean> snapshotForbidMap = baseInfo.getSnapshotForbidMap();
                    if(snapshotForbidMap!=null){
                        for(Map.Entry<String, Boolean> entry:snapshotForbidMap.entrySet()){
                            TbcSharedpreferences.save(entry.getKey(), entry.getValue());
                        }
                    }
                    // These three flags go into the TbcSPUtils store, while the link flag goes to
                    // MainApplication.
                    TbcSPUtils.getSP().put("custom_home_page",baseInfo.isEnableHomePage());//记录是否启用自定义主页
                    TbcSPUtils.getSP().put("SHOWREVIEW",baseInfo.isReview());//记录审核状态，是否进入审核模式
                    MainApplication.setIsShowLink(baseInfo.isCanShowLink());
                    TbcSPUtils.getSP().put("enableNewQA",baseInfo.isEnableNewQA());//记录是否启用新版问答
                }
            }
        });
    }
    /**
     * 加载功能配置信息，设置是否显示排行
     */
    private void loadFunctionSettings() {
        ServiceManager.getService(UcService.class).loadFunctionSetting()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<FunctionSetting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ranking stays hidden whenever the setting cannot be loaded.
                        MainApplication.setIsShowRanking(false);
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mLoginPresenter.loadUnnecessaryDataFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(FunctionSetting functionSetting) {
                        if (functionSetting != null) {
                            // A null setting leaves the ranking flag unchanged.
                            MainApplication.setIsShowRanking(functionSetting.isEnableAppRank());
                        }
                    }
                });
    }

    public void bindWxAccount(final WxLoginUserInfo wxLoginUserInfo, Activity activity) {

        // Sends the openid, unionid, nickname and head image URL to the server. Only after the
        // server accepts them are the same four values saved under fixed preference keys. A
        // failure goes to loadUnnecessaryDataFailed.
        ServiceManager.getService(UcService.class).relatedWx(wxLoginUserInfo.getOpenid(),
                wxLoginUserInfo.getUnionid(),wxLoginUserInfo.getNickname(),wxLoginUserInfo.getHeadimgurl())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                                mLoginPresenter.loadUnnecessaryDataFailed(appErrorInfo);
                            }

                            @Override
                            public void onNext(Void aVoid)
                            {
                                TbcSharedpreferences.save("openid",wxLoginUserInfo.getOpenid());
                                TbcSharedpreferences.save("nickname", wxLoginUserInfo.getNickname());
                                TbcSharedpreferences.save("headimgurl", wxLoginUserInfo.getHeadimgurl());
                                TbcSharedpreferences.save("unionid", wxLoginUserInfo.getUnionid());
                            }
                        }
                );
    }

}
