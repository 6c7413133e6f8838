/*
 * Robolectric tests of the task screens: the unexpired study plans list with its paging and the
 * end of its refresh, the issued courses of one plan, and the task tab fragment. The fragment is
 * obtained through a CC component call and hosted in a plain AppCompatActivity. Every test runs
 * against an AppTestServer started in @Before and stopped in @After. Because answers arrive in the
 * background, the tests poll with AppTestServer.waitFor before asserting, and they read request
 * bodies back from server.requests and the paths that were asked for from server.paths.
 */
package com.galmetra.biz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.task.ui.TaskIssuedCoursesActivity;
import com.galmetra.biz.task.ui.TaskUnexpiredStudyPlansActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The task tab and the assigned-courses screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unexpiredPlansListThePlansAndOpenTheirCourses() throws Exception {
        // One plan with unfinishedMustCourses 2 and unfinishedSelectiveCourses 0, so the two
        // unfinished counters on the row can be told apart.
        server.biz("course/listUnexpiredStudyPlans.do", "{\"pageNo\":1,\"pageSize\":10,\"rows\":[{\"planId\":\"p1\","
                + "\"planName\":\"Plan A\",\"studyLimitSet\":\"NO_LIMIT\",\"totalMustCourses\":3,\"totalSelectiveCourses\":1,"
                + "\"unfinishedMustCourses\":2,\"unfinishedSelectiveCourses\":0}]}");
        Activity activity = Robolectric.buildActivity(TaskUnexpiredStudyPlansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTaskUnexpiredStudyPlansList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The first load must ask for page 1.
        assertTrue(server.requests.get("course/listUnexpiredStudyPlans.do").contains("\"pageNo\":1"));

        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Plan A", ((TextView) row.findViewById(R.id.tvStudyPlansTitle)).getText().toString());
        // The second unfinished counter must read 0, which matches unfinishedSelectiveCourses and
        // not the must count of 2.
        assertEquals("Unfinished: 0", ((TextView) row.findViewById(R.id.tvTaskStudyPlansUnFinishedCourses2)).getText().toString());
        row.performClick();
        // A row click opens the issued courses with the plan id and uses the plan name as the
        // title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskIssuedCoursesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("study_plan_id"));
        assertEquals("Plan A", next.getStringExtra("actionbar_title"));
    }

    @Test
    public void anEmptyNextPageKeepsTheUnexpiredPlansOpen() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Builds ten comma-separated plan rows, p0 to p9, so the first page is full at pageSize
        // 10.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"planId\":\"p").append(i).append("\",\"planName\":\"Plan ").append(i)
                    .append("\",\"studyLimitSet\":\"NO_LIMIT\",\"totalMustCourses\":1,\"totalSelectiveCourses\":0,"
                    + "\"unfinishedMustCourses\":1,\"unfinishedSelectiveCourses\":0}");
        }
        server.biz("course/listUnexpiredStudyPlans.do", "{\"pageNo\":1,\"pageSize\":10,\"rows\":[" + rows + "]}");
        Activity activity = Robolectric.buildActivity(TaskUnexpiredStudyPlansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTaskUnexpiredStudyPlansList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // a full first page lets the user pull up for page 2, which has no more plans
        server.biz("course/listUnexpiredStudyPlans.do", "{\"pageNo\":2,\"pageSize\":10,\"rows\":[]}");
        // Scrolling to the last row puts the list at its end, so the upward drag reaches the
        // load-more side.
        list.scrollToPosition(9);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshTaskUnexpiredStudyPlansLayout);
        // Waiting for RefreshState.None lets the first load's refresh finish before the drag
        // starts.
        AppTestServer.waitFor(() -> refresh.getState() == RefreshState.None);
        long now = SystemClock.uptimeMillis();
        // The events drag at x 100 from y 400 through 300 to 0 and lift there, an upward pull of
        // 400 pixels, all stamped with the same time.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        AppTestServer.waitFor("page 2 asked for", () -> server.requests.get("course/listUnexpiredStudyPlans.do").contains("\"pageNo\":2"));
        // Once page 2 answers with no rows, the layout must return to None with the activity still
        // open and the ten rows kept.
        AppTestServer.waitFor(() -> refresh.getState() == RefreshState.None);
        assertFalse(activity.isFinishing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageEndsTheUnexpiredPlansRefresh() throws Exception {
        // No answer is registered for the plans path in this test, so the first page gets no rows
        // back.
        Activity activity = Robolectric.buildActivity(TaskUnexpiredStudyPlansActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshTaskUnexpiredStudyPlansLayout);
        AppTestServer.waitFor(() -> server.paths.contains("course/listUnexpiredStudyPlans.do"));
        // After the request is made, the refresh state must still return to None.
        AppTestServer.waitFor("refresh ended", () -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void issuedCoursesShowThePlanTitleAndItsCourses() throws Exception {
        server.biz("course/listUnstudiedCourseInfos.do", "{\"pageNo\":1,\"pageSize\":10,\"rows\":[{\"id\":\"c1\","
                + "\"courseId\":\"c1\",\"courseTitle\":\"Course 1\",\"coverImgUrl\":\"\",\"planStartTime\":0,"
                + "\"planEndTime\":0,\"studyType\":\"MUST\"}]}");
        // The intent carries the same plan id and title extras that a row click on the plans list
        // passes.
        Intent intent = new Intent().putExtra("study_plan_id", "p1").putExtra("actionbar_title", "Plan A");
        Activity activity = Robolectric.buildActivity(TaskIssuedCoursesActivity.class, intent).setup().get();
        assertEquals("Plan A", ((TextView) activity.findViewById(R.id.tvTaskIssuedCoursesTitle)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rvTaskIssuedCoursesList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The courses request must carry the plan id from the intent as studyPlanId.
        assertTrue(server.requests.get("course/listUnstudiedCourseInfos.do").contains("\"studyPlanId\":\"p1\""));
    }

    @Test
    public void taskTabFragmentShowsTheWelcomeAndTheOpenCounts() throws Exception {
        server.biz("tam/newUnCompleteCountMap.do", "{\"PLAN_COURSE\":3,\"TAM_ACTIVITY\":0,\"TMS_PROJECT\":0,\"QLF_PROJECT\":0}");
        // The tab host gets the fragment from the task component, as the app's provider does.
        Fragment fragment = CC.obtainBuilder("biz_task").setActionName("task_new_instance_task_index_fragment")
                .build().call().getDataItemWithNoKey();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment to the content view synchronously, so its view exists once
        // the looper is idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.requireView();
        TextView issued = root.findViewById(R.id.tvBelowTextIndexIssuedCourses);
        assertNotNull(issued);
        // The PLAN_COURSE count of 3 is shown through the biz_task_numbers format string.
        AppTestServer.waitFor(() -> issued.getText().toString().equals(host.getString(R.string.biz_task_numbers, 3)));
        assertEquals(host.getString(R.string.biz_task_numbers, 3), issued.getText().toString());
        // The project notice strip must be visible once the counts are shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.bslTaskIndexProjectNotice).getVisibility());
    }

    @Test
    public void countsThatArriveBeforeTheTaskTabIsLaidOutSetUpTheStripsIndicator() throws Exception {
        server.biz("tam/newUnCompleteCountMap.do", "{\"PLAN_COURSE\":3,\"TAM_ACTIVITY\":0,\"TMS_PROJECT\":0,\"QLF_PROJECT\":0}");
        Fragment fragment = CC.obtainBuilder("biz_task").setActionName("task_new_instance_task_index_fragment")
                .build().call().getDataItemWithNoKey();
        // resumed but not yet shown, so the task list has not laid out its header
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume();
        // The fragment is attached while the host is resumed but not yet visible.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestServer.waitFor(() -> server.paths.contains("tam/newUnCompleteCountMap.do"));
        // The counts response is handled here, before visible() lays the task list out.
        server.settle();

        host.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the strip's scroll indicator is set up below its entries
        ViewGroup strip = fragment.requireView().findViewById(R.id.bslTaskIndexProjectNotice);
        // The strip's last child must be the SeekBar used as its scroll indicator.
        assertTrue(strip.getChildAt(strip.getChildCount() - 1) instanceof SeekBar);
    }
}
