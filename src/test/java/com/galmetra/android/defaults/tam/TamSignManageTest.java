/*
 * Drives the manager's sign-in screens under Robolectric against a local AppTestServer. Each test
 * stubs the server paths a screen calls and builds the screen with activityId a1. It then clicks
 * or presses keys through the screen and checks both the JSON body the server received and what
 * the screen shows, starts or returns. Request bodies are compared with all whitespace removed, so
 * text inside values loses its spaces too. Dialog buttons are found by their exact text on the
 * latest TbcDialog. The server is started fresh in setUp and stopped in tearDown, so stubs and
 * recorded requests never carry over between tests.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.ui.TamLaunchSignActivity;
import com.galmetra.android.defaults.tam.ui.TamSignExtensionActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activity manager's sign-ins: launching one from the chat, the list of sign-ins, a sign-in's
 * members (correcting and archiving) and extending a running one.
 */
@RunWith(RobolectricTestRunner.class)
public class TamSignManageTest {
    /**
     * Started fresh before each test and stopped after it; every screen in a test talks to this
     * one server.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the server starts and before any screen is built, in every test of this
        // class.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every screen here gets activityId a1, which then shows up in the request bodies, as the
     * publish check below relies on.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", "a1");
    }

    /** Taps the dialog button that shows {@code text} on the latest TbcDialog. */
    private static void tapDialog(String text) {
        // The cast assumes the newest dialog is a TbcDialog; findText throws an AssertionError
        // when no view on it carries exactly this text.
        TbcDialog dialog = (TbcDialog) ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void launchingASignPublishesItAndHandsItBackToTheChat() throws Exception {
        // The server answers the publish with the sign id sign-9, which the screen must hand back
        // to the chat as materialId.
        server.answer("tam/publishSignInfoV2.do", "\"sign-9\"");
        Activity activity = Robolectric.buildActivity(TamLaunchSignActivity.class, intent(TamLaunchSignActivity.class))
                .setup().get();

        // The form is submitted untouched, so the values sent are the screen's own defaults.
        activity.findViewById(R.id.right_btn).performClick();
        tapDialog("OK");
        AppTestServer.waitFor(activity::isFinishing);

        String sent = server.requests.get("tam/publishSignInfoV2.do").replaceAll("\\s", "");
        // The defaults are effectiveTime 1, score 1 and enablePic false. The pattern requires them
        // to be adjacent and in that order, after activityId a1.
        assertTrue(sent, sent.matches(".*\"activityId\":\"a1\",.*\"effectiveTime\":1,\"score\":1,\"enablePic\":false.*"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("sign-9", result.getStringExtra("materialId"));
        // The effective time handed back is the same 1 that was published.
        assertEquals(1, result.getIntExtra("signEffectTime", 0));
    }

    @Test
    public void signListShowsEachSignAndOpensItsMembers() throws Exception {
        // endTime minus startTime is 900000 ms, which is 900 s or 15 minutes; that is where both
        // the row text and signEffectTime 15 come from.
        server.answer("tam/loadSignInfos.do", "[{\"signId\":\"s1\",\"status\":\"SIGN_END\",\"startTime\":0,"
                + "\"endTime\":900000,\"createTime\":0}]");
        Activity activity = Robolectric.buildActivity(TamSignManageActivity.class, intent(TamSignManageActivity.class))
                .setup().get();
        ListView list = activity.findViewById(R.id.tam_sign_manage_listview);
        // The list fills asynchronously, so the test waits for the status text before touching
        // rows.
        AppTestServer.waitForText(activity.getWindow().getDecorView(), "Ended");

        // The status text view sits directly in its row, so its parent is the row that
        // performItemClick and getPositionForView need.
        View row = (View) findText(list, "Ended").getParent();
        assertShown(row, "Valid for 15 minutes");
        list.performItemClick(row, list.getPositionForView(row), 0);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamSignManageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("signId"));
        assertEquals("SIGN_END", detail.getStringExtra("signStatus"));
        // The value is the 15 minutes derived from the 900000 ms span, not a value the server
        // sent.
        assertEquals(15, detail.getIntExtra("signEffectTime", 0));
    }

    @Test
    public void endedSignCountsItsMembersSavesCorrectionsAndArchives() throws Exception {
        // Ann has signed and Bob has not, which gives the count 1 / 2; the two update paths answer
        // null because only the request bodies matter.
        server.answer("tam/loadSignResults.do", "{\"userSignList\":["
                        + "{\"userId\":\"u1\",\"userName\":\"Ann\",\"signSuccess\":true,\"createTime\":1000},"
                        + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"signSuccess\":false}]}")
                .answer("tam/updateSignResults.do", "null")
                .answer("tam/updateSignInfoStatus.do", "null");
        // The create time is passed in as display text under the key SignCreateTime and is shown
        // verbatim.
        Intent intent = intent(TamSignManageDetailActivity.class).putExtra("signId", "s1")
                .putExtra("signStatus", "SIGN_END").putExtra("SignCreateTime", "05-01 09:00");
        Activity activity = Robolectric.buildActivity(TamSignManageDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.tam_sign_manage_detail_user_listview);
        View root = activity.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Bob");
        assertShown(root, "05-01 09:00");
        assertShown(root, "Signed in: 1 / 2");
        // For a SIGN_END sign the right-hand title button is Archive; the archive step below
        // clicks that same button.
        assertShown(root, "Archive");

        // Bob is marked present; leaving asks to save, and saving sends his corrected record
        View bob = findText(list, "Bob");
        ((View) bob.getParent().getParent()).findViewById(R.id.tam_sign_manage_detail_list_item_checkbox).performClick();
        // The checkbox change is unsaved, so Back asks to save instead of closing straight away.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapDialog("Save");
        AppTestServer.waitFor(activity::isFinishing);
        String sent = server.requests.get("tam/updateSignResults.do").replaceAll("\\s", "");
        // Only the changed member is sent: the array must hold exactly one record, Bob's, now with
        // signSuccess true.
        assertTrue(sent, sent.matches("\\{\"userSigns\":\\[\\{[^}]*\"userId\":\"u2\",\"userName\":\"Bob\",[^}]*\"signSuccess\":true[^}]*}]}"));

        // archiving with nothing changed files the sign, hides the button and marks who was absent
        activity = Robolectric.buildActivity(TamSignManageDetailActivity.class, intent).setup().get();
        // The screen is rebuilt with the same intent and stubs, so Bob loads as not signed again
        // and nothing is pending.
        View archive = activity.findViewById(R.id.right_btn);
        archive.performClick();
        tapDialog("OK");
        // After filing, unsigned members are labelled Absent; the test waits for that label
        // because the status update is asynchronous.
        AppTestServer.waitForText(activity.getWindow().getDecorView(), "Absent");
        // archive still refers to the view captured before the click, so this checks that the very
        // button was hidden.
        assertEquals(View.GONE, archive.getVisibility());
        assertEquals("{\"signId\":\"s1\",\"status\":\"SIGN_FILED\"}",
                server.requests.get("tam/updateSignInfoStatus.do").replaceAll("\\s", ""));
        // Unlike saving, archiving leaves the detail screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void memberMarkedAndUnmarkedAgainLeavesNothingToSave() throws Exception {
        // A single unsigned member keeps the toggle easy to follow.
        server.answer("tam/loadSignResults.do", "{\"userSignList\":["
                + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"signSuccess\":false}]}");
        Intent intent = intent(TamSignManageDetailActivity.class).putExtra("signId", "s1")
                .putExtra("signStatus", "SIGN_END");
        Activity activity = Robolectric.buildActivity(TamSignManageDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.tam_sign_manage_detail_user_listview);
        // The rows come from an asynchronous load, so the test waits for Bob's name first.
        AppTestServer.waitForText(activity.getWindow().getDecorView(), "Bob");

        // Two clicks set Bob present and then absent again, returning to the loaded state. The row
        // is looked up afresh on each pass, so the second click lands on whatever view the list
        // shows after the first.
        for (int i = 0; i < 2; i++) {
            View bob = findText(list, "Bob");
            ((View) bob.getParent().getParent()).findViewById(R.id.tam_sign_manage_detail_list_item_checkbox).performClick();
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Checked immediately after Back with no wait and no dialog: with nothing changed, the
        // screen closes at once.
        assertTrue(activity.isFinishing());
        // No save request is made, because the net change is empty.
        assertFalse(server.requests.containsKey("tam/updateSignResults.do"));
    }

    @Test
    public void runningSignIsExtendedWithinTheDaysLimit() throws Exception {
        server.answer("tam/delaySignEffectiveTime.do", "null");
        // SIGN_ING marks a running sign, and 30 is the time in minutes it already has.
        Intent intent = intent(TamSignManageDetailActivity.class).putExtra("signId", "s1")
                .putExtra("signStatus", "SIGN_ING").putExtra("signEffectTime", 30);
        Activity detail = Robolectric.buildActivity(TamSignManageDetailActivity.class, intent).setup().get();
        // For a running sign the right-hand button reads Extend instead of Archive.
        assertShown(detail.getWindow().getDecorView(), "Extend");
        detail.findViewById(R.id.right_btn).performClick();
        Intent extend = shadowOf(detail).getNextStartedActivity();
        assertEquals(TamSignExtensionActivity.class.getName(), extend.getComponent().getClassName());
        // The current effective time is passed on so the extension page can work out what remains.
        assertEquals(30, extend.getIntExtra("signEffectTime", 0));

        Activity extension = Robolectric.buildActivity(TamSignExtensionActivity.class, extend).setup().get();
        // The limit is a day of 1440 minutes: with 30 used, 1410 minutes remain, shown as 23 hours
        // 30 minutes. The full-limit case below leaves 0.
        assertShown(extension.getWindow().getDecorView(), "At most 23小时30分钟 can still be added");
        // Confirming with the default choice sends effectiveTime 1, one extra minute, under
        // signInfo with sign s1.
        extension.findViewById(R.id.tam_sign_extension_ok_btn).performClick();
        AppTestServer.waitFor(extension::isFinishing);
        String sent = server.requests.get("tam/delaySignEffectiveTime.do").replaceAll("\\s", "");
        assertTrue(sent, sent.matches("\\{\"signInfo\":\\{\"signId\":\"s1\",.*\"effectiveTime\":1,.*"));
        // By the time the extension is sent, the detail screen that opened it has also finished.
        assertTrue(detail.isFinishing());

        // at the limit, the extension offers only what is left
        Activity full = Robolectric.buildActivity(TamSignExtensionActivity.class,
                new Intent(extend).putExtra("signEffectTime", 1440)).setup().get();
        // A copy of the extension intent with signEffectTime 1440 leaves nothing to add, so OK
        // answers with a dialog stating the 0-minute maximum.
        full.findViewById(R.id.tam_sign_extension_ok_btn).performClick();
        assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "The sign-in can be extended by at most 0 minutes.");
    }
}
