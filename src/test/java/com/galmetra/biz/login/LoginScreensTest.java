/*
 * Covers confirming a computer login by QR code and changing the password under company rules, run
 * under Robolectric against AppTestServer. The QR confirm and the password change get no stub, so
 * their requests fail, and the tests check that the loading popup shown on the click closes again.
 * openChangePassword stubs the company config that decides the password rules before it builds the
 * change screen.
 */
package com.galmetra.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.login.ui.LoginQRCodeResultActivity;
import com.galmetra.biz.login.ui.ModifyPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Confirming a computer login by QR code and changing the password under the company's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void qrCodeResultWithoutCodeShowsTheExpiredState() {
        // Opened with no extras, the screen has no code: it shows the expired title and a retry
        // button, and hides cancel.
        Activity activity = Robolectric.buildActivity(LoginQRCodeResultActivity.class).setup().get();
        assertEquals(activity.getString(R.string.biz_login_scan_qrcode_expired),
                ((TextView) activity.findViewById(R.id.tvLoginQRCodeTitle)).getText().toString());
        assertEquals(activity.getString(R.string.biz_login_scan_retry),
                ((Button) activity.findViewById(R.id.btnLoginQrcodeResult)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLoginQrcodeCancel).getVisibility());
    }

    @Test
    public void aFailedQrCodeConfirmClosesTheLoading() throws Exception {
        Bundle data = new Bundle();
        // qr1 is the key that the confirm request is later checked for.
        data.putString("login_intent_qrcode_key", "qr1");
        Activity activity = Robolectric.buildActivity(LoginQRCodeResultActivity.class,
                new Intent().putExtra("login_intent_pwd_data", data)).setup().get();
        activity.findViewById(R.id.btnLoginQrcodeResult).performClick();
        // Taken as the latest popup right after the click, this is the loading indicator.
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(loading.isShowing());
        // the server has no answer for the confirm: it fails
        AppTestServer.waitFor(() -> !loading.isShowing());
        assertTrue(server.requests.get("qrCode/confirmIsLogin.do").contains("qr1"));
        assertFalse(loading.isShowing());
    }

    /** The change-password screen of company "corp", whose rules ask for lower case and a digit. */
    private Activity openChangePassword() {
        // pwdContainContent lists the required character kinds, comma-separated, and pwdMinLength
        // 8 sets the length rule.
        server.biz("mobile/loadCorpConfig.do", "{\"pwdContainContent\":\"LOWERCASE, NUMERIC\",\"pwdMinLength\":8}");
        Bundle data = new Bundle();
        data.putInt("data_name_modify_pwd_type", 1);
        // The company code corp is sent to the config path as corpCodeOrDomainName.
        data.putString("data_name_modify_pwd_corp_code", "corp");
        return Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent().putExtra("login_intent_pwd_data", data)).setup().get();
    }

    @Test
    public void changePasswordListsTheRulesAndEnablesDoneOnlyWhenAllPass() throws Exception {
        Activity activity = openChangePassword();
        RecyclerView rules = activity.findViewById(R.id.rvLoginModifyPwdFilter);
        // Three rules: the two kinds from the config, plus the length rule.
        AppTestServer.waitFor(() -> rules.getAdapter().getItemCount() == 3);
        // lower case, digit, and the length rule that is always added last
        assertEquals(3, rules.getAdapter().getItemCount());
        assertTrue(server.requests.get("mobile/loadCorpConfig.do").contains("\"corpCodeOrDomainName\":\"corp\""));

        Button done = activity.findViewById(R.id.btnLoginModifyPwdComplete);
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdOld)).setText("old-secret");
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdNew)).setText("abcdefgh");
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdRetype)).setText("abcdefgh");
        assertFalse(done.isEnabled()); // no digit

        ((EditText) activity.findViewById(R.id.etLoginModifyPwdNew)).setText("abc12345");
        // abc12345 has lower case, a digit and eight characters, so every rule passes and done is
        // enabled.
        assertTrue(done.isEnabled());
    }

    @Test
    public void aFailedPasswordChangeClosesTheLoading() throws Exception {
        Activity activity = openChangePassword();
        // The server is settled first, so the config request has been handled before the fields
        // are filled.
        server.settle();
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdOld)).setText("old-secret");
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdNew)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.etLoginModifyPwdRetype)).setText("abc12345");
        activity.findViewById(R.id.btnLoginModifyPwdComplete).performClick();
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(loading.isShowing());
        // the server has no answer for the change: it fails
        AppTestServer.waitFor(() -> !loading.isShowing());
        // The change went to modifyUserPasswordWithCipher even though it had no stubbed answer.
        assertTrue(server.requests.containsKey("user/modifyUserPasswordWithCipher.do"));
        assertFalse(loading.isShowing());
    }
}
