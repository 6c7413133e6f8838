/*
 * Drives the exam activities under Robolectric against the local AppTestServer, which is
 * registered with canned responses per endpoint path and records each request body it receives.
 * Most tests open a screen with openAndSettle, either from an intent they build or from the one
 * the previous step started (nextStarted). They then assert on views, on recorded requests and on
 * the next started intent. Where a click sends a request in the background, waitFor polls until
 * the server has seen it before the body is asserted. Result pages are reached through the
 * "biz_exam_provide" component with a JSON parameter rather than by starting the activity
 * directly.
 */
package com.galmetra.android.defaults.exam;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static com.galmetra.android.defaults.AppTestServer.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.exam.ui.ExamExerResultActivity;
import com.galmetra.android.defaults.exam.ui.ExamIndexActivity;
import com.galmetra.android.defaults.exam.ui.ExamRankActivity;
import com.galmetra.android.defaults.exam.ui.ExamSearchActivity;
import com.galmetra.android.defaults.exam.ui.ExamSubmitResultActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.biz.exam.ui.ExamJSBridgeWebActivity;
import com.galmetra.lib.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The exam screens as the app reaches them: the exam module from the app list, its exam and exercise
 * tabs, the detail with its verification-code popup, search, ranking, and the result pages the
 * answering pages open through the "biz_exam_provide" component. The server is the AppTestServer.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    /**
     * Base exam JSON reused by several tests, which extend it by replacing its closing brace with
     * extra fields; an endTime far in the future keeps the exam open.
     */
    private static final String EXAM = "{\"examId\":\"e1\",\"examName\":\"Fire safety\",\"startTime\":1700000000000,"
            + "\"endTime\":4000000000000,\"examStatus\":\"enterExam\",\"mark\":0,\"certName\":\"Safety cert\"}";

    /**
     * A fresh server per test, started in setUp and stopped in tearDown, so recorded requests
     * never carry over between tests.
     */
    private AppTestServer api;

    @Before
    public void setUp() throws Exception {
        // The app status is set before any activity is built, so every screen in these tests
        // starts with status 2.
        AppStatusManager.getInstance().setAppStatus(2);
        api = AppTestServer.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Reads the shown text of a TextView by id; throws ClassCastException if the id resolves to
     * another view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    @Test
    public void examModuleListsExamsAndExercisesAndOpensThem() throws Exception {
        // Exams and exercises are answered with plain answer, while the error-view endpoint is
        // registered through biz; each registration call returns the server, so they chain.
        api.answer("exam/getMyExamList.do", "[" + EXAM + "]")
                .answer("exercise/myexerlist.do", "[{\"exerciseId\":\"x1\",\"exerciseName\":\"Warm-up\",\"version\":3,\"errorCount\":2}]")
                .biz("exercise/getExercisePaperErrorView.do", "{\"exerciseVO\":{\"exerciseId\":\"x1\",\"exerciseName\":\"Warm-up\"},"
                        + "\"examPaperItem\":[{\"itemId\":\"q1\",\"version\":3}]}");
        // A bare host activity is needed as the context from which the module is launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAppUtil.openExamModule(host);
        ExamIndexActivity activity = api.openAndSettle(ExamIndexActivity.class, nextStarted());

        // The first page request asks for type 0, page 1, size 10.
        assertEquals("{\"type\":0,\"pageNo\":1,\"pageSize\":10}", api.requests.get("exam/getMyExamList.do"));
        RecyclerView exams = activity.findViewById(R.id.ExamIndexRL);
        // Requiring a trailing newline means the name must be a whole shown text, not just the
        // start of a longer one.
        assertTrue(shownText(exams).contains("Fire safety\n"));
        exams.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(ExamDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the first row passes the exam id to the detail screen.
        assertEquals("e1", detail.getStringExtra("examId"));

        activity.findViewById(R.id.mExamIndexSelectPracticeLl).performClick();
        // Switching to the exercise tab loads its list asynchronously, so the test settles before
        // reading the rows.
        api.settle();
        RecyclerView exercises = activity.findViewById(R.id.ExerIndexRL);
        assertTrue(shownText(exercises).contains("Warm-up\n"));
        // An exercise with wrong answers opens its result page with the server's error view.
        exercises.findViewHolderForAdapterPosition(0).itemView.performClick();
        api.settle();
        // The list gave version as the number 3, but the error-view request sends it as the string
        // "3".
        assertTrue(api.requests.get("exercise/getExercisePaperErrorView.do").contains("\"version\":\"3\""));
        assertEquals(ExamExerResultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void examDetailEntersAnExamWithTheTextedCode() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13812345678");
        MainApplication.setUserInfo(user);
        // needValidate true makes entering the exam go through the code popup instead of a direct
        // request.
        api.answer("exam/getViewExam.do", EXAM.replace("}", ",\"needValidate\":true,\"examTimeLength\":45,"
                + "\"isShowRank\":false,\"faceDetectionExam\":false}"))
                .answer("exam/sendConfirmCode.do", "null");
        ExamDetailActivity activity = api.openAndSettle(ExamDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class).putExtra("examId", "e1"));

        assertEquals("Fire safety", text(activity, R.id.tvExamDetailName));
        assertTrue(text(activity, R.id.tvExamDetailRuleContent).startsWith("1、"));
        activity.findViewById(R.id.llExamDetailRight).performClick();

        // The verification popup is not part of the activity's view tree, so it is taken from the
        // application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // From 13812345678 the first three and last four digits stay visible and the middle four
        // are masked.
        assertTrue(((TextView) content.findViewById(R.id.tvExamVerificationCodeNumber)).getText().toString()
                .contains("138****5678"));
        content.findViewById(R.id.tvExamVerificationCode).performClick();
        // The code is sent in the background, so the test polls until the server has recorded the
        // request.
        AppTestServer.waitFor(() -> api.requests.containsKey("exam/sendConfirmCode.do"));
        assertEquals("{\"examId\":\"e1\"}", api.requests.get("exam/sendConfirmCode.do"));
        // The countdown timer appears once the code has been requested.
        assertEquals(View.VISIBLE, content.findViewById(R.id.tvExamVerificationCodeTimer).getVisibility());

        ((EditText) content.findViewById(R.id.etExamVerificationCode)).setText("4711");
        content.findViewById(R.id.tvExamVerificationCheck).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("exam/enterMyExamPaper.do"));
        // The typed code goes to the server together with the exam id; after a successful entry
        // the popup is dismissed.
        assertEquals("{\"confirmCode\":\"4711\",\"examId\":\"e1\"}", api.requests.get("exam/enterMyExamPaper.do"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void startedExamLoadsTheExamPageWithItsPaper() throws Exception {
        // needValidate false lets the click enter the exam directly, without the code popup.
        api.answer("exam/getViewExam.do", EXAM.replace("}", ",\"needValidate\":false,\"isShowRank\":false,"
                + "\"faceDetectionExam\":false,\"isAllowBack\":\"true\",\"openCutScreen\":false}"))
                .biz("exam/enterMyExamPaper.do", "{\"resultId\":\"r1\",\"examPaperItem\":[{\"itemId\":\"q1\","
                        + "\"itemName\":\"Which extinguisher for oil?\",\"itemOptions\":[\"Water\",\"Foam\"]}]}");
        ExamDetailActivity detail = api.openAndSettle(ExamDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class).putExtra("examId", "e1"));
        detail.findViewById(R.id.llExamDetailRight).performClick();
        api.settle();
        System.gc(); // the paper is handed on weakly: the detail screen must still hold it
        // The detail screen starts the exam page once the paper has arrived; the page is opened
        // from that intent.
        ExamJSBridgeWebActivity exam = api.openAndSettle(ExamJSBridgeWebActivity.class, nextStarted());

        BridgeWebView web = exam.findViewById(R.id.wvExamJSBridgeWeb);
        String url = "file:///android_asset/wxExam/index.html";
        // The shadow WebView records the bundled asset page as the last URL loaded.
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        try (InputStream page = exam.getAssets().open("wxExam/index.html")) {
            // The asset must register the loadExamData handler for the native side's call to reach
            // it.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("registerHandler('loadExamData'"));
        }
        // Once the page is in, the paper goes to it with each question's text and options.
        web.getWebViewClient().onPageFinished(web, url);
        // The paper is sent to the page as evaluated JavaScript, so the last evaluated script
        // carries the handler name and the item data.
        String call = shadowOf((android.webkit.WebView) web.getView()).getLastEvaluatedJavascript();
        assertTrue(call, call.contains("\"handlerName\":\"loadExamData\""));
        assertTrue(call, call.contains("\"itemName\":\"Which extinguisher for oil?\",\"itemOptions\":[\"Water\",\"Foam\"]"));
    }

    @Test
    public void searchFindsExamsByKeywordAndRemembersIt() throws Exception {
        api.answer("exam/searchExamOrTestList.do", "{\"examInfoList\":[" + EXAM + "]}");
        ExamIndexActivity index = api.openAndSettle(ExamIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamIndexActivity.class));
        // Clicking the search field opens the separate search screen instead of typing in place.
        index.findViewById(R.id.mExamIndexSearchEt).performClick();
        ExamSearchActivity activity = api.openAndSettle(ExamSearchActivity.class, nextStarted());

        ((EditText) activity.findViewById(R.id.exam_search_et)).setText("fire");
        activity.findViewById(R.id.exam_search_ll).performClick();
        ListView results = activity.findViewById(R.id.search_exam_list_view);
        // The list carries header views, so the rows are read from the adapter that
        // HeaderViewListAdapter wraps.
        ListAdapter rows = ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        // Results arrive asynchronously; the test waits until the first row is filled.
        AppTestServer.waitFor(() -> rows.getItem(0) != null);

        assertTrue(api.requests.get("exam/searchExamOrTestList.do").contains("\"searchType\":\"exam\",\"keyWord\":\"fire\""));
        assertEquals(1, rows.getCount());
        // Positions include the header views, so the first result sits at the header count.
        results.performItemClick(null, results.getHeaderViewsCount(), 0);
        assertEquals("e1", nextStarted().getStringExtra("examId"));

        // Opening the search screen anew shows the stored history, which proves "fire" was saved.
        ExamSearchActivity again = api.openAndSettle(ExamSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamSearchActivity.class));
        ListView history = again.findViewById(R.id.search_exam_main_history_listview);
        assertTrue(shownText(history.getAdapter().getView(0, null, history)).contains("fire\n"));
    }

    @Test
    public void deletingAFilteredHistoryEntryRemovesThatEntry() throws Exception {
        // The history is stored as a JSON array under "exam_search_history".
        TbcSharedpreferences.save("exam_search_history", "[\"fire\",\"first aid\",\"water\"]");
        ExamSearchActivity activity = api.openAndSettle(ExamSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamSearchActivity.class));
        ((EditText) activity.findViewById(R.id.exam_search_et)).setText("wat");
        ListView history = activity.findViewById(R.id.search_exam_main_history_listview);
        View row = history.getAdapter().getView(0, null, history);
        assertTrue(shownText(row).contains("water\n"));
        row.findViewById(R.id.search_main_history_item_delete_btn).performClick();
        // Only "water" is removed. Deleting by the shown position 0 would have removed "fire"
        // instead.
        assertEquals("[\"fire\",\"first aid\"]", TbcSharedpreferences.get("exam_search_history", ""));
    }

    @Test
    public void rankShowsTheUsersPlaceAndTheRanking() throws Exception {
        // The ranking response gives the user's place and score separately from the examResults
        // rows.
        api.answer("exam/showUserRank.do", "{\"joinCount\":12,\"totalMake\":100,\"currentUserRank\":3,\"currentUserMark\":88,"
                + "\"examResults\":[{\"rank\":1,\"userName\":\"Ann\",\"doubleMark\":99},{\"rank\":2,\"userName\":\"Bob\",\"doubleMark\":95}]}");
        ExamRankActivity activity = api.openAndSettle(ExamRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamRankActivity.class).putExtra("examId", "e1"));

        assertEquals("{\"examId\":\"e1\"}", api.requests.get("exam/showUserRank.do"));
        // currentUserRank 3 is shown as the plain text "3".
        assertEquals("3", text(activity, R.id.exam_rank_user_rank_tv));
        assertTrue(text(activity, R.id.exam_rank_participations_count_tv).contains("12"));
        ListView list = activity.findViewById(R.id.exam_rank_listview);
        // One row for each of the two examResults entries.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void answeringPagesOpenTheResultPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The component call must succeed and start the submit-result page from the host.
        assertTrue(CC.obtainBuilder("biz_exam_provide").setActionName("exam_submit_result_provide").setContext(host)
                .setParamWithNoKey("{\"examId\":\"e1\",\"makeupType\":\"AUTO\",\"takeLimit\":3,\"mark\":42.5,"
                        + "\"resetMakeupCount\":2,\"examStatus\":\"notPass\"}").build().call().isSuccess());
        ExamSubmitResultActivity submit = api.openAndSettle(ExamSubmitResultActivity.class, nextStarted());
        // examStatus notPass shows the not-pass layout and hides the passed one.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.exam_submit_result_not_pass_layout).getVisibility());
        assertEquals(View.GONE, submit.findViewById(R.id.exam_submit_result_passed_layout).getVisibility());
        assertTrue(text(submit, R.id.exam_submit_result_not_pass_score_tv).contains("42.5"));
        // With makeupType AUTO and two make-ups left, the make-up button is enabled.
        assertTrue(submit.findViewById(R.id.exam_submit_result_not_pass_makeup_btn).isEnabled());

        // Three items, of which only q2 is listed in userErrorExercise, so the result page should
        // split them as one wrong and two right.
        String paper = "{\"exerciseVO\":{\"exerciseId\":\"x1\",\"exerciseName\":\"Warm-up\",\"totalMark\":60},"
                + "\"examMark\":45,\"isPassExercise\":\"true\",\"examPaperItem\":[{\"itemId\":\"q1\",\"version\":3},"
                + "{\"itemId\":\"q2\",\"version\":3},{\"itemId\":\"q3\",\"version\":3}],\"userErrorExercise\":[{\"itemId\":\"q2\"}]}";
        api.biz("exercise/getExercisePaperErrorView.do", paper);
        assertTrue(CC.obtainBuilder("biz_exam_provide").setActionName("exer_submit_result_provide").setContext(host)
                .setParamWithNoKey(new String(paper)).build().call().isSuccess());
        System.gc(); // the result is handed on weakly: the component must still hold it
        ExamExerResultActivity exer = api.openAndSettle(ExamExerResultActivity.class, nextStarted());
        assertNotNull(api.requests.get("exercise/getExercisePaperErrorView.do"));
        // q2 is the single wrong item; q1 and q3 make up the two right ones.
        assertEquals(1, ((RecyclerView) exer.findViewById(R.id.exam_exer_result_wrong_rl)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) exer.findViewById(R.id.exam_exer_result_right_rl)).getAdapter().getItemCount());
    }

    /**
     * Builds the detail screen directly and waits until the exam name is filled as the sign that
     * the response has been applied. Returns the live activity, so one test can open several
     * details in turn.
     */
    private ExamDetailActivity openDetail(String exam) throws Exception {
        api.answer("exam/getViewExam.do", exam);
        ExamDetailActivity activity = Robolectric.buildActivity(ExamDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class).putExtra("examId", "e1")).setup().get();
        AppTestServer.waitFor(() -> text(activity, R.id.tvExamDetailName).length() > 0);
        return activity;
    }

    @Test
    public void detailOffersWhatTheExamsStateAllows() throws Exception {
        // Shared fields with no closing brace, so each case appends its own status fields and
        // closes the object.
        String base = "\"examId\":\"e1\",\"examName\":\"Fire safety\",\"startTime\":1700000000000,\"endTime\":4000000000000,"
                + "\"isShowRank\":false,\"showRankType\":\"show\",\"needValidate\":false,\"faceDetectionExam\":false,";

        // Being marked: the button says so and does nothing.
        ExamDetailActivity judging = openDetail("{" + base + "\"examStatus\":\"judging\",\"mark\":0}");
        // While the exam is being marked, the right button shows the marking text.
        assertEquals(judging.getString(R.string.exam_detail_marking), text(judging, R.id.tvExamDetailRight));
        // Requests are cleared first, so an empty map afterwards proves the click sent nothing.
        api.requests.clear();
        judging.findViewById(R.id.llExamDetailRight).performClick();
        api.settle();
        assertTrue(api.requests.isEmpty());

        // Not started yet: it can be seen but not entered.
        ExamDetailActivity notStarted = openDetail("{" + base + "\"examStatus\":\"notStart\",\"mark\":0}");
        notStarted.findViewById(R.id.llExamDetailRight).performClick();
        // A not-started exam answers the click with a toast instead of a request.
        assertEquals(notStarted.getString(R.string.exam_detail_not_start), ShadowToast.getTextOfLatestToast());

        // Failed with make-ups left: the score, the answers and a make-up with the attempts left.
        ExamDetailActivity failed = openDetail("{" + base + "\"examStatus\":\"notPass\",\"mark\":40,\"makeupType\":\"AUTO\","
                + "\"takeLimit\":3,\"makeupCount\":1,\"isCanMakeup\":true}");
        // A failed exam shows its score and the left-bottom entry for the answers.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tvExamDetailPoints).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tvExamDetailLeftBottom).getVisibility());
        assertEquals(failed.getString(R.string.take_make_up_exam), text(failed, R.id.tvExamDetailRight));
        // With makeupCount 1 and takeLimit 3, the expected label is "(2/3)".
        assertEquals("(2/3)", text(failed, R.id.tvExamDetailRightBottom));
        failed.findViewById(R.id.llExamDetailRight).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("exam/enterMyExamPaper.do"));
        // No validation is needed, so confirmCode is sent as an empty string.
        assertEquals("{\"confirmCode\":\"\",\"examId\":\"e1\"}", api.requests.get("exam/enterMyExamPaper.do"));
    }

    @Test
    public void detailWithoutRankOrFaceFlagsOpensAndEntersTheExam() throws Exception {
        // Only needValidate is added to the base exam; the rank and face-detection flags are left
        // out entirely.
        ExamDetailActivity detail = openDetail(EXAM.replace("}", ",\"needValidate\":false}"));
        assertEquals("Fire safety", text(detail, R.id.tvExamDetailName));
        // Without the rank flag, the middle-bottom entry is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tvExamDetailMiddleBottom).getVisibility());
        detail.findViewById(R.id.llExamDetailRight).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("exam/enterMyExamPaper.do"));
        assertEquals("{\"confirmCode\":\"\",\"examId\":\"e1\"}", api.requests.get("exam/enterMyExamPaper.do"));
    }

    @Test
    public void examListShowsTheServersRefusal() throws Exception {
        // raw registers the body as the whole response, so the server's code 2001 and msg reach
        // the app unchanged.
        api.raw("exam/getMyExamList.do", "{\"code\":2001,\"msg\":\"No exam rights for this account\"}");
        api.openAndSettle(ExamIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamIndexActivity.class));
        // The list screen shows the server's msg as a toast.
        assertEquals("No exam rights for this account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitResultShowsMarkingPassOrTheMakeUpsLeft() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The four cases are marking, passed, failed with no make-ups, and failed with AUTO
        // make-ups but none left.
        String[] results = {"{\"examStatus\":\"judging\"}", "{\"examStatus\":\"pass\",\"mark\":92}",
                "{\"examStatus\":\"notPass\",\"mark\":10,\"makeupType\":\"NO\"}",
                "{\"examStatus\":\"notPass\",\"mark\":10,\"makeupType\":\"AUTO\",\"takeLimit\":2,\"resetMakeupCount\":0}"};
        ExamSubmitResultActivity[] pages = new ExamSubmitResultActivity[results.length];
        // Each result goes through the component and its page is opened from the intent that call
        // started, so pages[i] matches results[i].
        for (int i = 0; i < results.length; i++) {
            CC.obtainBuilder("biz_exam_provide").setActionName("exam_submit_result_provide").setContext(host)
                    .setParamWithNoKey(results[i]).build().call();
            pages[i] = api.openAndSettle(ExamSubmitResultActivity.class, nextStarted());
        }
        assertEquals(View.VISIBLE, pages[0].findViewById(R.id.exam_submit_result_judging_layout).getVisibility());
        assertEquals(View.VISIBLE, pages[1].findViewById(R.id.exam_submit_result_passed_layout).getVisibility());
        assertTrue(text(pages[1], R.id.exam_submit_result_passed_score_tv).contains("92"));
        // makeupType NO hides both the make-up button and its hint.
        assertEquals(View.GONE, pages[2].findViewById(R.id.exam_submit_result_not_pass_makeup_btn).getVisibility());
        assertEquals(View.GONE, pages[2].findViewById(R.id.exam_submit_result_not_pass_makeup_hint).getVisibility());
        assertEquals(View.VISIBLE, pages[3].findViewById(R.id.exam_submit_result_not_pass_makeup_btn).getVisibility());
        // AUTO with resetMakeupCount 0 still shows the make-up button, but it is disabled.
        assertFalse(pages[3].findViewById(R.id.exam_submit_result_not_pass_makeup_btn).isEnabled());
    }
}
