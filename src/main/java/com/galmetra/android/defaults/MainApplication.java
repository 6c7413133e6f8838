/*
 * Sets up the app process in onCreate: the file downloader, Umeng analytics, sharing and push,
 * language, two SDKs, a background toast, utilities, the X5 web core, a default pull-to-refresh
 * header and a chat service. It also holds session data. User info, session id and secret key live
 * in static fields backed by preferences, so each getter falls back to the stored copy when its
 * field is empty, as in a fresh process. Feature flags go straight through TbcSPUtils with no
 * in-memory copy. setUserInfo uses the push agent created in onCreate, so it needs onCreate to
 * have run first.
 */
package com.galmetra.android.defaults;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.Settings;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.push.ctrl.PushMsgHandler;
import com.galmetra.android.defaults.push.ctrl.PushMsgUnClickHandle;
import com.galmetra.android.defaults.ry.service.RyServiceCtrl;
import com.galmetra.android.defaults.weiget.CirclesRotatingRefreshHeader;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.BaseApplication;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.api.UrlConstant;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.pelvador.business.PelvadorSDK;

import java.io.File;
import java.util.HashMap;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**  app主程序入口 */

public class MainApplication extends BaseApplication {

    /**
     * Assigned in onCreate and returned by getInstance, so it is null until onCreate runs.
     */
    private static MainApplication mInstance;

    /**
     * Holds the application context rather than an activity, so keeping it in a static field does
     * not pin any screen; it is null before onCreate.
     */
    private static Context mContext;

    /**  登录用户信息 */
    private static UserInfo userInfo;
    /**  用户会话 */
    private static String sessionId;
    /**  数据传输加密密钥 */
    private static String secretKey;
    /**  微吼id */
    public static String user_pelvador_id = "";

    /**
     * Created in onCreate; setUserInfo calls addAlias on it, so setUserInfo needs onCreate to have
     * run.
     */
    private static PushAgent mPushAgent;

    /**
     * Written only by the push registration success callback, so readers see null until Umeng
     * returns a token.
     */
    public static String device_token;

    /**  是否显示链接 */
    public static void setIsShowLink(boolean isShowLink) {
        // Written to shared preferences rather than a field, so the value outlives the process.
        TbcSPUtils.getSP().put("SHOWLINK", isShowLink);
    }

    /**
     * desc: 设置是否显示福利社
     */
    public static void setIsShowFuLiShe(boolean isShowFuLiShe) {
        TbcSPUtils.getSP().put("SHOWFULISHE", isShowFuLiShe);
    }

    /**
     * desc: 获取是否展示排名
     */
    public static boolean isShowRanking() {
        // Returns false when the key has never been written.
        return TbcSPUtils.getSP().getBoolean("SHOWRANKING", false);
    }

    /**
     * desc: 设置是否展示排名
     */
    public static void setIsShowRanking(boolean isShowRanking) {
        // Writes under the same "SHOWRANKING" key that isShowRanking reads.
        TbcSPUtils.getSP().put("SHOWRANKING", isShowRanking);
    }

    /**
     * desc: 获取是否展示“当前”
     */
    public static boolean isIsShowCurrent() {
        return TbcSPUtils.getSP().getBoolean("SHOWCURRENT", false);
    }

