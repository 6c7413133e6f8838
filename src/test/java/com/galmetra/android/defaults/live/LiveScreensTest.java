/*
 * Robolectric tests drive the list, search, detail, watch and broadcast screens end to end against
 * AppTestServer, a local server that answers by path and records both requests and calls for
 * assertions. Rows come from one JSON template, so list, search and detail answers describe the
 * same activity, room r1 and activity a1. Nearly every step is asynchronous: tests poll a
 * condition with AppTestServer.waitFor before asserting. Launched screens are never started by the
 * click; they are read back from the application shadow's queue, and detail and watchParam tie the
 * flow together from row JSON to the next screen's Param.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.ui.LiveDetailActivity;
import com.galmetra.android.defaults.live.ui.LiveMainActivity;
import com.galmetra.android.defaults.live.ui.LiveSearchAcitivity;
import com.galmetra.android.defaults.live.view.TagCloudView;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.uilibs.watch.WatchActivity;
import com.google.gson.Gson;
import com.pelvador.framework.PelvadorSDK;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live screens as the app opens them: the list (from the discover page), the detail (from a
 * list item) and the watch screen (from the detail), against the live service on this machine.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (native graphics): the app state that earlier test classes leave behind does not reach it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveScreensTest {

    /**
     * One activity row with the name and status filled by String.format and the ids, host, start
     * time and online count fixed. Tests add fields by replacing "}", which works only because the
     * template holds exactly one closing brace, at its end.
     */
    private static final String ROW = "{\"roomId\":\"r1\",\"id\":\"a1\",\"activityName\":\"%s\",\"status\":\"%s\","
            + "\"anchorName\":\"Lin\",\"startTime\":1700000000000,\"onLine\":12}";

    /**
     * Wraps one formatted row in a first page of size 10 with a total of 1, the paged shape
     * answered by both the list and the search calls.
     */
    private static String page(String name, String status) {
        return "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[" + String.format(ROW, name, status) + "]}";
    }

    /**
     * Runs before every test so each starts with the app status at 2; the tests rely on that state
     * when they build these screens straight from intents.
     */
    @Before
    public void openScreensDirectly() {
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @Test
    public void liveListShowsTheLiveActivitiesAndReordersFromThePopup() throws Exception {
        // The list call answers one living row and canCreateActivity answers false, which must
        // leave the create button gone.
        AppTestServer server = AppTestServer.start()
                .answer("live/loadActivityInfo.do", page("Weekly sync", "LIVING"))
                .answer("live/canCreateActivity.do", "false");

        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.live_broadcast_listview);
        // The list adds header views and so wraps its adapter; rows are counted and built from the
        // inner adapter, where index 0 is the first data row.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View create = activity.findViewById(R.id.live_main_create_live_btn);
        // Loading the rows and hiding the create button are both asynchronous, so the wait covers
        // both before anything is asserted.
        AppTestServer.waitFor(() -> rows.getCount() > 0 && create.getVisibility() == View.GONE);

        assertEquals(View.GONE, create.getVisibility());
        View row = rows.getView(0, null, list);
        assertEquals("Weekly sync", ((TextView) row.findViewById(R.id.live_broadcast_item_live_title)).getText().toString());
        assertTrue(server.calls.toString(), server.requests.get("live/loadActivityInfo.do") != null);
        // The search button only queues the search screen; the queued intent is read from the
        // application shadow, which also removes it from the queue.
        activity.findViewById(R.id.live_main_search_live_btn).performClick();
        assertEquals(LiveSearchAcitivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The order popup appears through the main looper, so the looper is idled before the
        // latest popup is fetched and checked.
        activity.findViewById(R.id.live_main_order_live_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Clearing the calls makes the last call after the click the reload caused by choosing the
        // watch order, not the first load.
        server.calls.clear();
        popup.getContentView().findViewById(R.id.live_main_order_watch).performClick();
        AppTestServer.waitFor(() -> !server.calls.isEmpty() && !popup.isShowing());

        // The reload keeps status LIVING and sends order 2 for the watch-count choice; the popup
        // has closed by the time the call is seen.
        assertTrue(server.calls.toString(), server.calls.get(server.calls.size() - 1)
                .startsWith("live/loadActivityInfo.do {\"status\":\"LIVING\",\"order\":2,"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void finishedTabListsFinishedLivesAndAnItemOpensItsDetail() throws Exception {
        // The same list call answers a finished row; switching to the finished tab must request
        // status RECORD, as checked on the recorded calls below.
        AppTestServer server = AppTestServer.start().answer("live/loadActivityInfo.do", page("Excel tips", "FINISH"));
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();

        activity.findViewById(R.id.live_main_finish_scope_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.live_finish_listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AppTestServer.waitFor(() -> rows.getCount() > 0 && rows.getItem(0) != null);
        assertTrue(server.calls.toString(), server.calls.toString().contains("{\"status\":\"RECORD\""));
        // The tab cursors swap: the finished one becomes visible and the broadcast one invisible,
        // not gone, so the cursor still keeps its space in the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_main_finish_cursor).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.live_main_broadcast_cursor).getVisibility());
        View row = rows.getView(0, null, list);
        assertEquals("Excel tips", ((TextView) row.findViewById(R.id.live_finish_item_live_title)).getText().toString());

        // The position passed counts the header views, so the first data row is at
        // getHeaderViewsCount(); the detail intent carries the row's info as a Parcelable under
        // "PelvaDorActivityInfo".
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1", detail.<PelvaDorActivityInfo>getParcelableExtra("PelvaDorActivityInfo").getRoomId());
    }

    /**
     * Parses a row's JSON with Gson into the same info type that the list puts into the detail
     * intent.
     */
    private static PelvaDorActivityInfo info(String json) {
        return new Gson().fromJson(json, PelvaDorActivityInfo.class);
    }

    /** Opens the detail as a list item does, the server answering the activity with the same info. */
    private static LiveDetailActivity detail(AppTestServer server, String json) {
        // The server's detail call answers the same JSON, so the info passed in the intent and the
        // info fetched by the screen agree. enableGain is copied from the parsed info into its own
        // extra, as the list does.
        server.answer("live/getOpenPelvaDorActivity.do", json);
        PelvaDorActivityInfo info = info(json);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("PelvaDorActivityInfo", info).putExtra("enableGain", info.getEnableGain());
        return Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits until some screen is queued, checks that it is the watch screen and returns its Param,
     * read as a Serializable under "param". The queued intent is consumed, so each call needs its
     * own new launch.
     */
    private static Param watchParam() throws Exception {
        AppTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), next.getComponent().getClassName());
        return (Param) next.getSerializableExtra("param");
    }

    @Test
    public void liveDetailShowsTheActivityAndEntersTheLiveRoom() throws Exception {
        // The detail needs a coin balance, host names, a concurrency check and a watch token;
        // room/get is answered ahead for the watch screen that is built later in this test.
        AppTestServer server = AppTestServer.start()
                .answer("live/getCoinAmount.do", "0")
                .answer("live/getNameById.do", "{\"guestName\":\"\uFF2C\uFF49\uFF4E\u3000\uFF37\uFF45\uFF49\",\"speakerName\":\"Ann\"}")
                .answer("live/checkTotalConcurrent.do", "true")
                .answer("live/getAccessTokenStr.do", "\"watch-token\"")
                .vss("room/get", 200, "", "{\"channel_id\":\"ch-1\",\"paas_access_token\":\"pt-1\"}");
        // The SDK's watch-info call is answered raw with a dispatch server pointing back at this
        // test server, and the SDK's API host is redirected to the server's sdk/ path, so the
        // watch screen's SDK calls land here as well.
        server.raw("sdk/v1/room/get-watch-info", "{\"code\":200,\"data\":{\"dispatch_server\":\"" + server.url("")
                + "\",\"default_server\":{\"rand\":\"7\"},\"watermark\":{\"url\":\"\",\"position\":0}}}");
        PelvadorSDK.getInstance().mAPIHost = server.url("") + "sdk/";

        // A LIVING row with no extra fields: the operation button must show the go text, and
        // entering must go to the watch screen.
        LiveDetailActivity activity = detail(server, String.format(ROW, "Weekly sync", "LIVING"));
        TextView guest = activity.findViewById(R.id.live_detail_live_guest);
        // The guest name is answered in full-width letters with a wide space and must show in
        // plain letters with a normal space, so the wait compares against the converted text.
        AppTestServer.waitFor(() -> guest.getText().toString().equals("Lin Wei"));

        assertEquals("Lin Wei", guest.getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.live_detail_live_speaker)).getText().toString());
        assertEquals("Weekly sync", ((TextView) activity.findViewById(R.id.live_detail_live_title)).getText().toString());
        assertEquals(activity.getString(R.string.live_go),
                ((TextView) activity.findViewById(R.id.live_detail_operation_btn)).getText().toString());
        // Entering a living room gives watch type 1, the room id as watchId and the title, after
        // the concurrency check was sent for activity a1.
        activity.findViewById(R.id.live_detail_operation).performClick();
        Param param = watchParam();
        assertEquals(1, param.watch_type);
        assertEquals("r1", param.watchId);
        assertEquals("Weekly sync", param.liveTitle);
        assertTrue(server.requests.get("live/checkTotalConcurrent.do").contains("\"activityId\":\"a1\""));

        // the watch room is entered with the token the live service answered, then plays (no player here)
        ActivityController<WatchActivity> watch = Robolectric.buildActivity(WatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("param", param)).setup();
        // With no stream player here, this toast marks that the room was entered; the room call
        // must carry the token the live service answered, not a token from the detail row.
        AppTestServer.waitFor(() -> ShadowToast.showedToast("no stream player available"));
        assertTrue(server.calls.toString(), server.sent("room/get").contains("vss_token=watch-token"));
        assertTrue(ShadowToast.showedToast("no stream player available"));
        watch.destroy();

        // a refused token request: its message, and no watch room
        server.fail("live/getAccessTokenStr.do", 2000, "Live service closed");
        // The token call now answers an error code and message; the click must show that message
        // as a toast and queue no watch screen.
        activity.findViewById(R.id.live_detail_operation).performClick();
        AppTestServer.waitFor(() -> "Live service closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Live service closed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void broadcasterStartsTheLiveFromTheDetail() throws Exception {
        // The broadcaster's path: a WAIT row with startAuth true and activityId pa-1 appended
        // through the closing brace; the token and startActivity calls succeed.
        AppTestServer server = AppTestServer.start().answer("live/getCoinAmount.do", "0")
                .answer("live/getAccessTokenStr.do", "\"bro-token\"").answer("live/startActivity.do", "true");
        LiveDetailActivity activity = detail(server, String.format(ROW, "Weekly sync", "WAIT")
                .replace("}", ",\"startAuth\":true,\"activityId\":\"pa-1\"}"));
        // The coin area is gone for this row, which sets no amount.
        assertEquals(View.GONE, activity.findViewById(R.id.live_detail_coin).getVisibility());

        activity.findViewById(R.id.live_detail_operation).performClick();
        AppTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        // The Param takes broId from the room id, broToken from the token call and activityId from
        // the appended pa-1, not the row's id a1; the detail finishes itself once it has launched
        // the broadcast screen.
        Param param = (Param) next.getSerializableExtra("param");
        assertEquals("r1", param.broId);
        assertEquals("bro-token", param.broToken);
        assertEquals("pa-1", param.activityId);
        assertTrue(activity.isFinishing());
        // startActivity.do may arrive after the launch, so it is awaited on its own and must carry
        // room r1.
        AppTestServer.waitFor(() -> server.requests.containsKey("live/startActivity.do"));
        assertTrue(server.requests.get("live/startActivity.do").contains("\"roomId\":\"r1\""));

        // the broadcast screen enters the room with the token the detail fetched
        server.vss("room/get", 200, "", "{\"channel_id\":\"ch-1\",\"paas_access_token\":\"pt-1\"}");
        // The very intent the detail queued builds the broadcast screen, so its room call must
        // carry the token that the detail fetched.
        ActivityController<BroadcastActivity> broadcast = Robolectric.buildActivity(BroadcastActivity.class, next).setup();
        AppTestServer.waitFor(() -> broadcast.get().findViewById(R.id.broadcast_start_btn).isEnabled());
        assertTrue(server.calls.toString(), server.requests.get("room/get").contains("vss_token=bro-token"));
        broadcast.destroy();
    }

    @Test
    public void finishedLiveAsksItsPasswordBeforeThePlayback() throws Exception {
        AppTestServer server = AppTestServer.start().answer("live/getCoinAmount.do", "0")
                .answer("live/getAccessTokenStr.do", "\"watch-token\"");
        // A finished row with a record, recording enabled and password 1234, so the operation asks
        // for the password before playback.
        String json = String.format(ROW, "Weekly sync", "FINISH").replace("}",
                ",\"hasRecord\":true,\"enableRecord\":true,\"password\":\"1234\"}");
        LiveDetailActivity activity = detail(server, json);
        activity.findViewById(R.id.live_detail_operation).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.live_password_dialog_password_et);
        TextView ok = dialog.findViewById(R.id.live_password_dialog_ok_btn);
        // A wrong password shows the hint, relabels the button with the try-again text and
        // launches nothing.
        password.setText("0000");
        ok.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.live_password_dialog_hint_text).getVisibility());
        assertEquals(activity.getString(R.string.input_again), ok.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // One click on the relabelled button comes before the right password is typed; only the
        // outcome after the right password is asserted.
        ok.performClick();
        password.setText("1234");
        ok.performClick();

        // Playback opens the watch screen with watch type 2, and the replay viewer is then saved
        // for room r1.
        assertEquals(2, watchParam().watch_type);
        AppTestServer.waitFor(() -> server.requests.containsKey("live/saveOrUpdateReplayUser.do"));
        assertTrue(server.requests.get("live/saveOrUpdateReplayUser.do").contains("\"roomId\":\"r1\""));
    }

    @Test
    public void paidLiveIsPaidOnlyWhenTheBalanceCoversIt() throws Exception {
        AppTestServer server = AppTestServer.start().answer("live/getCoinAmount.do", "9");
        // The row costs 10 coins; a balance of 9 must refuse payment and a balance of 10 must
        // allow it, so an equal balance is enough.
        String json = String.format(ROW, "Excel tips", "WAIT").replace("}", ",\"amount\":10}");
        LiveDetailActivity poor = detail(server, json);
        AppTestServer.waitFor(() -> server.requests.containsKey("live/getCoinAmount.do"));
        // Seeing the balance request does not mean its answer has reached the screen, so the test
        // waits another 500 ms before clicking.
        long answered = System.currentTimeMillis() + 500;
        AppTestServer.waitFor(() -> System.currentTimeMillis() > answered);
        poor.findViewById(R.id.live_detail_operation).performClick();
        // The refusal is shown as a toast whose text is compared literally.
        assertEquals("光华币不足，无法支付", ShadowToast.getTextOfLatestToast());

        // The balance answer changes to 10 and the recorded requests are cleared, so the next wait
        // sees only the second detail's balance call.
        server.answer("live/getCoinAmount.do", "10").answer("live/saveActivityReserve.do", "null");
        server.requests.clear();
        LiveDetailActivity rich = detail(server, json);
        AppTestServer.waitFor(() -> server.requests.containsKey("live/getCoinAmount.do"));
        rich.findViewById(R.id.live_detail_operation).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows the balance through the can-use-coin format with the text "10".
        assertEquals(rich.getString(R.string.live_detail_can_use_coin, "10"),
                ((TextView) pay.findViewById(R.id.live_detail_coin_own)).getText().toString());
        pay.findViewById(R.id.live_detail_coin_pay_button).performClick();
        // Paying sends saveActivityReserve for activity a1 and then replaces the pay dialog with a
        // success dialog, so the wait is for a newer dialog.
        AppTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != pay);
        assertTrue(server.requests.get("live/saveActivityReserve.do").contains("\"activityId\":\"a1\""));
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.live_detail_coin_pay_success_text)).getText().toString());
    }

    @Test
    public void liveNotStartedOrWithoutRecordCannotBeEntered() throws Exception {
        AppTestServer server = AppTestServer.start().answer("live/getCoinAmount.do", "0");
        // A waiting row without startAuth gets the not-started toast; a finished row without a
        // record gets the finished toast, and neither queues a screen.
        detail(server, String.format(ROW, "Excel tips", "WAIT")).findViewById(R.id.live_detail_operation).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_not_start), ShadowToast.getTextOfLatestToast());

        detail(server, String.format(ROW, "Excel tips", "FINISH")).findViewById(R.id.live_detail_operation).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_broad_finish), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void searchShowsPopularLivesThenTheMatchesAndRemembersTheKeyword() throws Exception {
        // Popular lives are answered as a bare JSON array, while the keyword search answers a
        // paged response.
        AppTestServer server = AppTestServer.start()
                .answer("live/listPopularLive.do", "[" + String.format(ROW, "Weekly sync", "LIVING") + "]")
                .answer("live/loadActivity.do", page("Weekly sync", "FINISH"));
        LiveSearchAcitivity activity = Robolectric.buildActivity(LiveSearchAcitivity.class).setup().get();
        ListView hot = activity.findViewById(R.id.live_hot_list_view);
        ListAdapter hotRows = ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter();
        AppTestServer.waitFor(() -> hotRows.getCount() > 0 && hotRows.getItem(0) != null);
        assertEquals("Weekly sync", ((TextView) hotRows.getView(0, null, hot)
                .findViewById(R.id.live_hotlive_item_title)).getText().toString());

        // a popular live opens its detail once the viewer's right to see the room is confirmed
        server.answer("live/judgeViewAuth.do", "false");
        // judgeViewAuth answers false, so the first tap gives a no-permission toast and opens no
        // detail.
        hot.performItemClick(null, hot.getHeaderViewsCount(), 0);
        AppTestServer.waitFor(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        server.answer("live/judgeViewAuth.do", "true")
                .answer("live/gainOpenPelvaDorActivity.do", String.format(ROW, "Weekly sync", "LIVING"));
        Thread.sleep(900); // past the double-tap guard
        hot.performItemClick(null, hot.getHeaderViewsCount(), 0);
        // Once allowed, the detail opens with the info from gainOpenPelvaDorActivity, and the
        // permission check carried room r1.
        AppTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(server.requests.get("live/judgeViewAuth.do").contains("\"roomId\":\"r1\""));
        assertEquals("Weekly sync", detail.<PelvaDorActivityInfo>getParcelableExtra("PelvaDorActivityInfo").getActivityName());

        EditText keyword = activity.findViewById(R.id.live_search_keyword_edittext);
        // The keyword "week ly" is sent with its space removed, as "weekly", and that cleaned form
        // is also what the history keeps.
        keyword.setText("week ly");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.live_results_list_view);
        // The results adapter is only set once the search has answered, so its presence is the
        // wait condition.
        AppTestServer.waitFor(() -> results.getAdapter() != null);

        assertTrue(server.requests.get("live/loadActivity.do").contains("\"activityName\":\"weekly\""));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_search_noresult).getVisibility());

        // back to the keywords: the search is in the history
        keyword.performClick();
        // Clicking the keyword field returns to the keyword view, where the first history tag is
        // the newest search.
        TagCloudView history = activity.findViewById(R.id.live_search_history_tag);
        assertEquals("weekly", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchNeedsAKeywordAndSaysWhenNothingMatches() throws Exception {
        // Every search is answered with an empty page, so any keyword finds nothing.
        AppTestServer server = AppTestServer.start().answer("live/loadActivity.do", "{\"pageNo\":1,\"rows\":[]}");
        LiveSearchAcitivity activity = Robolectric.buildActivity(LiveSearchAcitivity.class).setup().get();
        EditText keyword = activity.findViewById(R.id.live_search_keyword_edittext);

        // A keyword of spaces only is refused with a toast and sends no request.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.containsKey("live/loadActivity.do"));

        keyword.setText("excel");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noResult = activity.findViewById(R.id.live_search_noresult);
        // No matches shows the no-result view and hides the results list, so the two views are
        // never shown together.
        AppTestServer.waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_results_list_view).getVisibility());
    }

    @Test
    public void searchHistoryKeepsTheTenNewestKeywordsOnce() throws Exception {
        // The server gets no answers; only the history is under test, and it is kept whatever the
        // searches return.
        AppTestServer.start();
        LiveSearchAcitivity activity = Robolectric.buildActivity(LiveSearchAcitivity.class).setup().get();
        EditText keyword = activity.findViewById(R.id.live_search_keyword_edittext);
        // Twelve searches: k1 to k11, then k5 again. Ten are kept, newest first, so k1 drops out;
        // k5 is already there, so it is neither added twice nor moved to the front and stays
        // between k6 and k4.
        for (String word : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k5"}) {
            keyword.setText(word);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        keyword.performClick();

        TagCloudView history = activity.findViewById(R.id.live_search_history_tag);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            tags.add(((TextView) history.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), tags);

        // The cancel icon clears the history and hides its area, which stays hidden when the
        // keyword view is shown again.
        activity.findViewById(R.id.live_search_history_cancel_img).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.live_search_history_tag_ll).getVisibility());
        keyword.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.live_search_history_tag_ll).getVisibility());
    }
}
