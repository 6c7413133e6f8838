/*
 * Checks the event upload path against AppTestServer. setUp clears JobIntentService's static
 * enqueuer map, starts a server that answers unlisted paths with empty results, passes its address
 * to NetUtil and empties the event store. Each test records events with CkEventCollectionUtil,
 * runs the work of one of the two upload services, and waits until the batch path has been
 * requested. It then checks whether the store is empty, which it must be except when the server
 * refuses the batch.
 */
package com.galmetra.android.defaults.ck.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.app.core.engine.util.NetUtil;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Event collection: events are stored as they happen; the tab host schedules the upload job
 * through CC, and either upload service sends the stored events to the server and empties the
 * store.
 */
@RunWith(RobolectricTestRunner.class)
public class CkEventUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps each service's enqueuer (holding an earlier test's JobScheduler) in a static map.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        server = AppTestServer.start().answerOthersEmpty();
        // Must run before any upload, so the requests the services send reach this test's server.
        NetUtil.getHostNameByCorpCode(server.address());
        // Every test starts with an empty store, so the emptiness checks see only the events
        // recorded here.
        EventCollectionDataSource.deleteAllEventCollection();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabHostSchedulesTheUploadJobWhichSendsAndClearsTheEvents() {
        Activity tabHost = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks the biz_index_provide component, with the activity as context, to run the action
        // that schedules the job. Straight after the call, the first pending job must have id 123
        // and target CkJobIntentService.
        CC.obtainBuilder("biz_index_provide").setActionName("index_start_ck_job_service_provide").setContext(tabHost).build().call();
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(123, job.getId());
        assertEquals(CkJobIntentService.class.getName(), job.getService().getClassName());

        CkEventCollectionUtil.pushEntrancePushData("News");
        CkEventCollectionUtil.pushMyFragmentTab();
        // onHandleWork is called directly on the created service, without going through the
        // scheduler.
        Robolectric.buildService(CkJobIntentService.class).create().get().onHandleWork(new Intent(app, CkJobIntentService.class));
        // The request completes asynchronously, so the server's recorded paths are polled rather
        // than checked once.
        AppTestServer.waitFor("events sent", () -> server.paths.contains("ps/batchSaveOrUpdateEventCollection.do"));
        assertTrue(EventCollectionDataSource.getAllEventCollection().isEmpty());
    }

    @Test
    public void intentServiceSendsAndClearsTheEvents() {
        CkEventCollectionUtil.pushEntrancePushData("News");
        Robolectric.buildService(CkIntentService.class, new Intent(app, CkIntentService.class)).create().startCommand(0, 1);
        AppTestServer.waitFor("events sent", () -> server.paths.contains("ps/batchSaveOrUpdateEventCollection.do"));
        // The store is polled on its own because it may still hold the events for a moment after
        // the request is recorded.
        AppTestServer.waitFor("store emptied", () -> EventCollectionDataSource.getAllEventCollection().isEmpty());
    }

    @Test
    public void eventsTheServerRefusesStayStoredForTheNextUpload() throws Exception {
        // The batch path is made to answer with code 2000 and message busy, so the upload is
        // refused.
        server.fail("ps/batchSaveOrUpdateEventCollection.do", 2000, "busy");
        CkEventCollectionUtil.pushEntrancePushData("News");
        Robolectric.buildService(CkJobIntentService.class).create().get().onHandleWork(new Intent(app, CkJobIntentService.class));
        AppTestServer.waitFor("events sent", () -> server.paths.contains("ps/batchSaveOrUpdateEventCollection.do"));
        // The store is checked only after settle returns, so the refused reply has been handled
        // before the check.
        server.settle();
        assertFalse("events kept", EventCollectionDataSource.getAllEventCollection().isEmpty());
    }
}
