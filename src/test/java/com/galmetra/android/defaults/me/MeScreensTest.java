package com.galmetra.android.defaults.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.ui.MeAddressActivity;
import com.galmetra.android.defaults.me.ui.MeChangeLanguageActivity;
import com.galmetra.android.defaults.me.ui.MeCoinRuleActivity;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeHelpWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeModifyPwActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.me.ui.MeMyTaskActivity;
import com.galmetra.android.defaults.me.ui.MyStudyWalletActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me screens: personal information, password change, language, the wallet and the web
 * pages behind them, my courses and novice tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailInfoShowsTheSignedInUser() {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("Alice");
        user.setMobile("13800000000");
        user.setEmail("alice@mail.test");
        MainApplication.setUserInfo(user);

        MeDetailInfoActivity activity = Robolectric.buildActivity(MeDetailInfoActivity.class).setup().get();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.me_detail_name_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.me_detail_phone_tv)).getText().toString());
        assertEquals("alice@mail.test", ((TextView) activity.findViewById(R.id.me_detail_email_tv)).getText().toString());
    }

    @Test
    public void modifyPasswordChecksEmptyAndMatchingFields() {
        MeModifyPwActivity activity = Robolectric.buildActivity(MeModifyPwActivity.class).setup().get();
        TextView save = activity.findViewById(R.id.right_btn);
        save.performClick();
        assertEquals("Old password cannot be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.me_pw_old_edittext)).setText("old-pass");
        ((EditText) activity.findViewById(R.id.me_pw_new_edittext)).setText("new-pass1");
        ((EditText) activity.findViewById(R.id.me_pw_confirm_edittext)).setText("new-pass2");
        save.performClick();
        assertEquals("The two new passwords do not match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLanguageStoresTheChoiceAndRestartsTheApp() {
        MeChangeLanguageActivity activity = Robolectric.buildActivity(MeChangeLanguageActivity.class).setup().get();
        activity.findViewById(R.id.english).performClick();

        assertEquals("en", TbcSharedpreferences.get("language", ""));
        assertEquals("en_US", TbcSharedpreferences.get("languageCookie", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletOpensTheExchangeRecordPage() {
        MyStudyWalletActivity activity = Robolectric.buildActivity(MyStudyWalletActivity.class).setup().get();
        activity.findViewById(R.id.my_purchase_exchange_record_layout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeFunctionWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("exchangeRecord.do"));
    }

    @Test
    public void courseTaskAndWebScreensStartWithTheirLayouts() {
        assertNotNull(Robolectric.buildActivity(MeMyCourseActivity.class).setup().get().findViewById(R.id.my_course_listview));
        assertNotNull(Robolectric.buildActivity(MeMyTaskActivity.class).setup().get().findViewById(R.id.novice_task_recycler));
        assertNotNull(Robolectric.buildActivity(MeAddressActivity.class).setup().get().findViewById(R.id.address_tbc_webview));
        assertNotNull(Robolectric.buildActivity(MeCoinRuleActivity.class).setup().get().findViewById(R.id.me_coin_detail_webView));
        assertNotNull(Robolectric.buildActivity(MeHelpWebViewActivity.class,
                new Intent(app, MeHelpWebViewActivity.class).putExtra("help_url", "about:blank")).setup().get().findViewById(R.id.me_help_webview));
        MeFunctionWebViewActivity web = Robolectric.buildActivity(MeFunctionWebViewActivity.class,
                new Intent(app, MeFunctionWebViewActivity.class).putExtra("url", "about:blank").putExtra("title", "My cards")).setup().get();
        assertEquals("My cards", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
    }
}
