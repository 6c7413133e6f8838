/*
 * Drives the course detail screen and the screens it launches through Robolectric, against a local
 * AppTestServer that returns a registered JSON answer for each endpoint path and records the
 * bodies it receives. Each test registers answers before a screen asks for them, builds the
 * activity, waits for its asynchronous load, taps views, and then checks both the UI and the
 * recorded requests. A started activity is never run on its own: nextStarted takes its Intent from
 * the shadow application, and the test builds the next activity from that Intent, so one flow can
 * cross several screens. The course and steps builders set the status, standard and step list, and
 * these decide which action button text and which next screen appear.
 */
package com.galmetra.android.defaults.els;

import static com.galmetra.android.defaults.AppTestServer.shown;
import static com.galmetra.android.defaults.AppTestServer.tapAfterPause;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.els.ui.ElsDetailAliActivity;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsAfterCourseActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsBeforeCourseActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsExamQuestionActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsExamResultActivity;
import com.galmetra.android.defaults.els.ui.detail.index.ElsDiscussDetailActivity;
import com.galmetra.android.defaults.els.ui.detail.index.ElsEvaluateActivity;
import com.galmetra.android.defaults.els.widget.ElsMoreMenu;
import com.galmetra.android.defaults.els.widget.ElsSuccessDialog;
import com.galmetra.android.defaults.els.widget.MyRatingBar;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A course's detail screen as the course lists open it (with its summary, study and comment tabs),
 * and the screens its study steps open: the Aliyun player for online video courses, the pretest
 * and the posttest with their results, the evaluation and a discussion.
 */
@RunWith(RobolectricTestRunner.class)
public class ElsDetailTest {

    /**
     * A one-question, single-choice paper in which the second item, "Foam" with id i2, is the
     * right one. The pretest and posttest tests choose it, then look for i2 or for examUserId u1
     * in the submitted body, and the review screen must show the same question again.
     */
    private static final String PAPER = "{\"hasAnswers\":false,\"examUserId\":\"u1\",\"lookExamResult\":true,\"questions\":["
            + "{\"questionId\":\"q1\",\"content\":\"Which extinguisher for oil?\",\"itemType\":\"SINGLE\",\"questionItems\":["
            + "{\"itemId\":\"i1\",\"content\":\"Water\",\"rightAnswer\":false},{\"itemId\":\"i2\",\"content\":\"Foam\",\"rightAnswer\":true}]}]}";

    /**
     * A fresh server is started in setUp for every test. Its requests map is keyed by endpoint
     * path, so tests use containsKey to prove that a call was made or was never made, and they
     * read the entry to check what was sent.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the server starts and before any activity is built, so every screen in the
        // test sees the same app status; the value is used as it stands.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
        UserInfo user = new UserInfo("u1"); // a signed-in user
        user.setCorpCode("acme");
        // The corp code matches createCorpCode in course(), so the providerCorpcode extra checked
        // on the player Intent reads "acme" whichever of the two the screen passes on.
        MainApplication.setUserInfo(user);
    }

    /**
     * Builds the getCourseByIdForApp answer for course c1, "Fire safety". Only the status,
     * standard and scoring step vary; the rest is fixed, including sourceCourseId s1, which later
     * reaches the Aliyun player as SourceId. For example, course("UNCHECKED", "ONLINEVIDEOCOURSE",
     * ...) is a video course not yet selected, so its action button reads i_want_study.
     */
    private static String course(String status, String standard, String stepToGetScore) {
        return "{\"id\":\"c1\",\"courseTitle\":\"Fire safety\",\"courseStatus\":\"" + status
                + "\",\"courseStandard\":\"" + standard + "\",\"stepToGetScore\":\"" + stepToGetScore
                + "\",\"needApproval\":false,\"hasPraised\":false,\"hasCollect\":false,\"canDownload\":true,\"score\":2.0,\"openDsc\":true,\"createCorpCode\":\"acme\",\"sourceCourseId\":\"s1\"}";
    }

