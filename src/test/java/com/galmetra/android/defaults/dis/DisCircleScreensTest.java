/*
 * Opens the colleague-circle activities through Robolectric against AppTestServer with canned JSON
 * replies. Before each test a user is made the signed-in user, the help-first flag is cleared and
 * the app status is set. Each test registers replies for the paths it uses, opens screens with
 * open, and waits with waitFor for asynchronous results. It then checks both the visible text and
 * what server.sent recorded for each request. Where a screen starts another, the started intent is
 * taken from the shadow activity and passed to open.
 */
package com.galmetra.android.defaults.dis;

import static com.galmetra.android.defaults.AppTestServer.shownText;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.ui.DisGalleryActivity;
import com.galmetra.android.defaults.dis.ui.DisRewardDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleHistoryActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleMessageActivity;
import com.galmetra.android.defaults.dis.view.DisRedPacketDialog;
import com.galmetra.android.defaults.dis.view.DisRedPacketSuccessDialog;
import com.galmetra.android.defaults.ugc.ui.UgcHelpAcitivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The colleague circle as the app opens it for a signed-in user: the feed with praise, comments
 * and rewards, a post's detail, a colleague's history, the message list and the reward list.
 */
@RunWith(RobolectricTestRunner.class)
public class DisCircleScreensTest {

    /**
     * One post shared by several replies: message m-1, written by user u-2, serving both as a feed
     * row and as a post detail.
     */
    static final String POST = "{\"messageId\":\"m-1\",\"nickName\":\"Bob\",\"content\":\"Hello team\","
            + "\"createBy\":\"u-2\",\"createTime\":1700000000000}";

    private AppTestServer server;

