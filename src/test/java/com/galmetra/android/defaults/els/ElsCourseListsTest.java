/*
 * Drives the course centre screens under Robolectric against the local AppTestServer. Each test
 * primes the server with canned answers per endpoint, builds the activities the way the app opens
 * them, and then checks both the views shown and the request bodies the server recorded. The page
 * helper builds a list answer. The positionOf, awaitCourse and tapItem helpers find a course row
 * by its title, wait for lists that a pager or background load fills late, and report a row tap
 * the way the list itself would. setUp sets the app status and starts the server before every
 * test.
 */
package com.galmetra.android.defaults.els;

import static com.galmetra.android.defaults.AppTestServer.shown;
import static com.galmetra.android.defaults.AppTestServer.tapAfterPause;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.els.adapter.SearchCourseAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.ElsCategoriesActivity;
import com.galmetra.android.defaults.els.ui.ElsClassifyActivity;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The course centre as the app opens it: its newest, excellent and top-ranking lists, the
 * category tree and a category's courses, and the course search; a tapped course opens its detail
 * screen once the server allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ElsCourseListsTest {

    /**
     * Started in setUp. Tests register endpoint answers on it with answer and read what each
     * endpoint was sent through requests, keyed by the endpoint path.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // The app status is set before the server starts and before any activity is built, so
        // every test begins from the same status value.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
    }

    /**
     * Builds a one-page list answer with one UNCHECKED row per title. Ids are numbered from c1 in
     * order, and total equals the number of titles. For example, page("A", "B") gives rows c1 "A"
     * and c2 "B" with total 2, while page() gives an empty rows array with total 0, which is how a
     * test answers with an empty list.
     */
    private static String page(String... titles) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // The comma goes before every row except the first, so the rows form a valid JSON
            // array.
            rows.append(i > 0 ? "," : "").append("{\"id\":\"c").append(i + 1).append("\",\"courseTitle\":\"")
                    .append(titles[i]).append("\",\"courseStatus\":\"UNCHECKED\"}");
        }
        return "{\"pageNo\":1,\"pageSize\":10,\"total\":" + titles.length + ",\"rows\":[" + rows + "]}";
    }

    /** The list position of the course with this title, or -1. */
    private static int positionOf(ListView list, String title) {
        // A null list, such as a pager page not made yet, ends the loop at once and yields -1.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Items that are not ElsCourseInfo, such as header or footer rows, are skipped, so the
            // position counts every row the adapter reports.
            if (item instanceof ElsCourseInfo && title.equals(((ElsCourseInfo) item).getCourseTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The position in the list {@code id} of {@code activity} once it shows the course (the pager makes its pages late). */
    private static int awaitCourse(Activity activity, int id, String title) throws InterruptedException {
        // The view is looked up again on every check, because the list for this id may not exist
        // until the pager has built its page.
        waitFor(() -> positionOf(activity.findViewById(id), title) >= 0);
        int position = positionOf(activity.findViewById(id), title);
        // If the wait ends without the course, the failure names the missing title.
        assertTrue(title + " listed", position >= 0);
        return position;
    }

    /** A tap on the row at {@code position}, as the list reports it to its listener. */
    private static void tapItem(ListView list, int position) throws InterruptedException {
        shown(list.getRootView(), "");
        // getChildAt counts only the rows on screen, so the list position is shifted by the first
        // visible position. With position 5 and first visible position 3, the row is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The click is reported only after this pause, in the same manner as tapAfterPause for
        // plain views.
        Thread.sleep(850);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void courseCentreListsItsTabsAndOpensAnAllowedCourse() throws Exception {
        // Each tab of the index screen reads its own endpoint. The newest and excellent lists get
        // paged answers, and the top-ranking list gets a bare array. The rights check answers
        // hasAuth true, so a tapped course may open.
        server.answer("course/listMyCanSelectCourse.do", page("Fire safety"))
                .answer("course/listExcellentCourse.do", page("Welding basics"))
                .answer("course/loadHotRankCourseList.do", "[{\"id\":\"c9\",\"courseTitle\":\"First aid\",\"courseStatus\":\"UNCHECKED\"}]")
                .answer("course/checkUserCanLoadCourseForMobile.do", "{\"hasAuth\":true}");
        // as BizTaskProvideComponent opens it
        Activity index = Robolectric.buildActivity(ElsIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElsIndexActivity.class)).setup().get();
        // The newest tab is the one shown first, so its list fills without any tap.
        awaitCourse(index, R.id.all_courses_list, "Fire safety");
        // The newest list's request carries publishDate in its body.
        assertTrue(server.requests.get("course/listMyCanSelectCourse.do").contains("publishDate"));
        assertEquals(1, shown(index.getWindow().getDecorView(), "Fire safety").size());

        // Only the indicator of the current tab is visible. This holds first for newest, then for
        // excellent once that tab is tapped.
        assertTrue(index.findViewById(R.id.img_newest_course).isShown());
        assertFalse(index.findViewById(R.id.img_excellent_course).isShown());

        ViewPager pager = index.findViewById(R.id.viewpager_course);
        tapAfterPause(index.findViewById(R.id.relative_excellent_course));
        // Tapping the excellent header moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(index.findViewById(R.id.img_excellent_course).isShown());
        assertFalse(index.findViewById(R.id.img_newest_course).isShown());
        awaitCourse(index, R.id.excellent_courses_list, "Welding basics");
        assertTrue(shown(index.getWindow().getDecorView(), "Welding basics").size() > 0);

        tapAfterPause(index.findViewById(R.id.relative_topranking_course));
        ListView ranking = index.findViewById(R.id.top_ranking_courses_list);
        tapItem(ranking, awaitCourse(index, R.id.top_ranking_courses_list, "First aid"));
        // The detail screen starts only after the rights check answers, so the test waits for the
        // start.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        // The detail screen is started for a result, so it is read from the for-result queue.
        Intent detail = shadowOf(index).getNextStartedActivityForResult().intent;
        assertEquals(ElsDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c9", detail.getStringExtra("courseId"));
        // The rights check is sent the id of the tapped course, c9 from the top-ranking answer.
        assertTrue(server.requests.get("course/checkUserCanLoadCourseForMobile.do").contains("\"courseId\":\"c9\""));

        // The classification header opens another screen instead of a pager page.
        tapAfterPause(index.findViewById(R.id.relative_classification_course));
        assertEquals(ElsClassifyActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The newest list has no answer registered, so its call fails. The excellent list answers with
     * an empty page, and the rights check refuses the course.
     */
    @Test
    public void courseWithoutRightsOrFailedListsOpenNothing() throws Exception {
        // the newest list's server call fails, the excellent list is empty: no rows, no crash
        server.answer("course/listExcellentCourse.do", page())
                .answer("course/loadHotRankCourseList.do", "[{\"id\":\"c9\",\"courseTitle\":\"First aid\",\"courseStatus\":\"UNCHECKED\"}]")
                .answer("course/checkUserCanLoadCourseForMobile.do", "{\"hasAuth\":false}");
        Activity index = Robolectric.buildActivity(ElsIndexActivity.class).setup().get();
        tapAfterPause(index.findViewById(R.id.relative_topranking_course));
        int position = awaitCourse(index, R.id.top_ranking_courses_list, "First aid");
        // The failed newest request was still sent, and its list stays without rows.
        assertTrue(server.requests.containsKey("course/listMyCanSelectCourse.do"));
        assertEquals(-1, positionOf(index.findViewById(R.id.all_courses_list), "Fire safety"));

        tapItem(index.findViewById(R.id.top_ranking_courses_list), position);
        String noRights = index.getString(R.string.have_no_permission);
        // A refused course shows the no-permission toast, and no screen is started.
        waitFor(() -> ShadowToast.showedToast(noRights));
        assertTrue(ShadowToast.showedToast(noRights));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void categoryTreeLeadsToTheCoursesOfACategory() throws Exception {
        // The category tree has Safety with child Fire, whose child is Alarms, and a Quality
        // category with no children.
        server.answer("course/getCourseCategory.do", "{\"childCategories\":["
                + "{\"categoryId\":\"k1\",\"categoryName\":\"Safety\",\"childCategories\":["
                + "{\"categoryId\":\"k11\",\"categoryName\":\"Fire\",\"childCategories\":[{\"categoryId\":\"k111\",\"categoryName\":\"Alarms\"}]}]},"
                + "{\"categoryId\":\"k2\",\"categoryName\":\"Quality\",\"childCategories\":[]}]}");
        Activity classify = Robolectric.buildActivity(ElsClassifyActivity.class).setup().get();
        ListView first = classify.findViewById(R.id.els_classify_first_class);
        // The tree loads in the background, so the test waits until the first-level list has an
        // adapter.
        waitFor(() -> first.getAdapter() != null);
        assertEquals(1, shown(classify.getWindow().getDecorView(), "Quality").size());
        // Fire is a second-level category. It is shown at once, because the second list starts
        // with the children of the first category.
        assertEquals(1, shown(classify.getWindow().getDecorView(), "Fire").size());

        // the second-level row opens that category with its children
        ListView second = classify.findViewById(R.id.els_classify_secondary);
        // Child 0 of the second-level list is Fire, the only child of Safety.
        tapAfterPause(second.getChildAt(0).findViewById(R.id.els_category_list_item_ll));
        Intent category = shadowOf(classify).getNextStartedActivity();
        assertEquals(ElsCategoriesActivity.class.getName(), category.getComponent().getClassName());
        // The started screen gets Fire's id and its own children as a serializable list, so Alarms
        // arrives as the first child.
        assertEquals("k11", category.getStringExtra("categoryId"));
        assertEquals("Alarms", ((List<ElsCategory>) category.getSerializableExtra("childcategories")).get(0).getCategoryName());

        // This answer is registered only now, after the category screen's intent is built, and the
        // list request is sent when the category screen starts.
        server.answer("course/listMyCanSelectCourse.do", page("Fire drills"));
        // The category screen is built from the exact intent the tree screen started.
        Activity courses = Robolectric.buildActivity(ElsCategoriesActivity.class, category).setup().get();
        awaitCourse(courses, R.id.els_categories_listview, "Fire drills");
        assertEquals(1, shown(courses.getWindow().getDecorView(), "Fire drills").size());
        String request = server.requests.get("course/listMyCanSelectCourse.do");
        // The category's course request carries the category id k11 and the ANDROIDPHONE value.
        assertTrue(request, request.contains("k11") && request.contains("ANDROIDPHONE"));
    }

    @Test
    public void searchShowsMatchingCoursesAndKeepsTheKeyword() throws Exception {
        server.answer("course/listMyCanSelectCourse.do", page("Forklift driving"));
        Intent intent = new Intent().putExtra("navigateType", "ElsIndexActivity"); // as ElsIndexActivity opens it
        Activity search = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        // With no searches made yet, the empty-history view is shown.
        assertTrue(search.findViewById(R.id.search_history_empty).isShown());

        // A search with an empty keyword only shows the key_not_null toast and sends no request.
        search.findViewById(R.id.els_search_course_ll).performClick();
        assertEquals(search.getString(R.string.key_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.containsKey("course/listMyCanSelectCourse.do"));

        ((EditText) search.findViewById(R.id.search_course_keyword_edittext)).setText("fork");
        search.findViewById(R.id.els_search_course_ll).performClick();
        awaitCourse(search, R.id.search_course_list_view, "Forklift driving");
        // The keyword typed is sent as keywords in the request body.
        assertTrue(server.requests.get("course/listMyCanSelectCourse.do").contains("\"keywords\":\"fork\""));

        // the next search screen offers the keyword from its history
        Activity again = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        assertEquals(1, shown(again.findViewById(R.id.search_main_history_listview), "fork").size());
    }

    @Test
    public void searchWithinACategorySendsTheCategory() throws Exception {
        server.answer("course/listMyCanSelectCourse.do", page("Fire drills"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is given the keyword fire and the category k11, and its loadData is called
        // directly on the test thread.
        SearchCourseAdapter adapter = new SearchCourseAdapter(new TbcListView(activity), activity, "fire", "k11");
        assertEquals("Fire drills", adapter.loadData(new Page<>()).getRows().get(0).getCourseTitle());
        String request = server.requests.get("course/listMyCanSelectCourse.do");
        assertTrue(request, request.contains("\"keywords\":\"fire\"") && request.contains("k11"));

        // the search screen opened for a category does the same
        Intent intent = new Intent().putExtra("navigateType", "ElsIndexActivity").putExtra("categoryId", "k12");
        Activity search = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_course_keyword_edittext)).setText("fire");
        search.findViewById(R.id.els_search_course_ll).performClick();
        awaitCourse(search, R.id.search_course_list_view, "Fire drills");
        request = server.requests.get("course/listMyCanSelectCourse.do");
        assertTrue(request, request.contains("k12"));
    }

    @Test
    public void deletingAHistoryEntryWhileTypingRemovesThatKeyword() throws Exception {
        // Two searches are run in turn, fork and then fire, so the saved history holds both
        // keywords.
        server.answer("course/listMyCanSelectCourse.do", page("Forklift driving"));
        Intent intent = new Intent().putExtra("navigateType", "ElsIndexActivity"); // as ElsIndexActivity opens it
        Activity search = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(R.id.search_course_keyword_edittext);
        keyword.setText("fork");
        tapAfterPause(search.findViewById(R.id.els_search_course_ll));
        keyword.setText("fire");
        tapAfterPause(search.findViewById(R.id.els_search_course_ll));

        // the history is fire, fork; typing "fork" shows only fork, and its delete button removes fork
        Activity again = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.search_course_keyword_edittext)).setText("fork");
        // Typing into the keyword field filters the history rows down to those matching fork.
        List<View> rows = shown(again.findViewById(R.id.search_main_history_listview), "fork");
        assertEquals(1, rows.size());
        ((View) rows.get(0).getParent()).findViewById(R.id.search_main_history_item_delete_btn).performClick();

        Activity third = Robolectric.buildActivity(ElsSearchCourseMainActivity.class, intent).setup().get();
        // A third screen shows that the deletion was saved: fire remains and fork is gone.
        assertEquals(1, shown(third.findViewById(R.id.search_main_history_listview), "fire").size());
        assertEquals(0, shown(third.findViewById(R.id.search_main_history_listview), "fork").size());
    }
}
