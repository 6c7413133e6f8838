/*
 * Drives the login, privacy-policy popup, first-run help and password-reset screens under
 * Robolectric against a local AppTestServer. setUp clears shared preferences and the stored user,
 * so every test starts signed out with no remembered account or agreement. startLogin stores the
 * privacy agreement first so the form is usable. nextStarted waits until a server reply has
 * started the next screen. The reset flow is chained by hand: the intent started by one activity
 * is used to build the next one, and the later steps can also be opened directly with their
 * extras.
 */
package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dm.ui.DmIndexActivity;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.ResetPwCheckAccountActivity;
import com.galmetra.android.defaults.uc.ui.ResetPwChooseWayActivity;
import com.galmetra.android.defaults.uc.ui.ResetPwPhoneSeccodeActivity;
import com.galmetra.android.defaults.uc.ui.ResetPwSendEmailActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screens as the start and the login page reach them: the login form (empty-field
 * messages, remembered account, the call and its failure), the privacy policy popup, the first-run
 * help pages and the password reset steps with their verification code popup.
 */
@RunWith(RobolectricTestRunner.class)
public class UcScreensTest {

    /**
     * Used for system services such as connectivity and for the shadow that records popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        // Without clearing, the remembered account, the privacy agreement and first-run flags
        // would leak from one test into the next.
        TbcSPUtils.getSP().clear();
        MainApplication.setUserInfo(null);
        server = AppTestServer.start().answerOthersEmpty();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Storing agreed_privacy_policy before building keeps the policy popup off the form;
     * privacyPolicyPopupShowsUntilAgreed builds without it to see the popup.
     */
    private LoginActivity startLogin() {
        TbcSPUtils.getSP().put("agreed_privacy_policy", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent nextStarted(Activity activity) {
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes it and a second read would return null.
        Intent[] next = new Intent[1];
        // The timeout message lists the paths the server has received, so a stuck flow shows how
        // far it got.
        AppTestServer.waitFor("a next screen after " + server.paths,
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loginShowsFormAndNamesTheFirstEmptyField() {
        LoginActivity activity = startLogin();
        EditText name = activity.findViewById(R.id.uc_login_username_edittext);
        EditText password = activity.findViewById(R.id.uc_login_password_edittext);
        Button login = activity.findViewById(R.id.login_login_btn);
        assertEquals("User name", name.getHint().toString());
        assertEquals("Password", password.getHint().toString());
        assertEquals("Log in", login.getText().toString());

        // With both fields empty, the toast names the user name first and leaves the button
        // enabled for another try; once a name is typed, the password message follows.
        login.performClick();
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isEnabled());

        name.setText("alice");
        login.performClick();
        assertEquals("Password cannot be empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedLoginFillsInThePasswordAndLetsTheLastUserInOffline() throws Exception {
        // A successful online login: login.do returns session and secret, then the user info
        // (corpCode lbox) and the cloud setting are loaded.
        server.answer("uc/login.do", "{\"sessionId\":\"s1\",\"secretKey\":\"k1\"}")
                .answer("user/getUserInfo.do", "{\"userId\":\"u1\",\"loginName\":\"alice\",\"corpCode\":\"lbox\"}")
                .answer("mobile/loadCloudSetting.do", "{\"settingId\":\"u1\"}");
        LoginActivity first = startLogin();
        ((EditText) first.findViewById(R.id.uc_login_corpcode_edittext)).setText(server.address());
        ((EditText) first.findViewById(R.id.uc_login_username_edittext)).setText("alice");
        ((EditText) first.findViewById(R.id.uc_login_password_edittext)).setText("secret-1");
        ((CheckBox) first.findViewById(R.id.login_remember_pw_checkbox)).setChecked(true);
        first.findViewById(R.id.login_login_btn).performClick();
        // Waiting for the next screen makes sure the login completed and stored the remembered
        // account before a second login screen reads it.
        nextStarted(first);

        LoginActivity again = startLogin();
        EditText password = again.findViewById(R.id.uc_login_password_edittext);
        assertEquals("alice", ((TextView) again.findViewById(R.id.uc_login_username_edittext)).getText().toString());
        assertEquals("secret-1", password.getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_remember_pw_checkbox)).isChecked());

        // One settings file "tbc" in the app; after the first test SPUtils still holds the first test's.
        TbcSharedpreferences.save("CURRENTUSER", TbcSPUtils.getSP().getString("CURRENTUSER"));
        // With no active network the second login is checked offline against the last stored
        // login. The corp code becomes lbox to match the stored user. A different password is
        // refused with a toast, while the same one leads to a dialog whose Continue opens
        // DmIndexActivity.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) again.findViewById(R.id.uc_login_corpcode_edittext)).setText("lbox");
        password.setText("secret-2");
        again.findViewById(R.id.login_login_btn).performClick();
        assertEquals("The password differs from the last login.", ShadowToast.getTextOfLatestToast());
        password.setText("secret-1");
        again.findViewById(R.id.login_login_btn).performClick();
        AppTestServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        assertEquals(DmIndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Turning remember_password off is enough for a new login screen to leave the password
        // empty and the checkbox unchecked.
        TbcSPUtils.getSP().put("remember_password", false);
        LoginActivity forgotten = startLogin();
        assertEquals("", ((TextView) forgotten.findViewById(R.id.uc_login_password_edittext)).getText().toString());
        assertFalse(((CheckBox) forgotten.findViewById(R.id.login_remember_pw_checkbox)).isChecked());
    }

    @Test
    public void loginReachesTheServerAndShowsItsRefusalOrGivesTheButtonBackWithNoServer() throws Exception {
        // The server refuses with code 20004; the button stays disabled while the call runs and is
        // enabled again once the refusal toast shows.
        server.fail("uc/login.do", 20004, "Wrong password");
        LoginActivity activity = startLogin();
        EditText corp = activity.findViewById(R.id.uc_login_corpcode_edittext);
        Button login = activity.findViewById(R.id.login_login_btn);
        corp.setText(server.address());
        ((EditText) activity.findViewById(R.id.uc_login_username_edittext)).setText("alice");
        ((EditText) activity.findViewById(R.id.uc_login_password_edittext)).setText("bad");
        login.performClick();
        assertFalse(login.isEnabled());
        AppTestServer.waitFor("the refusal shown", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.paths.contains("uc/login.do"));
        assertTrue(login.isEnabled());

        // Pointing the corp code at closedAddress() makes the call fail with no server reply; the
        // button must still come back and the screen stay open.
        corp.setText(AppTestServer.closedAddress());
        login.performClick();
        assertFalse(login.isEnabled());
        AppTestServer.waitFor("the button back after the failed call", login::isEnabled);
        assertNotNull(activity.getWindow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyPolicyPopupShowsUntilAgreed() {
        // Built without startLogin, so no agreement is stored; the popup appears only after the
        // main looper runs posted work, hence the idle calls.
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvPrivacyPolicyDisagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Disagreeing leaves the flag unset, so the next login screen shows the popup again, and
        // only Agree stores true.
        assertFalse(TbcSPUtils.getSP().getBoolean("agreed_privacy_policy", false));

        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvPrivacyPolicyAgree).performClick();
        assertTrue(TbcSPUtils.getSP().getBoolean("agreed_privacy_policy", false));
    }

    @Test
    public void helpShowsGuidePagesAndTheLastOneOpensLogin() {
        // first_login true together with the firstLogin method gives three guide pages; tapping a
        // page after moving to the third opens login and stores first_login as false.
        TbcSharedpreferences.save("first_login", true);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                new Intent(app, HelpActivity.class).putExtra("login_method", "login_method_firstLogin")).setup().get();
        ViewPager pager = activity.findViewById(R.id.uc_help_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(pager.getChildCount() - 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(TbcSharedpreferences.get("first_login", true));
    }

    @Test
    public void resetPasswordGoesFromTheAccountCheckToTheEmailOrPhoneStepThatSendsTheCode() {
        // One scripted answer per reset step: the account check passes without a code, the phone
        // way is allowed, the email send answers an address, the mobile lookup answers a number
        // and the phone send succeeds.
        server.answer("user/checkCorpCodeOrNameExist.do", "{\"isVerifyPass\":true,\"isNeedCode\":false}")
                .answer("user/checkAllowPhoneServer.do", "true")
                .answer("user/sendEmailValidateCode.do", "\"alice@mail.test\"")
                .answer("user/getUserMobileByLoginName.do", "\"13812345678\"")
                .answer("user/sendPhoneValidateCode.do", "true");
        LoginActivity login = startLogin();
        ((EditText) login.findViewById(R.id.uc_login_corpcode_edittext)).setText(server.address());
        // The reset button carries the typed corp code on; the started intent is then used to
        // build ResetPwCheckAccountActivity, because Robolectric records starts without running
        // them.
        login.findViewById(R.id.login_reset_pw_btn).performClick();
        Intent check = shadowOf(login).getNextStartedActivity();

        ResetPwCheckAccountActivity checkAccount = Robolectric.buildActivity(ResetPwCheckAccountActivity.class, check).setup().get();
        Button next = checkAccount.findViewById(R.id.reset_pw_check_account_next_step_btn);
        // Next stays disabled until a login name is typed, and its click passes that name on as
        // LOGIN_NAME.
        assertFalse(next.isEnabled());
        ((EditText) checkAccount.findViewById(R.id.reset_pw_check_account_login_name_et)).setText("alice");
        next.performClick();
        Intent chooseIntent = nextStarted(checkAccount);
        assertEquals(ResetPwChooseWayActivity.class.getName(), chooseIntent.getComponent().getClassName());
        assertEquals("alice", chooseIntent.getStringExtra("LOGIN_NAME"));

        ResetPwChooseWayActivity chooseWay = Robolectric.buildActivity(ResetPwChooseWayActivity.class, chooseIntent).setup().get();
        // The phone button becomes visible only after checkAllowPhoneServer answers, so the test
        // waits before tapping either way.
        AppTestServer.waitFor("phone way offered", () -> chooseWay.findViewById(R.id.reset_pw_choose_way_phone_btn).getVisibility() == View.VISIBLE);

        chooseWay.findViewById(R.id.reset_pw_choose_way_email_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The email way first asks for a verification code in a popup; its sure button sends the
        // email and opens the send-email screen.
        PopupWindow codePopup = shadowOf(app).getLatestPopupWindow();
        assertTrue(codePopup.isShowing());
        ((EditText) codePopup.getContentView().findViewById(R.id.uc_verification_pop_edittext)).setText("x7k2");
        codePopup.getContentView().findViewById(R.id.uc_verification_pop_sure).performClick();
        Intent emailIntent = nextStarted(chooseWay);
        assertEquals(ResetPwSendEmailActivity.class.getName(), emailIntent.getComponent().getClassName());
        // the typed code goes out, not the picture's
        assertTrue(server.requests.get("user/sendEmailValidateCode.do").contains("\"x7k2\""));
        ResetPwSendEmailActivity sendEmail = Robolectric.buildActivity(ResetPwSendEmailActivity.class, emailIntent).setup().get();
        assertTrue(((TextView) sendEmail.findViewById(R.id.reset_pw_send_email_tip_tv)).getText().toString().contains("a****e@mail.test"));

        chooseWay.findViewById(R.id.reset_pw_choose_way_phone_btn).performClick();
        Intent phoneIntent = nextStarted(chooseWay);
        ResetPwPhoneSeccodeActivity seccode = Robolectric.buildActivity(ResetPwPhoneSeccodeActivity.class, phoneIntent).setup().get();
        // The number is masked keeping the first three and last four digits: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", ((TextView) seccode.findViewById(R.id.reset_pw_phone_seccode_phone_num_tv)).getText().toString());
        View send = seccode.findViewById(R.id.reset_pw_phone_seccode_resent_tv);
        assertEquals(View.VISIBLE, send.getVisibility());
        // Tapping send hides the send link and, once the phone code call has been made, shows a
        // non-empty countdown.
        send.performClick();
        TextView countdown = seccode.findViewById(R.id.reset_pw_phone_seccode_timer);
        AppTestServer.waitFor("the countdown started", () -> countdown.getVisibility() == View.VISIBLE && !countdown.getText().toString().isEmpty());
        assertTrue(server.paths.contains("user/sendPhoneValidateCode.do"));
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void resetAccountCheckSendsTheTypedVerificationCode() {
        // The first check fails and asks for a code, carrying an AES-encoded code and a message;
        // the screen then shows the code input layout.
        server.answer("user/checkCorpCodeOrNameExist.do", "{\"isVerifyPass\":false,\"isNeedCode\":true,\"validateMessage\":\"Enter the code\",\"validateCode\":\""
                + TbcAESUtil.INSTANCE.encode("X7K2") + "\"}");
        ResetPwCheckAccountActivity checkAccount = AppTestServer.open(ResetPwCheckAccountActivity.class, new Intent()
                .putExtra("CORPCODE", server.address()).putExtra("LOGIN_NAME", "alice"));
        Button next = checkAccount.findViewById(R.id.reset_pw_check_account_next_step_btn);
        View codeLayout = checkAccount.findViewById(R.id.reset_pw_verification_layout);
        next.performClick();
        AppTestServer.waitFor("the code asked for", () -> codeLayout.getVisibility() == View.VISIBLE);

        // The second check is scripted to pass, so the click with the typed code moves on to
        // choosing the way.
        server.answer("user/checkCorpCodeOrNameExist.do", "{\"isVerifyPass\":true,\"isNeedCode\":false}");
        ((EditText) checkAccount.findViewById(R.id.reset_pw_verification_edittext)).setText("x7k2");
        next.performClick();
        assertEquals(ResetPwChooseWayActivity.class.getName(), nextStarted(checkAccount).getComponent().getClassName());
        assertTrue(server.requests.get("user/checkCorpCodeOrNameExist.do").contains("\"x7k2\""));
    }

    @Test
    public void phoneResetEnablesNextOnceACodeIsTypedAndChecksThatCode() {
        server.answer("user/validatePhoneCode.do", "true");
        // Opened directly with the extras the choose-way step would pass, so no earlier step runs.
        ResetPwPhoneSeccodeActivity seccode = AppTestServer.open(ResetPwPhoneSeccodeActivity.class, new Intent()
                .putExtra("CORPCODE", server.address()).putExtra("LOGIN_NAME", "alice").putExtra("PHONE_NUM", "13812345678"));
        Button next = seccode.findViewById(R.id.reset_pw_phone_seccode_next_step_btn);
        assertFalse(next.isEnabled());
        ((EditText) seccode.findViewById(R.id.reset_pw_phone_seccode_et)).setText("4711");
        // Typing any code enables next; the click sends that code to validatePhoneCode.do, and the
        // test waits until the server has recorded the request.
        assertTrue(next.isEnabled());
        next.performClick();
        AppTestServer.waitFor("the code checked", () -> server.requests.containsKey("user/validatePhoneCode.do"));
        assertTrue(server.requests.get("user/validatePhoneCode.do").contains("\"4711\""));
    }
}
