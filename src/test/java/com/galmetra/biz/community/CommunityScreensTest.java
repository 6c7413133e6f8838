/*
 * Starts the colleague-circle screens under Robolectric against a local AppTestServer and checks
 * both what they show from canned replies and what they send to the im/ endpoints. A logged-in
 * user is placed in GlobalData before each test and cleared afterwards, because the screens
 * compare posts with that user. Each test registers its replies first, then builds the activity,
 * waits until the asynchronous load fills the RecyclerView, and idles the main looper so rows are
 * laid out before inspecting child views or request bodies.
 */
package com.galmetra.biz.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.community.ui.CommunityActivity;
import com.galmetra.biz.community.ui.CommunitySendActivity;
import com.galmetra.biz.community.ui.SelfFeedsActivity;
import com.galmetra.biz.community.ui.VerifyActivity;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The colleague circle's screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {
    /**
     * Maps each endpoint path to the request text the screen sent, so tests can check paging and
     * filter fields.
     */
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
        // The user id u1 is what marks a post as the viewer's own in the circle list.
        GlobalData.getInstance().setUserInfo("{\"userId\":\"u1\",\"nickName\":\"Ann\"}");
    }

    @After
    public void stop() {
        server.stop();
        // The cast picks the overload that takes a bean over the one that takes a JSON string.
        GlobalData.getInstance().setUserInfo((UserInfoBean) null);
    }

    @Test
    public void circleListsThePostsAndLetsTheAuthorDeleteOnlyHerOwn() throws Exception {
        // Two posts, one by another user (createBy u2) and one by the seeded user (u1).
        server.biz("im/searchColleagueMessagePage.do", "{\"pageNo\":1,\"pageSize\":10,\"rows\":["
                + "{\"messageId\":\"m1\",\"nickName\":\"Bob\",\"content\":\"hello\",\"createBy\":\"u2\",\"createTime\":0},"
                + "{\"messageId\":\"m2\",\"nickName\":\"Ann\",\"content\":\"mine\",\"createBy\":\"u1\",\"createTime\":0}]}");
        Activity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCommunity);
        // Three items for two posts, because the adapter puts a header row for the current user
        // before the posts.
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The first page is asked for with pageNo 1 inside an openPage object.
        assertTrue(server.requests.get("im/searchColleagueMessagePage.do").contains("\"openPage\":{\"pageNo\":1"));
        // Idling the looper lets the RecyclerView lay out its children, so getChildAt returns
        // rows.
        shadowOf(Looper.getMainLooper()).idle();

        // the header shows the user, then one row a post
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tvCommunityUserName)).getText().toString());
        View others = list.getChildAt(1);
        View own = list.getChildAt(2);
        assertEquals("Bob", ((TextView) others.findViewById(R.id.tvCommunityListItemUserName)).getText().toString());
        // Another user's post hides delete and shows reward; the user's own post below shows the
        // reverse.
        assertEquals(View.GONE, others.findViewById(R.id.tvCommunityListItemDelete).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.ivCommunityListItemReward).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.tvCommunityListItemDelete).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ivCommunityListItemReward).getVisibility());
    }

    @Test
    public void republishingAStoredVideoUpdatesTheMessageAndPostsItAgain() throws Exception {
        // what the review list hands on for a short video sent back for changes
        Bundle data = new Bundle();
        // The store file id and message id are what the update and publish requests below carry
        // back to the server.
        data.putString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH", "http://127.0.0.1:1/c.jpg");
        data.putString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", "http://127.0.0.1:1/v.mp4");
        data.putString("COMMUNITY_SEND_INTENT_DATA_STRING", "first words");
        data.putString("COMMUNITY_SEND_STORE_FILE_ID", "sf1");
        data.putString("COMMUNITY_SEND_MESSAGE_ID", "m1");
        // biz and answer chain, so both endpoints reply true before the screen starts.
        server.biz("im/updateColleagueAndStatus.do", "true").answer("im/publishColleagueMsgWithShare.do", "true");
        Activity activity = Robolectric.buildActivity(CommunitySendActivity.class,
                new Intent().putExtra("COMMUNITY_SEND_INTENT_DATA", data)).setup().get();
        EditText content = activity.findViewById(R.id.etCommunityReleaseContent);
        assertEquals("first words", content.getText().toString());
        // The counter shows used length over the 300 limit, and first words is 11 characters long.
        assertEquals("11/300", ((TextView) activity.findViewById(R.id.tvCommunityReleaseWordCount)).getText().toString());

        content.setText("new words");
        // Sending issues both requests: the update carries the new text with message id m1, and
        // the publish refers to store file sf1 as a MICRO_VIDEO.
        activity.findViewById(R.id.tvCommunityReleaseSend).performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("im/publishColleagueMsgWithShare.do"));
        String update = server.requests.get("im/updateColleagueAndStatus.do");
        assertTrue(update.contains("\"content\":\"new words\"") && update.contains("\"messageId\":\"m1\""));
        String publish = server.requests.get("im/publishColleagueMsgWithShare.do");
        assertTrue(publish.contains("\"referId\":\"sf1\"") && publish.contains("\"publishType\":\"MICRO_VIDEO\""));
        // once posted, the app goes back to the tab host's circle
        AppTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(IndexTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postingChecksItsVideoAndTheTextLength() {
        // nothing to post without a cover and a video
        Activity bare = Robolectric.buildActivity(CommunitySendActivity.class).setup().get();
        assertTrue(bare.isFinishing());

        Bundle data = new Bundle();
        data.putString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH", "/sdcard/c.jpg");
        data.putString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", "/sdcard/v.mp4");
        Activity activity = Robolectric.buildActivity(CommunitySendActivity.class,
                new Intent().putExtra("COMMUNITY_SEND_INTENT_DATA", data)).setup().get();
        assertFalse(activity.isFinishing());
        // 301 characters, one past the limit.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 301; i++) {
            tooLong.append('a');
        }
        ((EditText) activity.findViewById(R.id.etCommunityReleaseContent)).setText(tooLong);
        // Past the limit the counter switches to the remaining count, 300 − 301 = −1, instead of
        // used over limit.
        assertEquals("-1", ((TextView) activity.findViewById(R.id.tvCommunityReleaseWordCount)).getText().toString());
        activity.findViewById(R.id.tvCommunityReleaseSend).performClick();
        // Sending over-long text raises a dialog, and no request reaches the server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void noticesShowTheNewSystemMessagesAndLeadToTheHistory() throws Exception {
        // One comment notice is served, with total 1.
        server.biz("im/searchImColleagueCommentPage.do", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":["
                + "{\"commentId\":\"c1\",\"messageId\":\"m1\",\"nickName\":\"Bob\",\"content\":\"nice\",\"commentType\":\"COMMENT\"}]}");
        // the circle list opens the notices with the unread system count only
        Activity activity = Robolectric.buildActivity(SelfFeedsActivity.class,
                new Intent().putExtra("ActivityName", "").putExtra("SystemCount", 3)).setup().get();
        RecyclerView list = activity.findViewById(R.id.cycle_self_feed);
        // Three items: a header with the system count, the single notice, and a footer leading to
        // the history.
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        String query = server.requests.get("im/searchImColleagueCommentPage.do");
        // The notices screen asks only for unread comments, with isShowOtherInfo false.
        assertTrue(query.contains("\"read\":false") && query.contains("\"isShowOtherInfo\":false"));
        shadowOf(Looper.getMainLooper()).idle();

        // header with the system count, the notice, the footer to the history
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.biz_community_appcompattextview)).getText().toString().startsWith("3"));
        // The footer click starts the same screen again, now with ActivityName set to
        // historyActivity.
        list.getChildAt(2).findViewById(R.id.footerHistory).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals("historyActivity", history.getStringExtra("ActivityName"));

        // Cleared so the checks below see only the history page's own query.
        server.requests.clear();
        Activity historyPage = Robolectric.buildActivity(SelfFeedsActivity.class, history).setup().get();
        // The history page titles itself with the circle-message string and queries with
        // showInHistory true.
        assertEquals(activity.getString(R.string.biz_community_circle_message),
                ((TextView) historyPage.findViewById(R.id.tvTitle)).getText().toString());
        AppTestServer.waitFor(() -> server.requests.containsKey("im/searchImColleagueCommentPage.do"));
        assertTrue(server.requests.get("im/searchImColleagueCommentPage.do").contains("\"showInHistory\":true"));
    }

    @Test
    public void loadingMoreNoticesAsksForTheNextPage() throws Exception {
        // total is 3 but only one row comes back, so a further page exists.
        server.biz("im/searchImColleagueCommentPage.do", "{\"pageNo\":1,\"pageSize\":10,\"total\":3,\"rows\":["
                + "{\"commentId\":\"c1\",\"messageId\":\"m1\",\"nickName\":\"Bob\",\"content\":\"nice\",\"commentType\":\"COMMENT\"}]}");
        Activity activity = Robolectric.buildActivity(SelfFeedsActivity.class,
                new Intent().putExtra("ActivityName", "historyActivity")).setup().get();
        RecyclerView list = activity.findViewById(R.id.cycle_self_feed);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Idling three seconds of virtual time lets delayed work from the first load run before
        // the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(server.requests.get("im/searchImColleagueCommentPage.do").contains("\"pageNo\":1"));

        // the user pulls the list up for more: one page loaded, so the second is asked for
        server.requests.clear();
        View refresh = activity.findViewById(R.id.smart_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // A drag from y 400 up to 0 over the refresh layout pulls the list up past its end, and
        // the UP event releases it.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 10, 0, 0));
        AppTestServer.waitFor(() -> server.requests.containsKey("im/searchImColleagueCommentPage.do"));
        // One page has loaded, so the next request asks for page 2.
        assertTrue(server.requests.get("im/searchImColleagueCommentPage.do").contains("\"pageNo\":2"));
    }

    @Test
    public void reviewListsTheReviewMessagesByKind() throws Exception {
        // The first message is text only with statusType 1; the second has a pictures list and
        // statusType 3.
        server.biz("im/searchImColleagueSystemPage.do", "{\"pageNo\":1,\"pageSize\":10,\"total\":2,\"rows\":["
                + "{\"messageContent\":\"hello\",\"statusType\":1,\"createTime\":0},"
                + "{\"messageContent\":\"with a picture\",\"pictures\":[\"\"],\"statusType\":3,\"createTime\":0}]}");
        Activity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // The review screen uses the same cycle_self_feed list id and takes its title from
        // biz_community_verify.
        assertEquals(activity.getString(R.string.biz_community_verify),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.cycle_self_feed);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(server.requests.get("im/searchImColleagueSystemPage.do").contains("\"pageNo\":1"));
        // text only, then pictures: the adapter picks the row layout from each message
        assertEquals(3, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }
}
