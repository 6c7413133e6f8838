/*
 * Bound to one Activity, it asks UMShareAPI for the WeChat user's profile. On success it resends
 * openid, unionid, nickname and avatar URL as a local broadcast, and the state string passed to
 * wxLogin picks the broadcast action. It can also open the binding screen with a WxLoginUserInfo
 * parcel plus a corp code and login name. The start, error and cancel callbacks are empty, so a
 * failed or cancelled login sends no broadcast at all.
 */
package com.galmetra.android.defaults.wxapi.util;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.defaults.uc.ui.UcBindingWeiXinActivity;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权登录：取得微信用户信息后按发起时的state发本地广播——登录页（"third_login_state"）收
 * WX_CALLBACK_ONBIND，个人资料页（"related_wx_state"）收 related_wx_action。
 */
public class WxLoginUtil {

    /**
     * Only this exact state routes to RELATED_WX_ACTION. Any other value, null included, goes to
     * WX_CALLBACK_ONBIND, because equals is called on the constant.
     */
    private static final String RELATED_WX_STATE = "related_wx_state";
    /** MeDetailInfoActivity.RELATEDWXACTION */
    private static final String RELATED_WX_ACTION = "related_wx_action";

    private final Activity mActivity;

    public WxLoginUtil(Activity activity) {
        mActivity = activity;
    }

    public void wxLogin(final String state) {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Intent intent = new Intent(RELATED_WX_STATE.equals(state) ? RELATED_WX_ACTION : UcConstants.WX_CALLBACK_ONBIND);
                // The SDK map keys differ from the extra names: "name" fills the nickname and
                // "iconurl" the avatar URL. A missing key puts null in its extra.
                intent.putExtra(UcConstants.WX_OPENID, data.get("openid"));
                intent.putExtra(UcConstants.WX_UNIONID, data.get("unionid"));
                intent.putExtra(UcConstants.WX_NICKNAME, data.get("name"));
                intent.putExtra(UcConstants.WX_HEADIMGURL, data.get("iconurl"));
                // LocalBroadcastManager delivers only inside this app's process, to receivers
                // registered for the same action.
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**
     * 微信未绑定账号时，跳转绑定页
     */
    public void navigateToBindWxAccountActivity(WxLoginUserInfo wxLoginUserInfo, String corpCode, String loginName) {
        Intent intent = new Intent(mActivity, UcBindingWeiXinActivity.class);
        // The key is a bare string, so the binding screen must read the parcelable under exactly
        // "wxLoginUserInfo".
        intent.putExtra("wxLoginUserInfo", wxLoginUserInfo);
        intent.putExtra(UcConstants.CORPCODE, corpCode);
        intent.putExtra(UcConstants.LOGIN_NAME, loginName);
        mActivity.startActivity(intent);
    }
}
