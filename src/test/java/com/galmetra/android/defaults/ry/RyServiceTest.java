/*
 * Takes RyService through its connect cycle against the local test server. Setting the user and
 * session makes the application start the service, and the test creates it from that intent. The
 * test then posts EventRongIMInit events on the default EventBus, each with a callback that
 * appends a boolean to a shared list. The steps depend on their order: no token answer, then a
 * token, then a session marked connected, then a new session id that clears that mark.
 */
package com.galmetra.android.defaults.ry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.ry.service.RyService;
import com.galmetra.lib.base.bean.EventRongIMInit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The IM service as the app runs it: MainApplication starts it, and each chat that opens asks it
 * (EventRongIMInit) to fetch a token and connect; there is no IM server here.
 */
@RunWith(RobolectricTestRunner.class)
public class RyServiceTest {

    @Test
    public void theAppStartsTheServiceAndItAnswersEachRequestToConnect() throws Exception {
        AppTestServer server = AppTestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MainApplication.setUserInfo(new UserInfo("u1"));
        MainApplication.setSessionId("s1");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        ServiceController<RyService> controller = Robolectric.buildService(RyService.class, started).create().startCommand(0, 1);
        RyService service = controller.get();
        // Synchronized because answers may arrive on another thread while waitFor polls the list's
        // size.
        List<Boolean> answers = Collections.synchronizedList(new ArrayList<>());
        try {
            // no token from the server: the chat is told it failed
            EventBus.getDefault().post(new EventRongIMInit(answers::add));
            AppTestServer.waitFor(() -> answers.size() == 1);
            assertEquals(Collections.singletonList(false), answers);

            // a token, but no IM server to connect to: failed again, and the session is not marked
            server.answer("ryhttp/getTokenNew.do", "{\"token\":\"t1\",\"appKey\":\"k1\"}");
            EventBus.getDefault().post(new EventRongIMInit(answers::add));
            AppTestServer.waitFor(() -> answers.size() == 2);
            assertFalse(answers.get(1));
            assertFalse(service.isRongIMInited());
            // Two token requests, one per failed attempt, show that each request fetches a token
            // again instead of reusing t1.
            assertEquals(2, Collections.frequency(server.paths, "ryhttp/getTokenNew.do"));

            // a session that has connected is answered at once, without a new token
            service.putRongIMInited(true);
            // With the session marked connected, the answer arrives during post itself. That is
            // why no waitFor is used and the token count stays at two.
            EventBus.getDefault().post(new EventRongIMInit(answers::add));
            assertTrue(answers.get(2));
            assertEquals(2, Collections.frequency(server.paths, "ryhttp/getTokenNew.do"));
            // and a new login session has to connect again
            MainApplication.setSessionId("s2");
            assertFalse(service.isRongIMInited());
        } finally {
            // Destroying the service in finally unregisters it even if an assertion fails; the
            // server is stopped after it.
            controller.destroy();
            server.stop();
        }
    }
}