    /**
     * Builds the listCourseStepAndItems answer: always one chapter g1 holding one lesson r1, then
     * one step for each pair of arguments, read as appType followed by finishStatus. For example,
     * steps("COURSE_PRETEST", "NOT_START", "COURSE_COURSE_STUDY", "NOT_START") gives two step
     * objects in that order. An odd number of arguments reads past the end of the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String steps(String... typeAndStatus) {
        StringBuilder json = new StringBuilder("{\"items\":[{\"resourceId\":\"g1\",\"resourceTitle\":\"Chapter one\","
                + "\"children\":[{\"resourceId\":\"r1\",\"resourceTitle\":\"Lesson one\"}]}],\"step\":[");
        for (int i = 0; i < typeAndStatus.length; i += 2) {
            // A comma goes before every step except the first, so the array stays valid JSON; with
            // no arguments the step array is empty.
            json.append(i > 0 ? "," : "").append("{\"appType\":\"").append(typeAndStatus[i])
                    .append("\",\"finishStatus\":\"").append(typeAndStatus[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** The detail screen opened with the course id, as ElsNativeUtil opens it, once its action button is set. */
    private Activity openDetail(String actionText) throws Exception {
        // setup() takes the activity through create, start and resume, so the screen has already
        // sent its load requests when get() returns. The course id extra is its only input.
        Activity detail = Robolectric.buildActivity(ElsDetailNewActivity.class,
                new Intent().putExtra("courseId", "c1")).setup().get();
        Button action = detail.findViewById(R.id.els_detail_action_btn);
        // The button gets its text only after the course answer is parsed, so the wait polls until
        // the button is shown with the expected text, not merely shown.
        waitFor(() -> action.isShown() && actionText.equals(action.getText().toString()));
        // If the wait ran out, the failure message carries the latest toast, so a timeout reports
        // whatever the screen last showed the user.
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), actionText, action.getText().toString());
        return detail;
    }

    private static Intent nextStarted() throws InterruptedException {
        // peek leaves the Intent queued, so waiting does not consume it. getNextStartedActivity
        // then removes it, and a later call sees only activities started after this one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started; last toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /** The one shown view with {@code text}, laid out at a width (a row laid out 0 px wide can be neither seen nor tapped). */
    private static View laidOut(Activity activity, String text) {
        // Exactly one view under the decor view may show the text, so a duplicated row, or a
        // missing one, fails here with the text as the message.
        List<View> views = shown(activity.getWindow().getDecorView(), text);
        assertEquals(text, 1, views.size());
        assertTrue(text + " is laid out 0 px wide", views.get(0).getWidth() > 0);
        return views.get(0);
    }

    private static void choose(Activity activity, String answer) throws InterruptedException {
        // The tap goes to the parent of the answer's text view, the row that holds it, not to the
        // text view itself.
        tapAfterPause((View) laidOut(activity, answer).getParent());
    }

    private static void confirm() throws InterruptedException {
        // Assumes the latest dialog is a TbcShowDialog; any other dialog type makes the cast throw
        // ClassCastException. Its deleteTv is the button the tests tap to go on.
        TbcShowDialog dialog = (TbcShowDialog) ShadowDialog.getLatestDialog();
        tapAfterPause(dialog.deleteTv);
    }

    @Test
    public void unselectedCourseIsSelectedAndItsVideoOpensInTheAliyunPlayer() throws Exception {
        // The screen sends three requests when it opens. Because the course is UNCHECKED, the
        // action button reads i_want_study, not the study text the other tests expect.
        server.answer("course/getCourseByIdForApp.do", course("UNCHECKED", "ONLINEVIDEOCOURSE", "COURSE_COURSE_STUDY"))
                .answer("course/listCourseStepAndItems.do", steps("COURSE_COURSE_STUDY", "NOT_START"))
                .answer("course/getCourseScoList.do", "[]");
        Activity detail = openDetail(RuntimeEnvironment.getApplication().getString(R.string.i_want_study));
        assertEquals(1, shown(detail.getWindow().getDecorView(), "Fire safety").size());

        // These are registered after the screen has opened but before the tap. They answer the
        // calls the tap leads to, and the course reloaded after selection now answers SELECTED.
        server.answer("course/checkUserCanLoadCourseForMobile.do", "{\"hasAuth\":true}")
                .answer("course/selectCourse.do", "{}")
                .answer("course/getCourseByIdForApp.do", course("SELECTED", "ONLINEVIDEOCOURSE", "COURSE_COURSE_STUDY"));
        tapAfterPause(detail.findViewById(R.id.els_detail_action_btn));
        // The toast and the selectCourse check come after nextStarted, because the player starts
        // only once the selection has gone through.
        Intent player = nextStarted();
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.choose_success)));
        assertTrue(server.requests.get("course/selectCourse.do").contains("\"courseId\":\"c1\""));
        assertEquals(ElsDetailAliActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("acme", player.getStringExtra("providerCorpcode"));
        assertEquals("s1", player.getStringExtra("SourceId"));

        // The player's own calls: one chapter with one video resource, v1 with relation id rel1,
        // no study records, and a play auth for a 600-length video.
        server.answer("tbcrmsV2/showCourseChapter.do", "[{\"chapterId\":\"ch1\",\"chapterName\":\"Part one\",\"resourceDTOS\":["
                        + "{\"resourceId\":\"v1\",\"resourceRelId\":\"rel1\",\"resourceName\":\"Using an extinguisher\",\"resourceType\":\"video\"}]}]")
                .answer("tbcrmsV2/getStudyRecordList.do", "[]")
                .answer("tbcrmsV2/getVideoPlayAuth", "{\"videoId\":\"vid1\",\"playAuth\":\"auth\",\"duration\":600}");
        // Built from the very Intent the detail screen started, so its extras are the ones checked
        // above.
        Activity ali = Robolectric.buildActivity(ElsDetailAliActivity.class, player).setup().get();
        // The play-auth request is the last one expected, so once it appears the chapter list has
        // already been loaded.
        waitFor(() -> server.requests.containsKey("tbcrmsV2/getVideoPlayAuth"));
        // The chapter list is asked for with the source course id s1, not with the course id c1.
        assertTrue(server.requests.get("tbcrmsV2/showCourseChapter.do").contains("\"courseId\":\"s1\""));
        // The play auth is asked for by resourceRelId rel1, not by resourceId v1.
        assertTrue(server.requests.get("tbcrmsV2/getVideoPlayAuth").contains("rel1"));
        assertEquals(1, shown(ali.getWindow().getDecorView(), "Using an extinguisher").size());
        assertTrue(ali.findViewById(R.id.els_detail_alivcplayer).isShown());
    }

    @Test
    public void aliyunPlayerClosesWhenTheCourseHasNoVideos() throws Exception {
        // An empty chapter list: the course has no videos to play.
        server.answer("tbcrmsV2/showCourseChapter.do", "[]");
        // The extras are the ones the detail screen sends, plus an empty cover.
        Activity ali = Robolectric.buildActivity(ElsDetailAliActivity.class, new Intent().putExtra("providerCorpcode", "acme")
                .putExtra("SourceId", "s1").putExtra("courseId", "c1").putExtra("courseCover", "")).setup().get();
        waitFor(ali::isFinishing);
        assertTrue(ali.isFinishing());
        // The screen finishes before it asks for study records, so no getStudyRecordList request
        // is ever recorded.
        assertFalse(server.requests.containsKey("tbcrmsV2/getStudyRecordList.do"));
    }

    @Test
    public void pretestIsAnsweredSubmittedAndItsResultReviewed() throws Exception {
        // The pretest step comes first and is NOT_START, so the action button opens the pretest
        // instead of the study step.
        server.answer("course/getCourseByIdForApp.do", course("SELECTED", "ONLINEPACKAGE", "COURSE_EXAM"))
                .answer("course/listCourseStepAndItems.do", steps("COURSE_PRETEST", "NOT_START", "COURSE_COURSE_STUDY", "NOT_START"))
                .answer("course/getCourseScoList.do", "[]")
                .answer("course/loadPretestPaper.do", PAPER);
        // The button shows the plain study text even though the pretest is what it opens.
        Activity detail = openDetail(RuntimeEnvironment.getApplication().getString(R.string.els_detail_action_study));
        tapAfterPause(detail.findViewById(R.id.els_detail_action_btn));
        Intent pretestIntent = nextStarted();
        assertEquals(ElsBeforeCourseActivity.class.getName(), pretestIntent.getComponent().getClassName());

        // loadPretestPaper is answered before the screen opens, so the question can be checked
        // right after setup without a wait.
        Activity pretest = Robolectric.buildActivity(ElsBeforeCourseActivity.class, pretestIntent).setup().get();
        assertEquals(1, shown(pretest.getWindow().getDecorView(), "Which extinguisher for oil?").size());
        TextView next = pretest.findViewById(R.id.tvCoursePretestNext);
        // The paper has a single question, so the next button already reads submit.
        assertEquals(pretest.getString(R.string.submit), next.getText().toString());
        // unanswered: only a warning, nothing is sent
        tapAfterPause(next);
        assertEquals(pretest.getString(R.string.els_test_submit_tip),
                ((TbcShowDialog) ShadowDialog.getLatestDialog()).disContentI.getText().toString());
        // Closes the warning. Since nothing was chosen, no submitPretest request follows.
        confirm();
        assertFalse(server.requests.containsKey("course/submitPretest.do"));

        // Answered before the answer is chosen, so the submit triggered below has a reply waiting.
        server.answer("course/submitPretest.do", "{\"submitSuccess\":true,\"score\":100,\"passed\":true}");
        choose(pretest, "Foam");
        tapAfterPause(next);
        // This time the dialog is the submit confirmation, and confirming sends the paper.
        confirm();
        Intent resultIntent = nextStarted();
        // i2 is the item id of "Foam", so the chosen answer reached the request body.
        assertTrue(server.requests.get("course/submitPretest.do").contains("i2"));
        assertTrue(pretest.isFinishing());
        // The pretest hands result code 510 back to the screen that started it, then finishes.
        assertEquals(510, shadowOf(pretest).getResultCode());

        Activity result = Robolectric.buildActivity(ElsExamResultActivity.class, resultIntent).setup().get();
        assertEquals(result.getString(R.string.els_pretest_result),
                ((TextView) result.findViewById(R.id.els_exam_result_title)).getText().toString());
        // The pass or fail state stays hidden for a pretest, unlike the posttest result below.
        assertFalse(result.findViewById(R.id.els_exam_result_state).isShown());
        androidx.recyclerview.widget.RecyclerView list = result.findViewById(R.id.els_exam_result_list);
        shown(result.getWindow().getDecorView(), "");
        // The first row belongs to the paper's only question.
        tapAfterPause(list.getChildAt(0));
        Intent questionIntent = nextStarted();
        assertEquals(ElsExamQuestionActivity.class.getName(), questionIntent.getComponent().getClassName());
        Activity question = Robolectric.buildActivity(ElsExamQuestionActivity.class, questionIntent).setup().get();
        assertEquals(1, shown(question.getWindow().getDecorView(), "Which extinguisher for oil?").size());
        // The review screen lays out the chosen answer "Foam" with a width, so it can be seen.
        laidOut(question, "Foam");
    }

    @Test
    public void posttestPassedForCreditShowsTheSuccessDialog() throws Exception {
        // Study is COMPLETE and the exam is NOT_START, so the action button opens the posttest.
        server.answer("course/getCourseByIdForApp.do", course("SELECTED", "ONLINEPACKAGE", "COURSE_EXAM"))
                .answer("course/listCourseStepAndItems.do", steps("COURSE_COURSE_STUDY", "COMPLETE", "COURSE_EXAM", "NOT_START"))
                .answer("course/getCourseScoList.do", "[]")
                .answer("course/loadExamPaperNew.do", PAPER);
        Activity detail = openDetail(RuntimeEnvironment.getApplication().getString(R.string.els_detail_action_study));
        tapAfterPause(detail.findViewById(R.id.els_detail_action_btn));
        Intent posttestIntent = nextStarted();
        assertEquals(ElsAfterCourseActivity.class.getName(), posttestIntent.getComponent().getClassName());
        // The extra's key and its value are both COURSE_EXAM.
        assertEquals("COURSE_EXAM", posttestIntent.getStringExtra("COURSE_EXAM"));

        // submitExam is answered before the posttest is built, since the submit below goes
        // straight to it.
        server.answer("course/submitExam.do", "{\"submitSuccess\":true,\"score\":100,\"passed\":true}");
        Activity posttest = Robolectric.buildActivity(ElsAfterCourseActivity.class, posttestIntent).setup().get();
        // Choosing first skips the unanswered warning, so the single confirm below sends the
        // paper.
        choose(posttest, "Foam");
        tapAfterPause(posttest.findViewById(R.id.tvCoursePretestNext));
        confirm();
        Intent resultIntent = nextStarted();
        // examUserId u1, taken from the paper answer, is sent back with the submission.
        assertTrue(server.requests.get("course/submitExam.do").contains("\"examUserId\":\"u1\""));

        Activity result = Robolectric.buildActivity(ElsExamResultActivity.class, resultIntent).setup().get();
        // The answer's passed flag shows the els_exam_passed state text.
        assertEquals(result.getString(R.string.els_exam_passed),
                ((TextView) result.findViewById(R.id.els_exam_result_state)).getText().toString());
        // The result screen opens the success dialog by itself, without any tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ElsSuccessDialog && dialog.isShowing());
        tapAfterPause(result.findViewById(R.id.els_exam_result_return));
        // The return button's result carries passCount 1. getIntExtra defaults to 0, so a missing
        // extra also fails.
        assertEquals(1, shadowOf(result).getResultIntent().getIntExtra("passCount", 0));
    }

    @Test
    public void evaluationNeedsARatingAndIsSubmitted() throws Exception {
        // One single-choice question with items y and n and no right answer. The submit is
        // answered up front.
        server.answer("course/loadEvaluatePaper.do", "{\"hasAnswers\":false,\"questions\":[{\"questionId\":\"e1\","
                + "\"content\":\"Was it useful?\",\"itemType\":\"SINGLE\",\"questionItems\":[{\"itemId\":\"y\",\"content\":\"Yes\"},"
                + "{\"itemId\":\"n\",\"content\":\"Partly\"}]}]}")
                .answer("course/submitEvaluate.do", "{\"submitSuccess\":true}");
        Activity evaluate = Robolectric.buildActivity(ElsEvaluateActivity.class,
                new Intent().putExtra("courseId", "c1")).setup().get(); // as the study tab opens it
        // The paper loads asynchronously, so the test waits for its question to appear.
        waitFor(() -> shown(evaluate.getWindow().getDecorView(), "Was it useful?").size() == 1);

        // Submitting with no rating only shows the reward_rating toast; no submitEvaluate request
        // is sent.
        tapAfterPause(evaluate.findViewById(R.id.els_evaluate_submit));
        assertEquals(evaluate.getString(R.string.reward_rating), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.containsKey("course/submitEvaluate.do"));

        // the fourth star, at the size its layout gives it (24dp), tapped as a user taps it
        MyRatingBar stars = evaluate.findViewById(R.id.els_evaluate_rating_bar);
        View fourth = stars.findViewById(R.id.star_border04);
        // The star's width is round(24 × density); at density 1.0 that is 24 px, so the x computed
        // below falls inside it.
        assertEquals(Math.round(24 * evaluate.getResources().getDisplayMetrics().density), fourth.getWidth());
        // Both events share the same downTime; the up event follows 10 ms later, forming one tap.
        long now = SystemClock.uptimeMillis();
        // The centre of the star. For example, left 72 and width 24 give x = 84.
        float x = fourth.getLeft() + fourth.getWidth() / 2f;
        // Sent to the bar, not to the star, with y = 4 near the top, so the bar's own touch
        // handling must pick the star from x.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 4, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 4, 0));
        choose(evaluate, "Partly");
        tapAfterPause(evaluate.findViewById(R.id.els_evaluate_submit));
        waitFor(evaluate::isFinishing);
        String sent = server.requests.get("course/submitEvaluate.do");
        // 4.0 comes from the fourth star and "n" from choosing "Partly".
        assertTrue(sent, sent.contains("\"score\":4.0") && sent.contains("\"answer\":\"n\""));
        // The same result code 510 as the pretest, returned after a successful submit.
        assertEquals(510, shadowOf(evaluate).getResultCode());
    }

    @Test
    public void aWrittenAnswerThatIsDeletedAgainIsNotSubmitted() throws Exception {
        // A free-text question with no items: its answer is whatever is in the edit text.
        server.answer("course/loadEvaluatePaper.do", "{\"hasAnswers\":false,\"questions\":[{\"questionId\":\"e1\","
                + "\"content\":\"What could be better?\",\"itemType\":\"QUESTION_ANSWER\"}]}")
                .answer("course/submitEvaluate.do", "{\"submitSuccess\":true}");
        Activity evaluate = Robolectric.buildActivity(ElsEvaluateActivity.class,
                new Intent().putExtra("courseId", "c1")).setup().get();
        waitFor(() -> shown(evaluate.getWindow().getDecorView(), "What could be better?").size() == 1);
        MyRatingBar stars = evaluate.findViewById(R.id.els_evaluate_rating_bar);
        View fourth = stars.findViewById(R.id.star_border04);
        long now = SystemClock.uptimeMillis();
        // The same fourth-star tap as the test above, so the rating rule does not block the
        // submit.
        float x = fourth.getLeft() + fourth.getWidth() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 4, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 4, 0));

        // the user writes an answer, then deletes it all: the question is unanswered again
        EditText answer = evaluate.findViewById(R.id.els_evaluate_edit_text);
        // Two separate setText calls, so the screen sees text added and then removed, not an edit
        // that never happened.
        answer.setText("Slides");
        answer.setText("");
        tapAfterPause(evaluate.findViewById(R.id.els_evaluate_submit));
        // Waits for either outcome, a request or the confirm dialog, so wrong behaviour fails at
        // the assertion below instead of timing out.
        waitFor(() -> server.requests.containsKey("course/submitEvaluate.do")
                || ShadowDialog.getLatestDialog() instanceof TbcShowDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse("sent without asking: " + server.requests.get("course/submitEvaluate.do"),
                server.requests.containsKey("course/submitEvaluate.do"));
        confirm(); // submit with the question unanswered
        waitFor(evaluate::isFinishing);
        String sent = server.requests.get("course/submitEvaluate.do");
        // The request carries an empty answer and none of the deleted text.
        assertTrue(sent, sent.contains("\"answer\":\"\"") && !sent.contains("Slides"));
    }

    @Test
    public void selectedCourseListsItsChaptersAndItsMenuLikesIt() throws Exception {
        // The study step is DOING, and praising is answered true.
        server.answer("course/getCourseByIdForApp.do", course("SELECTED", "ONLINEPACKAGE", "COURSE_EXAM"))
                .answer("course/listCourseStepAndItems.do", steps("COURSE_COURSE_STUDY", "DOING"))
                .answer("course/getCourseScoList.do", "[]")
                .answer("course/praiseOrCancelCourse.do", "true");
        Activity detail = openDetail(RuntimeEnvironment.getApplication().getString(R.string.els_detail_action_study));
        // one chapter of one section: only the section is listed
        assertEquals(1, shown(detail.getWindow().getDecorView(), "Lesson one").size());
        // The menu button opens ElsMoreMenu as a dialog, so it is read back as the latest dialog.
        tapAfterPause(detail.findViewById(R.id.els_detail_menu_btn));
        ElsMoreMenu menu = (ElsMoreMenu) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // For this selected course, the menu's delete entry is visible.
        assertTrue(menu.els_more_menu_delete_btn.isShown());

        tapAfterPause(menu.els_more_menu_like_btn);
        String liked = detail.getString(R.string.els_like_success);
        // The success toast comes only after the praise answer, so the test waits for it.
        waitFor(() -> liked.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(liked, ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.get("course/praiseOrCancelCourse.do").contains("\"courseId\":\"c1\""));
    }

    @Test
    public void commentsListAndADiscussionTakesAReply() throws Exception {
        // Each %s takes the same number N, giving a reply dN with idPath d1.dN under comment d1
        // and content "Reply N"; the createTime is fixed.
        String reply = "{\"createTime\":1700000000000,\"discussId\":\"d%s\",\"idPath\":\"d1.d%s\",\"content\":\"Reply %s\",\"creator\":{\"userName\":\"Bo\"}}";
        // One top comment, d1, with three replies, d2 to d4, and a total of 1.
        server.answer("course/getCourseByIdForApp.do", course("SELECTED", "ONLINEPACKAGE", "COURSE_EXAM"))
                .answer("course/listCourseStepAndItems.do", steps("COURSE_COURSE_STUDY", "DOING"))
                .answer("course/getCourseScoList.do", "[]")
                .answer("discuss/loadDiscuss.do", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[{\"createTime\":1700000000000,\"discussId\":\"d1\","
                        + "\"idPath\":\"d1\",\"content\":\"Clear course\",\"creator\":{\"userName\":\"Ann\"},\"discussList\":["
                        + String.format(reply, 2, 2, 2) + "," + String.format(reply, 3, 3, 3) + "," + String.format(reply, 4, 4, 4) + "]}]}");
        Activity detail = openDetail(RuntimeEnvironment.getApplication().getString(R.string.els_detail_action_study));
        // Opens the comments tab, whose list then loads from discuss/loadDiscuss.do.
        tapAfterPause(detail.findViewById(R.id.els_detail_discuss_layout));
        waitFor(() -> shown(detail.getWindow().getDecorView(), "Clear course").size() == 1);
        laidOut(detail, "Reply 3"); // the tab shows the first two replies

        shown(detail.getWindow().getDecorView(), "");
        tapAfterPause(detail.findViewById(R.id.els_discuss_to_detail_layout));
        // The discussion is started for a result, so its Intent is read from the activity's
        // shadow, not from the application's.
        Intent discussIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ElsDiscussDetailActivity.class.getName(), discussIntent.getComponent().getClassName());

        // The reply answer returns the new reply d5 under d1.
        server.answer("discuss/replyCourse.do", String.format(reply, 5, 5, 5));
        Activity discuss = Robolectric.buildActivity(ElsDiscussDetailActivity.class, discussIntent).setup().get();
        // The discussion screen lists the third reply, which the tab leaves out.
        laidOut(discuss, "Reply 4");
        ((EditText) discuss.findViewById(R.id.els_discuss_detail_reply_et)).setText("Reply 5");
        tapAfterPause(discuss.findViewById(R.id.els_discuss_detail_send));
        // the reply field keeps "Reply 5" until the answer is in: wait for the answer (the result), then the row
        waitFor(() -> shadowOf(discuss).getResultCode() == Activity.RESULT_OK);
        laidOut(discuss, "Reply 5");
        // The reply is posted under the top comment's idPath d1.
        assertTrue(server.requests.get("discuss/replyCourse.do").contains("\"commentIdPath\":\"d1\""));
        // No toast was shown anywhere in the flow, so no step reported an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
