/*
 * Exercises the course players and study pages under Robolectric with a signed-in user u1 of corp
 * acme. Each test builds an activity with the extras its caller passes, then checks the URL loaded
 * into the X5WebView, the views, the local database records, or the sync job scheduled with the
 * JobScheduler. setUp must run in this order: start the server, release the database session,
 * clear the static JobIntentService enqueuer cache, and set the user. This keeps records and jobs
 * from one test's app out of the next. The course, sco, webView and syncJob helpers supply sample
 * entities and find the web view or the pending sync job. SyncWork runs the sync service's work on
 * the test thread.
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
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.core.db.DaoSessionUtil;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncService;
import com.galmetra.android.defaults.els.ui.ElsDownloadNewActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.els.ui.ElsVideoPlayerActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsChapterScoWebActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsChapterWebActivity;
import com.galmetra.android.defaults.els.ui.detail.index.ElsMicroActivity;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.util.ElsSyncUtil;
import com.galmetra.android.defaults.els.widget.IjkVideoView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;
import java.util.Collections;

/**
 * The players and study pages a course's steps open (web pages for online, SCORM and micro
 * courses, the SCO player, the offline video player), the course download, and the study records
 * they keep on the device and sync with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ElsPlayersTest {

    /**
     * Started in setUp, which also makes it the host for the course and sync endpoints each test
     * answers.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // The status is set before the server starts, as in every test of the course screens.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
        // the database of the app started for this test, not one a test before left open
        DaoSessionUtil.releaseDaoSession();
        // and its job scheduler: JobIntentService keeps the first app's scheduler in a static cache
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The cache is a private static field of JobIntentService, so it is read by reflection.
        // Clearing it makes the next enqueue use the current app's scheduler, which syncJob then
        // queries.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // This user's corp code is what puts corp_code=acme into the page URLs, and its id u1 is
        // what the saved course record carries.
        UserInfo user = new UserInfo("u1");
        user.setCorpCode("acme");
        MainApplication.setUserInfo(user);
    }

    /**
     * Searches the view tree depth first and returns the first X5WebView it reaches, or null if
     * there is none.
     */
    private static X5WebView webView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                X5WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every test course has id c1 and the title Fire safety. Only the course standard differs, and
     * it picks the page or player path the course takes.
     */
    private static ElsCourseInfo course(String standard) {
        ElsCourseInfo course = new ElsCourseInfo();
        course.setId("c1");
        course.setCourseTitle("Fire safety");
        course.setCourseStandard(standard);
        return course;
    }

    /**
     * The sco s1 of course c1, named Lesson one, is marked as not a chapter so that it counts as a
     * playable lesson.
     */
    private static ElsScoInfo sco(String url) {
        ElsScoInfo sco = new ElsScoInfo("s1");
        sco.setCourseId("c1");
        sco.setScoName("Lesson one");
        sco.setVideoUrl(url);
        sco.setIsChapter(false);
        return sco;
    }

    /**
     * Returns the job pending under id 10001, or null when nothing has been scheduled under that
     * id.
     */
    private static JobInfo syncJob() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(10001);
    }

    @Test
    public void coursePageOpensTheCourseLinkAndStartsTheFullSync() throws Exception {
        // as ElsNativeUtil opens it
        Intent intent = new Intent().putExtra("ELS", course("ONLINEPACKAGE")).putExtra("title", "My course")
                .putExtra("url", "http://127.0.0.1/courseInfo/c1");
        Activity main = Robolectric.buildActivity(ElsMainActivity.class, intent).setup().get();
        assertEquals("My course", ((TextView) main.findViewById(R.id.els_main_title_tv)).getText().toString());
        assertEquals("http://127.0.0.1/courseInfo/c1", webView(main.getWindow().getDecorView()).getUrl());
        // Opening the course page alone schedules the sync job, and that job runs ElsSyncService.
        assertEquals(ElsSyncService.class.getName(), syncJob().getService().getClassName());
    }

    @Test
    public void onlineCoursePageOpensTheCourseStudyStepAndCountsTheTime() throws Exception {
        ElsCourseInfo course = course("ONLINEPACKAGE");
        // The minimum study time is given in milliseconds: 10 * 60 * 1000 = 600000, which is 10
        // minutes.
        course.setMinStudyTime(10 * 60 * 1000.0);
        // as ElsDetailNewActivity.playNoVideoUrlCourse opens it
        Activity page = Robolectric.buildActivity(ElsChapterWebActivity.class,
                new Intent().putExtra("ELS", course).putExtra("CurrentStudyTime", 3.0)).setup().get();
        String url = webView(page.getWindow().getDecorView()).getUrl();
        // The study page is loaded over https with the corp code in the query, and its fragment
        // routes to the course study step for the ONLINEPACKAGE standard.
        assertTrue(url, url.startsWith("https://127.0.0.1:") && url.contains("corp_code=acme")
                && url.endsWith("#/myCourse/c1/COURSE_COURSE_STUDY/ONLINEPACKAGE"));
        assertEquals("Fire safety", ((TextView) page.findViewById(R.id.els_chapter_web_title_tv)).getText().toString());
        TextView duration = page.findViewById(R.id.tvElsCourseStudyDuration);
        // The label shows the minimum of 10 minutes and the 3 minutes from CurrentStudyTime.
        assertEquals(page.getString(R.string.els_course_study_duration, 10, 3), duration.getText().toString());
        // Advancing the main looper by 60 seconds lets the page's timer add one minute, so the
        // label goes from 3 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(page.getString(R.string.els_course_study_duration, 10, 4), duration.getText().toString());
    }

    @Test
    public void scormPageOpensTheScoAndSavesTheScoreWhenLoaded() throws Exception {
        // The score endpoint answers with a score of 2.0, and the test expects that value to be
        // kept locally.
        server.answer("course/saveScormCoursePercent.do", "{\"score\":2.0,\"transAmount\":1.5,\"coinAmount\":3.0}");
        // as ElsDetailNewActivity.playNoVideoUrlScoCourse opens it
        Intent intent = new Intent().putExtra("courseId", "c1").putExtra("ELS", course("SCORM12"))
                .putExtra("scoName", "Lesson one").putExtra("courseStandard", "SCORM12").putExtra("resourceId", "s1");
        Activity page = Robolectric.buildActivity(ElsChapterScoWebActivity.class, intent).setup().get();
        assertEquals("Lesson one", ((TextView) page.findViewById(R.id.els_chapter_sco_web_title_tv)).getText().toString());
        X5WebView web = page.findViewById(R.id.els_chapter_sco_web);
        String url = web.getUrl();
        // The fragment routes to sco s1 entered from the course info screen.
        assertTrue(url, url.contains("corp_code=acme") && url.endsWith("#/myCourse/c1/COURSE_COURSE_STUDY/s1/enterByCourseInfo"));

        // The page-finished callback is invoked by hand, because no page really loads here, and it
        // is what triggers the score save.
        web.getWebViewClient().onPageFinished(web, url);
        // The save runs in the background, so the test waits for the stored score to turn positive
        // before reading it.
        waitFor(() -> TbcSharedpreferences.get("ELS_SHARE_INTERFACE_SCORE", 0f) > 0);
        assertEquals(2.0f, TbcSharedpreferences.get("ELS_SHARE_INTERFACE_SCORE", 0f), 0.001f);
        // The score request names the sco from the resourceId extra.
        assertTrue(server.requests.get("course/saveScormCoursePercent.do").contains("\"scoId\":\"s1\""));
    }

    @Test
    public void microCoursePageOpensItsResourceType() throws Exception {
        // as ElsDetailStudyFragment.showMicroCourse opens it
        Intent intent = new Intent().putExtra("resourceTitle", "Quiz").putExtra("courseId", "c1").putExtra("scoId", "s1")
                .putExtra("createCorpCode", "acme").putExtra("resourceType", "EXAM").putExtra("launchFileId", "f1");
        Activity page = Robolectric.buildActivity(ElsMicroActivity.class, intent).setup().get();
        assertEquals("Quiz", ((TextView) page.findViewById(R.id.els_micro_web_title_tv)).getText().toString());
        String url = ((X5WebView) page.findViewById(R.id.els_micro_web)).getUrl();
        // The resource type EXAM is routed to tiny_exam, followed by the course, sco, launch file
        // and corp code in that order.
        assertTrue(url, url.endsWith("#mobileMicroCourse/answerIndex/tiny_exam/c1/s1/f1/acme"));
    }

    @Test
    public void microCoursePageIsOpenedOverHttps() throws Exception {
        // Without a resourceTitle, the page still loads the micro course index from the app's host
        // over https, with a session id in the query.
        Intent intent = new Intent().putExtra("courseId", "c1").putExtra("scoId", "s1")
                .putExtra("createCorpCode", "acme").putExtra("resourceType", "EXAM").putExtra("launchFileId", "f1");
        Activity page = Robolectric.buildActivity(ElsMicroActivity.class, intent).setup().get();
        String url = ((X5WebView) page.findViewById(R.id.els_micro_web)).getUrl();
        assertTrue(url, url.startsWith("https://" + AppEnvConstants.host + "/mobile/html/mobile/microCourse.index.do?eln_session_id="));
    }

    @Test
    public void scoPlayerLoadsTheScoAndKeepsTheServersRecords() throws Exception {
        // The player reads the course, its sco list and the server's study records. The sync
        // answer gives the course a 40 percent rate and sco s1 a position of 5000 of 60000.
        server.answer("course/getCourseByIdForApp.do", "{\"id\":\"c1\",\"courseTitle\":\"Fire safety\",\"courseStandard\":\"TWOSCREEN\"}")
                .answer("course/getCourseScoList.do", "[{\"scoId\":\"s1\",\"courseId\":\"c1\",\"scoName\":\"Lesson one\",\"videoUrl\":\"http://127.0.0.1/v.mp4\"}]")
                .answer("course/syncForApp.do", "[{\"courseId\":\"c1\",\"studyRate\":40,\"scoStudyRecordList\":"
                        + "[{\"scoId\":\"s1\",\"courseId\":\"c1\",\"currentPosition\":5000,\"totalTime\":60000}]}]");
        // as ElsMainActivity and the web pages open it (their H5 asks for a native SCO player)
        Activity player = Robolectric.buildActivity(ElsScoPlayerActivity.class,
                new Intent().putExtra("courseId", "c1").putExtra("sco_id", "s1")).setup().get();
        TextView name = player.findViewById(R.id.els_video_player_sco_name);
        // The data loads in the background, and the sco name appears once it has loaded.
        waitFor(() -> "Lesson one".equals(name.getText().toString()));
        assertEquals("Lesson one", name.getText().toString());
        // Once the player is ready, the server's course, course record and sco record are all
        // stored on the device.
        assertEquals("Fire safety", ElsCourseLocalDataSource.getElsCourseInfoById("c1").getCourseTitle());
        assertEquals(40f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("c1").getStudyRate(), 0.001f);
        assertEquals(Integer.valueOf(5000), ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById("s1").getCurrentPosition());
    }

    @Test
    public void scoPlayerStartsAOneScreenCourseWithNoStudyRecordYet() throws Exception {
        // a course never studied: no record on the device, and none in the server's answer
        server.answer("course/getCourseByIdForApp.do", "{\"id\":\"c1\",\"courseTitle\":\"Fire safety\",\"courseStandard\":\"ONESCREEN\","
                        + "\"videoUrl\":\"http://127.0.0.1/v.mp4\"}")
                .answer("course/getCourseScoList.do", "[]")
                .answer("course/syncForApp.do", "[]");
        Activity player = Robolectric.buildActivity(ElsScoPlayerActivity.class,
                new Intent().putExtra("courseId", "c1").putExtra("sco_id", "c1")).setup().get();
        TextView name = player.findViewById(R.id.els_video_player_sco_name);
        waitFor(() -> "Fire safety".equals(name.getText().toString()));
        assertEquals("Fire safety", name.getText().toString());
    }

    @Test
    public void offlinePlayerPlaysTheDownloadedFileFromTheLastPosition() throws Exception {
        // Everything the offline player reads is stored locally first: the course, sco s1, a study
        // record at 30000 of 60000, and a download pointing at a real temporary file.
        ElsCourseLocalDataSource.saveElsCourseInfo(course("TWOSCREEN"));
        ElsCourseLocalDataSource.saveScoList(Collections.singletonList(sco("http://127.0.0.1/v.mp4")));
        ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecord(new ElsScoStudyRecord("s1", "c1", 30000, 60000, false));
        File file = File.createTempFile("sco", ".mp4");
        DmSco downloaded = new DmSco("s1");
        downloaded.setCourseId("c1");
        downloaded.setPath(file.getPath());
        DmCourseLocalDataSource.saveDmSco(downloaded);

        // as DmCourseDetailActivity opens it
        Activity player = Robolectric.buildActivity(ElsVideoPlayerActivity.class,
                new Intent().putExtra("sco_id", "s1").putExtra("course_id", "c1")).setup().get();
        assertEquals("Lesson one", ((TextView) player.findViewById(R.id.els_video_player_sco_name)).getText().toString());
        IjkVideoView video = player.findViewById(R.id.els_video_player_videoview);
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        // The video starts from the saved position of 30000 rather than from 0.
        assertEquals(30000, video.getCurrentPosition());

        // Leaving with the back key finishes the player and leaves a sync job pending.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertNotNull(syncJob());

        // a download whose file is gone is not played
        assertTrue(file.delete());
        Activity missing = Robolectric.buildActivity(ElsVideoPlayerActivity.class,
                new Intent().putExtra("sco_id", "s1").putExtra("course_id", "c1")).setup().get();
        assertNull(shadowOf((IjkVideoView) missing.findViewById(R.id.els_video_player_videoview)).getVideoPath());
    }

    @Test
    public void downloadStoresTheCourseAndItsScosAndFetchesTheirFiles() throws Exception {
        // The video URL is on the app's host, so the server's raw answer for files/v1.mp4 serves
        // its bytes.
        String video = "http://" + AppEnvConstants.host + "/app/files/v1.mp4";
        server.answer("course/listCourseStepAndItems.do", "{\"items\":[{\"resourceId\":\"s1\",\"resourceTitle\":\"Lesson one\"}],\"step\":[]}")
                .answer("course/getCourseScoList.do", "[{\"scoId\":\"s1\",\"courseId\":\"c1\",\"scoName\":\"Lesson one\",\"videoUrl\":\"" + video + "\"}]")
                .raw("files/v1.mp4", "video-bytes");
        ElsCourseInfo course = course("TWOSCREEN");
        course.setCanDownload(true);
        // as ElsDetailNewActivity opens it
        Activity download = Robolectric.buildActivity(ElsDownloadNewActivity.class, new Intent().putExtra("courseInfo", course)
                .putExtra("courseId", "c1").putExtra("from", "ELS_DETAIL")).setup().get();
        // The step list loads in the background, and the download-all button acts only on the rows
        // shown.
        waitFor(() -> shown(download.getWindow().getDecorView(), "Lesson one").size() > 0);

        tapAfterPause(download.findViewById(R.id.els_download_all));
        // The file request marks the point where the download has started. By then the course and
        // its sco list have been saved both as a download and as course data.
        waitFor(() -> server.requests.containsKey("files/v1.mp4"));
        assertEquals("Fire safety", DmCourseLocalDataSource.getDmCourse("c1").getCourseName());
        assertEquals("Fire safety", ElsCourseLocalDataSource.getElsCourseInfoById("c1").getCourseTitle());
        assertEquals(1, ElsCourseLocalDataSource.getScoListByCourseId("c1").size());
        assertTrue(server.requests.containsKey("files/v1.mp4"));
    }

    @Test
    public void studyRecordsAreKeptOnTheDeviceAndSyncedByTheService() throws Exception {
        ElsScoInfo sco = sco("http://127.0.0.1/v.mp4");
        sco.setMinStudyTime(120000L);
        // The sco has a minimum study time of 120000, and the saver reads it from the stored sco
        // list.
        ElsCourseLocalDataSource.saveScoList(Collections.singletonList(sco));
        // a two-screen player paused at 30 s of a 60 s video planned for 120 s: half of it studied
        ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord("s1", "c1", 30000, 60000);
        // a player that never got ready saves nothing
        ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord("s1", "c1", 5000, 0);
        ElsCourseStudyRecord local = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("c1");
        assertEquals(50f, local.getStudyRate(), 0.001f);
        // The course record carries the signed-in user set in setUp.
        assertEquals("u1", local.getUserId());
        assertEquals(Integer.valueOf(30000), ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById("s1").getCurrentPosition());

        // a screen hands the course's sync to the service
        ElsSyncUtil.syncSingleCourseStudyRecord(RuntimeEnvironment.getApplication(), "c1", false);
        assertEquals(ElsSyncService.class.getName(), syncJob().getService().getClassName());
        Intent work = new Intent().putExtra(ElsSyncService.SINGLESYNC, true).putExtra(ElsSyncService.COURSEID, "c1");

        // no answer from the server: the local records stay to be sent next time
        new SyncWork().run(work);
        assertTrue(server.requests.get("course/syncForApp.do").contains("30000"));
        assertEquals(50f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("c1").getStudyRate(), 0.001f);

        // The server now answers with a rate of 80 and position 48000 for s1, and gives no
        // totalTime.
        server.answer("course/syncForApp.do", "[{\"courseId\":\"c1\",\"studyRate\":80,\"scoStudyRecordList\":"
                + "[{\"scoId\":\"s1\",\"courseId\":\"c1\",\"currentPosition\":48000}]}]");
        new SyncWork().run(work);
        assertEquals(80f, ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId("c1").getStudyRate(), 0.001f);
        ElsScoStudyRecord synced = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById("s1");
        assertEquals(Integer.valueOf(48000), synced.getCurrentPosition());
        // The server's answer has no totalTime, so the local 60000 is kept while position and rate
        // are taken from the server.
        assertEquals(Integer.valueOf(60000), synced.getTotalTime());
    }

    /** Runs one piece of the service's work on this thread, as the job's worker thread does. */
    private static class SyncWork extends ElsSyncService {
        /**
         * Exposes the service's protected onHandleWork, so a test can run one intent's work on its
         * own thread and check the records right afterwards.
         */
        void run(Intent intent) {
            onHandleWork(intent);
        }
    }
}
