/*
 * Exercises the manager's tools screens, each built with activityId a1 against a fresh
 * AppTestServer stubbed per path. Each test fills in or taps the screen, then checks the request
 * body, the toast, the started intent or the result handed back. A screen that publishes something
 * returns its ids as extras with RESULT_OK and finishes. A screen that lists members starts
 * another screen with the chosen member's id. The manager m1 is set as the user before each test.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.ancestor;
import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.ui.TamDesignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchPublicNoticeActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamLiveShowActivity;
import com.galmetra.android.defaults.tam.ui.TamLiveShowAddScoreActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamTestRankActivity;
import com.galmetra.android.defaults.tam.ui.TamTestRankAddScoreActivity;
import com.galmetra.android.defaults.tam.ui.TamUserScoreAcitvity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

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
 * The manager's tools in an activity: notices, votes, the action design, exam ranking with bonus
 * points, the live show with its points, and the score board.
 */
@RunWith(RobolectricTestRunner.class)
public class TamToolsTest {
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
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

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", "a1");
    }

    /**
     * The path must already have been requested. All whitespace is removed, including spaces
     * inside values, so expected JSON shows values such as text without their inner spaces.
     */
    private static String sent(AppTestServer server, String path) {
        return server.requests.get(path).replaceAll("\\s", "");
    }

    @Test
    public void noticeCountsItsCharactersRefusesBlankTextAndPublishes() throws Exception {
        server.answer("tam/createPublicNotice.do", "{\"publicNoticeId\":\"n1\",\"actMatId\":\"am5\"}");
        Activity activity = Robolectric.buildActivity(TamLaunchPublicNoticeActivity.class,
                intent(TamLaunchPublicNoticeActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The notice allows 500 characters, and the counter starts at that limit.
        assertShown(root, "500 characters left");

        // Publishing empty text is refused with a toast, and no request is made.
        activity.findViewById(R.id.right_btn).performClick();
        assertEquals("Please enter the notice text", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.containsKey("tam/createPublicNotice.do"));

        ((EditText) activity.findViewById(R.id.tam_public_notice_content_et)).setText("Bring your laptop");
        // Bring your laptop has 17 characters, so 500 − 17 = 483 remain.
        assertShown(root, "483 characters left");
        activity.findViewById(R.id.right_btn).performClick();
        AppTestServer.waitFor(activity::isFinishing);
        assertEquals("{\"activityId\":\"a1\",\"content\":\"Bringyourlaptop\"}", sent(server, "tam/createPublicNotice.do"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("n1", result.getStringExtra("materialId"));
        assertEquals("am5", result.getStringExtra("actMatId"));
        // The returned material_content keeps the original spacing; only the recorded request body
        // was stripped.
        assertEquals("Bring your laptop", result.getStringExtra("material_content"));
    }

    @Test
    public void voteOpensTheCreatePageAndHandsThePublishedVoteBack() {
        // The session id must be set before the screen builds, because it is put into the page
        // URL.
        MainApplication.setSessionId("sess-1");
        TamLaunchVoteActivity activity = Robolectric.buildActivity(TamLaunchVoteActivity.class,
                intent(TamLaunchVoteActivity.class)).setup().get();
        String url = shadowOf(TamEntryTest.findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl();
        // The create-vote page is addressed by the session id in the query and the activity id at
        // the end of the hash route.
        assertTrue(url, url.endsWith("/mobile/html/mobile/trainActivity.index.do?eln_session_id=sess-1#/create_quick_vote/a1"));

        // Called directly, as the web page would call it. The vote id, type and actMatId come back
        // as extras, and the screen finishes.
        activity.publishVote("v1", "TRUE_OR_FALSE", "am6");
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("v1", result.getStringExtra("materialId"));
        assertEquals("TRUE_OR_FALSE", result.getStringExtra("voteType"));
        assertEquals("am6", result.getStringExtra("actMatId"));
    }

    @Test
    public void designShowsTheFirstStageOpensPublishedActionsAndPublishesOthers() throws Exception {
        // Two stages, the second empty. Safety quiz has a publishTime, while Feedback has none and
        // carries a nested materialInfo.
        server.answer("tam/loadActMatRelByActivityId.do", "[{\"stageName\":\"Day one\",\"actMatRelList\":["
                        + "{\"actMatId\":\"am1\",\"materialId\":\"e1\",\"sourceType\":\"EXAM\",\"materialTitle\":\"Safety quiz\",\"publishTime\":1000},"
                        + "{\"actMatId\":\"am2\",\"materialId\":\"q1\",\"sourceType\":\"QUESTIONNAIRE\",\"materialTitle\":\"Feedback\","
                        + "\"materialInfo\":{\"materialId\":\"q1\",\"materialTitle\":\"Feedback\"}}]},"
                        + "{\"stageName\":\"Day two\",\"actMatRelList\":[]}]")
                .answer("tam/publishMicroActivity.do", "null");
        Activity activity = Robolectric.buildActivity(TamDesignActivity.class, intent(TamDesignActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Feedback");
        assertShown(root, "Day two");
        // Only the first stage's group is expanded when the design loads.
        assertTrue(((ExpandableListView) activity.findViewById(R.id.tam_design_lv)).isGroupExpanded(0));

        // A published item opens its result page in a web view. The URL carries materialId e1,
        // activity a1 and actMatId am1 in that order.
        ancestor(findText(root, "Safety quiz"), R.id.tam_design_layout).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamWebViewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Safety quiz", result.getStringExtra("web_title"));
        assertTrue(result.getStringExtra("web_url").contains("#/tiny_material_result/tiny_exam/e1/a1/am1/"));

        // An item not yet published asks for confirmation first, then publishes by its relation id
        // and returns it with its materialInfo.
        ancestor(findText(root, "Feedback"), R.id.tam_design_layout).performClick();
        TbcDialog dialog = (TbcDialog) ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "OK").performClick();
        AppTestServer.waitFor(activity::isFinishing);
        assertEquals("{\"actMatRelId\":\"am2\"}", sent(server, "tam/publishMicroActivity.do"));
        Intent back = shadowOf(activity).getResultIntent();
        assertEquals("am2", back.getStringExtra("actMatId"));
        // The nested materialInfo JSON comes back as a serializable MaterialInfo extra.
        assertEquals("Feedback", ((MaterialInfo) back.getSerializableExtra("materialInfo")).getMaterialTitle());

        // an activity without a design says so
        server.answer("tam/loadActMatRelByActivityId.do", "[]");
        Robolectric.buildActivity(TamDesignActivity.class, intent(TamDesignActivity.class)).setup();
        // The toast appears only after the asynchronous load, so the test waits for that exact
        // text.
        AppTestServer.waitFor(() -> "活动设计列表为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("活动设计列表为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examRankingSearchesExamsAndAddsBonusPointsToChosenMembers() throws Exception {
        server.answer("tam/listPublishedActMatRel.do", "["
                        + "{\"actMatId\":\"am1\",\"materialId\":\"e1\",\"materialTitle\":\"Safety quiz\",\"publishTime\":1000,\"plusScore\":true},"
                        + "{\"actMatId\":\"am2\",\"materialId\":\"e2\",\"materialTitle\":\"Final exam\",\"publishTime\":2000}]");
        Activity rank = Robolectric.buildActivity(TamTestRankActivity.class, intent(TamTestRankActivity.class)).setup().get();
        View root = rank.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Final exam");
        // The exam list is requested with sourceType EXAM.
        assertTrue(sent(server, "tam/listPublishedActMatRel.do").contains("\"sourceType\":\"EXAM\""));
        ListView exams = rank.findViewById(R.id.tam_test_rank_listview);
        ((EditText) rank.findViewById(R.id.tam_search_et)).setText("Final");
        // Typing Final filters the adapter down to one exam.
        assertEquals(1, exams.getAdapter().getCount());
        // Position 0 is counted in the filtered list, so the click opens Final exam (e2, am2), not
        // the first item loaded.
        exams.performItemClick(null, 0, 0);
        Intent addScore = shadowOf(rank).getNextStartedActivity();
        assertEquals(TamTestRankAddScoreActivity.class.getName(), addScore.getComponent().getClassName());
        assertEquals("e2", addScore.getStringExtra("materialId"));
        assertEquals("am2", addScore.getStringExtra("actMatId"));

        server.answer("tam/userExamRankPage.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                        + "{\"userId\":\"u1\",\"userName\":\"Ann\",\"userRank\":1,\"countCorrect\":9,\"questionSum\":10,\"startTime\":0,\"endTime\":65000,\"plusScore\":2},"
                        + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"userRank\":2,\"countCorrect\":7,\"questionSum\":10,\"startTime\":0,\"endTime\":90000}]}")
                .answer("tam/addUserScoreItem.do", "[\"i1\"]");
        Activity bonus = Robolectric.buildActivity(TamTestRankAddScoreActivity.class, addScore).setup().get();
        View page = bonus.getWindow().getDecorView();
        AppTestServer.waitForText(page, "Bob");
        // Ann's plusScore of 2 is shown as points already added.
        assertShown(page, "+2 points");
        assertShown(page, "Correct: 7 / 10");
        // endTime − startTime = 90000 ms = 90 s, formatted as 00:01:30.
        assertShown(page, "Time used: 00:01:30");
        // OK shows grey (the app's disabled text colour) until someone is chosen, then blue
        TextView ok = bonus.findViewById(R.id.right_btn);
        assertEquals(bonus.getColor(R.color.app_hint_text_color), ok.getCurrentTextColor());
        View bob = findText(page, "Bob");
        // Climbs from the name to the row view that holds the score control.
        while (bob.findViewById(R.id.tam_test_rank_add_score_list_item_score) == null) {
            bob = (View) bob.getParent();
        }
        bob.findViewById(R.id.tam_test_rank_add_score_list_item_score).performClick();
        // The button label counts the chosen members.
        assertShown(page, "Add points (1)");
        assertEquals(0xFF2D7CF6, ok.getCurrentTextColor());
        bonus.findViewById(R.id.right_btn).performClick();
        AppTestServer.waitFor(() -> "Points added".equals(ShadowToast.getTextOfLatestToast()));
        // One point goes to each chosen member as EXAM_RANK. objMap maps Bob's id to the reason,
        // stripped of spaces like the rest of the body.
        assertEquals("{\"activityId\":\"a1\",\"actMatId\":\"am2\",\"scoreValue\":1.0,\"sourceType\":\"EXAM_RANK\","
                + "\"objMap\":{\"u2\":\"Goodexamresult\"}}", sent(server, "tam/addUserScoreItem.do"));
        // After points are added, the label returns to its plain form without a count.
        assertShown(page, "Add points");
    }

    @Test
    public void addingBonusPointsWithNobodyChosenSendsNothing() throws Exception {
        server.answer("tam/userExamRankPage.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"userRank\":1,\"countCorrect\":7,\"questionSum\":10,\"startTime\":0,\"endTime\":90000}]}");
        // Opened directly with the ids the ranking page would pass, and with no member chosen.
        Activity bonus = Robolectric.buildActivity(TamTestRankAddScoreActivity.class, intent(TamTestRankAddScoreActivity.class)
                .putExtra("materialId", "e2").putExtra("actMatId", "am2")).setup().get();
        AppTestServer.waitForText(bonus.getWindow().getDecorView(), "Bob");
        // the user's tap on OK (a touch, which a disabled button ignores)
        View ok = bonus.findViewById(R.id.right_btn);
        long now = SystemClock.uptimeMillis();
        // performClick would call the listener even on a disabled view, so a real touch-down and
        // touch-up pair is needed to test what the user can do.
        ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 2, 2, 0));
        // Gives any request the tap might have started a chance to reach the server before
        // checking that none did.
        server.settle();
        assertFalse(server.requests.containsKey("tam/addUserScoreItem.do"));
    }

    @Test
    public void liveShowListsMembersByNameAndAddsPointsWithAReason() throws Exception {
        // The contacts come back in the order u2, u1; the list must still start with Li Lei,
        // sorted by pinyin (lilei before wangfang).
        server.answer("tam/loadAllAttendUserIdByActivityId.do", "[\"u1\",\"u2\"]")
                .answer("qx/loadContactsWithPinyinByUserIds.do", "["
                        + "{\"userId\":\"u2\",\"userName\":\"Wang Fang\",\"pinyin\":\"wangfang\"},"
                        + "{\"userId\":\"u1\",\"userName\":\"Li Lei\",\"pinyin\":\"lilei\"}]")
                .answer("tam/addUserScoreItem.do", "[\"i2\"]");
        Activity show = Robolectric.buildActivity(TamLiveShowActivity.class, intent(TamLiveShowActivity.class)).setup().get();
        View root = show.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Wang Fang");
        // The attendee ids from the first call are passed to the contacts lookup.
        assertTrue(sent(server, "qx/loadContactsWithPinyinByUserIds.do").contains("\"userIds\":[\"u1\",\"u2\"]"));
        ListView members = show.findViewById(R.id.tam_live_show_listview);
        assertEquals("u1", ((com.galmetra.android.defaults.app.mapper.EimContacts) members.getAdapter().getItem(0)).getUserId());

        // The name view sits directly in its row, and the row holds that member's add button.
        View wang = (View) findText(root, "Wang Fang").getParent();
        wang.findViewById(R.id.tam_live_show_listview_item_add_btn).performClick();
        Intent add = shadowOf(show).getNextStartedActivity();
        assertEquals(TamLiveShowAddScoreActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("u2", add.getStringExtra("userId"));

        Activity points = Robolectric.buildActivity(TamLiveShowAddScoreActivity.class, add).setup().get();
        assertShown(points.getWindow().getDecorView(), "Wang Fang");
        // Confirming with the defaults sends one point as TEACHER_ADD_SCORE for u2, with a reason,
        // then finishes and shows Points added.
        points.findViewById(R.id.right_btn).performClick();
        AppTestServer.waitFor(points::isFinishing);
        String sent = sent(server, "tam/addUserScoreItem.do");
        assertTrue(sent, sent.startsWith("{\"activityId\":\"a1\",") && sent.contains("\"scoreValue\":1.0,\"sourceType\":\"TEACHER_ADD_SCORE\",\"objMap\":{\"u2\":\""));
        assertEquals("Points added", ShadowToast.getTextOfLatestToast());

        // no server: the failure is shown (not asked again with the error text as the activity id)
        server.stop();
        server.requests.clear();
        Robolectric.buildActivity(TamLiveShowActivity.class, intent(TamLiveShowActivity.class)).setup();
        // Waits for a toast other than the earlier Points added, which is the failure being shown.
        AppTestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"Points added".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Exactly two toasts in the whole test, Points added and one failure toast, so the failure
        // is not retried.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void scoreBoardRanksMembersAndOpensAMembersScore() throws Exception {
        // Bob's ranking is 4 even though he is the second row, so the rank shown comes from the
        // server, not from the row position.
        server.answer("tam/listUserScoreInfoByActivityId.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                + "{\"userId\":\"u1\",\"userName\":\"Ann\",\"ranking\":1,\"totalScore\":12},"
                + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"ranking\":4,\"totalScore\":3}]}");
        Activity board = Robolectric.buildActivity(TamScoreBoardActivity.class, intent(TamScoreBoardActivity.class)).setup().get();
        View root = board.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Bob");
        assertShown(root, "12 points");
        assertShown(root, "4");

        ListView list = board.findViewById(R.id.tam_score_board_listview);
        View bob = findText(list, "Bob");
        // getPositionForView and performItemClick need the list's direct child, so the test climbs
        // from the name to the row.
        while (bob.getParent() != list) {
            bob = (View) bob.getParent();
        }
        list.performItemClick(bob, list.getPositionForView(bob), 0);
        Intent score = shadowOf(board).getNextStartedActivity();
        assertEquals(TamUserScoreAcitvity.class.getName(), score.getComponent().getClassName());
        assertEquals("u2", score.getStringExtra("userId"));
        // Opened from the board, the member's score page is flagged as being viewed by the
        // manager.
        assertTrue(score.getBooleanExtra("isManager", false));
    }
}
