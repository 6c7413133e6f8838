/*
 * Drives the training-class screens under Robolectric against AppTestServer, a local server whose
 * answers each test registers by request path before opening a screen. Each test then checks
 * views, started intents and the request bodies the server recorded. setUp starts the server and
 * sets a user and the session id "s1", which the expected page URLs carry as eln_session_id;
 * tearDown stops the server. The helpers read list rows through the adapter, offset past header
 * views, click rows the way a tap would, and find the first WebView in a view tree. item and
 * course build tasks and courses in memory so they can be passed to a screen as an intent extra.
 */
package com.galmetra.android.defaults.tmc;

import static com.galmetra.android.defaults.AppTestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseDetailFragment;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSearchActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.defaults.tmc.ui.TmcEvaluateActivity;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The training classes (micro-courses) as the app reaches them: the classes home with its course
 * and learning tabs, a course's summary page, its tasks and a task's page, the search, the
 * evaluation and the review; answers come from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TmcScreensTest {

    /**
     * A fresh server for each test, started in setUp and stopped in tearDown; its paths and
     * requests hold what the screens sent.
     */
    private AppTestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Set before any screen opens; the value is used as it stands.
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo("u1");
        user.setUserName("Ann");
        MainApplication.setUserInfo(user);
        // The session id "s1" shows up as eln_session_id=s1 in both page URLs asserted below.
        MainApplication.setSessionId("s1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Robolectric keeps started intents in a queue and this takes the oldest unread one, so
     * successive calls see successive launches; it returns null when nothing was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row view instead of reading an on-screen child, so it works
     * before the list is laid out; with one header view, index 0 is adapter position 1.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /**
     * Passes the same header-adjusted position and the adapter's item id, so the item click
     * listener gets what a real tap would give it.
     */
    private static void click(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * has none.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The "r-" and "m-" prefixes make item("2", ...) yield resource r-2 and material m-2, which
     * end the exam page URL in the tasks test.
     */
    private static TmcCourseSco item(String id, String status, String title, String sourceType) {
        TmcCourseSco item = new TmcCourseSco();
        item.setResourceId("r-" + id);
        item.setCompletedStatus(status);
        TmcMaterialInfo material = new TmcMaterialInfo();
        material.setMaterialId("m-" + id);
        material.setMaterialTitle(title);
        material.setSourceType(sourceType);
        item.setMaterialInfo(material);
        return item;
    }

    /**
     * Always course c1 with current item t1, giving the c1/t1 part of the task page URL; items are
     * copied into a resizable ArrayList rather than left in the fixed-size Arrays.asList view.
     */
    private static TimeMicroCourse course(TmcCourseSco... items) {
        TimeMicroCourse course = new TimeMicroCourse();
        course.setId("c1");
        course.setCourseTitle("Safety basics");
        course.setCurrentItemId("t1");
        course.setCourseItems(new ArrayList<>(Arrays.asList(items)));
        return course;
    }

    @Test
    public void theClassesHomeListsCoursesAndTheLearningTabOpensACoursesNextStep() throws Exception {
        // Three answers: the course list for the first tab, "my courses" for the learning tab, and
        // a detail for c2 whose only task is COMPLETED.
        server.answer("course/listTmCourseByCondition.do", "{\"rows\":[{\"id\":\"c1\",\"courseTitle\":\"Safety basics\","
                        + "\"courseStandard\":\"MICROCOURSE\",\"tagName\":\"a,b\"}],\"total\":1,\"hasNext\":false}")
                .answer("course/listAllMyTmCourse.do", "{\"rows\":[{\"id\":\"c2\",\"courseTitle\":\"Sales talk\"}],\"total\":1,\"hasNext\":false}")
                .answer("course/findTmCourseByCourseId.do", "{\"id\":\"c2\",\"courseTitle\":\"Sales talk\","
                        + "\"courseItems\":[{\"resourceId\":\"r1\",\"completedStatus\":\"COMPLETED\"}]}");
        // as the review screen goes back to it after a course is removed
        TmcMainActivity home = server.openAndSettle(TmcMainActivity.class, new Intent(app, TmcMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        ListView courses = home.findViewById(R.id.tmc_main_optional_fragment_listview);
        assertEquals("Safety basics", text(row(courses, 0), R.id.tmc_main_optional_fragment_list_item_course_title));
        // Tapping the first course opens its summary page with courseId c1.
        click(courses, 0);
        Intent summary = next();
        assertEquals(TmcCourseSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("c1", summary.getStringExtra("courseId"));

        // Switching to the learning tab asks for listAllMyTmCourse; settle lets the answer fill
        // the list before it is read.
        home.findViewById(R.id.tmc_main_learning_scope).performClick();
        server.settle();
        ListView learning = home.findViewById(R.id.tmc_main_learning_fragment_listview);
        // Tapping c2 fetches its detail, and the settle has to finish before the next intent can
        // be read.
        click(learning, 0);
        server.settle();
        // every task of it is done: on to its review
        Intent review = next();
        assertEquals(TmcActionReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("Sales talk", review.getStringExtra("courseName"));
        assertEquals("c2", review.getStringExtra("courseId"));

        // The title bar's right button opens the search screen.
        home.findViewById(R.id.right_btn).performClick();
        assertEquals(TmcCourseSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theSummaryPageShowsTheCourseAndItsChoiceOpensTheCoursesTasks() throws Exception {
        // selectMicroCourse answers "null"; the detail holds two tasks, only the first completed.
        server.answer("course/selectMicroCourse.do", "null")
                .answer("course/findTmCourseByCourseId.do", "{\"id\":\"c1\",\"courseTitle\":\"Safety basics\","
                        + "\"courseItems\":[{\"resourceId\":\"r1\",\"completedStatus\":\"COMPLETED\"},{\"resourceId\":\"r2\"}]}");
        TmcCourseSummaryActivity summary = server.openAndSettle(TmcCourseSummaryActivity.class,
                new Intent(app, TmcCourseSummaryActivity.class).putExtra("courseId", "c1"));

        // The WebView is searched from the decor view because its id is not used here.
        WebView page = webView(summary.getWindow().getDecorView());
        assertEquals("https://" + com.galmetra.android.defaults.app.business.constants.AppEnvConstants.host
                        + "/mobile/html/mobile/tmCourse.index.do?eln_session_id=s1#/sgwk/viewDetails/c1",
                shadowOf(page).getLastLoadedUrl());
        // the page's "learn it" choice comes through its script bridge
        Object bridge = shadowOf(page).getJavascriptInterface(TmcCourseSummaryActivity.JSOBJECTNAME);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        Method enter = bridge.getClass().getMethod("enterTinyCourseTask", boolean.class);
        enter.setAccessible(true);
        enter.invoke(bridge, false);
        server.settle();

        // Taking the choice makes both calls, the course selection and then the detail fetch.
        assertTrue(server.paths.containsAll(Arrays.asList("course/selectMicroCourse.do", "course/findTmCourseByCourseId.do")));
        Intent tasks = next();
        assertEquals(TmcCourseMultitaskAndDetailsActivity.class.getName(), tasks.getComponent().getClassName());
        // The tasks screen gets the fetched course as a Parcelable with both of its tasks.
        assertEquals(2, ((TimeMicroCourse) tasks.getParcelableExtra("TimeMicroCourse")).getCourseItems().size());
        // The summary closes itself once the tasks screen is started.
        assertTrue(summary.isFinishing());
    }

    @Test
    public void aCoursesTasksListOpensATasksPageAndBackReturnsToTheList() throws Exception {
        // One completed video task and one not-started exam task.
        TimeMicroCourse course = course(item("1", "COMPLETED", "Watch", "MICRO_COURSE"), item("2", "NOT_STARTED", "Quiz", "EXAM"));
        TmcCourseMultitaskAndDetailsActivity tasks = server.openAndSettle(TmcCourseMultitaskAndDetailsActivity.class,
                new Intent(app, TmcCourseMultitaskAndDetailsActivity.class).putExtra("TimeMicroCourse", course));

        assertEquals("Safety basics", text(tasks.getWindow().getDecorView(), R.id.tmc_multitask_title_tv));
        ListView list = tasks.findViewById(R.id.tmc_multitask_course_listview);
        assertEquals("Watch", text(row(list, 0), R.id.tmc_course_itme_name));
        // The completed task's row shows the completed marker, and the exam's row keeps its cover
        // image hidden.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tmc_multitask_is_complete).getVisibility());
        assertEquals("Quiz", text(row(list, 1), R.id.tmc_multitask_course_name));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tmc_multitask_course_item_is_cover_image).getVisibility());

        // Tapping the exam puts TmcCourseDetailFragment in tmc_course_frame, and settle lets its
        // page load.
        click(list, 1);
        server.settle();
        TmcCourseDetailFragment detail = (TmcCourseDetailFragment) tasks.getSupportFragmentManager().findFragmentById(R.id.tmc_course_frame);
        // The URL ends in course id c1, current item t1, then the task's resource r-2 and material
        // m-2.
        assertEquals("https://" + com.galmetra.android.defaults.app.business.constants.AppEnvConstants.host
                        + "/mobile/html/mobile/microCourse.index.do?eln_session_id=s1#/common/tiny_exam/c1/t1/r-2/m-2",
                shadowOf(webView(detail.getView())).getLastLoadedUrl());
        // reached from the list, the review button stays hidden and back goes back to the list
        assertEquals(View.GONE, detail.getView().findViewById(R.id.right_btn).getVisibility());
        // The first back removes the task page and leaves the activity open; only the second back
        // finishes it.
        tasks.onBackPressedSupport();
        server.settle();
        assertFalse(tasks.isFinishing());
        tasks.onBackPressedSupport();
        assertTrue(tasks.isFinishing());

        // a course of one task opens straight on its page, and back closes the screen
        TmcCourseMultitaskAndDetailsActivity single = server.openAndSettle(TmcCourseMultitaskAndDetailsActivity.class,
                new Intent(app, TmcCourseMultitaskAndDetailsActivity.class).putExtra("TimeMicroCourse",
                        course(item("1", "NOT_STARTED", "Watch", "MICRO_COURSE"))));
        // The task page is already in the frame right after opening, with no tap; here the right
        // button shows.
        View page = single.getSupportFragmentManager().findFragmentById(R.id.tmc_course_frame).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_btn).getVisibility());
        // With no list underneath, a single back finishes the screen.
        single.onBackPressedSupport();
        assertTrue(single.isFinishing());
    }

    @Test
    public void searchingByAHotTagListsMatchingCoursesAndKeepsTheKeyword() throws Exception {
        // Two hot tags, and a keyword search that returns one course, c3.
        server.answer("course/listHotTag.do", "[\"Safety\",\"Sales\"]")
                .answer("course/listTmCourseByConditionNew.do", "{\"rows\":[{\"id\":\"c3\",\"courseTitle\":\"Sales talk\"}],\"total\":1}");
        TmcCourseSearchActivity search = server.openAndSettle(TmcCourseSearchActivity.class, new Intent(app, TmcCourseSearchActivity.class));

        ViewGroup hotTags = search.findViewById(R.id.tmc_search_hot_tags_bar);
        // Hot tags are found by their text inside the tags bar.
        TextView sales = findText(hotTags, "Sales");
        sales.performClick();
        server.settle();

        // requests maps each path to the body sent, and the tag's text went out as the keyword.
        assertTrue(server.requests.get("course/listTmCourseByConditionNew.do").contains("\"keyword\":\"Sales\""));
        ListView results = search.findViewById(R.id.tmc_search_result_listview);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Once there are results, the list shows and the keywords panel with its tags is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.tmc_search_keywords_layout).getVisibility());
        assertEquals("Sales talk", text(row(results, 0), R.id.tmc_main_optional_fragment_list_item_course_title));
        click(results, 0);
        // A result row opens the summary for its own course id.
        assertEquals("c3", next().getStringExtra("courseId"));
        // the keyword is now in the history
        assertEquals("Sales", findText(search.findViewById(R.id.tmc_search_history_tags_bar), "Sales").getText().toString());
    }


    @Test
    public void anEvaluationIsAskedForOnceAndThenShownAsShares() throws Exception {
        // The course starts with 2 "useful" and 1 "useless" votes.
        server.answer("course/findPraiseCountAndPraiseStatus.do", "{\"courseId\":\"c1\",\"praiseCount\":2,\"unPraiseCount\":1}")
                .answer("course/courseEvaluate.do", "null");
        TmcEvaluateActivity evaluate = server.openAndSettle(TmcEvaluateActivity.class, new Intent(app, TmcEvaluateActivity.class)
                .putExtra("courseId", "c1").putExtra("courseName", "Safety basics").putExtra("coverImgUrl", ""));

        // Before voting only the buttons show; after a vote they give way to the statistics.
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.tmc_evaluate_operate_layout).getVisibility());
        assertEquals("Safety basics", text(evaluate.getWindow().getDecorView(), R.id.tmc_evaluate_title_tv));

        // The agree button sends the status USEFUL.
        evaluate.findViewById(R.id.tmc_evaluate_operate_agree_btn).performClick();
        server.settle();
        assertTrue(server.requests.get("course/courseEvaluate.do").contains("\"status\":\"USEFUL\""));
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.tmc_evaluate_statistics_layout).getVisibility());
        assertEquals(View.GONE, evaluate.findViewById(R.id.tmc_evaluate_operate_layout).getVisibility());
        View root = evaluate.getWindow().getDecorView();
        // The prompt uses the answered count 2, but the shares include the new vote: useful 2 + 1
        // = 3 of 4 votes gives 75%, and useless 1 of 4 gives 25%.
        assertEquals(app.getString(R.string.tmc_evaluate_statistics_usable_prompt, 2), text(root, R.id.tmc_evaluate_statistics_prompt));
        assertEquals("75%", text(root, R.id.tmc_evaluate_statistics_usable_value));
        assertEquals("25%", text(root, R.id.tmc_evaluate_statistics_useless_value));
    }

    @Test
    public void theReviewRowsShowEachTitleBelowItsTypeLabel() throws Exception {
        // Two completed items with three children whose source types are summary, EXAM and
        // COURSE_EVALUATE.
        server.answer("course/listNewVersionHistoryItems.do", "[{\"resourceId\":\"r1\",\"completedStatus\":\"COMPLETED\",\"children\":["
                + "{\"materialInfo\":{\"sourceType\":\"summary\",\"materialTitle\":\"Welcome\"}},"
                + "{\"materialInfo\":{\"sourceType\":\"EXAM\",\"materialTitle\":\"Safety quiz\"}}]},"
                + "{\"resourceId\":\"r2\",\"completedStatus\":\"COMPLETED\",\"children\":["
                + "{\"materialInfo\":{\"sourceType\":\"COURSE_EVALUATE\",\"materialTitle\":\"Rate it\"}}]}]");
        TmcActionReviewActivity review = server.openAndSettle(TmcActionReviewActivity.class, new Intent(app, TmcActionReviewActivity.class)
                .putExtra("courseName", "Safety basics").putExtra("courseId", "c1"));
        View root = review.getWindow().getDecorView();
        // Rows are filled after the answer arrives, so the test waits until the last title can be
        // found.
        AppTestServer.waitForText(root, "Rate it");

        // Each pair is the label expected for a source type and the title under it, e.g. summary
        // is shown as "Introduction".
        String[][] rows = {{"Introduction", "Welcome"}, {"Exam", "Safety quiz"}, {"Course evaluation", "Rate it"}};
        for (String[] row : rows) {
            int[] label = new int[2];
            int[] title = new int[2];
            // shown returns the views with this text and the first is used; its height is needed
            // for the check below.
            View labelView = AppTestServer.shown(root, row[0]).get(0);
            labelView.getLocationInWindow(label);
            AppTestServer.shown(root, row[1]).get(0).getLocationInWindow(title);
            // The title's top must be at or below the label's bottom (label top plus height), so
            // the title is below the label and does not overlap it; the failure message names the
            // title.
            assertTrue(row[1], title[1] >= label[1] + labelView.getHeight());
        }
    }

    @Test
    public void removingACourseFromItsReviewGoesBackToTheClassesHome() throws Exception {
        // Only the removal is answered here; the history list fetched on open gets no registered
        // answer.
        server.answer("course/removeSelectedCourse.do", "true");
        TmcActionReviewActivity review = server.openAndSettle(TmcActionReviewActivity.class, new Intent(app, TmcActionReviewActivity.class)
                .putExtra("courseName", "Safety basics").putExtra("courseId", "c1"));

        assertEquals("Safety basics", text(review.getWindow().getDecorView(), R.id.tmc_review_title_tv));
        // Opening the review asks for the course's history with its courseId.
        assertTrue(server.requests.get("course/listNewVersionHistoryItems.do").contains("\"courseId\":\"c1\""));
        review.findViewById(R.id.right_btn).performClick();
        // The right button opens a confirmation dialog, which is the latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tmc_delete_course_ok_btn).performClick();
        server.settle();

        // Confirming sends the removal for c1, then starts home and finishes the review.
        assertTrue(server.requests.get("course/removeSelectedCourse.do").contains("\"courseId\":\"c1\""));
        Intent home = next();
        assertEquals(TmcMainActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP, the same flag the first test uses to open
        // home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(review.isFinishing());
    }
}
