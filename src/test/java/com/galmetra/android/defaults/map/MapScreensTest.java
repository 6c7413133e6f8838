/*
 * Drives the learning-map screens under Robolectric against a local test server whose answers are
 * set per path before the action that needs them. Screens open through openAndSettle, and the
 * tests call settle after taps before checking what was started or requested. Started activities
 * are read back one at a time through nextStarted. Requests are compared as recorded JSON bodies.
 * Clearing the request map before an action lets a later waitFor on containsKey detect only the
 * new call.
 */
package com.galmetra.android.defaults.map;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.map.ui.MapSearchActivity;
import com.galmetra.android.defaults.map.ui.MapStageActivity;
import com.galmetra.android.defaults.map.ui.MapStageDetailActivity;
import com.galmetra.android.defaults.map.ui.MapStageSecondActivity;
import com.galmetra.android.defaults.map.ui.dialog.MapStageGraduatedDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageMyProgressDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageStrategyDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageUpgradedDialog;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The learning-map screens as the app reaches them: "my road maps" from the app list, the search, the
 * two map styles with their stages, and a stage's detail with its steps, dialogs and promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Stage-detail JSON left without its closing brace, so each test appends its own applyStatus,
     * an optional lastStage and the brace. It describes stage s2 of project p1, next stage s3,
     * with one required course and one exam.
     */
    private static final String STAGE = "{\"stageId\":\"s2\",\"stageName\":\"Products\",\"process\":\"CURRENT\",\"showOrder\":2,"
            + "\"rmProjectId\":\"p1\",\"projectName\":\"New hire path\",\"nextStageId\":\"s3\",\"gainStar\":1,\"totalStar\":3,"
            + "\"stageMustCourseList\":[{\"courseId\":\"c1\",\"courseName\":\"Product tour\"}],"
            + "\"stageExamList\":[{\"examId\":\"e1\",\"examName\":\"Product quiz\"}]";

    private AppTestServer api;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        api = AppTestServer.start();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, and stopping it here keeps answers and
        // recorded requests from reaching the next test.
        api.stop();
    }

    /**
     * Positions are offset by the header count, so row 0 is the first data row whatever headers
     * the list carries. The clicked view is null and the id 0.
     */
    private static void tapRow(ListView list, int row) {
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
    }

    /** Taps the stage at {@code position} on either map style (odd and even rows have their own views). */
    private static void tapStage(Activity activity, int position) {
        // Assumes the holder at this position is laid out. Otherwise
        // findViewHolderForAdapterPosition returns null and this line throws.
        View row = ((RecyclerView) activity.findViewById(R.id.dis_tbc_list)).findViewHolderForAdapterPosition(position).itemView;
        // The first target is tapped only when it exists and is visible. Otherwise the row's
        // map_oushu_rl view is tapped.
        View target = row.findViewById(R.id.map_jishu_rl);
        (target != null && target.getVisibility() == View.VISIBLE ? target : row.findViewById(R.id.map_oushu_rl)).performClick();
    }

    @Test
    public void roadMapsOpenTheirMapStyleUnlessTheyMustBeBought() throws Exception {
        // Two maps with different templates: space_walk is expected to open MapStageActivity and
        // pac_man MapStageSecondActivity. The userNeedByMap answer of false lets both open.
        api.answer("map/listMyLeanRoadMapByCondition.do", "[{\"projectId\":\"p1\",\"projectName\":\"New hire path\",\"totalStage\":3,"
                + "\"mobileMapTemplate\":\"space_walk\"},{\"projectId\":\"p2\",\"projectName\":\"Sales path\",\"mobileMapTemplate\":\"pac_man\"}]")
                .answer("map/userNeedByMap.do", "false");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening through the app-list entry key checks that this key starts MapIndexActivity.
        MobileAppUtil.openDefaultApp(host, "els_my_road_map", "Road maps", "");
        MapIndexActivity activity = api.openAndSettle(MapIndexActivity.class, nextStarted());
        ListView list = activity.findViewById(R.id.map_index_listview);
        // The list has header views, so its adapter is a HeaderViewListAdapter. The row count
        // comes from the wrapped data adapter.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        tapRow(list, 0);
        api.settle();
        // Before a map opens, the screen asks userNeedByMap with the project id. Only then does it
        // start the stage screen with PROJECT_ID.
        assertEquals("{\"projectId\":\"p1\"}", api.requests.get("map/userNeedByMap.do"));
        Intent stages = nextStarted();
        assertEquals(MapStageActivity.class.getName(), stages.getComponent().getClassName());
        assertEquals("p1", stages.getStringExtra("PROJECT_ID"));

        tapRow(list, 1);
        api.settle();
        assertEquals(MapStageSecondActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A map that must be bought opens nothing and says so.
        api.answer("map/userNeedByMap.do", "true");
        // With the answer switched to true the same tap starts nothing, and the dialog shown
        // instead is the only visible result.
        tapRow(list, 0);
        api.settle();
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchFindsRoadMapsByKeyword() throws Exception {
        api.answer("map/listMyLeanRoadMapByCondition.do", "[{\"projectId\":\"p2\",\"projectName\":\"Sales path\"}]");
        MapIndexActivity index = api.openAndSettle(MapIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapIndexActivity.class));
        index.findViewById(R.id.map_index_search_et).performClick();
        MapSearchActivity activity = api.openAndSettle(MapSearchActivity.class, nextStarted());
        // Clearing here drops the index and search screens' own loads, so the check below sees
        // only the keyword search.
        api.requests.clear();

        ((EditText) activity.findViewById(R.id.map_search_et)).setText("sales");
        activity.findViewById(R.id.map_search_ll).performClick();
        ListView results = activity.findViewById(R.id.search_map_list_view);
        ListAdapter rows = ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        // The search answer arrives asynchronously, so the test waits for the first row before
        // reading the count.
        AppTestServer.waitFor(() -> rows.getItem(0) != null);

        // The keyword is the last field of the request body.
        assertTrue(api.requests.get("map/listMyLeanRoadMapByCondition.do").endsWith("\"keywords\":\"sales\"}"));
        assertEquals(1, rows.getCount());
    }

    @Test
    public void bothMapStylesShowTheStagesAndOpenAStage() throws Exception {
        String stages = "[{\"stageId\":\"s1\",\"stageName\":\"Basics\",\"process\":\"FINISHED\",\"showOrder\":1,\"gainStar\":3,\"totalStar\":3,\"rmProjectId\":\"p1\","
                + "\"projectName\":\"New hire path\"},{\"stageId\":\"s2\",\"stageName\":\"Products\",\"process\":\"NOT_START\","
                + "\"showOrder\":2,\"rmProjectId\":\"p1\",\"projectName\":\"New hire path\",\"lastStage\":true,\"gainStar\":0,\"totalStar\":3}]";
        api.answer("map/loadRoadMapStageList.do", stages);
        // Both styles use the same list id and intent extras, so one loop covers both. The settle
        // at the end of each pass lets that screen's pending work finish before the next opens.
        for (Class<? extends Activity> style : new Class[] {MapStageActivity.class, MapStageSecondActivity.class}) {
            Activity activity = api.openAndSettle(style, new Intent(RuntimeEnvironment.getApplication(), style).putExtra("PROJECT_ID", "p1"));
            assertEquals("{\"projectId\":\"p1\"}", api.requests.get("map/loadRoadMapStageList.do"));
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.dis_tbc_list)).getAdapter().getItemCount());

            // Position 1 is stage s2, whose process is NOT_START, so its detail opens with
            // ISPREVIEW true.
            tapStage(activity, 1);
            Intent detail = nextStarted();
            assertEquals(MapStageDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("s2", detail.getStringExtra("STAGE_ID"));
            // A stage not yet started opens as a preview.
            assertTrue(detail.getBooleanExtra("ISPREVIEW", false));
            api.settle();
        }
    }

    @Test
    public void stageDetailShowsItsStepsAndDialogsAndAppliesForPromotion() throws Exception {
        // CAN_APPLY puts the apply action on the action button. The promotion call answers with
        // null.
        api.answer("map/loadRoadMapStageDetail.do", STAGE + ",\"applyStatus\":\"CAN_APPLY\"}")
                .answer("map/applicationPromotion.do", "null");
        MapStageDetailActivity activity = api.openAndSettle(MapStageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapStageDetailActivity.class).putExtra("PROJECT_ID", "p1")
                        .putExtra("STAGE_ID", "s2").putExtra("MOBILEMAPTEMPLATE", "space_walk"));

        assertEquals("New hire path", ((TextView) activity.findViewById(R.id.map_stage_detail_title_tv)).getText().toString());
        // The stage has one required course and no knowledge items, so only the course section is
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_stage_detail_required_course_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.map_stage_detail_knowledge_layout).getVisibility());
        // The exam list stays hidden until its title is tapped. It then shows the single exam.
        activity.findViewById(R.id.map_stage_detail_exam_title_layout).performClick();
        ListView exams = activity.findViewById(R.id.map_stage_detail_exam_listview);
        assertEquals(View.VISIBLE, exams.getVisibility());
        assertEquals(1, exams.getAdapter().getCount());

        // Each settle lets the previous work finish before the next dialog opens. Each dialog is
        // dismissed so the next latest dialog is the new one.
        api.settle();
        activity.findViewById(R.id.map_stage_detail_strategy_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapStageStrategyDialog);
        ShadowDialog.getLatestDialog().dismiss();
        api.settle();
        activity.findViewById(R.id.map_stage_detail_my_progress_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapStageMyProgressDialog);
        ShadowDialog.getLatestDialog().dismiss();

        api.settle();
        // Clearing first means the later wait on stage detail is satisfied only by the reload that
        // follows the promotion call.
        api.requests.clear();
        activity.findViewById(R.id.map_stage_detail_action_btn).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("map/loadRoadMapStageDetail.do"));
        // The promotion body carries the project and stage ids passed in as extras.
        assertEquals("{\"projectId\":\"p1\",\"stageId\":\"s2\"}", api.requests.get("map/applicationPromotion.do"));
    }

    @Test
    public void aStageThatCanLevelUpIsPromotedAndOffersTheNextStageOrGraduates() throws Exception {
        // CAN_LEVEL_UP makes the screen show the upgraded dialog as soon as it opens, here on the
        // pac_man template.
        api.answer("map/loadRoadMapStageDetail.do", STAGE + ",\"applyStatus\":\"CAN_LEVEL_UP\"}")
                .answer("map/applicationPromotion.do", "null");
        MapStageDetailActivity activity = api.openAndSettle(MapStageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapStageDetailActivity.class).putExtra("PROJECT_ID", "p1")
                        .putExtra("STAGE_ID", "s2").putExtra("MOBILEMAPTEMPLATE", "pac_man"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MapStageUpgradedDialog);
        // The answer is switched before OK is pressed, so the reload that follows returns stage
        // s3.
        api.answer("map/loadRoadMapStageDetail.do", STAGE.replace("\"s2\"", "\"s3\"") + ",\"applyStatus\":\"NO_APPLY\"}");
        dialog.findViewById(R.id.map_stage_congratulate_upgrade_dialog_ok_btn).performClick();
        assertFalse(dialog.isShowing());
        // OK dismisses the dialog and loads the next stage, s3, taken from nextStageId. The wait
        // covers that asynchronous reload.
        AppTestServer.waitFor(() -> api.requests.get("map/loadRoadMapStageDetail.do").contains("s3"));
        assertEquals("{\"projectId\":\"p1\",\"stageId\":\"s3\"}", api.requests.get("map/loadRoadMapStageDetail.do"));

        // On the last stage the promotion is a graduation; closing it reloads the stage.
        api.answer("map/loadRoadMapStageDetail.do", STAGE + ",\"applyStatus\":\"CAN_LEVEL_UP\",\"lastStage\":true}");
        // With lastStage true the same CAN_LEVEL_UP status opens the graduated dialog instead of
        // the upgraded one.
        api.openAndSettle(MapStageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapStageDetailActivity.class)
                .putExtra("PROJECT_ID", "p1").putExtra("STAGE_ID", "s2").putExtra("MOBILEMAPTEMPLATE", "space_walk"));
        Dialog graduated = ShadowDialog.getLatestDialog();
        assertTrue(graduated instanceof MapStageGraduatedDialog);
        api.answer("map/loadRoadMapStageDetail.do", STAGE + ",\"applyStatus\":\"NO_APPLY\",\"lastStage\":true}");
        api.requests.clear();
        graduated.findViewById(R.id.map_stage_congratulate_gradution_dialog_ok_btn).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("map/loadRoadMapStageDetail.do"));
        assertFalse(graduated.isShowing());
        // The reload after graduating asks for the same stage s2 again, since there is no next
        // stage to move to.
        assertEquals("{\"projectId\":\"p1\",\"stageId\":\"s2\"}", api.requests.get("map/loadRoadMapStageDetail.do"));
    }
}
