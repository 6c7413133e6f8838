/*
 * Robolectric tests open the broadcaster's screen and the watcher's mic screen from an intent
 * holding a Param, then check what each screen shows and which room calls it sends. The broadcast
 * tests start the local AppTestServer with canned answers for the room calls, wait with
 * AppTestServer.waitFor for the asynchronous result to reach the views, and then read the recorded
 * request text. The mic test starts no server and checks only the screen's error state.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import org.robolectric.RuntimeEnvironment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.uilibs.interactive.InteractiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The broadcaster's screen and the watcher's mic screen, opened as the live detail and watch
 * screens open them (a Param under "param").
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomScreensTest {

    /**
     * Builds the launch intent used by every test here, with the Param put under the "param" extra
     * that these screens are tested through.
     */
    private static Intent intent(Class<?> screen, Param param) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("param", param);
    }

    @Test
    public void broadcastEntersTheRoomThenStartsTheLive() throws Exception {
        // room/get answers a channel id and an access token, room/start-live a plain JSON string;
        // the enabled start button is what marks the room call as returned.
        AppTestServer server = AppTestServer.start()
                .vss("room/get", 200, "", "{\"channel_id\":\"ch-1\",\"paas_access_token\":\"pt-1\"}")
                .vss("room/start-live", 200, "", "\"ok\"");
        Param param = new Param();
        param.broId = "room-9";
        param.broToken = "vss-1";
        param.liveTitle = "Weekly sync";

        ActivityController<BroadcastActivity> controller =
                Robolectric.buildActivity(BroadcastActivity.class, intent(BroadcastActivity.class, param)).setup();
        BroadcastActivity activity = controller.get();
        Button start = activity.findViewById(R.id.broadcast_start_btn);
        assertEquals("Weekly sync", ((TextView) activity.findViewById(R.id.broadcast_title_tv)).getText().toString());
        AppTestServer.waitFor(start::isEnabled);
        // The room call must carry the vss token and the room id taken from the Param as query
        // values.
        assertTrue(server.requests.get("room/get").contains("vss_token=vss-1"));
        assertTrue(server.requests.get("room/get").contains("room_id=room-9"));

        // Starting needs both the start-live request and the relabelling to the end-live text, and
        // both happen asynchronously, so the test waits for them together before asserting.
        start.performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("room/start-live")
                && start.getText().toString().equals(activity.getString(R.string.live_end_live)));
        assertEquals(activity.getString(R.string.live_end_live), start.getText().toString());
        // The controller is destroyed once the checks are done, ending this activity within the
        // test.
        controller.destroy();
    }

    @Test
    public void broadcastWithoutRoomTokenCannotStart() throws Exception {
        // The server gets no answers here; the Param sets only broId, so the missing broToken is
        // the case under test.
        AppTestServer.start();
        Param param = new Param();
        param.broId = "room-9";

        BroadcastActivity activity =
                Robolectric.buildActivity(BroadcastActivity.class, intent(BroadcastActivity.class, param)).setup().get();

        // Without a room token the start button stays disabled and a "data error" toast is shown,
        // already after setup with no wait.
        assertFalse(activity.findViewById(R.id.broadcast_start_btn).isEnabled());
        assertEquals("data error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interactiveShowsThatTheMicCouldNotConnect() {
        // No room id or token is set; the screen must show the connection error text and a member
        // count of 0 right after setup.
        Param param = new Param();
        param.liveTitle = "Weekly sync";
        param.userName = "Lin";

        InteractiveActivity activity =
                Robolectric.buildActivity(InteractiveActivity.class, intent(InteractiveActivity.class, param)).setup().get();

        assertEquals(activity.getString(R.string.live_interactive_error),
                ((TextView) activity.findViewById(R.id.interactive_status_tv)).getText().toString());
        assertEquals(activity.getString(R.string.live_interactive_member, 0),
                ((TextView) activity.findViewById(R.id.interactive_member_tv)).getText().toString());
    }
}
