/*
 * Status-code hook meant to run on every response. Only the session-expired code does anything: it
 * posts a re-login event on the default EventBus. All other codes are ignored.
 */
package com.galmetra.android.defaults.app.business.ctrl;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.lib.base.bean.EventUserOfflineReLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * 对所有接口响应都要处理的特殊错误
 */
public class AppErrorControler {

    /**
     * 响应状态为 SESSION_EXPIRED（403）时会话已失效：发出 EventUserOfflineReLogin，由首页转到登录
     *
     * @param code HTTP 状态码
     */
    public static void handlerSpecialError(int code) {
        if (code == AppErrorCode.SESSION_EXPIRED) {
            // Fire-and-forget post; subscribers of EventUserOfflineReLogin decide what follows.
            EventBus.getDefault().post(new EventUserOfflineReLogin());
        }
    }
}
