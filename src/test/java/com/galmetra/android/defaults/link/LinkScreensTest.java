/*
 * Drives the video-link screens end to end under Robolectric. Each test scripts answers on a local
 * AppTestServer and opens an activity through server.openAndSettle. It then taps views and calls
 * server.settle so pending requests reach the server, and checks the recorded request bodies and
 * paths, the latest toast and the next started activity. setUp makes "u1" the signed-in user
 * before any screen is built, and tearDown stops the server after every test. Private fields of
 * the call screen and its video page are read by reflection to reach states the SDK would
 * otherwise drive.
 */
package com.galmetra.android.defaults.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.db.DaoSessionUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.link.presenter.LinkVideoPresenter;
import com.galmetra.android.defaults.link.ui.CallActivity;
import com.galmetra.android.defaults.link.ui.CallAnswerActivity;
import com.galmetra.android.defaults.link.ui.LinkConnectionActivity;
import com.galmetra.android.defaults.link.ui.LinkContactsActivity;
import com.galmetra.android.defaults.link.ui.LinkMainActivity;
import com.galmetra.android.defaults.link.ui.LinkUserDetailActivity;
import com.galmetra.android.defaults.link.ui.VideoFragment;
import com.galmetra.android.defaults.push.ctrl.PushMsgUnClickHandle;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.discover.ui.AppSquareActivity;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.umeng.message.entity.UMessage;
import com.valvirex.sdk.otf.NemoSDK;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/**
 * The video link as the app reaches it: its home from discover, the contacts and a contact's
 * details, joining by number, a call and its video page, and an invite that arrives by push; the
 * video-link SDK has no server here (sign-in and calls fail), answers come from a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {

    /**
     * A new server per test: its scripted answers and failures feed the screens, and its requests
     * map (path to body) and paths list are what the assertions read.
     */
    private AppTestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestServer.start();
        // The Robolectric application; its shadow keeps the queue of started activities that
        // next() drains.
        app = RuntimeEnvironment.getApplication();
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo("u1");
        user.setUserName("Ann");
        user.setCorpCode("acme");
        // This user's id "u1" is the one later checked in request bodies, such as
        // "initiatorId":"u1" for a new meeting, "referId":"u1" in a refusal and "userId":"u1" when
        // binding to a meeting.
        MainApplication.setUserInfo(user);
        DaoSessionUtil.releaseDaoSession();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no local server is left running into the
        // next test.
        server.stop();
    }

    /** The next screen of the app that was started (the system's permission prompts are passed over). */
    private Intent next() {
        // Each call consumes started intents from the shadow's queue, so two calls in a row see
        // different screens. When only non-app intents remain, the loop empties the queue and
        // returns null, which tests read as "nothing was opened".
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().startsWith("com.galmetra"))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static String text(Activity activity, int id) {
        // Casts the view to TextView, so passing an id that is not a text view fails with a
        // ClassCastException rather than an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no child views until it is measured and laid out; laying it out
        // at 480x800 binds the rows that fit, so getChildAt(position) is the row at that adapter
        // position while the list is unscrolled.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Once the login has opened the tab host: Discover -> all apps -> "Video link", and the screen that opens (or null). */
    private Intent openVideoLinkApp() throws Exception {
        // A one-slot array lets the lambda below store the intent it found, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // waitFor keeps polling next(); every poll that finds nothing has already consumed any
        // non-app intents started meanwhile.
        AppTestServer.waitFor("the tab host", () -> (started[0] = next()) != null);
        assertEquals(IndexTabActivity.class.getName(), started[0].getComponent().getClassName());
        // Settling before the host is built lets the requests the login started reach the server
        // first.
        server.settle();
        Activity host = Robolectric.buildActivity(IndexTabActivity.class, started[0]).setup().get();
        ((ViewGroup) ((ViewGroup) host.findViewById(R.id.navIndexTab)).getChildAt(1)).getChildAt(2).performClick();
        // Runs the work the tab switch posted to the main looper, so the discover view exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.dis_index_mobile_apps).performClick();
        Intent square = next();
        assertEquals(AppSquareActivity.class.getName(), square.getComponent().getClassName());
        // Opening and settling lets the scripted app list fill the square; row 0 is its only
        // entry, the "Video link" app.
        RecyclerView apps = server.openAndSettle(AppSquareActivity.class, square).findViewById(R.id.rvAppSquare);
        row(apps, 0).performClick();
        // LinkMainActivity when the company may use the video link; null when the tap opened
        // nothing.
        return next();
    }

    @Test
    public void theLoginsBaseInfoDecidesWhetherTheVideoLinkAppOpens() throws Exception {
        // The canShowLink flag in loadInfoAfterLogin is the only answer changed between the two
        // halves of this test, so it alone decides the outcome.
        server.answerOthersEmpty()
                .answer("uc/login.do", "{\"sessionId\":\"s1\",\"secretKey\":\"k1\"}")
                .answer("user/getUserInfo.do", "{\"userId\":\"u1\",\"loginName\":\"alice\",\"corpCode\":\"lbox\"}")
                .answer("mobile/loadCloudSetting.do", "{\"settingId\":\"u1\",\"popularizeList\":[{\"imagePath\":\"\"}]}")
                .answer("mobile/loadInfoAfterLogin.do", "{\"canShowLink\":true}")
                .biz("index/listMobileAppByConditionNew.do", "[{\"appCode\":\"link_link\",\"appName\":\"Video link\",\"appType\":\"DEFAULT\"}]");
        // the login form (LoginModel): the company has the video link
        TbcSPUtils.getSP().put("agreed_privacy_policy", true);
        // The company-code field is given server.address(), so the login's requests go to the
        // local server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_corpcode_edittext)).setText(server.address());
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText("alice");
        ((EditText) login.findViewById(R.id.uc_login_password_edittext)).setText("secret-1");
        login.findViewById(R.id.login_login_btn).performClick();
        // openVideoLinkApp first waits for the tab host that the finished login starts.
        assertEquals(LinkMainActivity.class.getName(), openVideoLinkApp().getComponent().getClassName());

        // the next launch logs in by itself (WelcomeModel), and the company no longer has it
        server.answer("mobile/loadInfoAfterLogin.do", "{\"canShowLink\":false}");
        // Launching MainActivity again should start WelcomeActivity; building that screen runs the
        // automatic login, which then opens the tab host that openVideoLinkApp waits for.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent welcome = next();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        // With canShowLink false, tapping the app starts no screen and only a toast is shown.
        assertNull(openVideoLinkApp());
        assertEquals("请在pc端激活时光易见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeShowsTheUnitsLinesAndExpertsAndCallsAnExpertsTerminal() throws Exception {
        // Scripted values trace into the home screen: the count 3 fills the link_main_bingfashu
        // format, and the expert's connectionTimes 4 appears as the text "4" inside
        // link_connect_number.
        server.answer("link/getCurrentConcurrent.do", "3")
                .answer("link/selectRecommendedExpert.do", "[{\"expertId\":\"e1\",\"expertName\":\"Dr. Lee\","
                        + "\"expertArea\":\"Safety\",\"connectionTimes\":4,\"terminal\":{\"terminalId\":\"t1\",\"callState\":\"idle\"}}]")
                .answer("qx/loadAllContactsWithPinyin.do", "[{\"userId\":\"u2\",\"userName\":\"Bob\",\"pinyin\":\"bob\"}]")
                .answer("link/callTerminalByExpertId.do", "{\"meetingNumber\":\"9001\",\"terminalStatus\":\"idle\"}")
                .answer("link/countExpertConnectionTimes.do", "true");

        LinkMainActivity home = server.openAndSettle(LinkMainActivity.class, new Intent(app, LinkMainActivity.class));

        // The expected text is built from the same string resource with 3, the value from
        // getCurrentConcurrent.
        assertEquals(app.getString(R.string.link_main_bingfashu, 3), text(home, R.id.link_main_bingfashu_tv));
        View expert = row(home.findViewById(R.id.link_main_terminal_list), 0);
        assertEquals("Dr. Lee", ((TextView) expert.findViewById(R.id.link_terminal_username)).getText().toString());
        assertEquals(app.getString(R.string.link_connect_number, "4"),
                ((TextView) expert.findViewById(R.id.link_terminal_item_connect_number)).getText().toString());
        // One expert was returned, so the empty-list text stays hidden; the next test shows the
        // opposite case.
        assertEquals(View.GONE, home.findViewById(R.id.link_main_terminal_empty_tv).getVisibility());

        // the server opens a meeting with the terminal and counts it; the SDK sign-in then fails here
        expert.findViewById(R.id.link_terminal_ll).performClick();
        server.settle();
        // The call request carries only the expert id of the tapped row.
        assertEquals("{\"expertId\":\"e1\"}", server.requests.get("link/callTerminalByExpertId.do"));
        assertTrue(server.paths.contains("link/countExpertConnectionTimes.do"));
        // Both server steps ran before the SDK sign-in failed, so the user sees the sign-in
        // failure and no call screen opens.
        assertEquals(app.getString(R.string.link_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        home.findViewById(R.id.link_main_contacts_layout).performClick();
        Intent contacts = next();
        assertEquals(LinkContactsActivity.class.getName(), contacts.getComponent().getClassName());
        // The contacts from loadAllContactsWithPinyin travel to the contacts screen as a
        // serializable extra under CONTACTS_LIST; the cast is unchecked.
        assertEquals("Bob", ((java.util.List<EimContacts>) contacts.getSerializableExtra(LinkContactsActivity.CONTACTS_LIST)).get(0).getUserName());
        home.findViewById(R.id.link_main_connection_layout).performClick();
        assertEquals(LinkConnectionActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anOfflineExpertIsNotCalledAndAnEmptyListSaysSo() throws Exception {
        // The expert row needs only an id and a name; the call answer marks the terminal offline.
        server.answer("link/selectRecommendedExpert.do", "[{\"expertId\":\"e1\",\"expertName\":\"Dr. Lee\"}]")
                .answer("link/callTerminalByExpertId.do", "{\"meetingNumber\":\"9001\",\"terminalStatus\":\"offline\"}");
        LinkMainActivity home = server.openAndSettle(LinkMainActivity.class, new Intent(app, LinkMainActivity.class));

        row(home.findViewById(R.id.link_main_terminal_list), 0).findViewById(R.id.link_terminal_ll).performClick();
        server.settle();
        // An offline terminal stops the call before the connection is counted, so
        // countExpertConnectionTimes is never requested.
        assertEquals(app.getString(R.string.link_terminal_offline), ShadowToast.getTextOfLatestToast());
        assertFalse(server.paths.contains("link/countExpertConnectionTimes.do"));

        // Re-opening the home with an empty expert list is what makes the empty text visible.
        server.answer("link/selectRecommendedExpert.do", "[]");
        home = server.openAndSettle(LinkMainActivity.class, new Intent(app, LinkMainActivity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.link_main_terminal_empty_tv).getVisibility());
    }

    @Test
    public void aContactsDetailsComeFromTheServerAndACallStopsAtBusyOrOfflineInvitees() throws Exception {
        // "u1" matches the signed-in user from setUp; "u2" is another contact.
        ContactsLocalDataSource.saveContactsList(Arrays.asList(new EimContacts("u1", "Ann", null, "ann"),
                new EimContacts("u2", "Bob", null, "bob")));
        server.answer("user/getById.do", "{\"userId\":\"u2\",\"userName\":\"Bob\",\"faceUrl\":\"\",\"positionName\":\"Engineer\"}")
                .answer("link/createMeeting.do", "{\"meetingNumber\":\"9001\"}")
                .answer("link/inviteAttend.do", "{\"offline\":[{\"userId\":\"u2\",\"userName\":\"Bob\"}]}");

        LinkContactsActivity contacts = server.openAndSettle(LinkContactsActivity.class, new Intent(app, LinkContactsActivity.class));
        ListView list = contacts.findViewById(R.id.link_contacts_list_view);
        // Both saved contacts are listed, the user's own entry among them.
        assertEquals(2, list.getAdapter().getCount());
        // one's own entry opens nothing
        list.getAdapter().getView(0, null, list).findViewById(R.id.link_contacts_contacts_layout).performClick();
        // Tapping Bob's row fetches his details; the paths list holding only user/getById.do
        // proves the earlier tap on the own entry sent nothing.
        list.getAdapter().getView(1, null, list).findViewById(R.id.link_contacts_contacts_layout).performClick();
        server.settle();
        assertEquals(Collections.singletonList("user/getById.do"), server.paths);
        // The details screen is started with the user the server returned.
        Intent details = next();

        LinkUserDetailActivity detail = server.openAndSettle(LinkUserDetailActivity.class, details);
        assertEquals("Bob", text(detail, R.id.link_user_name));
        assertEquals("Engineer", text(detail, R.id.link_user_name_in));
        detail.findViewById(R.id.link_user_detail_call).performClick();
        server.settle();
        // The meeting is created for the signed-in user, and the invite reuses the number 9001
        // from the createMeeting answer.
        assertTrue(server.requests.get("link/createMeeting.do").contains("\"initiatorId\":\"u1\""));
        assertTrue(server.requests.get("link/inviteAttend.do").contains("\"meetingNumber\":\"9001\""));
        // Bob appears under "offline" in the inviteAttend answer, so the call stops with a toast
        // naming him and no call screen starts.
        assertEquals("Bob不在线", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void aCallToAContactSaysSoWhenTheVideoLinkSignInFails() throws Exception {
        server.answer("link/createMeeting.do", "{\"meetingNumber\":\"9001\"}")
                .answer("link/inviteAttend.do", "{}");
        // Bob is handed to the details screen directly under the "userInfo" extra, skipping the
        // contacts list and user/getById.do.
        UserInfo bob = new UserInfo("u2");
        bob.setUserName("Bob");
        LinkUserDetailActivity detail = server.openAndSettle(LinkUserDetailActivity.class,
                new Intent(app, LinkUserDetailActivity.class).putExtra("userInfo", bob));

        // the meeting is made and Bob invited; the SDK sign-in then fails here
        detail.findViewById(R.id.link_user_detail_call).performClick();
        server.settle();
        // The invite answer lists no offline invitees, so the call goes on to the SDK sign-in,
        // which fails.
        assertEquals(app.getString(R.string.link_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void joiningByNumberNeedsANumberAndALockedMeetingsPassword() throws Exception {
        // This path is scripted without the ".do" suffix, matching the request the join screen
        // sends.
        server.answer("link/getTerminalMeetingByNumber", "{\"linkMeetingVO\":{\"meetingNumber\":\"9001\",\"password\":\"1234\"}}");
        LinkConnectionActivity join = server.openAndSettle(LinkConnectionActivity.class, new Intent(app, LinkConnectionActivity.class));

        // Tapped with the number field still empty, so no request is sent.
        join.findViewById(R.id.link_connection_fl).performClick();
        assertEquals(app.getString(R.string.linknumber_not_null), ShadowToast.getTextOfLatestToast());

        // (on the same screen a second tap within two seconds would be dropped)
        join = server.openAndSettle(LinkConnectionActivity.class, new Intent(app, LinkConnectionActivity.class));
        ((EditText) join.findViewById(R.id.link_connection_et)).setText("9001");
        // A fresh screen is used for this tap, so it is not dropped as a repeat of the earlier
        // one.
        join.findViewById(R.id.link_connection_fl).performClick();
        server.settle();
        // The typed number is sent as a JSON number, not a string.
        assertEquals("{\"number\":9001}", server.requests.get("link/getTerminalMeetingByNumber"));
        // The meeting in the answer has password "1234", so the screen asks for it in a dialog.
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.link_password_et)).setText("0000");
        password.findViewById(R.id.link_password_sure).performClick();
        // "0000" does not match "1234": the screen shows the wrong-password toast and keeps the
        // dialog open for another try.
        assertEquals(app.getString(R.string.link_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
    }

    @Test
    public void anInvitePushOpensTheAnswerScreenAndDecliningTellsTheServer() throws Exception {
        UMessage push = new UMessage();
        // A push whose custom JSON has type INVITE makes the handler start the answer screen with
        // the meeting and initiator.
        push.custom = "{\"type\":\"INVITE\",\"meetingNumber\":\"9001\",\"initiatorId\":\"u2\",\"initiatorName\":\"Bob\"}";
        new PushMsgUnClickHandle().dealWithCustomMessage(app, push);
        Intent invite = next();
        assertEquals(CallAnswerActivity.class.getName(), invite.getComponent().getClassName());

        CallAnswerActivity answer = server.openAndSettle(CallAnswerActivity.class, invite);
        // The initiatorName from the push is shown on the answer screen.
        assertEquals("Bob", text(answer, R.id.link_answer_name));
        // answering needs the video-link sign-in, which fails here
        answer.findViewById(R.id.link_answer_btn).performClick();
        assertEquals(app.getString(R.string.link_login_failed), ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves the answer screen open so the user can still decline.
        assertFalse(answer.isFinishing());

        answer.findViewById(R.id.link_refuse_btn).performClick();
        server.settle();
        assertTrue(answer.isFinishing());
        // The refusal names the signed-in user as referId and carries the push's meeting number as
        // a string.
        String refusal = server.requests.get("link/rejectMeeting.do");
        assertTrue(refusal, refusal.contains("\"referId\":\"u1\"") && refusal.contains("\"number\":\"9001\""));
    }

    @Test
    public void aPushWithoutALinkIsPassedOverByTheCallScreenAndABusyOneIsShown() throws Exception {
        // The call screen is opened first, so the pushes below arrive while it is showing.
        server.openAndSettle(CallActivity.class, new Intent(app, CallActivity.class).putExtra("linkName", "Dr. Lee"));
        UMessage push = new UMessage();
        // A custom body of "null" has no link data; nothing is asserted for it, so the test only
        // requires that handling it does not throw.
        push.custom = "null";
        new PushMsgUnClickHandle().dealWithCustomMessage(app, push);
        // Runs whatever the push handling posted to the main looper before the next push.
        shadowOf(Looper.getMainLooper()).idle();

        push.custom = "{\"type\":\"BUSY\",\"initiatorName\":\"Bob\"}";
        new PushMsgUnClickHandle().dealWithCustomMessage(app, push);
        shadowOf(Looper.getMainLooper()).idle();
        // The busy toast joins the initiatorName from the push with the link_is_busy text.
        assertEquals("Bob" + app.getString(R.string.link_is_busy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoPageShowsTheServersRefusals() throws Exception {
        // Robolectric's shadow media player rejects a data source it has no media info for, so the
        // ring resource the video page plays is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring),
                new ShadowMediaPlayer.MediaInfo());
        // Every bind request is answered with error code 1002 and this message.
        server.fail("link/bindUserLink.do", 1002, "The meeting is over");
        CallActivity activity = server.openAndSettle(CallActivity.class, new Intent(app, CallActivity.class)
                .putExtra("linkName", "Bob").putExtra("meetingId", "9001").putExtra("myNumber", "100"));
        // The video page is attached by hand, and attaching it sends the bind request.
        VideoFragment video = showVideoPage(activity);
        // the page binds the user to the meeting, which the server refuses
        server.settle();
        // The server's error message reaches the user word for word.
        assertEquals("The meeting is over", ShadowToast.getTextOfLatestToast());

        // leaving: the server does not log the user out of the meeting
        server.fail("link/logoutMeeting.do", 1002, "Could not leave the meeting");
        // The presenter is private to the video page, so it is read by reflection to call
        // finishActivity with meeting 9001, user u1 and call number 100.
        Field presenter = VideoFragment.class.getDeclaredField("linkVideoPresenter");
        presenter.setAccessible(true);
        ((LinkVideoPresenter) presenter.get(video)).finishActivity("9001", "u1", "100", true);
        server.settle();
        assertEquals("Could not leave the meeting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallThatFailsEndsTheCallScreenAndItsVideoPageKeepsTheMicState() throws Exception {
        // Set before the call so the first mic tap below mutes and the second unmutes.
        NemoSDK.getInstance().enableMic(false, false);
        // the ring the video page plays while it calls
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring),
                new ShadowMediaPlayer.MediaInfo());
        // The extras mark a call to terminal t1 in meeting 9001, with "100" as the user's own call
        // number, which later shows up in the bind request.
        Intent call = new Intent(app, CallActivity.class).putExtra("isfromterminal", true).putExtra("linkName", "Dr. Lee")
                .putExtra("terminalid", "t1").putExtra("meetingId", "9001").putExtra("linkUrl", "default").putExtra("myNumber", "100");

        // Building the screen already starts the call, which fails at once here.
        CallActivity activity = server.openAndSettle(CallActivity.class, call);

        // no video-link server: the call fails as a network error
        assertTrue(activity.isFinishing());
        // This network-error toast is what ends the call screen.
        assertEquals("网络错误，请稍后再拨", ShadowToast.getTextOfLatestToast());

        // what the SDK's CONNECTING state does: the call screen shows its prepared video page
        VideoFragment video = showVideoPage(activity);
        // Attaching the page sends the bind request, and settling lets it reach the server.
        server.settle();
        assertEquals("Dr. Lee", ((TextView) video.getView().findViewById(R.id.call_people_name)).getText().toString());
        // the user is bound to the meeting with her own call number
        String bind = server.requests.get("link/bindUserLink.do");
        // The bind body holds the signed-in user, the meeting id 9001 and the call number 100 from
        // the intent extras.
        assertTrue(bind, bind.contains("\"userId\":\"u1\"") && bind.contains("9001") && bind.contains("100"));

        TextView micLabel = video.getView().findViewById(R.id.link_sound_text);
        // Each tap flips both the SDK's mic state and the button label, so two taps return to the
        // unmuted start.
        video.getView().findViewById(R.id.link_sound).performClick();
        assertTrue(NemoSDK.getInstance().isMicMuted());
        assertEquals("取消静音", micLabel.getText().toString());
        video.getView().findViewById(R.id.link_sound).performClick();
        assertFalse(NemoSDK.getInstance().isMicMuted());
        assertEquals("静音", micLabel.getText().toString());

        // the host mutes everyone and disables unmuting: the mic gives way to raising a hand
        video.onConfMgmtStateChanged(0, "mute", true);
        // With unmuting disabled by the host, the mic button is hidden and the hand-raise control
        // takes its place.
        assertEquals(View.GONE, video.getView().findViewById(R.id.link_sound).getVisibility());
        assertEquals(app.getString(R.string.hand_up), ((TextView) video.getView().findViewById(R.id.link_handup_label)).getText().toString());
        // Raising a hand flips the label from hand_up to hand_down.
        video.getView().findViewById(R.id.link_handup_view).performClick();
        assertEquals(app.getString(R.string.hand_down), ((TextView) video.getView().findViewById(R.id.link_handup_label)).getText().toString());
    }

    /** What the SDK's CONNECTING state does: the call screen shows its prepared video page. */
    private static VideoFragment showVideoPage(CallActivity activity) throws Exception {
        // The call screen keeps its video page in a private field that it prepares before the call
        // connects; reading it here avoids needing the SDK's CONNECTING event.
        Field field = CallActivity.class.getDeclaredField("mVideoFragment");
        field.setAccessible(true);
        VideoFragment video = (VideoFragment) field.get(activity);
        // commitAllowingStateLoss does not throw if the activity's state was already saved; the
        // screen may already be finishing after a failed call.
        activity.getFragmentManager().beginTransaction().add(R.id.content_frame, video).commitAllowingStateLoss();
        // Runs the add at once, so the page's view exists when this method returns.
        activity.getFragmentManager().executePendingTransactions();
        return video;
    }
}
