package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.live.ui.LiveMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvador.com.vss.VssServer;

/**
 * The live screens as the app opens them: the list (from the discover page), the detail (from a
 * list item) and the watch screen (from the detail), against the live service on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    private static final String ROW = "{\"roomId\":\"r1\",\"id\":\"a1\",\"activityName\":\"%s\",\"status\":\"%s\","
            + "\"anchorName\":\"Lin\",\"startTime\":1700000000000,\"onLine\":12}";

    private static String page(String name, String status) {
        return "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[" + String.format(ROW, name, status) + "]}";
    }

    @Before
    public void openScreensDirectly() {
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @Test
    public void liveListShowsTheLiveActivitiesAndReordersFromThePopup() throws Exception {
        VssServer server = VssServer.get()
                .answerApp("live/loadActivityInfo.do", page("Weekly sync", "LIVING"))
                .answerApp("live/canCreateActivity.do", "false");

        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.live_broadcast_listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View create = activity.findViewById(R.id.live_main_create_live_btn);
        VssServer.waitFor(() -> rows.getCount() > 0 && create.getVisibility() == View.GONE);

        assertEquals(View.GONE, create.getVisibility());
        View row = rows.getView(0, null, list);
        assertEquals("Weekly sync", ((TextView) row.findViewById(R.id.live_broadcast_item_live_title)).getText().toString());
        assertTrue(server.calls.toString(), server.requests.get("app/live/loadActivityInfo.do") != null);

        activity.findViewById(R.id.live_main_order_live_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        server.calls.clear();
        popup.getContentView().findViewById(R.id.live_main_order_watch).performClick();
        VssServer.waitFor(() -> !server.calls.isEmpty() && !popup.isShowing());

        assertTrue(server.calls.toString(), server.calls.get(server.calls.size() - 1)
                .startsWith("app/live/loadActivityInfo.do {\"status\":\"LIVING\",\"order\":2,"));
        assertFalse(popup.isShowing());
    }
}
