/*
 * Checks that handlerSpecialError posts EventUserOfflineReLogin on the default EventBus for status
 * 403 and for none of the other statuses tried. It counts deliveries in a subscriber that is
 * registered and unregistered around each test.
 */
package com.galmetra.android.defaults.app.business.ctrl;

import static org.junit.Assert.assertEquals;

import com.galmetra.lib.base.bean.EventUserOfflineReLogin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every response's HTTP status passes here: only an expired session (403) sends the user back to
 * login, through the event the tab host listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppErrorControlerTest {

    public static class ReLoginListener {
        int count;

        @Subscribe
        public void onReLogin(EventUserOfflineReLogin event) {
            count++;
        }
    }

    private final ReLoginListener listener = new ReLoginListener();

    @Before
    public void register() {
        EventBus.getDefault().register(listener);
    }

    @After
    public void unregister() {
        // Unregistering keeps the shared default bus from delivering to this instance during later
        // tests.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void onlyExpiredSessionAsksForLoginAgain() {
        AppErrorControler.handlerSpecialError(200);
        AppErrorControler.handlerSpecialError(500);
        assertEquals(0, listener.count);

        AppErrorControler.handlerSpecialError(403);
        assertEquals(1, listener.count);
    }
}
