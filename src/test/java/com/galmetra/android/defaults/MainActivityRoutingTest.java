/*
 * Checks which screen MainActivity opens on launch, given the stored settings and the launch
 * intent. Each test builds MainActivity through Robolectric and reads the intent it started from
 * the shadow application. Settings written through TbcSharedpreferences, TbcSPUtils and the cached
 * user select the route. The tests that set auto_login clear TbcSPUtils' store in a finally block
 * so that later tests start from a fresh install.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.UserInfoBean;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as the app joins it: MainApplication from the manifest, then MainActivity's routing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRoutingTest {

    /**
     * setup() runs the routing in onCreate through onResume; if nothing was started, the next call
     * returns null and the caller's getComponent() throws.
     */
    private Intent next(Intent launch) {
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsLoginAndFirstLoginShowsHelp() {
        // With no stored flags, the app routes to the login screen.
        assertEquals(LoginActivity.class.getName(), next(new Intent()).getComponent().getClassName());

        // The first_login flag alone switches the route to HelpActivity and marks it with the
        // login_method extra.
        TbcSharedpreferences.save("first_login", true);
        Intent help = next(new Intent());
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("login_method_firstLogin", help.getStringExtra("login_method"));
    }

    @Test
    public void ssoActionAndLinkGoToWelcomeWithTheirCredentials() {
        // The "sso" action and its extras are passed on to WelcomeActivity unchanged, so timestamp
        // stays a long.
        Intent sso = new Intent("sso").putExtra("corpCode", "acme").putExtra("loginName", "ann")
                .putExtra("sign", "s1").putExtra("timestamp", 42L);
        Intent welcome = next(sso);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("sso", welcome.getAction());
        assertEquals("acme", welcome.getStringExtra("corpCode"));
        assertEquals(42L, welcome.getLongExtra("timestamp", 0));

        // For a VIEW link, the query parameters become extras, and the text "7" arrives as the
        // long 7.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://sso?corpCode=beta&loginName=bob&sign=s2&timestamp=7"));
        welcome = next(link);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("beta", welcome.getStringExtra("corpCode"));
        assertEquals("bob", welcome.getStringExtra("loginName"));
        assertEquals(7L, welcome.getLongExtra("timestamp", 0));
    }

    @Test
    public void weChatAutoLoginHandsOnTheStoredUsersPlainCorpCode() {
        // a WeChat user signed in with a plain corp code: NetUtil kept no host_corp_code
        UserInfo user = new UserInfo("u1");
        // A plain corp code, with no host_corp_code stored, is the case where the routing must
        // fall back to the user's own corp code.
        user.setCorpCode("lbox");
        MainApplication.setUserInfo(user);
        // auto_login together with openid and unionid selects the WeChat auto-login route.
        TbcSPUtils.getSP().put("auto_login", true);
        TbcSharedpreferences.save("openid", "o1");
        TbcSharedpreferences.save("unionid", "un1");
        try {
            Intent welcome = next(new Intent());
            assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
            assertEquals("un1", welcome.getStringExtra("unionid"));
            assertEquals("lbox", welcome.getStringExtra("corpCode"));
        } finally {
            // The store outlives the test application, so the flag is cleared even when an
            // assertion fails.
            TbcSPUtils.getSP().clear();
        }
    }

    @Test
    public void weChatAutoLoginWithNoCachedUserStillGoesToWelcome() {
        // Clears the cached user so that the route cannot depend on a corp code.
        GlobalData.getInstance().setUserInfo((UserInfoBean) null);
        TbcSPUtils.getSP().put("auto_login", true);
        TbcSharedpreferences.save("openid", "o1");
        TbcSharedpreferences.save("unionid", "un1");
        try {
            Intent welcome = next(new Intent());
            assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
            assertEquals("un1", welcome.getStringExtra("unionid"));
        } finally {
            TbcSPUtils.getSP().clear();
        }
    }
}
