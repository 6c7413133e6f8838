/*
 * Launch router that sends the user to single sign-on, the help page, auto-login or the login
 * screen. onCreate finishes at once when the launch only brought an existing task to the front;
 * otherwise it calls navigationToNextPage. That method reads getIntent(), so a restart request
 * handled in onNewIntent re-routes using the original launch intent, not the new one. An SSO
 * intent action or a data URI goes first; after that, stored preferences, network state and the
 * cached user decide which screen opens next.
 */
package com.galmetra.android.defaults;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.defaults.uc.repository.HelpLocalDataSource;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.UserInfoBean;
import com.galmetra.lib.base.utils.TbcSPUtils;

public class MainActivity extends BaseAppCompatActivity {

    public static final String TAG_EXIT = "exit";
    public static final String TAG_RESTART = "restart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(2);
        super.onCreate(savedInstanceState);
        // The flag is written only when the key is missing, so a value already stored is never
        // overwritten.
        if (!TbcSPUtils.getSP().contains("agreed_privacy_policy")) {
            TbcSPUtils.getSP().put("agreed_privacy_policy", true);
        }
        int flags = getIntent().getFlags();
        // A launch that merely brought an existing task to the front is closed here, so the
        // routing and its new activities do not run a second time.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            return;
        }
        navigationToNextPage();
    }

    /**
     * 单点登录
     *
     * @param corpCode
     * @param loginName
     * @param sign
     * @param timestamp
     */
    private void ssoLogin(String corpCode, String loginName, String sign, Long timestamp) {
        // Passes false to HelpLocalDataSource.updateFirstLoginSp before the credentials go to
        // WelcomeActivity under the "sso" action.
        HelpLocalDataSource.updateFirstLoginSp(false);
        Intent intent = new Intent();
        intent.setAction("sso");
        intent.putExtra("corpCode", corpCode);
        intent.putExtra("loginName", loginName);
        intent.putExtra("sign", sign);
        intent.putExtra("timestamp", timestamp);
        intent.setClass(this, WelcomeActivity.class);
        startActivity(intent);
    }

    /**
     * 根据条件跳转到不同的页面
     */
    private void navigationToNextPage() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();
        // The "sso" action takes all four values from extras. A missing timestamp becomes 0
        // through the default, and getLongExtra's result is boxed into the Long.
        if ("sso".equals(action)) {
            String corpCode = intent.getStringExtra("corpCode");
            String loginName = intent.getStringExtra("loginName");
            String sign = intent.getStringExtra("sign");
            Long timestamp = intent.getLongExtra("timestamp", 0L);
            ssoLogin(corpCode, loginName, sign, timestamp);
        } else if (uri != null) {
            String corpCode = uri.getQueryParameter("corpCode");
            if (StringUtils.isEmpty(corpCode)) {
                corpCode = intent.getStringExtra("corpCode");
            }
            String loginName = uri.getQueryParameter("loginName");
            if (StringUtils.isEmpty(loginName)) {
                loginName = intent.getStringExtra("loginName");
            }
            String sign = uri.getQueryParameter("sign");
            if (StringUtils.isEmpty(sign)) {
                sign = intent.getStringExtra("sign");
            }
            long timestamp = 0;
            try {
                String ts = uri.getQueryParameter("timestamp");
                if (StringUtils.isEmpty(ts)) {
                    ts = intent.getStringExtra("timestamp");
                }
                // If both sources are empty, ts is null and parseLong throws
                // NumberFormatException, as it does for text like "abc". In both cases timestamp
                // stays 0 and SSO still goes ahead.
                timestamp = Long.parseLong(ts);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ssoLogin(corpCode, loginName, sign, timestamp);
        } else {
            // When first_login is true the help page opens, and the network and auto-login checks
            // below are skipped.
            if (TbcSharedpreferences.get("first_login", false).booleanValue()) {
                Intent intent1 = new Intent();
                intent1.putExtra("login_method", "login_method_firstLogin");
                intent1.setClass(this, HelpActivity.class);
                startActivity(intent1);
            } else {
                // With no network, auto-login is never tried and the login screen opens directly.
                if (!NetUtils.isNetworkConnected(MainApplication.getInstance())) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, LoginActivity.class);
                    startActivity(intent1);
                    return;
                }
                if (TbcSPUtils.getSP().getBoolean("auto_login", false)) {
                    String openid = TbcSharedpreferences.get("openid", "");
                    String unionid = TbcSharedpreferences.get("unionid", "");
                    String nickname = TbcSharedpreferences.get("nickname", "");
                    String headimgurl = TbcSharedpreferences.get("headimgurl", "");
                    // Stored WeChat openid and unionid take priority over saved name and password.
                    // The corp code prefers host_corp_code and falls back to the cached user's
                    // corp code, or "" when no user is cached.
                    if (StringUtils.isNotEmpty(openid) && StringUtils.isNotEmpty(unionid)) {
                        Intent intent1 = new Intent();
                        intent1.putExtra(UcConstants.LOGIN_METHOD, UcConstants.WX_LOGIN);
                        intent1.putExtra(UcConstants.WX_OPENID, openid);
                        intent1.putExtra(UcConstants.WX_UNIONID, unionid);
                        intent1.putExtra(UcConstants.WX_NICKNAME, nickname);
                        intent1.putExtra(UcConstants.WX_HEADIMGURL, headimgurl);
                        UserInfoBean wxUserInfo = GlobalData.getInstance().getUserInfo();
                        intent1.putExtra("corpCode", TbcSPUtils.getSP().getString("host_corp_code", wxUserInfo == null ? "" : wxUserInfo.getCorpCode()));
                        intent1.setClass(this, WelcomeActivity.class);
                        startActivity(intent1);
                    } else {
                        UserInfoBean userInfoBean = GlobalData.getInstance().getUserInfo();
                        if (userInfoBean == null) {
                            Intent intent1 = new Intent();
                            intent1.setClass(this, LoginActivity.class);
                            startActivity(intent1);
                        } else {
                            String corpCode = TbcSPUtils.getSP().getString("host_corp_code", userInfoBean.getCorpCode());
                            String loginName = userInfoBean.getLoginName();
                            String password = TbcSPUtils.getSP().getString("des_password");
                            // Auto-login with a password goes ahead only when corp code, login
                            // name and stored password are all non-blank; any blank value sends
                            // the user to the login screen.
                            if (StringUtils.isNotBlank(corpCode) && StringUtils.isNotBlank(loginName) && StringUtils.isNotBlank(password)) {
                                // The stored password is decrypted only here, right before it is
                                // handed to WelcomeActivity as "passWord".
                                password = DesEncrypt.decrypt(password, "tbc");
                                Intent intent1 = new Intent();
                                intent1.putExtra("corpCode", corpCode);
                                intent1.putExtra("loginName", loginName);
                                intent1.putExtra("passWord", password);
                                intent1.setClass(this, WelcomeActivity.class);
                                startActivity(intent1);
                            } else {
                                Intent intent1 = new Intent();
                                intent1.setClass(this, LoginActivity.class);
                                startActivity(intent1);
                            }
                        }

                    }
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, LoginActivity.class);
                    startActivity(intent1);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // If exit and restart are both set, exit wins.
            boolean exit = intent.getBooleanExtra(TAG_EXIT, false);
            boolean restart = intent.getBooleanExtra(TAG_RESTART, false);
            if (exit) {
                finish();
                // finish() alone would leave the process running, so the process is also killed to
                // end the whole app.
                Process.killProcess(Process.myPid());
            } else if (restart) {
                // Re-runs routing. getIntent() still returns the launch intent because setIntent
                // is not called, so the original SSO or URI data is used again.
                navigationToNextPage();
            }
        }
    }

}