    /**
     * desc: 设置是否展示“当前”
     */
    public static void setIsShowCurrent(boolean isShowCurrent) {
        TbcSPUtils.getSP().put("SHOWCURRENT", isShowCurrent);
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        // The base class initialises first, so anything it prepares is ready before the setup
        // below.
        super.onCreate();
        mContext = getApplicationContext();
        // Must be set before PushAgent.getInstance(getInstance()) further down, which would
        // otherwise receive null.
        mInstance = this;

        // Runs before the downloader, Umeng and SDK setup that follow.
        InitCenter.initBeforeLogin(this);

        initFileDownloader();

        initUmeng();

        //设置语言
        LanguageUtil.init(this);
        // Applies the stored language to the configuration once LanguageUtil has been initialised
        // on the line above.
        LanguageUtil.getInstance().setConfiguration();
        //微吼SDK
        PelvadorSDK.init(this, "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_SECRET_KEY");
        PelvadorSDK.setLogEnable(true);

        //UMeng推送
        //获取消息推送代理示例
        mPushAgent = PushAgent.getInstance(getInstance());
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            // Stores the token in the static device_token so other code can read it later, and
            // logs it.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                device_token = deviceToken;
                LogUtil.debug("umeng.token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Only the second failure argument is logged.
                LogUtil.error("umeng.token", s1);
            }
        });

        // Taps on notifications go to PushMsgHandler. The handler for messages that are not tapped
        // is installed later, inside setUserInfo's alias callback.
        mPushAgent.setNotificationClickHandler(new PushMsgHandler());

        // The vendor push channels register after the Umeng agent has started registering.
        HuaWeiRegister.register(this);
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        // region 初始化NemoSdk

        Settings settings = new Settings(AppEnvConstants.linkKey);
        // The Settings object is built from AppEnvConstants.linkKey.
        NemoSDK.getInstance().init(this, settings);

        // endregion 初始化NemoSdk

        isBeforeProcess();
        //初始化工具类
        Utils.init(this);

        // Runs after Utils.init, so the utility library is ready by then.
        initX5Sdk();

        initSmartRefresh();

        // RongCloud IM: the chat screens ask this service (EventRongIMInit) to connect
        RyServiceCtrl.startService(this);
    }

    /**
     * desc: 初始化X5内核
     */
    private void initX5Sdk() {
        // The settings map is passed before initX5Environment below is called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        //搜集本地TBS内核信息并上报服务器，服务端返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                // Logs only the boolean from view initialisation, under the tag "X5SDK";
                // onCoreInitFinished does nothing.
                Logger.t("X5SDK").i("X5SDK onViewInitFinished is " + b);
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * @Explain 初始化全局的下拉刷新
     **/
    private void initSmartRefresh() {
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context,
                                                     @NonNull RefreshLayout layout) {
                // Called for each refresh layout that needs a header and has no header of its own,
                // so each one gets a fresh instance.
                return new CirclesRotatingRefreshHeader(context);
            }
        });

    }

    /**
     * Holds the URL scheme, either as set by setLinkHttps or as filled in by isLinkHttps.
     */
    public static String linkHttps;

    /**
     * 是否为https，默认为http
     **/
    public static String isLinkHttps() {
        // When the field is blank, "http" is stored back into it, so later calls return "http"
        // until setLinkHttps changes it.
        if (StringUtils.isBlank(linkHttps)) {
            linkHttps = "http";
        }
        return linkHttps;
    }

    public static void setLinkHttps(String linkHttps) {
        MainApplication.linkHttps = linkHttps;
        TbcSharedpreferences.save("LINK_HTTPS", linkHttps);
        //修改链接Host
        UrlConstant.INSTANCE.setWEB_BASE_URL(linkHttps + "://" + AppEnvConstants.host);
    }

    public static boolean isIsZoDZCorp() {
        // Returns false until setIsZoDZCorp writes the "is_zo_dz_corp" key.
        return TbcSPUtils.getSP().getBoolean("is_zo_dz_corp", false);
    }

    public static void setIsZoDZCorp(boolean isZoDZCorp) {
        TbcSPUtils.getSP().put("is_zo_dz_corp", isZoDZCorp);
    }

    //是否显示水印
    public static boolean isIsOpenWaterMark() {
        // Returns false unless setIsOpenWaterMark has stored true under "enable_water_mark".
        return TbcSPUtils.getSP().getBoolean("enable_water_mark", false);
    }

    public static void setIsOpenWaterMark(boolean isOpenWaterMark) {
        TbcSPUtils.getSP().put("enable_water_mark", isOpenWaterMark);
    }

    //直播间-------是否显示水印
    public static boolean isIsOpenLiveWaterMark() {
        // Uses its own key, "enable_live_water_mark", separate from the general watermark flag.
        return TbcSPUtils.getSP().getBoolean("enable_live_water_mark", false);
    }

    public static void setIsOpenLiveWaterMark(boolean isOpenLiveWaterMark) {
        TbcSPUtils.getSP().put("enable_live_water_mark", isOpenLiveWaterMark);
    }

    /**
     * A static flag that starts false; nothing in this class sets it.
     */
    public static boolean isAdFileDownloadFinished = false;

    private void initFileDownloader() {
        // 1、创建Builder
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this);

        // 配置下载文件保存的文件夹
        builder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "FileDownloader");
        // 配置同时下载任务数量
        builder.configDownloadTaskSize(3);
        // 配置失败时尝试重试的次数
        builder.configRetryDownloadTimes(5);
        // 开启调试模式，方便查看日志等调试相关
        builder.configDebugMode(true);
        // 配置连接网络超时时间
        builder.configConnectTimeout(25000);

        // 2、使用配置文件初始化FileDownloader
        FileDownloadConfiguration configuration = builder.build();
        // The downloader then runs at most 3 tasks at once, retries each failure up to 5 times,
        // waits 25000 ms to connect, and saves into a "FileDownloader" folder at the external
        // storage root.
        FileDownloader.init(configuration);
    }

    //应用切到后台时提示
    private void isBeforeProcess() {

        // Of all the callbacks, only onActivityStopped does anything.
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Checked each time an activity stops. Moving between the app's own activities
                // keeps it in the foreground, so no toast appears; pressing Home stops the last
                // visible activity and shows the app name followed by the background text.
                if (!AppUtils.isAppForeground()) {
                    //系统后台运行
                    ToastUtils.showShort(ResUtils.INSTANCE.getString(R.string.app_name)
                            + ResUtils.INSTANCE.getString(R.string.run_in_background));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The lock covers only this read of mInstance, which is set once in onCreate.
     */
    public static synchronized MainApplication getInstance() {
        return mInstance;
    }

    public static UserInfo getUserInfo() {
        // The field is filled only by setUserInfo. Otherwise the stored "CURRENTUSER" JSON is
        // parsed on every call, and null is returned when nothing is stored.
        if (userInfo != null) {
            return userInfo;
        }
        String userInfoJson = TbcSPUtils.getSP().getString("CURRENTUSER", "");
        if (StringUtils.isNotEmpty(userInfoJson)) {
            return GsonUtils.fromJson(userInfoJson, UserInfo.class);
        }
        return null;
    }

    public static String getUserId_2() {
        // Returns null when no user is available from either the field or preferences.
        if (getUserInfo() != null) {
            return getUserInfo().getUserId();
        }
        return null;
    }

    public static String getUserName() {
        if (getUserInfo() != null) {
            return getUserInfo().getUserName();
        }
        return null;
    }

    public static String getFrameUrl() {
        if (getUserInfo() != null) {
            return getUserInfo().getFrameUrl();
        }
        return null;
    }

    public static String getCorpCode() {
        if (getUserInfo() != null) {
            return getUserInfo().getCorpCode();
        }
        return null;
    }

    public static String getFaceUrl() {
        if (getUserInfo() != null) {
            return getUserInfo().getFaceUrl();
        }
        return null;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MainApplication.userInfo = userInfo;
        // Both the field and the stored JSON are replaced, so the getters return the new user
        // right away.
        TbcSPUtils.getSP().put("CURRENTUSER", GsonUtils.toJson(userInfo));

        // The push alias, of type "USER", is added only when the user has a non-empty id.
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getUserId())) {
            mPushAgent.addAlias(userInfo.getUserId(), "USER", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("ContentValues", "isSuccess:" + isSuccess + "," + message);

                    if (isSuccess) {
                        Log.i("ContentValues", "alias was set successfully.");
                    }

                    // The handler is installed inside the callback, so it is set after the alias
                    // result arrives, whether or not that result succeeded.
                    mPushAgent.setMessageHandler(new PushMsgUnClickHandle());
                }
            });

            // GlobalData receives the user JSON only in this branch.
            GlobalData.getInstance().setUserInfo(GsonUtils.toJson(userInfo));
        }
    }

    public static String getSessionId() {
        // A blank field falls back to the stored "SESSIONID", and then to "", so callers get an
        // empty string rather than null when neither is set.
        if (StringUtils.isNotBlank(sessionId)) {
            return sessionId;
        }
        return TbcSPUtils.getSP().getString("SESSIONID", "");
    }

    public static void setSessionId(String sessionId) {
        MainApplication.sessionId = sessionId;
        TbcSPUtils.getSP().put("SESSIONID", sessionId);
    }

    public static String getSecretKey() {
        // The secret key is read from and written to TbcSharedpreferences, not the TbcSPUtils
        // store that the session id uses.
        if (StringUtils.isNotBlank(secretKey)) {
            return secretKey;
        }
        return TbcSharedpreferences.get("SECRETKEY", "");
    }

    public static void setSecretKey(String secretKey) {
        MainApplication.secretKey = secretKey;
        TbcSharedpreferences.save("SECRETKEY", secretKey);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, makes classes in the secondary dex files
        // loadable by the setup code.
        MultiDex.install(this);
    }

    private void initUmeng() {
        //关闭日志
        UMConfigure.setLogEnabled(false);
        // Called from onCreate before the push agent is obtained, with channel "release" and the
        // phone device type.
        UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                "release",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");
        // Switches page tracking to the LEGACY_AUTO mode.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        UMShareAPI.get(this);
        // Registers the WeChat credentials that the share API set up on the previous line uses.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }
}
