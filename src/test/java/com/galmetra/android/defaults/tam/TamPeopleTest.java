/*
 * Drives the classmates, contact-card and member-score screens against a local test server, and
 * checks both what each screen shows and the JSON it sends. Each test first scripts the server's
 * replies by path. It then builds the screens in the order a user reaches them, feeding each one
 * the intent the previous screen started, and finally reads back the recorded requests. The
 * logged-in user set in setUp has the same id that the classmates test passes as the person in
 * charge, which is why that user's row carries the manager tag.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static com.galmetra.android.defaults.tam.TamSignTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.ui.TamAlumniActivity;
import com.galmetra.android.defaults.tam.ui.TamContactInfoDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamUserScoreAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The people of an activity: the classmates list, a classmate's contact card (which the manager
 * can use to mute a member in the group chat) and a member's score.
 */
@RunWith(RobolectricTestRunner.class)
public class TamPeopleTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so replies scripted by one test never reach
     * another.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // The app status and the current user are set before any screen is built; the user id m1
        // is the one the first test passes as the person in charge.
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo();
        user.setUserId("m1");
        MainApplication.setUserInfo(user);
        server = AppTestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classmatesOpenAContactCardWhereTheManagerMutesAMember() throws Exception {
        // The mute check answers false, so the card opens offering Mute; the mute call answers
        // null, so only the label change and the toast show that it worked.
        server.answer("tam/loadAllAttendUserIdByActivityId.do", "[\"m1\",\"u2\"]")
                .answer("tam/loadContactsUserList.do", "[{\"userId\":\"u2\",\"userName\":\"Bob\",\"pinyin\":\"bob\"},"
                        + "{\"userId\":\"m1\",\"userName\":\"Mia\",\"pinyin\":\"mia\"}]")
                .answer("user/getUserWithStatistics.do", "{\"userId\":\"u2\",\"userName\":\"Bob\",\"organizeName\":\"Sales\","
                        + "\"positionName\":\"Clerk\",\"mobile\":\"555-0100\",\"email\":\"bob@example.com\"}")
                .answer("ryhttp/isUserBeGaged.do", "false")
                .answer("ryhttp/gagUser.do", "null");
        // as the manager's activity page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamAlumniActivity.class)
                .putExtra("activityId", "a1").putExtra("activity_group_id", "g1")
                .putExtra("activity_charge_preson_id", "m1").putExtra("isManagerToTamAlumniActivity", true);
        // setup() takes the activity through create, start and resume; waiting for a name means
        // both the attendee ids and the contact list have answered.
        Activity classmates = Robolectric.buildActivity(TamAlumniActivity.class, intent).setup().get();
        View root = classmates.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Mia");
        // Only the row whose user id equals the person in charge (m1) shows the manager tag; the
        // other attendee's tag stays gone.
        assertEquals(View.VISIBLE, row(findText(root, "Mia")).findViewById(R.id.tam_alumni_manager_tag).getVisibility());
        assertEquals(View.GONE, row(findText(root, "Bob")).findViewById(R.id.tam_alumni_manager_tag).getVisibility());

        row(findText(root, "Bob")).findViewById(R.id.tam_alumni_contacts_layout).performClick();
        // getNextStartedActivity returns the intent the click started without launching it, so the
        // card is built by hand from that intent next.
        Intent card = shadowOf(classmates).getNextStartedActivity();
        assertEquals(TamContactInfoDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("u2", card.getStringExtra("userId"));
        assertEquals("g1", card.getStringExtra("activity_group_id"));

        Activity contact = Robolectric.buildActivity(TamContactInfoDetailActivity.class, card).setup().get();
        View page = contact.getWindow().getDecorView();
        // The right button reads Mute only once the mute-state check has answered, so this wait
        // also shows that the request was sent.
        AppTestServer.waitForText(page, "Mute");
        assertShown(page, "Sales");
        assertShown(page, "555-0100");
        assertShown(page, "bob@example.com");
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contacts_info_mobile_icon).getVisibility());
        // Whitespace is stripped so the comparison does not depend on how the JSON was spaced; the
        // group id here is the one carried over from the classmates screen.
        assertEquals("{\"userId\":\"u2\",\"groupId\":\"g1\"}",
                server.requests.get("ryhttp/isUserBeGaged.do").replaceAll("\\s", ""));

        contact.findViewById(R.id.right_btn).performClick();
        AppTestServer.waitForText(page, "Unmute");
        // The mute request sends the fixed minute count 43200 as a string, along with the same
        // user and group; the label flips to Unmute once it returns.
        assertEquals("{\"userId\":\"u2\",\"groupId\":\"g1\",\"minute\":\"43200\"}",
                server.requests.get("ryhttp/gagUser.do").replaceAll("\\s", ""));
        assertEquals("The member is muted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberScoreShowsRankPointsAndWhereThePointsCameFrom() throws Exception {
        // The info reply carries ranking 3 and total 7, checked below; the page reply has hasNext
        // false, so one page covers the list.
        server.answer("tam/loadUserScoreInfoByIds.do", "{\"userId\":\"u2\",\"userName\":\"Bob\",\"ranking\":3,\"totalScore\":7}")
                .answer("tam/userScorePage.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                        + "{\"scoreTime\":1000,\"score\":5.0,\"remark\":\"Sign-in\"},{\"scoreTime\":2000,\"score\":2.0,\"remark\":\"Good exam result\"}]}");
        // as the member's activity page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamUserScoreAcitvity.class)
                .putExtra("activityId", "a1").putExtra("userId", "u2");
        Activity activity = Robolectric.buildActivity(TamUserScoreAcitvity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Good exam result");
        assertShown(root, "Bob");
        // Rank and points are matched as bare text, so 3 and 7 only need to appear somewhere on
        // the screen.
        assertShown(root, "3");
        assertShown(root, "7");
        assertShown(root, "Sign-in");
        assertEquals("{\"activityId\":\"a1\",\"userId\":\"u2\"}",
                server.requests.get("tam/loadUserScoreInfoByIds.do").replaceAll("\\s", ""));
        // Only the end of the page request is compared, so whatever paging fields come before the
        // activity and user ids do not affect the check.
        assertTrue(server.requests.get("tam/userScorePage.do").replaceAll("\\s", "").endsWith("\"activityId\":\"a1\",\"userId\":\"u2\"}"));

        // The right button leads on to the score board; its intent is only inspected, not
        // launched.
        activity.findViewById(R.id.right_btn).performClick();
        assertEquals(TamScoreBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
