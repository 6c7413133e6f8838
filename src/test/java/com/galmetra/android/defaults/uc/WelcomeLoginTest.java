/*
 * Robolectric tests that launch WelcomeActivity with login extras and check which screen it starts
 * next, which paths the fake server received and what was written to shared preferences. setUp
 * gives each test a fresh AppTestServer, empty preferences and no signed-in user, and tearDown
 * stops the server. The helpers welcome, nextAfter and nextStarted build the launch intent, run a
 * screen and wait until it starts another one. Each test then follows the login by building that
 * next screen with the returned intent.
 */
package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.uc.ui.FirstModifyPwdActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.UcBindingWeiXinActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The welcome screen's automatic login, against a server on this machine named by the corp code
 * (an address) or against none: a password login keeps the password (DES, key "tbc") for
 * MainActivity's next automatic login and opens the tab host; a failed login or single sign-on goes
 * back to the login form with the failure, or to the first password change; a WeChat sign-in with
 * no bound account opens the binding screen, which logs in and binds the WeChat account, and the next
 * launch signs in with WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {

    /**
     * The Robolectric application, used as the context for intents and for reading string
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // Set before any screen is built, so every test runs with the same app status.
        AppStatusManager.getInstance().setAppStatus(2);
        // Clearing first keeps keys such as auto_login or des_password from leaking between tests;
        // the privacy flag must be put back after the clear or it would be wiped.
        TbcSPUtils.getSP().clear();
        TbcSPUtils.getSP().put("agreed_privacy_policy", true);
        // No user is signed in, so every login starts without a session.
        MainApplication.setUserInfo(null);
        // These three answers make a full password login (session, user profile, cloud settings);
        // paths not listed fall to answerOthersEmpty, and single tests override a path with fail
        // or answer.
        server = AppTestServer.start().answerOthersEmpty()
                .answer("uc/login.do", "{\"sessionId\":\"s1\",\"secretKey\":\"k1\"}")
                .answer("user/getUserInfo.do", "{\"userId\":\"u1\",\"loginName\":\"alice\",\"corpCode\":\"lbox\"}")
                .answer("mobile/loadCloudSetting.do", "{\"settingId\":\"u1\"}");
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp starts a new server with no recorded paths.
        server.stop();
    }

    private Intent welcome(String corpCode) {
        // Every launch logs in as alice; callers add passWord, the sso action or WeChat extras to
        // choose the kind of login.
        return new Intent(app, WelcomeActivity.class).putExtra("corpCode", corpCode).putExtra("loginName", "alice");
    }

    private Intent nextAfter(Intent start) {
        // setup() runs create, start and resume, which starts the automatic login.
        return nextStarted(Robolectric.buildActivity(WelcomeActivity.class, start).setup().get());
    }

    private Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the found intent is kept here
        // and not read again; server.paths in the label shows on a timeout which requests were
        // made.
        AppTestServer.waitFor("a next screen after " + server.paths,
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void passwordLoginKeepsThePasswordForAutoLoginAndOpensTheTabHost() {
        Intent next = nextAfter(welcome(server.address()).putExtra("passWord", "secret-1"));

        assertEquals("com.galmetra.biz.index.ui.IndexTabActivity", next.getComponent().getClassName());
        // A plain password launch must not go through single sign-on.
        assertFalse(server.paths.contains("uc/sso.do"));
        assertTrue(TbcSPUtils.getSP().getBoolean("auto_login", false));
        assertEquals("secret-1", DesEncrypt.decrypt(TbcSPUtils.getSP().getString("des_password"), "tbc"));

        // Read without waiting: MainActivity starts WelcomeActivity from the kept login during
        // setup, carrying the stored name and decrypted password.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent autoLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), autoLogin.getComponent().getClassName());
        assertEquals("alice", autoLogin.getStringExtra("loginName"));
        assertEquals("secret-1", autoLogin.getStringExtra("passWord"));
    }

    @Test
    public void failedLoginsGoBackToTheLoginFormOrToTheFirstPasswordChange() throws Exception {
        // The sso action with sign and timestamp selects single sign-on; the server answers it
        // with error 20010.
        server.fail("uc/sso.do", 20010, "Sign expired");
        Intent login = nextAfter(welcome(server.address()).setAction("sso").putExtra("sign", "sig").putExtra("timestamp", 1L));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A failed single sign-on must not fall back to a password login.
        assertFalse(server.paths.contains("uc/login.do"));
        // The login form reads the failure from its intent and shows its message as a toast.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("Sign expired", ShadowToast.getTextOfLatestToast());

        // Nothing listens at the closed address, so the request fails with no answer and the form
        // receives an AppErrorInfo with code "101".
        login = nextAfter(welcome(AppTestServer.closedAddress()).putExtra("passWord", "secret-1"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("101", ((AppErrorInfo) login.getParcelableExtra("fastLoginFailure")).getErrorCode());
        Robolectric.buildActivity(LoginActivity.class, login).setup();

        // Error 20001 sends the user to the first password change, and the typed password travels
        // along as fmp_password.
        server.fail("uc/login.do", 20001, "Change your first password");
        Intent modify = nextAfter(welcome(server.address()).putExtra("passWord", "initial"));
        assertEquals(FirstModifyPwdActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("initial", modify.getStringExtra("fmp_password"));
    }

    @Test
    public void weChatSignInWithNoBoundAccountBindsItAndTheNextLaunchSignsInWithWeChat() {
        // NOT_RELATED means this WeChat account has no bound user, so the binding screen opens.
        server.answer("uc/thirdPartyWxLoginV2.do", "{\"statusOrSessionId\":\"NOT_RELATED\"}");
        Intent bind = nextAfter(welcome(server.address()).putExtra("LOGIN_METHOD", "WX_LOGIN")
                .putExtra("openid", "o1").putExtra("unionid", "un1").putExtra("nickname", "Al"));
        assertEquals(UcBindingWeiXinActivity.class.getName(), bind.getComponent().getClassName());

        UcBindingWeiXinActivity binding = Robolectric.buildActivity(UcBindingWeiXinActivity.class, bind).setup().get();
        String tips = ((TextView) binding.findViewById(R.id.uc_binding_weixin_tips)).getText().toString();
        // The tips text names the app, and the user name field is filled from the launch's
        // loginName.
        assertTrue(tips.contains(app.getString(R.string.app_name)));
        assertEquals("alice", ((TextView) binding.findViewById(R.id.uc_binding_weixin_username_edittext)).getText().toString());
        // With an empty password the button only shows a toast and sends no request.
        binding.findViewById(R.id.uc_binding_weixin_btn).performClick();
        assertEquals("Password cannot be empty!", ShadowToast.getTextOfLatestToast());

        ((EditText) binding.findViewById(R.id.uc_binding_weixin_password_edittext)).setText("secret-1");
        binding.findViewById(R.id.uc_binding_weixin_btn).performClick();
        // The binding screen itself logs in and starts the tab host.
        Intent next = nextStarted(binding);
        assertEquals("com.galmetra.biz.index.ui.IndexTabActivity", next.getComponent().getClassName());
        // The unionid is stored after the bind request, so the test waits for it instead of
        // reading it at once.
        AppTestServer.waitFor("WeChat bound", () -> "un1".equals(TbcSharedpreferences.get("unionid", "")));
        assertTrue(server.paths.contains("user/relatedWx.do"));

        // This answer replaces the NOT_RELATED one with a session, so the next WeChat login
        // succeeds.
        server.answer("uc/thirdPartyWxLoginV2.do", "{\"statusOrSessionId\":\"s2\",\"secretKey\":\"k2\"}");
        // Relaunching MainActivity starts an automatic WeChat login carrying the stored unionid;
        // following it through WelcomeActivity reaches the tab host.
        Intent autoLogin = nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("un1", autoLogin.getStringExtra("unionid"));
        assertEquals("com.galmetra.biz.index.ui.IndexTabActivity", nextAfter(autoLogin).getComponent().getClassName());
    }
}
