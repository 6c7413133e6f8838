/*
 * Runs the knowledge download flow under Robolectric against a local AppTestServer. Each test
 * registers canned answers and raw file bodies on the server, opens a screen with openAndSettle
 * and clicks through its views. It then checks the requests the server recorded, the record
 * KmLocalDataSource holds and the bytes on disk. setUp resets shared state before the server
 * starts, so no test sees another's records or folders. The first test chains two screens: the
 * record the download page stores is what the download manager lists afterwards.
 */
package com.galmetra.android.defaults.km;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dm.DmScreensTest;
import com.galmetra.android.defaults.dm.ui.DmIndexActivity;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.ui.KmReadActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Knowledge downloads as the app joins them: the download page a knowledge link opens fetches the
 * file through the FileDownloader replacement into the document folder, and the download manager
 * lists it and opens it (documents in a viewer app, videos in the in-app reader).
 */
@RunWith(RobolectricTestRunner.class)
public class KmScreensTest {

    /**
     * A new server is started in setUp and stopped in tearDown, so its answers and recorded
     * requests belong to one test.
     */
    private AppTestServer api;

    @Before
    public void setUp() throws Exception {
        // Sets the app status to the fixed value 2 before any screen reads it.
        AppStatusManager.getInstance().setAppStatus(2);
        // Clears the stored downloads it shares with the download manager tests, so the first list
        // row in each test is that test's own record.
        DmScreensTest.clearDownloads();
        // Each test gets new app folders, but FileProvider keeps the folders it first saw in the run: forget them.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // setAccessible lets the cache be read whatever its access, and get(null) reads it as a
        // static field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The server starts only after shared state is reset, so no screen can reach it with stale
        // folders.
        api = AppTestServer.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list must
     * already be settled and hold at least one row.
     */
    private static void tapFirstRow(Activity activity, int list) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.dm_index_list_item_layout).performClick();
    }

    @Test
    public void aKnowledgeFileIsDownloadedAndThenOpenedFromTheDownloads() throws Exception {
        // raw serves the body at that path, and url gives the address that becomes fileUrl in the
        // knowledge info; the body is 21 bytes long.
        String url = api.raw("files/guide.pdf", "%PDF-1.4 safety guide").url("files/guide.pdf");
        api.answer("km/getDownloadKnowledgeInfo.do", "{\"knowledgeId\":\"k1\",\"knowledgeName\":\"Safety guide\","
                + "\"knowledgeType\":\"DOC\",\"fileType\":\"PDF\",\"fileUrl\":\"" + url + "\",\"userId\":\"u2\"}")
                .answer("km/increaseDownLoadCount.do", "true");
        KnowledgeDownloadActivity activity = api.openAndSettle(KnowledgeDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeDownloadActivity.class).putExtra("knowledgeId", "k1"));
        // The info request carries only the id taken from the intent extra.
        assertEquals("{\"knowledgeId\":\"k1\"}", api.requests.get("km/getDownloadKnowledgeInfo.do"));
        assertEquals("Safety guide", ((TextView) activity.findViewById(R.id.km_download_detail_km_name)).getText().toString());

        RecyclerView row = activity.findViewById(R.id.km_download_detail_recyclerview);
        // The download runs off the main thread, so the stored record is polled below instead of
        // being read at once.
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.km_download_detail_item_action_btn).performClick();
        // The record can be missing until the download writes it, hence the null check before
        // reading its status.
        AppTestServer.waitFor(() -> {
            KnowledgeInfo info = KmLocalDataSource.getKm("k1");
            return info != null && info.getStatus() == -3;
        });

        KnowledgeInfo info = KmLocalDataSource.getKm("k1");
        assertEquals(-3, (byte) info.getStatus());
        // The expected name is the knowledge name plus the file type as an extension: "Safety
        // guide" with "PDF" gives "Safety guide.pdf" in the folder for k1.
        File file = new File(AppPathUtil.getDocumentCacheDirPath(activity, "k1"), "Safety guide.pdf");
        assertEquals(file.getPath(), info.getFileLocalPath());
        assertEquals("%PDF-1.4 safety guide", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The row's status text becomes the completion string once the record is finished.
        assertEquals(activity.getString(R.string.my_course_complete), ((TextView) row.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.km_download_detail_item_download_status)).getText().toString());
        // The download count is raised with the same id only after the file is saved.
        assertEquals("{\"knowledgeId\":\"k1\"}", api.requests.get("km/increaseDownLoadCount.do"));
        activity.findViewById(R.id.return_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Offline, the download manager lists it and hands it to a viewer app.
        DmIndexActivity downloads = api.openAndSettle(DmIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DmIndexActivity.class).putExtra("login_method", "login_method_offline"));
        tapFirstRow(downloads, R.id.dm_main_listview);
        Intent view = nextStarted();
        // A document opens in a viewer for its file type.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is served through the provider's external_files root, with the space in the
        // name encoded as %20; this root only matches because setUp cleared the cached folders.
        assertEquals(Uri.parse("content://com.galmetra.android.bq.FileProvider/external_files/document/k1/Safety%20guide.pdf"),
                view.getData());
        // A second call returns null, which proves only one screen was started.
        assertNull("the viewer opens once", nextStarted());
    }

    @Test
    public void aDocumentNamedLikeACourseIsSavedAsADocument() throws Exception {
        // The name contains "course", but knowledgeType DOC must still decide how the file is
        // saved.
        String url = api.raw("files/notes.pdf", "%PDF-1.4 course notes").url("files/notes.pdf");
        api.answer("km/getDownloadKnowledgeInfo.do", "{\"knowledgeId\":\"k3\",\"knowledgeName\":\"Sales course notes\","
                + "\"knowledgeType\":\"DOC\",\"fileType\":\"PDF\",\"fileUrl\":\"" + url + "\",\"userId\":\"u2\"}")
                .answer("km/increaseDownLoadCount.do", "true");
        KnowledgeDownloadActivity activity = api.openAndSettle(KnowledgeDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeDownloadActivity.class).putExtra("knowledgeId", "k3"));
        ((RecyclerView) activity.findViewById(R.id.km_download_detail_recyclerview)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.km_download_detail_item_action_btn).performClick();
        AppTestServer.waitFor("the document is saved as downloaded", () -> {
            KnowledgeInfo info = KmLocalDataSource.getKm("k3");
            return info != null && info.getStatus() == -3;
        });
        // The stored size is the byte length of the served body: "%PDF-1.4" (8) + " course" (7) +
        // " notes" (6) = 21.
        assertEquals(21L, (long) KmLocalDataSource.getKm("k3").getFileSize());
    }

    @Test
    public void aDownloadedVideoPlaysInTheReader() throws Exception {
        // The video is written straight into the document folder, so this test needs no server
        // download.
        File video = new File(AppPathUtil.getDocumentCacheDirPath(RuntimeEnvironment.getApplication(), "k2"), "Welcome.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        KnowledgeInfo info = new KnowledgeInfo();
        info.setKnowledgeId("k2");
        info.setKnowledgeName("Welcome");
        info.setKnowledgeType("VIDEO");
        info.setFileType("MP4");
        info.setFileLocalPath(video.getPath());
        // The status -3 is the value the first test waits for, so the manager lists this record as
        // a finished download.
        info.setStatus((byte) -3);
        info.setFileSize(4L);
        info.setCreateTime(1L);
        KmLocalDataSource.savaKm(info);

        // Opened without the offline login extra, unlike the first test.
        DmIndexActivity downloads = api.openAndSettle(DmIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), DmIndexActivity.class));
        tapFirstRow(downloads, R.id.dm_main_listview);
        // The intent started by the row is opened as the reader and settled before its views are
        // read.
        KmReadActivity reader = api.openAndSettle(KmReadActivity.class, nextStarted());

        assertEquals("Welcome", ((TextView) reader.findViewById(R.id.km_video_player_sco_name)).getText().toString());
        // The reader's VideoView is given the stored local path as it stands.
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) reader.findViewById(R.id.km_video_player_videoview)).getVideoPath());
    }
}
