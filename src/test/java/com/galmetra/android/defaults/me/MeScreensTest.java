/*
 * Exercises the Me screens under Robolectric. Each screen is built directly with buildActivity and
 * checked through its views, toasts, stored preferences, and the result or next intent its shadow
 * records. setUp clears shared preferences and the signed-in user so nothing carries over between
 * tests, and it starts a test server. Only the password test points the app at that server through
 * its corp-code host lookup.
 */
package com.galmetra.android.defaults.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.util.NetUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.me.ui.MeAddressActivity;
import com.galmetra.android.defaults.me.ui.MeChangeLanguageActivity;
import com.galmetra.android.defaults.me.ui.MeCoinRuleActivity;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeHelpWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeModifyPwActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.me.ui.MeMyTaskActivity;
import com.galmetra.android.defaults.me.ui.MyStudyWalletActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me screens: personal information, password change (checks, then the call), language, the
 * wallet and the web pages behind them, my courses, novice tasks and cropping a new photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        // Clearing preferences and the signed-in user makes each test begin without a stored
        // language, speed or user.
        TbcSPUtils.getSP().clear();
        MainApplication.setUserInfo(null);
        // The server is stopped in tearDown, so every test starts with fresh answers and an empty
        // request map.
        server = AppTestServer.start().answerOthersEmpty();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailInfoShowsTheSignedInUser() {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("Alice");
        user.setMobile("13800000000");
        user.setEmail("alice@mail.test");
        // The detail screen reads name, phone and email from this user when it is created, so the
        // user must be set before the build.
        MainApplication.setUserInfo(user);

        MeDetailInfoActivity activity = Robolectric.buildActivity(MeDetailInfoActivity.class).setup().get();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.me_detail_name_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.me_detail_phone_tv)).getText().toString());
        assertEquals("alice@mail.test", ((TextView) activity.findViewById(R.id.me_detail_email_tv)).getText().toString());
    }

    @Test
    public void modifyPasswordChecksTheFieldsThenSendsTheChangeAndReturnsIt() {
        // Points the app's host at this server, so the password change below is sent here and
        // recorded.
        NetUtil.getHostNameByCorpCode(server.address());
        MeModifyPwActivity activity = Robolectric.buildActivity(MeModifyPwActivity.class).setup().get();
        TextView save = activity.findViewById(R.id.right_btn);
        // The checks run in order and stop at the first failure: empty old password, mismatched
        // new passwords, then length.
        save.performClick();
        assertEquals("Old password cannot be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.me_pw_old_edittext)).setText("old-pass");
        ((EditText) activity.findViewById(R.id.me_pw_new_edittext)).setText("new-pass1");
        ((EditText) activity.findViewById(R.id.me_pw_confirm_edittext)).setText("new-pass2");
        save.performClick();
        assertEquals("The two new passwords do not match", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.me_pw_new_edittext)).setText("abc");
        ((EditText) activity.findViewById(R.id.me_pw_confirm_edittext)).setText("abc");
        // "abc" matches its confirmation but has 3 characters, below the range of 6 to 20.
        save.performClick();
        assertEquals("The password must be 6 to 20 characters", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.me_pw_new_edittext)).setText("new-pass1");
        ((EditText) activity.findViewById(R.id.me_pw_confirm_edittext)).setText("new-pass1");
        save.performClick();
        // The screen finishes only after the request returns, so waiting on isFinishing covers the
        // asynchronous call.
        AppTestServer.waitFor("the change sent and returned", activity::isFinishing);
        assertEquals("{\"oldPassword\":\"old-pass\",\"newPassword\":\"new-pass1\",\"confirmPassword\":\"new-pass1\"}",
                server.requests.get("user/modifyUserPassword.do"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The new password comes back as an extra encrypted with DesEncrypt under the key given
        // here. Decrypting it recovers "new-pass1".
        assertEquals("new-pass1", DesEncrypt.decrypt(shadow.getResultIntent().getStringExtra("USER_INFO_VALUE"), "tbc"));
    }

    @Test
    public void changeLanguageStoresTheChoiceAndRestartsTheApp() {
        MeChangeLanguageActivity activity = Robolectric.buildActivity(MeChangeLanguageActivity.class).setup().get();
        // Choosing English stores both the language code and the cookie locale. The screen then
        // starts MainActivity so the choice takes effect.
        activity.findViewById(R.id.english).performClick();

        assertEquals("en", TbcSharedpreferences.get("language", ""));
        assertEquals("en_US", TbcSharedpreferences.get("languageCookie", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletOpensTheExchangeRecordPage() {
        MyStudyWalletActivity activity = Robolectric.buildActivity(MyStudyWalletActivity.class).setup().get();
        // The exchange-record row opens the web view screen with a url that points at
        // exchangeRecord.do.
        activity.findViewById(R.id.my_purchase_exchange_record_layout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeFunctionWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("exchangeRecord.do"));
    }

    @Test
    public void courseTaskAndWebScreensStartWithTheirLayouts() {
        // These screens are checked only for building without error and inflating the view each
        // test names.
        assertNotNull(Robolectric.buildActivity(MeMyCourseActivity.class).setup().get().findViewById(R.id.my_course_listview));
        assertNotNull(Robolectric.buildActivity(MeMyTaskActivity.class).setup().get().findViewById(R.id.novice_task_recycler));
        assertNotNull(Robolectric.buildActivity(MeAddressActivity.class).setup().get().findViewById(R.id.address_tbc_webview));
        assertNotNull(Robolectric.buildActivity(MeCoinRuleActivity.class).setup().get().findViewById(R.id.me_coin_detail_webView));
        // about:blank is passed as the url so the web views load nothing from the network.
        assertNotNull(Robolectric.buildActivity(MeHelpWebViewActivity.class,
                new Intent(app, MeHelpWebViewActivity.class).putExtra("help_url", "about:blank")).setup().get().findViewById(R.id.me_help_webview));
        MeFunctionWebViewActivity web = Robolectric.buildActivity(MeFunctionWebViewActivity.class,
                new Intent(app, MeFunctionWebViewActivity.class).putExtra("url", "about:blank").putExtra("title", "My cards")).setup().get();
        assertEquals("My cards", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void cropImageSavesTheCroppedPhotoOrAsksForAnotherShot() throws Exception {
        // A 400 by 300 PNG is written to the cache directory and handed to the crop screen as the
        // photo path, with return type CAMERA.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent crop = new Intent(app, MeCropImageActivity.class).putExtra("RETURN_TYPE", "CAMERA").putExtra("PHOTO_PATH", photo.getPath());

        MeCropImageActivity saved = Robolectric.buildActivity(MeCropImageActivity.class, crop).setup().get();
        // Saving crops the photo and returns RESULT_OK with the path of a non-empty file under
        // MODIFY_PORTRAIT. The result carries no RETURN_TYPE.
        saved.findViewById(R.id.right_btn).performClick();
        Intent result = shadowOf(saved).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        assertTrue(new File(result.getStringExtra("MODIFY_PORTRAIT")).length() > 0);
        assertEquals(null, result.getStringExtra("RETURN_TYPE"));

        // A second screen is built from the same intent, so the photo written above is read again.
        MeCropImageActivity retake = Robolectric.buildActivity(MeCropImageActivity.class, crop).setup().get();
        // The return button hands RETURN_TYPE CAMERA back to the caller and finishes the screen.
        retake.findViewById(R.id.return_btn).performClick();
        assertEquals("CAMERA", shadowOf(retake).getResultIntent().getStringExtra("RETURN_TYPE"));
        assertTrue(retake.isFinishing());
    }
}
