/*
 * Robolectric tests that drive the Me screens against a local AppTestServer, which is started
 * fresh before each test and stopped after it. Each test first registers the canned answers its
 * screens will request, then builds the activity. It clicks views and drains the main looper with
 * idle so that posted work runs. Because responses arrive in the background, it polls with
 * AppTestServer.waitFor before asserting on views, toasts, dialogs, popups or the next started
 * intent. Request bodies the app sent are read back from server.requests by path. The openMeTab
 * helper sets up a signed-in user and switches the tab host to its last tab.
 */
package com.galmetra.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.AppUtils;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.me.ui.MeChangeLanguageActivity;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeHelpWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeSettingActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.biz.endless.ui.EndlessVideoActivity;
import com.galmetra.biz.mine.ui.MineCollectedCourseFragment;
import com.galmetra.biz.mine.ui.MineCollectedSvFragment;
import com.galmetra.biz.mine.ui.MineCollectionsIndexActivity;
import com.galmetra.biz.mine.ui.MineOnlineServiceActivity;
import com.galmetra.biz.mine.ui.MineReleaseAndReplyActivity;
import com.galmetra.biz.mine.ui.MineSystemSettingsActivity;
import com.galmetra.biz.mine.ui.MineUserInfoActivity;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "Me" screens a user reaches from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        // A new server per test keeps the answers and recorded requests of one test from being
        // seen by the next.
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void collectionsShowFourTabsAndManageSwitchesToCancel() throws Exception {
        // The course tab gets two entries so that selecting one of them gives a count of one; the
        // cancel endpoint answers with an empty JSON string.
        server.biz("microCourse/searchMyCollectionCourse.do", "[{\"id\":\"c1\",\"courseTitle\":\"Course 1\"},"
                + "{\"id\":\"c2\",\"courseTitle\":\"Course 2\"}]");
        server.biz("course/cancelCollectionCourse.do", "\"\"");
        FragmentActivity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.rvMineCollectionTabList);
        ViewPager pages = activity.findViewById(R.id.vpMineCollectionResults);
        // Both the tab strip and the pager must hold four entries, so a tab and its page line up
        // by index.
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(4, pages.getAdapter().getCount());

        TextView manage = activity.findViewById(R.id.tvMineCollectionManage);
        // The first click enters manage mode and relabels the button with the cancel string; the
        // click further down relabels it back to the manage string.
        manage.performClick();
        assertEquals(activity.getString(R.string.cancel), manage.getText().toString());

        // in manage mode a tapped course is selected, and cancelling sends its id
        View courses = null;
        // The course page is found among the fragments the support manager holds; if none is a
        // MineCollectedCourseFragment, courses stays null and the lookup below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineCollectedCourseFragment) {
                courses = fragment.requireView();
            }
        }
        RecyclerView list = courses.findViewById(R.id.rvMineCollectionList);
        // Rows exist only after the response is bound, so the test waits for two items and then
        // idles so the RecyclerView lays out its children before getChildAt(0).
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        TextView cancel = courses.findViewById(R.id.tvMineCollectionCancelSelect);
        // With one row selected, the button shows the cancel-collect string followed by the
        // selected count in brackets, here "(1)".
        assertEquals(activity.getString(R.string.biz_mine_collocation_cancel_collect) + "(1)", cancel.getText().toString());
        cancel.performClick();
        // Cancelling asks for confirmation in a MaterialDialog, and only its positive button sends
        // the request.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("course/cancelCollectionCourse.do"));
        // The body must list only c1, the row tapped first, as courseIds.
        assertTrue(server.requests.get("course/cancelCollectionCourse.do").contains("\"courseIds\":[\"c1\"]"));

        manage.performClick();
        assertEquals(activity.getString(R.string.biz_mine_app_manage), manage.getText().toString());
    }

    @Test
    public void manageAfterTheCollectionsScreenIsRecreatedKeepsItOpen() {
        // after a rotation the pager shows the restored pages; the screen's own new ones have no view
        FragmentActivity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().recreate().get();
        TextView manage = activity.findViewById(R.id.tvMineCollectionManage);
        manage.performClick();
        assertEquals(activity.getString(R.string.cancel), manage.getText().toString());
    }

    @Test
    public void collectionsListEachKindAndACollectedVideoOpensInTheFeed() throws Exception {
        server.biz("microCourse/searchMyCollectionCourse.do", "[{\"id\":\"c1\",\"courseTitle\":\"Course 1\"}]");
        server.biz("km/searchMyCollectionKnowledge.do", "[{\"id\":\"k1\",\"knowledgeId\":\"k1\",\"title\":\"Doc\"}]");
        server.biz("qa/searchMyCollectionQa.do", "[{\"id\":\"q1\",\"questionId\":\"q1\",\"title\":\"Why?\"}]");
        server.biz("video/getCollectionVideoList.do", "[{\"videoId\":\"v9\",\"videoName\":\"Clip\"}]");
        FragmentActivity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().get();
        List<RecyclerView> lists = new ArrayList<>();
        RecyclerView videos = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == null) {
                continue; // the status bar helper's
            }
            RecyclerView list = fragment.requireView().findViewById(R.id.rvMineCollectionList);
            lists.add(list);
            if (fragment instanceof MineCollectedSvFragment) {
                videos = list;
            }
        }
        // Four pages with a view must each contribute one list, one per collected kind.
        assertEquals(4, lists.size());
        // each kind loads when its tab is first shown
        ViewPager pages = activity.findViewById(R.id.vpMineCollectionResults);
        // The loop starts at 1 because page 0 is already current when the screen opens; idling
        // after each switch lets the page change run its posted load.
        for (int i = 1; i < 4; i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each of the four adapters must end up holding exactly the one entry its endpoint answers
        // with.
        AppTestServer.waitFor(() -> lists.stream().allMatch(list -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        for (RecyclerView list : lists) {
            assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        }
        // Idling lays out the video row so that getChildAt(0) returns a view to click.
        shadowOf(Looper.getMainLooper()).idle();
        videos.getChildAt(0).performClick();
        android.content.Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndlessVideoActivity.class.getName(), feed.getComponent().getClassName());
        // The feed receives the collected video's videoId through the endless_video_resource_id
        // extra.
        assertEquals("v9", feed.getStringExtra("endless_video_resource_id"));
    }

    @Test
    public void signingInOnTheMeTabShowsTheDaysCard() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        // The sign-in answer carries the aphorism and its author, which the popup card must show.
        server.biz("is/saveSign.do", "{\"haveSign\":false,\"signCount\":7,\"signDate\":0,\"signDay\":1,"
                + "\"aphorism\":\"Keep going\",\"aphorismAuthor\":\"Ann\"}");
        FragmentActivity host = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second child of navIndexTab is taken as the row of tab buttons, and its last button
        // is the Me tab; idling afterwards runs the tab switch.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) host.findViewById(R.id.navIndexTab)).getChildAt(1);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.tvMineIndexSignIn).performClick();
        // The card appears only after the sign-in response arrives, so the test polls until the
        // application shadow reports a popup window.
        AppTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        View content = card.getContentView();
        assertEquals("Keep going", ((TextView) content.findViewById(R.id.tvMineSignInPopupAphorism)).getText().toString());
        // The author is shown behind a " —— " prefix, so the expected text starts with a space.
        assertEquals(" —— Ann", ((TextView) content.findViewById(R.id.tvMineSignInPopupAphorismAuthor)).getText().toString());
        content.findViewById(R.id.ivMineSignInPopupClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the close click lets any posted dismissal run before isShowing is checked.
        assertFalse(card.isShowing());
    }

    /** The tab host of a signed-in user, on the Me tab. */
    private static FragmentActivity openMeTab() {
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        MainApplication.setUserInfo(user);
        MainApplication.setSessionId("s1");
        TbcSPUtils.getSP().put("auto_login", true);
        FragmentActivity host = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) host.findViewById(R.id.navIndexTab)).getChildAt(1);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void headerOpensTheFullProfileWithTheUsersData() throws Exception {
        // The user/get.do answer supplies the name and mobile that both the header and the profile
        // screen display.
        server.biz("user/get.do", "{\"userId\":\"u1\",\"userName\":\"Alice\",\"mobile\":\"13800000000\"}");
        FragmentActivity host = openMeTab();
        // The header name changes only once the user response is bound, so the test waits for it
        // before clicking.
        AppTestServer.waitFor(() -> "Alice".equals(((TextView) host.findViewById(R.id.tvMineIndexUserName)).getText().toString()));
        host.findViewById(R.id.clMineIndexUser).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MeDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        // Building the profile from the captured intent gives it exactly the extras the header
        // click passed.
        Activity profile = Robolectric.buildActivity(MeDetailInfoActivity.class, next).setup().get();
        assertEquals("Alice", ((TextView) profile.findViewById(R.id.me_detail_name_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) profile.findViewById(R.id.me_detail_phone_tv)).getText().toString());
    }

    @Test
    public void settingsClearTheCacheCheckTheVersionOpenLanguageAndHelpAndLogOut() throws Exception {
        FragmentActivity host = openMeTab();
        host.findViewById(R.id.llMineIndexSystemSettings).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MeSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(MeSettingActivity.class, next).setup().get();

        // A file placed in the image disk cache directory lets the test prove the clear-cache
        // action removed it.
        File cached = new File(AppPathUtil.getImageDiskCacheDir(settings), "a.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        settings.findViewById(R.id.me_setting_clear_cache_layout).performClick();
        AppTestServer.waitFor("cache cleared", () -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        // a newer version offers the update, the same version says there is none
        server.answer("mobile/getLatestAppVersion.do", "{\"version\":\"9.9.9\",\"url\":\"http://127.0.0.1/app.apk\"}");
        settings.findViewById(R.id.me_setting_version_layout).performClick();
        AppTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppTestServer.findText(update.getView(), "Version 9.9.9"));
        DialogActionExtKt.getActionButton(update, WhichButton.POSITIVE).performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(settings).getNextStartedActivity().getDataString());
        // Answering with the app's own version name makes the version check find no newer release.
        server.answer("mobile/getLatestAppVersion.do", "{\"version\":\"" + AppUtils.getAppVersionName() + "\"}");
        settings.findViewById(R.id.me_setting_version_layout).performClick();
        // The second wait also requires a dialog other than update, because the first dialog would
        // otherwise satisfy it at once.
        AppTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != update);
        assertNotNull(AppTestServer.findText(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), "You have the latest version"));

        settings.findViewById(R.id.me_setting_language_layout).performClick();
        assertEquals(MeChangeLanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The help link comes from the saved cloud setting, so it is stored before the help row is
        // clicked.
        GlobalData.getInstance().saveCloudSetting("{\"helpUrl\":\"https://help.test/\"}");
        settings.findViewById(R.id.me_setting_help_layout).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(MeHelpWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.test/", help.getStringExtra("help_url"));

        // logging out ends the session and the restarted app opens the login screen
        settings.findViewById(R.id.me_setting_logout_btn).performClick();
        // Logging out starts an activity; building MainActivity from that intent shows where the
        // restarted app goes, and it must start LoginActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TbcSPUtils.getSP().getString("SESSIONID"));
        // The default passed here is true, so the check fails unless auto_login was stored as
        // false.
        assertFalse(TbcSPUtils.getSP().getBoolean("auto_login", true));
    }

    @Test
    public void onlineServiceShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(MineOnlineServiceActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        // The title view must show the online-service string resource.
        assertEquals(activity.getString(R.string.biz_mine_online_service), title.getText().toString());
    }

    @Test
    public void backButtonsCloseTheirScreens() {
        // Settings and user info bind their back button through the given ButterKnife bindings.
        Activity settings = Robolectric.buildActivity(MineSystemSettingsActivity.class).setup().get();
        // A back click on each screen must call finish, which shows as isFinishing.
        settings.findViewById(R.id.ivMineSystemSettingsBack).performClick();
        assertTrue(settings.isFinishing());

        Activity userInfo = Robolectric.buildActivity(MineUserInfoActivity.class).setup().get();
        userInfo.findViewById(R.id.ivMineUserInfoBack).performClick();
        assertTrue(userInfo.isFinishing());

        Activity releaseAndReply = Robolectric.buildActivity(MineReleaseAndReplyActivity.class).setup().get();
        releaseAndReply.findViewById(R.id.ivMineReleaseAndReplyBack).performClick();
        assertTrue(releaseAndReply.isFinishing());
    }
}
