/*
 * Drives the watch screen under Robolectric against a local test server. Each test builds the
 * screen from a Param extra and waits for the asynchronous room entry and player start to finish.
 * It then checks the requests the server recorded, the views and the toasts. The setup has to run
 * in order: it signs a user in, points the live SDK's API host at the server, then seeds the room
 * token. The message tests push room messages straight into the screen's presenter and drive the
 * resulting dialogs and popups through Robolectric shadows.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import static com.galmetra.android.defaults.AppTestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.pelvador.framework.PelvadorSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.VssMessageAnnouncementData;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.data.VssMessageLotteryData;
import pelvador.com.vss.data.VssMessageSignData;
import pelvador.com.vss.utils.sp.PreferenceManager;
import pelvador.com.vss.utils.sp.SharePreferenceUtils;

/**
 * The watch screen as the live detail opens it (a Param under "param"): live (watch_type 1) and
 * playback (2), entering the room through the room module and playing through the live SDK, both
 * answered by the live service on this machine; then what the room sends (chat, notice, sign-in,
 * lottery) and what the watcher sends (chat, reward).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {

    /**
     * The tests read what the screen sent to a path, as a query or body string, through this
     * server's requests map.
     */
    private AppTestServer server;

    @Before
    public void signedInToTheLiveService() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        // The user id set here is matched by the room answer's third-party user id and by the
        // lottery winner marked as self. The reward request's fromUserId is checked against it.
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("Ann");
        MainApplication.setUserInfo(user);
        // room/get answers with a channel and a paas token. roomThatCannotBeEnteredIsReported
        // replaces this answer with status 403 and a message to reach the failure toast.
        server = AppTestServer.start()
                .vss("room/get", 200, "", "{\"channel_id\":\"ch-1\",\"paas_access_token\":\"pt-1\",\"third_party_user_id\":\"u1\"}");
        // The watch info names this same server as dispatch server. Playback setup then ends in
        // the "no stream player available" toast, which the tests use as the sign that entry and
        // player setup have finished.
        server.raw("sdk/v1/room/get-watch-info", "{\"code\":200,\"data\":{\"dispatch_server\":\"" + server.url("")
                + "\",\"default_server\":{\"rand\":\"7\"},\"watermark\":{\"url\":\"\",\"position\":0}}}");
        // This can only be set after the server starts, because its URL is known only then.
        // Without it the SDK's get-watch-info request would not reach the test server.
        PelvadorSDK.getInstance().mAPIHost = server.url("") + "sdk/";
        // Preferences are initialised before the token is stored.
        // roomThatCannotBeEnteredIsReported clears this token to get the "data error" path.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        SharePreferenceUtils.setVssToken("vss-1");
    }

    /**
     * Builds the screen through create, start and resume with a fixed Param. Type 1 takes the live
     * path and 2 the playback path. The watchId "r1" is what the room, watch-info and playback
     * requests are checked to carry.
     */
    private static WatchActivity watch(int watchType) {
        Param param = new Param();
        param.id = "a1";
        param.watchId = "r1";
        param.liveTitle = "Weekly sync";
        param.liveType = "VIDEO";
        param.watch_type = watchType;
        param.bufferSecond = 6;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("param", param);
        return Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView. A missing id yields null, and getText then throws
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveEntersTheRoomAndReportsThatTheStreamCannotPlay() throws Exception {
        WatchActivity activity = watch(1);
        // Waiting on the toast rather than for a fixed time lets the room call and the SDK call
        // both complete before anything is asserted.
        AppTestServer.waitFor(() -> ShadowToast.showedToast("no stream player available"));

        assertTrue(ShadowToast.showedToast("no stream player available"));
        assertTrue(server.requests.get("room/get").contains("room_id=r1"));
        assertTrue(server.requests.get("sdk/v1/room/get-watch-info").contains("room_id=r1"));
        assertEquals("Weekly sync", text(activity.liveFragment.getView(), R.id.live_title));
        // The progress bar being gone shows the fragment left its loading state even though the
        // player could not start.
        assertEquals(View.GONE, activity.liveFragment.getView().findViewById(R.id.pb).getVisibility());
        // The chat tab label depends on the mode: live shows the interactive label, while playback
        // shows the discuss label (see the playback test).
        assertEquals(activity.getString(R.string.live_interactive), text(activity.getWindow().getDecorView(), R.id.rb_chat));
        // The hand button shows only on a live screen that entered the room. It stays gone in
        // playback and after a failed entry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hand_img_rl).getVisibility());
        // The screen also reports the room to the app backend, with the room id in a JSON body.
        assertTrue(server.requests.get("live/recordCloudAppDataInfo.do").contains("\"roomId\":\"r1\""));
    }

    @Test
    public void liveWithoutAWatermarkStillStartsPlaying() throws Exception {
        // Replaces the watch info with one that has no watermark object, so the test checks that
        // playback still reaches the player step.
        server.raw("sdk/v1/room/get-watch-info", "{\"code\":200,\"data\":{\"dispatch_server\":\"" + server.url("")
                + "\",\"default_server\":{\"rand\":\"7\"}}}");
        WatchActivity activity = watch(1);
        AppTestServer.waitFor(() -> ShadowToast.showedToast("no stream player available"));

        assertTrue(ShadowToast.showedToast("no stream player available"));
        assertEquals(View.GONE, activity.liveFragment.getView().findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void roomThatCannotBeEnteredIsReported() throws Exception {
        // With an empty token, entry fails with "data error" during setup, so no wait is needed,
        // and the live-only hand button stays hidden.
        SharePreferenceUtils.setVssToken("");
        WatchActivity activity = watch(1);
        assertTrue(ShadowToast.showedToast("data error"));
        assertEquals(View.GONE, activity.findViewById(R.id.hand_img_rl).getVisibility());

        SharePreferenceUtils.setVssToken("vss-1");
        // A 403 answer carrying a message has that message shown as the toast. Playback mode is
        // used, so the same failure is seen from the other watch type.
        server.vss("room/get", 403, "room closed", "null");
        watch(2);
        AppTestServer.waitFor(() -> ShadowToast.showedToast("room closed"));
        assertTrue(ShadowToast.showedToast("room closed"));
    }

    @Test
    public void playbackStartsOnceTheRecordingIsFoundAndPlaysAtTheChosenSpeed() throws Exception {
        // The playback info gives the recording's uri under default_server. Its request must carry
        // record_id r1, taken from the Param's watchId.
        server.raw("sdk/v1/record/get-watch-playback-info", "{\"code\":200,\"data\":{\"dispatch_server\":\""
                + server.url("") + "\",\"default_server\":{\"uri\":\"r1.mp4\",\"rand\":\"7\"},\"watermark\":{\"url\":\"\",\"position\":0}}}");

        WatchActivity activity = watch(2);
        AppTestServer.waitFor(() -> ShadowToast.showedToast("no stream player available"));

        assertTrue(ShadowToast.showedToast("no stream player available"));
        assertTrue(server.requests.get("sdk/v1/record/get-watch-playback-info").contains("record_id=r1"));
        assertEquals(activity.getString(R.string.live_discuss), text(activity.getWindow().getDecorView(), R.id.rb_chat));
        assertEquals(View.GONE, activity.findViewById(R.id.hand_img_rl).getVisibility());

        // The speed button opens a PopupWindow. Choosing the one-and-a-half option relabels the
        // button "1.5X", stores "1.5" under the fragment's LIVESPEED key and dismisses the popup.
        View speed = activity.playbackFragment.getView().findViewById(R.id.btn_play_speed);
        speed.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.live_one_half).performClick();
        assertEquals("1.5X", ((TextView) speed).getText().toString());
        assertEquals("1.5", TbcSharedpreferences.get(WatchPlaybackFragment.LIVESPEED, ""));
        assertFalse(popup.isShowing());
    }

    @Test
    public void roomMessagesReachTheChatNoticeSignInAndLottery() throws Exception {
        WatchActivity activity = watch(1);
        // The hand button becomes visible once live entry succeeds, so waiting on it ensures the
        // presenter is ready before messages are injected.
        AppTestServer.waitFor(() -> activity.findViewById(R.id.hand_img_rl).getVisibility() == View.VISIBLE);
        WatchLivePresenter room = activity.mWatchLivePresenter;

        VssMessageChatData chat = new VssMessageChatData();
        chat.setNickname("Lin");
        chat.setText_content("hello all");
        // Messages go into the presenter as the room would deliver them, keyed by event type. A
        // "service_im" chat becomes one item in the chat fragment's list.
        room.onRoomMessage(new MessageData("service_im", chat));
        ListView chatList = activity.chatFragment.getView().findViewById(R.id.lv_chat);
        assertEquals(1, chatList.getAdapter().getCount());
        assertEquals("hello all", ((com.galmetra.android.defaults.live.uilibs.chat.MessageChatData)
                chatList.getAdapter().getItem(0)).getText_content());

        VssMessageAnnouncementData notice = new VssMessageAnnouncementData();
        notice.setContent("Break in 5 minutes");
        // A room announcement fills the notice bar and makes it visible.
        room.onRoomMessage(new MessageData("room_announcement", notice));
        assertEquals("Break in 5 minutes", text(activity.getWindow().getDecorView(), R.id.tv_notice));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_notice).getVisibility());

        VssMessageSignData sign = new VssMessageSignData();
        sign.setSign_id("s-1");
        sign.setSign_show_time(30);
        // A sign-in push opens a dialog. Tapping sign-in tries to send a room message, which fails
        // with the service-unavailable toast and leaves the dialog open.
        room.onRoomMessage(new MessageData("sign_in_push", sign));
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        signIn.findViewById(R.id.live_sign_in_btn).performClick();
        // the sign-in goes out as a room message; the live message service is not here
        assertEquals("live message service not available", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn.isShowing());

        VssMessageLotteryData.LotteryWinnersBean other = new VssMessageLotteryData.LotteryWinnersBean();
        other.setLottery_user_id("u2");
        VssMessageLotteryData lottery = new VssMessageLotteryData();
        lottery.setLottery_id("l-1");
        lottery.setLottery_winners(Arrays.asList(other));
        // A result whose winners include only another user opens the no-win dialog, detected by
        // its partake view.
        room.onRoomMessage(new MessageData("lottery_result_notice", lottery));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.live_lottery_no_bingo_partake) != null);

        VssMessageLotteryData.LotteryWinnersBean self = new VssMessageLotteryData.LotteryWinnersBean();
        self.setLottery_user_id("u1");
        self.setSelf(true);
        // Adding a winner flagged self switches the same lottery to the winning dialog. The award
        // answer is set before the form is submitted, so the submit's request is answered.
        lottery.setLottery_winners(Arrays.asList(other, self));
        server.vss("lottery/award", 200, "", "null");
        room.onRoomMessage(new MessageData("lottery_result_notice", lottery));
        Dialog bingo = ShadowDialog.getLatestDialog();
        ((EditText) bingo.findViewById(R.id.live_lottery_bingo_name)).setText("Ann");
        ((EditText) bingo.findViewById(R.id.live_lottery_bingo_mobile)).setText("5550100");
        bingo.findViewById(R.id.live_lottery_bingo_finish).performClick();
        // Submitting the form posts to lottery/award with the lottery id and the entered name and
        // phone. The wait covers the asynchronous send.
        AppTestServer.waitFor(() -> server.requests.containsKey("lottery/award"));
        String award = server.requests.get("lottery/award");
        assertTrue(award, award.contains("lottery_id=l-1") && award.contains("lottery_user_name=Ann")
                && award.contains("lottery_user_phone=5550100"));
    }

    @Test
    public void watcherChatsAndRewardsTheSpeaker() throws Exception {
        // The speaker list, coin balance and reward result are answered before the screen opens,
        // since they are requested during start. totalCoin reaching 20 shows the balance arrived.
        server.answer("live/listUserByRoomId.do", "[{\"userId\":\"t1\",\"name\":\"Lin\"}]")
                .answer("user/getUserStatisticsNew.do", "{\"coinAmount\":20}")
                .answer("live/rewardLive.do", "true");
        MainApplication.setIsShowCurrent(true);
        WatchActivity activity = watch(1);
        AppTestServer.waitFor(() -> activity.mWatchLivePresenter.totalCoin == 20);

        // The send button opens the input popup. Sending "hi" goes through the live message
        // service, which is not available here, so only the toast results.
        activity.findViewById(R.id.live_chat_send_btn).performClick();
        EditText input = activity.inputView.getContentView().findViewById(R.id.live_input_et);
        input.setText("hi");
        activity.inputView.getContentView().findViewById(R.id.live_input_send_btn).performClick();
        assertEquals("live message service not available", ShadowToast.getTextOfLatestToast());

        // Reward flow: pick five coins, submit, then confirm in a second dialog. The final dialog
        // shows the success text once the reward call returns.
        activity.chatFragment.getView().findViewById(R.id.live_reward).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.live_reward_select_five).performClick();
        reward.findViewById(R.id.live_reward_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_reward_confirm).performClick();
        AppTestServer.waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.live_reward_success)) != null);

        // The body names the signed-in user as sender and the only listed speaker t1 as receiver.
        // It also carries the Param id a1 as activity and the chosen 5 as amount.
        assertEquals("{\"fromUserId\":\"u1\",\"toUserId\":\"t1\",\"activityId\":\"a1\",\"amount\":5,\"fromUserName\":\"Ann\"}",
                server.requests.get("live/rewardLive.do"));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.live_reward_success)));
    }

}
