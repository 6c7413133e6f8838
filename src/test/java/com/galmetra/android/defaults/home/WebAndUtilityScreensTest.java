/*
 * Starts the home part's web pages and utility screens through the entry points the app uses
 * (explicit intents, MobileAppUtil.openDefaultApp and a CC component call for the QR scan), then
 * checks titles, loaded urls, toasts, dialogs and activity results. Scans run without a camera:
 * installScanner registers an activity that answers the zxing SCAN action, and scanned takes the
 * screen's SCAN request and feeds back a SCAN_RESULT, so a scan test installs the scanner, opens
 * the scan screen, then answers. Each test gets a fresh caller activity and app status 2, and
 * tearDown clears the settings store. Only the meeting tests start an AppTestServer, stopping it
 * in a finally block.
 */
package com.galmetra.android.defaults.home;

import static com.galmetra.android.defaults.AppTestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.erm.ui.ErmWebViewActivity;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.vm.ui.VmActivity;
import com.galmetra.android.defaults.wb.ui.WbMainWebViewActivity;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;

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
 * The small web pages and utility screens of the home part, started as the app starts them:
 * the app modules' web pages, the QR scan and where a scanned code leads, and the video meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndUtilityScreensTest {

    /**
     * Built from the app's configured host, so the evaluation page is expected to load it
     * unchanged.
     */
    private static final String PAGE = AppEnvConstants.host_header + AppEnvConstants.host + "/erm/detail.html";

    /**
     * A plain activity used as the context for openDefaultApp and component calls; the intents
     * they start are read back from its shadow.
     */
    private Activity caller;

    @Before
    public void setUp() {
        AppStatusManager.getInstance().setAppStatus(2);
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the app's settings store outlives the test application; leave it as a fresh install has it
        TbcSPUtils.getSP().clear();
    }

    /**
     * Depth-first search from the given view, returning the first X5WebView met in child order, or
     * null if the tree holds none.
     */
    private static X5WebView findWebView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                X5WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ermPageShowsItsTitleAndLoadsTheUrlFromTheScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErmWebViewActivity.class);
        intent.putExtra("title", "Evaluation 7");
        intent.putExtra("url", PAGE);
        ErmWebViewActivity activity = Robolectric.buildActivity(ErmWebViewActivity.class, intent).setup().get();

        assertEquals("Evaluation 7", ((TextView) activity.findViewById(R.id.erm_webView_title_tv)).getText().toString());
        // An exact match, so the page adds nothing to the url it was given.
        assertEquals(PAGE, findWebView(activity.getWindow().getDecorView()).getUrl());
    }

    @Test
    public void ermPageWithoutTitleFallsBackAndCanHideTheNativeHead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErmWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("show_native_head", false);
        ErmWebViewActivity activity = Robolectric.buildActivity(ErmWebViewActivity.class, intent).setup().get();

        // Without a title extra the page falls back to the my_erm string; show_native_head false
        // hides the title bar.
        assertEquals(activity.getString(R.string.my_erm),
                ((TextView) activity.findViewById(R.id.erm_webView_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.erm_webView_title_layout).getVisibility());
    }

    @Test
    public void contestAndMicroSiteModulesOpenTheirWebPagesTitledByTheModule() {
        // The started intent is then used to build the page, so the page sees exactly the extras
        // the util put in.
        MobileAppUtil.openDefaultApp(caller, "ems_race_manage", "Contests", "");
        Intent race = shadowOf(caller).getNextStartedActivity();
        RaceWebViewActivity racePage = Robolectric.buildActivity(RaceWebViewActivity.class, race).setup().get();
        assertEquals("Contests", ((TextView) racePage.findViewById(R.id.app_webview_title_tv)).getText().toString());
        // Compared with the intent's own url, so the check does not depend on how the util builds
        // it.
        assertEquals(race.getStringExtra("url"), findWebView(racePage.getWindow().getDecorView()).getUrl());

        MobileAppUtil.openDefaultApp(caller, "wb_user", "Micro sites", "");
        Intent site = shadowOf(caller).getNextStartedActivity();
        WbMainWebViewActivity sitePage = Robolectric.buildActivity(WbMainWebViewActivity.class, site).setup().get();
        assertEquals("Micro sites", ((TextView) sitePage.findViewById(R.id.app_webview_title_tv)).getText().toString());
        assertEquals(site.getStringExtra("url"), findWebView(sitePage.getWindow().getDecorView()).getUrl());
    }

    private QRCodeMainActivity scanScreen() {
        // Permissions are granted before the screen opens, so it can start scanning.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CC.obtainBuilder("biz_task_provide").setActionName("task_click_scan_provide").setContext(caller).build().call();
        // This intent is read from the application's shadow, not the caller's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodeMainActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(QRCodeMainActivity.class, open).setup().get();
    }

    /** A scanner app that answers the SCAN intent. */
    private static void installScanner() {
        // Implicit startActivity calls only resolve to filters with CATEGORY_DEFAULT, so the fake
        // scanner's filter carries it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("scanner.app", "scanner.app.Scan"));
        IntentFilter scanner = new IntentFilter("com.google.zxing.client.android.SCAN");
        scanner.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("scanner.app", "scanner.app.Scan"), scanner);
    }

    /** The scanner app's answer to the scan the screen asked for. */
    private static void scanned(QRCodeMainActivity scan, String code) {
        // Skips any other for-result starts until the SCAN request is reached.
        Intent request;
        do {
            request = shadowOf(scan).getNextStartedActivityForResult().intent;
        } while (!"com.google.zxing.client.android.SCAN".equals(request.getAction()));
        // A for-result start is also recorded as a plain start; consuming it here leaves
        // getNextStartedActivity pointing at what the scan leads to.
        assertEquals(request, shadowOf(scan).getNextStartedActivity());
        // Delivers RESULT_OK with the code under SCAN_RESULT to the screen's result handling.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    public void scanWithoutAScannerAppSaysSoAndStays() {
        // No scanner is installed here, so nothing answers the SCAN intent.
        QRCodeMainActivity scan = scanScreen();

        assertEquals(scan.getString(R.string.qrc_no_scanner), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void scannedCodesLeadToTheEvaluationOrContestPageOrShowTheText() {
        installScanner();
        QRCodeMainActivity scan = scanScreen();
        // The page is expected to receive the link with mobileType=android added as the query
        // ahead of the #/myErmDetail/7 fragment, and the scan screen finishes.
        scanned(scan, "http://elsewhere.example/erm/index.html#/myErmDetail/7");
        Intent erm = shadowOf(scan).getNextStartedActivity();
        assertEquals(ErmWebViewActivity.class.getName(), erm.getComponent().getClassName());
        assertTrue(erm.getStringExtra("url").startsWith("http://elsewhere.example/erm/index.html?mobileType=android"));
        assertTrue(erm.getStringExtra("url").endsWith("#/myErmDetail/7"));
        assertTrue(scan.isFinishing());

        scan = scanScreen();
        // A new scan screen for each code, since the previous one is finishing.
        scanned(scan, "http://elsewhere.example/race?functionName=raceInfo&raceId=9");
        Intent race = shadowOf(scan).getNextStartedActivity();
        assertEquals(RaceWebViewActivity.class.getName(), race.getComponent().getClassName());
        assertTrue(race.getStringExtra("url").contains("&raceId=9"));

        // plain text is shown as it is; a code of digits only asks for another scan
        scan = scanScreen();
        // The dialog stays up and the screen does not finish, so another scan can follow.
        scanned(scan, "12345");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void scannedEvaluationLinkWithAQueryKeepsOneQuestionMark() {
        installScanner();
        QRCodeMainActivity scan = scanScreen();
        // The link already has a query, so mobileType is joined with & and
        // "?corpCode=c1#/myErmDetail/7" becomes "?corpCode=c1&mobileType=android…#/myErmDetail/7".
        scanned(scan, "http://elsewhere.example/erm/index.html?corpCode=c1#/myErmDetail/7");
        String url = shadowOf(scan).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith("http://elsewhere.example/erm/index.html?corpCode=c1&mobileType=android"));
        assertTrue(url, url.endsWith("#/myErmDetail/7"));
    }

    @Test
    public void onWallCodeGoesBackToTheChatOnlyWhenItPointsAtTheAppsServer() {
        installScanner();
        // activityId a1 is expected back in the result as resourceId=a1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QRCodeMainActivity.class).putExtra("activityId", "a1");
        QRCodeMainActivity scan = Robolectric.buildActivity(QRCodeMainActivity.class, open).setup().get();
        // The redirect points at a host other than the app's server, so the screen returns
        // RESULT_CANCELED.
        scanned(scan, "tbc://wall?type=onwall&sessionId=s1&redirectUrl=http://elsewhere.example/wall/sign.do");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        // A new screen from the same intent; each one keeps its own result code on its own shadow.
        scan = Robolectric.buildActivity(QRCodeMainActivity.class, open).setup().get();
        // The redirect host equals AppEnvConstants.host, so the screen returns RESULT_OK with the
        // wall parameters.
        scanned(scan, "tbc://wall?type=onwall&sessionId=s1&redirectUrl=http://" + AppEnvConstants.host + "/wall/sign.do");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertTrue(shadowOf(scan).getResultIntent().getStringExtra("onwall_params").contains("&resourceId=a1&userId="));
    }

    @Test
    public void meetingsListTheServersGroupsAndTellWhenAMeetingHasNotStarted() throws Exception {
        // Started in the test and stopped in finally, so a failed assertion does not leave it
        // running.
        AppTestServer server = AppTestServer.start();
        try {
            // One hour ahead, so the meeting has not started when its title is tapped; it ends an
            // hour after that.
            long later = System.currentTimeMillis() + 3_600_000L;
            server.answer("meeting/getMeetingGroupList.do", "[{\"meetingDate\":" + later + ",\"meetings\":["
                    + "{\"meetingName\":\"Weekly review\",\"startTime\":" + later + ",\"endTime\":" + (later + 3_600_000L) + "}]}]");
            MobileAppUtil.openDefaultApp(caller, "vm_user", "Meetings", "");
            VmActivity meetings = Robolectric.buildActivity(VmActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            TbcListView list = meetings.findViewById(R.id.vm_index_list);
            // The list wraps its adapter in a HeaderViewListAdapter; unwrapping gives access to
            // the loaded groups.
            BaseListViewAdapter<?> adapter = (BaseListViewAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            AppTestServer.waitFor(() -> adapter.getData() != null && !adapter.getData().isEmpty());
            assertEquals(1, adapter.getData().size());

            // Position after the headers is the first data row, built fresh for the text search.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertNotNull(findText(row, "Weekly review"));
            row.findViewById(R.id.vm_index_meeting_title_layout).performClick();
            // Tapping a meeting that has not started shows a toast instead of opening it.
            assertEquals(meetings.getString(R.string.vm_index_meeting_not_start), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMeetingGroupWithoutADateIsStillListed() throws Exception {
        AppTestServer server = AppTestServer.start();
        try {
            long later = System.currentTimeMillis() + 3_600_000L;
            // The group omits meetingDate; the row is still expected to show its meeting.
            server.answer("meeting/getMeetingGroupList.do", "[{\"meetings\":["
                    + "{\"meetingName\":\"Weekly review\",\"startTime\":" + later + ",\"endTime\":" + (later + 3_600_000L) + "}]}]");
            MobileAppUtil.openDefaultApp(caller, "vm_user", "Meetings", "");
            VmActivity meetings = Robolectric.buildActivity(VmActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            TbcListView list = meetings.findViewById(R.id.vm_index_list);
            BaseListViewAdapter<?> adapter = (BaseListViewAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            AppTestServer.waitFor(() -> adapter.getData() != null && !adapter.getData().isEmpty());

            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertNotNull(findText(row, "Weekly review"));
        } finally {
            server.stop();
        }
    }

}
