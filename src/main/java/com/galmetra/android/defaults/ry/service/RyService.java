/*
 * Background service that connects the current user to the RongIM server when an EventRongIMInit
 * event arrives on EventBus. It records which session ids have already connected, so a repeat
 * request for the same session answers success at once and only refreshes user info. Otherwise it
 * fetches a token, initialises the SDK with the returned app key, connects, and reports the
 * outcome to the event's listener. After a successful connect it watches for being logged out by
 * another client.
 */
package com.galmetra.android.defaults.ry.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.lib.base.bean.EventRongIMInit;
import com.galmetra.lib.base.bean.EventUserOfflineReLogin;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RyService extends Service {
    private RyServiceBinder mRyServiceBinder = new RyServiceBinder();
    /**
     * Maps session id to connect success, so after a session change the new id has no entry and a
     * fresh connect happens.
     */
    private Map<String, Boolean> rongIMInitedStaue = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mRyServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lasts from onCreate to onDestroy, and initRongIM receives events only in
        // that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class RyServiceBinder extends Binder {

        /**
         * 获取RyService实例
         * @return RyService
         */
        public RyService getService() {
            return RyService.this;
        }
    }

    /**
     * 判断用户是否登录成功过，登录成功过 isInited为true
     * 成功过一次就好了，不用反复判断
     * @return 当前会话是否已登录成功
     */
    public boolean isRongIMInited() {
        // A missing entry or a null session id gives null here, which counts as not connected.
        Boolean isInited = rongIMInitedStaue.get(MainApplication.getSessionId());
        return isInited != null && isInited;
    }

    /**
     * 记录当前会话的登录状态
     * @param isInited 登录成功会true
     */
    public void putRongIMInited(Boolean isInited) {
        // Without a session id the state is dropped, so the next init request reconnects.
        if (MainApplication.getSessionId() != null) {
            rongIMInitedStaue.put(MainApplication.getSessionId(), isInited);
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void initRongIM(EventRongIMInit eventRongIMInit) {
        if (isRongIMInited()) {
            eventRongIMInit.getListener().initResult(true);
            RyUtil.refreshCurrentUserInfo();
        } else {
            // Passing the service as the Context is what the SDK init and connect calls below
            // receive.
            listenTokenGettingStatus(this, eventRongIMInit.getListener());
        }
    }

    /**
     * 连接融云服务器
     */
    private void listenTokenGettingStatus(Context context, EventRongIMInit.InitResultListener listener) {
        //获取token
        RyUtil.getRyToken(new RyUtil.GetTokenStatusListener() {
            @Override
            public void onGetTokenSuccess(String token, String appKey) {
                Logger.t("RONGIM").d("RyUtil.getRyToken --- onGetTokenSuccess");
                //初始化
                RyUtil.initRongIM(context, appKey);
                //连接融云服务器
                RyUtil.connect(token, context, new RyUtil.ConnectRyServiceStatusListener() {
                    @Override
                    public void onTokenIncorrect() {
                        Logger.t("RONGIM").d("RyUtil.connect --- onTokenValid");
                        if (listener != null) {
                            listener.initResult(false);
                        }
                    }

                    @Override
                    public void onConnectSuccess() {
                        Logger.t("RONGIM").d("RyUtil.connect --- onConnectSuccess");
                        // The state is stored before the listener is told, so a request that
                        // follows has a map entry to hit.
                        putRongIMInited(true);
                        if (listener != null) {
                            listener.initResult(true);
                        }
                        //同步头像信息
                        RyUtil.refreshCurrentUserInfo();
                        //监听在别的地方登录了，被下线的情况
                        listenConnectStatus();
                    }

                    @Override
                    public void onConnectFailed() {
                        Logger.t("RONGIM").d("RyUtil.connect --- onConnectFailed");
                        if (listener != null) {
                            listener.initResult(false);
                        }
                    }
                });
            }

            @Override
            public void onGetTokenFailed(String errorMessage) {
                Logger.t("RONGIM").d("RyUtil.getRyToken --- onGetTokenFailed");
                if (listener != null) {
                    listener.initResult(false);
                }
            }
        });
    }

    private void listenConnectStatus() {
        //设置监听
        RongIMClient.setConnectionStatusListener(connectionStatus -> {
            // Only being kicked by a login elsewhere is handled. Other status changes are ignored.
            if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.equals(connectionStatus)) {
                EventBus.getDefault().post(new EventUserOfflineReLogin());
                ToastUtils.showShort(R.string.app_user_offline_re_login);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, re-running
        // onCreate and its EventBus registration.
        return START_STICKY;
    }

}
