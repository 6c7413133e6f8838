/*
 * Checks the download manager screens against rows seeded straight into the app's local database,
 * with no server running; AppTestServer is used only for its static helpers. setUp clears the
 * download tables, then stores course c1 with two parts. One part is fully downloaded (2048 of
 * 2048) and the other is partly downloaded (512 of 1024). The tests open the index, detail and
 * downloading screens, or host the documents fragment, and check list sizes, labels, the intents
 * started, and what manage-mode deletion leaves in the database.
 */
package com.galmetra.android.defaults.dm;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.ui.DmCourseDetailActivity;
import com.galmetra.android.defaults.dm.ui.DmDownloadingActivity;
import com.galmetra.android.defaults.dm.ui.DmIndexActivity;
import com.galmetra.android.defaults.dm.ui.DocumentDownloadFragment;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The download manager as the app opens it (from a course's download page or offline from the login
 * page): finished courses and documents, the pending downloads, a course's downloaded parts, and
 * deleting in manage mode; the downloaded-documents fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class DmScreensTest {

    /** The app's database stays open across tests: start each from no downloads. */
    public static void clearDownloads() {
        // Empties the course, part and document download tables and the cached course tables, so
        // rows saved by earlier tests can't change list counts.
        for (Class<?> table : new Class<?>[] {DmCourse.class, DmSco.class, KnowledgeInfo.class, ElsCourseInfo.class, ElsScoInfo.class}) {
            DaoUtil.getDao(table).deleteAll();
        }
    }

    @Before
    public void setUp() {
        AppStatusManager.getInstance().setAppStatus(2);
        clearDownloads();
        // Course c1 and its parts s1 and s2 are saved in the course store alongside the download
        // rows with matching ids.
        ElsCourseInfo course = new ElsCourseInfo("c1");
        course.setCourseTitle("Onboarding");
        ElsCourseLocalDataSource.saveElsCourseInfo(course);
        ElsCourseLocalDataSource.saveScoList(Arrays.asList(
                new ElsScoInfo("s1", "c1", "Intro", false, "1", null, null, null, 0L),
                new ElsScoInfo("s2", "c1", "Part two", false, "2", null, null, null, 0L)));
        DmCourse dmCourse = new DmCourse();
        dmCourse.setCourseId("c1");
        dmCourse.setCourseName("Onboarding");
        dmCourse.setCreateTime(2L);
        DmCourseLocalDataSource.saveDmCourse(dmCourse);
        // Part s1, with status -3 and 2048 of 2048 bytes, is expected in the finished list. Part
        // s2, with status -2 and 512 of 1024 bytes, is expected as the one paused pending
        // download.
        DmCourseLocalDataSource.saveDmSco(sco("s1", "Intro", (byte) -3, 2048, 2048));
        DmCourseLocalDataSource.saveDmSco(sco("s2", "Part two", (byte) -2, 512, 1024));
    }

    private static DmSco sco(String id, String name, byte status, int soFar, int total) {
        // Every part belongs to course c1 and gets a URL and local path built from its id, with
        // createTime 1.
        DmSco sco = new DmSco();
        sco.setScoId(id);
        sco.setCourseId("c1");
        sco.setScoName(name);
        sco.setUrl("http://127.0.0.1:9/" + id);
        sco.setPath("/tmp/course/c1/" + id);
        sco.setStatus(status);
        sco.setSoFar(soFar);
        sco.setTotal(total);
        sco.setCreateTime(1L);
        return sco;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsShowFinishedAndPendingFilesAndOpenThem() throws Exception {
        DmIndexActivity activity = AppTestServer.openAndWait(DmIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), DmIndexActivity.class));

        RecyclerView list = activity.findViewById(R.id.dm_main_listview);
        // Only one finished course row is listed, and the pending row above it shows s2's name, a
        // count of 1 and the paused state.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dm_index_list_downloading_layout).getVisibility());
        assertEquals("Part two", text(activity, R.id.dm_index_list_item_downloading_name_tv));
        assertEquals("1", text(activity, R.id.dm_index_list_item_downloading_count_iv));
        assertEquals(activity.getString(R.string.paused), text(activity, R.id.dm_index_list_item_downloading_state_tv));

        // Clicking the course row starts the detail page with courseId "c1"; that page lists one
        // part, the finished s1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dm_index_list_item_layout).performClick();
        Intent detail = nextStarted();
        assertEquals("c1", detail.getStringExtra("courseId"));
        DmCourseDetailActivity course = AppTestServer.openAndWait(DmCourseDetailActivity.class, detail);
        assertEquals("Onboarding", text(course, R.id.dm_course_detail_title_tv));
        assertEquals(1, ((RecyclerView) course.findViewById(R.id.dm_course_detail_course_recyclerview)).getAdapter().getItemCount());

        // The pending row opens the downloading screen, which lists the single unfinished part.
        activity.findViewById(R.id.dm_index_list_downloading_layout).performClick();
        DmDownloadingActivity downloading = AppTestServer.openAndWait(DmDownloadingActivity.class, nextStarted());
        assertEquals(1, ((RecyclerView) downloading.findViewById(R.id.dm_downloading_listview)).getAdapter().getItemCount());
    }

    @Test
    public void manageModeDeletesTheSelectedDownloads() throws Exception {
        DmIndexActivity activity = AppTestServer.openAndWait(DmIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), DmIndexActivity.class));

        activity.findViewById(R.id.right_btn).performClick();
        // A condition that never holds is passed to waitFor here only to let queued work run
        // before the next click.
        AppTestServer.waitFor(() -> false);
        activity.findViewById(R.id.dm_index_all_select_btn).performClick();
        // The finished course and the pending row are both selected.
        assertEquals(activity.getString(R.string.delete) + "(2)", text(activity, R.id.dm_index_delete_btn));
        AppTestServer.waitFor(() -> false);
        activity.findViewById(R.id.dm_index_delete_btn).performClick();
        // The confirm dialog's button row is searched for the button labelled with the ok string,
        // and only that one is clicked.
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_btn_layout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button instanceof TextView && activity.getString(R.string.ok).contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
        AppTestServer.waitFor(() -> activity.findViewById(R.id.dm_index_empty_view).getVisibility() == View.VISIBLE);

        // After deletion no parts of c1 remain in the database, the empty view shows, and the
        // pending row is gone.
        assertTrue(DmCourseLocalDataSource.getDmScoSumByCourseId("c1").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dm_index_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dm_index_list_downloading_layout).getVisibility());
    }

    @Test
    public void documentFragmentListsFinishedDocumentsAndOpensTheirDownloadPage() throws Exception {
        KnowledgeInfo done = new KnowledgeInfo();
        done.setKnowledgeId("k1");
        done.setKnowledgeName("Safety guide");
        done.setFileType("PDF");
        done.setFileSize(2048L);
        // k1, with status -3, is expected to be listed; k2, with status 4, is expected to be left
        // out, so the list has one item.
        done.setStatus((byte) -3);
        KmLocalDataSource.savaKm(done);
        KnowledgeInfo pending = new KnowledgeInfo();
        pending.setKnowledgeId("k2");
        pending.setKnowledgeName("Price list");
        pending.setFileType("XLS");
        pending.setFileSize(4096L);
        pending.setStatus((byte) 4);
        KmLocalDataSource.savaKm(pending);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts the fragment in android.R.id.content; commitNow attaches
        // it at once, so its views can be found right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DocumentDownloadFragment.newInstance()).commitNow();
        AppTestServer.waitFor(() -> false);

        RecyclerView list = host.findViewById(R.id.document_download_fragment_recyclerview);
        assertEquals(View.GONE, host.findViewById(R.id.document_download_fragment_empty).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the finished document opens its download page with knowledgeId "k1".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = nextStarted();
        assertEquals(KnowledgeDownloadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("k1", page.getStringExtra("knowledgeId"));
    }
}