    @Before
    public void signedIn() throws Exception {
        server = AppTestServer.start();
        UserInfo user = new UserInfo("u-1");
        user.setNickName("Ann");
        MainApplication.setUserInfo(user);
        // False keeps the feed from starting the help screen; the first-visit test sets it back to
        // true.
        TbcSharedpreferences.save("ugc_hrlp_first", false);
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setClass points the given intent at the screen and keeps any extras the test put on it;
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static View feedRow(Activity activity) {
        // The post row is expected at child index 1 of the list, and it is null until the page has
        // loaded and been laid out.
        return ((RecyclerView) activity.findViewById(R.id.dis_tbc_list)).getChildAt(1);
    }

    @Test
    public void feedShowsItsPageAndSendsPraiseAndComments() throws Exception {
        // hasNext false makes this the only page; the praise and comment paths answer with plain
        // JSON strings.
        server.answer("im/searchColleagueMessagePage.do", "{\"rows\":[" + POST + "],\"hasNext\":false}")
                .answer("im/agreeOrCancelMsg.do", "\"ok\"")
                .answer("im/addMessageComment.do", "\"c-9\"");
        Activity feed = open(DisWorkCircleActivity.class, new Intent()).get();
        // feedRow is checked for null first because the list stays empty until the reply arrives.
        waitFor(() -> feedRow(feed) != null && shownText(feedRow(feed)).contains("Hello team"));
        assertTrue(shownText(feedRow(feed)).contains("Bob"));
        // The first page request must ask for page 1.
        assertTrue(server.sent("im/searchColleagueMessagePage.do").contains("\"pageNo\":1"));

        // Praising must add the signed-in user's nickname to the row's praise list and send the
        // message id with AGREE.
        feedRow(feed).findViewById(R.id.imgDisWorkCircleLike).performClick();
        waitFor(() -> ((TextView) feedRow(feed).findViewById(R.id.praiseListView)).getText().toString().contains("Ann"));
        assertTrue(server.sent("im/agreeOrCancelMsg.do").contains("m-1"));
        assertTrue(server.sent("im/agreeOrCancelMsg.do").contains("AGREE"));

        // The comment button must open the input bar. Sending must show the comment in the row and
        // hide the bar again.
        feedRow(feed).findViewById(R.id.dis_work_circle_comment_img).performClick();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) feed.findViewById(R.id.dis_workmate_circle_editView)).setText("Nice work");
        feed.findViewById(R.id.sendIv).performClick();
        waitFor(() -> shownText(feedRow(feed).findViewById(R.id.commentList)).contains("Nice work"));
        assertTrue(server.sent("im/addMessageComment.do").contains("Nice work"));
        assertEquals(View.GONE, feed.findViewById(R.id.editTextBodyLl).getVisibility());
    }

    @Test
    public void rewardSpendsTheChosenCoinsOnlyWithinTheBalance() throws Exception {
        // Set before the feed opens; the test expects the reward button on the row to be visible.
        MainApplication.setIsShowCurrent(true);
        server.answer("im/searchColleagueMessagePage.do", "{\"rows\":[" + POST + "],\"hasNext\":false}")
                .answer("user/getUserStatisticsNew.do", "{\"coinAmount\":30}")
                .answer("im/imReward.do", "{\"persons\":1}");
        Activity feed = open(DisWorkCircleActivity.class, new Intent()).get();
        // Waits for the statistics request as well as the row, so the balance is known before the
        // reward dialog opens.
        waitFor(() -> feedRow(feed) != null && server.requests.containsKey("user/getUserStatisticsNew.do"));
        View rewardBtn = feedRow(feed).findViewById(R.id.dis_work_reward_btn);
        assertEquals(View.VISIBLE, rewardBtn.getVisibility());

        rewardBtn.performClick();
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof DisRedPacketDialog);
        waitFor(() -> ((TextView) packet.findViewById(R.id.tvDisRewardDialogBalanceNum)).getText().toString().contains("30"));
        // Choosing 50 with 30 coins must show the lack-of-balance toast and send no reward
        // request.
        packet.findViewById(R.id.llDisRewardDialogAmountFifty).performClick();
        packet.findViewById(R.id.btnDisRewardDialogReward).performClick();
        assertEquals(feed.getString(R.string.reword_dialog_lack_of_balance_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.containsKey("im/imReward.do"));

        packet.findViewById(R.id.llDisRewardDialogAmountSix).performClick();
        packet.findViewById(R.id.btnDisRewardDialogReward).performClick();
        // Confirming the reward opens a dialog, and only its positive button sends the request.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DisRedPacketSuccessDialog);
        // The request must carry the chosen amount and the post author's id as receiver.
        assertTrue(server.sent("im/imReward.do").contains("\"rewardAmount\":6"));
        assertTrue(server.sent("im/imReward.do").contains("\"toUserId\":\"u-2\""));
        // The row must show the reward line formatted with "1" from the reply's persons and "6"
        // from the chosen amount.
        assertEquals(feed.getString(R.string.discover_circle_reword_and_coin_tip, "1", "6"),
                ((TextView) feedRow(feed).findViewById(R.id.all_reward_text)).getText().toString());
    }

    @Test
    public void firstVisitOpensTheHelpAndAFailedPageLeavesTheFeedEmpty() throws Exception {
        // True makes the feed start the help screen as soon as it opens.
        TbcSharedpreferences.save("ugc_hrlp_first", true);
        Activity feed = open(DisWorkCircleActivity.class, new Intent()).get();
        Intent help = shadowOf(feed).getNextStartedActivity();
        assertEquals(UgcHelpAcitivity.class.getName(), help.getComponent().getClassName());
        RecyclerView list = feed.findViewById(R.id.dis_tbc_list);
        // No reply is registered for the page path here; the test expects the adapter to settle at
        // exactly one item.
        waitFor(() -> server.requests.containsKey("im/searchColleagueMessagePage.do") && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aMessageOpensItsPostWhoseCommentGoesBackToTheFeed() throws Exception {
        server.answer("im/searchColleagueMessagePage.do", "{\"rows\":[" + POST + "],\"hasNext\":false}")
                .answer("im/searchImColleagueCommentPage.do", "{\"rows\":[{\"commentId\":\"c-1\",\"messageId\":\"m-1\","
                        + "\"nickName\":\"Cid\",\"content\":\"Great\"}],\"hasNext\":false}")
                .answer("im/getColleagueDetail.do", POST)
                .answer("im/addMessageComment.do", "\"c-9\"");
        // The controller is kept so the feed can be paused and resumed later, which must bring in
        // the comment made on the detail screen.
        ActivityController<DisWorkCircleActivity> feedController = open(DisWorkCircleActivity.class, new Intent());
        Activity feed = feedController.get();
        waitFor(() -> feedRow(feed) != null);

        Activity messages = open(DisWorkCircleMessageActivity.class, new Intent()).get();
        RecyclerView messageList = messages.findViewById(R.id.dis_tbc_list);
        waitFor(() -> messageList.getChildCount() == 1);
        assertTrue(shownText(messageList).contains("Great"));
        // The message list must ask for unread messages.
        assertTrue(server.sent("im/searchImColleagueCommentPage.do").contains("\"read\":false"));
        messageList.getChildAt(0).findViewById(R.id.content).performClick();
        // The detail may start only after an asynchronous step, so the test peeks until an intent
        // is queued and only then takes it.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(messages).getNextStartedActivity();
        assertEquals(DisWorkCircleDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The post travels to the detail as a serializable WorkmateCircleItem under the
        // workmateCircleItem extra.
        assertEquals("m-1", ((WorkmateCircleItem) detailIntent.getSerializableExtra("workmateCircleItem")).getMessageId());

        Activity detail = open(DisWorkCircleDetailActivity.class, detailIntent).get();
        waitFor(() -> shownText(detail.findViewById(R.id.dis_recyler_detail)).contains("Hello team"));
        ((EditText) detail.findViewById(R.id.dis_workmate_circle_editView)).setText("Nice work");
        detail.findViewById(R.id.sendIv).performClick();
        waitFor(() -> shownText(detail.findViewById(R.id.dis_recyler_detail)).contains("Nice work"));
        detail.findViewById(R.id.return_btn).performClick();
        // The return button must finish the detail screen.
        assertTrue(detail.isFinishing());

        // Pausing and resuming the feed is the step after which the comment sent from the detail
        // must appear in the row.
        feedController.pause().resume();
        waitFor(() -> shownText(feedRow(feed)).contains("Nice work"));
    }

    @Test
    public void messagesWithNothingUnreadShowTheHistory() throws Exception {
        server.answer("im/searchImColleagueCommentPage.do", "{\"rows\":[],\"hasNext\":false}");
        Activity messages = open(DisWorkCircleMessageActivity.class, new Intent()).get();
        // With no unread rows, the screen must ask again with showInHistory true, and the
        // delete-all button must stay hidden.
        waitFor(() -> server.sent("im/searchImColleagueCommentPage.do").contains("\"showInHistory\":true"));
        assertTrue(server.sent("im/searchImColleagueCommentPage.do").contains("\"read\":false"));
        assertEquals(View.GONE, messages.findViewById(R.id.dis_message_delete_all).getVisibility());
    }

    @Test
    public void historyListsTheColleaguesPostsAndOnlyTheOwnerMayEdit() throws Exception {
        server.answer("im/searchUserMessagePage.do", "{\"rows\":[" + POST + "],\"hasNext\":false}");
        // Another user's history: posts are requested by that user's createBy, and the edit
        // control is hidden.
        Activity history = open(DisWorkCircleHistoryActivity.class,
                new Intent().putExtra("createBy", "u-2").putExtra("name", "Bob")).get();
        waitFor(() -> shownText(history.findViewById(R.id.dis_history_recycle)).contains("Hello team"));
        assertTrue(server.sent("im/searchUserMessagePage.do").contains("\"createBy\":\"u-2\""));
        assertEquals(View.GONE, history.findViewById(R.id.dis_work_history_edit).getVisibility());

        // With the signed-in user's own id as createBy, the edit control must show.
        Activity own = open(DisWorkCircleHistoryActivity.class,
                new Intent().putExtra("createBy", "u-1").putExtra("name", "Ann")).get();
        assertEquals(View.VISIBLE, own.findViewById(R.id.dis_work_history_edit).getVisibility());
    }

    @Test
    public void rewardDetailListsWhoRewarded() throws Exception {
        server.answer("im/getTipDetailByColleagueMessageId.do", "{\"rows\":[{\"nickName\":\"Cid\",\"coinAmount\":6,"
                + "\"createTime\":1700000000000}],\"hasNext\":false}");
        // The id passed under MESSAGE_ID must be sent with the request.
        Activity detail = open(DisRewardDetailActivity.class, new Intent().putExtra("MESSAGE_ID", "m-1")).get();
        waitFor(() -> shownText(detail.findViewById(R.id.dis_reward_detail_list)).contains("Cid"));
        assertTrue(shownText(detail.findViewById(R.id.dis_reward_detail_list)).contains("6"));
        assertTrue(server.sent("im/getTipDetailByColleagueMessageId.do").contains("m-1"));
    }

    @Test
    public void galleryKeepsThePassedPicksSelectedAndHandsThemBack() throws Exception {
        // One path is passed in as already selected, so the count must start at 1.
        Activity gallery = open(DisGalleryActivity.class, new Intent().putStringArrayListExtra("grid_img_path_list",
                new ArrayList<>(Arrays.asList("/sdcard/DCIM/shot.jpg")))).get();
        TextView count = gallery.findViewById(R.id.loadpic_selected_pic_count);
        assertEquals("1", count.getText().toString());
        android.widget.GridView grid = gallery.findViewById(R.id.load_all_pic);
        // Waits until the grid shows one picture before tapping it.
        waitFor(() -> grid.getChildCount() == 1);
        // A tap toggles selection. With nothing selected, confirm must not finish the screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("0", count.getText().toString());
        gallery.findViewById(R.id.loadpic_confirm_btn).performClick();
        assertFalse(gallery.isFinishing());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("1", count.getText().toString());
        gallery.findViewById(R.id.loadpic_confirm_btn).performClick();
        // Confirm with one picture selected must set result code 200 and hand the paths back under
        // the same extra name.
        assertEquals(200, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/shot.jpg"),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("grid_img_path_list"));
    }
}
