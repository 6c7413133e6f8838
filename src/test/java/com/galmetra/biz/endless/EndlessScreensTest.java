/*
 * Robolectric tests that drive the endless video screens against a local AppTestServer. Each test
 * sets canned answers for named endpoints with biz, answer or fail before building an activity,
 * because the activity sends its first request during setup. The test then polls with waitFor
 * until a recorded request or an adapter change appears. Request bodies are read back from
 * server.requests, keyed by endpoint path, and checked for JSON fields. Once data has arrived, the
 * main looper is idled so RecyclerView lays out its children before the test reads or clicks them.
 */
package com.galmetra.biz.endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean;
import com.galmetra.biz.endless.ui.EndlessCommentReplyActivity;
import com.galmetra.biz.endless.ui.EndlessSearchVideoUserActivity;
import com.galmetra.biz.endless.ui.EndlessUserActivity;
import com.galmetra.biz.endless.ui.EndlessVideoActivity;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The endless short-video feed, a user's videos, the search and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScreensTest {
    /**
     * One micro video reused as the single-video answer and as a list row; its likeCount of 3 is
     * the number the praise and refresh tests compare against.
     */
    private static final String VIDEO = "{\"videoId\":\"v1\",\"videoName\":\"Clip\",\"description\":\"about it\","
            + "\"resourceType\":\"MICRO_VIDEO\",\"videoUrl\":\"\",\"likeCount\":3,\"isAgree\":false,\"userId\":\"u2\"}";
    /**
     * Replaced before every test, so no answers or recorded requests carry over between tests.
     */
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        // Started before any activity is built, so every request the screens send during setup
        // reaches this server.
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        // Stopped after each test so the next one starts with an empty request map and no earlier
        // answers.
        server.stop();
    }

    /**
     * Walks the tree depth first, adding a view's own text before its children's in child-index
     * order; that order is why the tab titles can be compared by position.
     */
    private static List<String> texts(View view) {
        // Each call builds its own list and the caller merges it with addAll, so the result is
        // flat; a leaf that is not a TextView contributes nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static PopupWindow commentsPopup() {
        // Robolectric keeps only the most recently shown popup, so an earlier or unrelated popup
        // is not seen here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null unless the latest popup is showing and holds the comment refresh layout, which lets
        // waitFor poll until the comment popup in particular is open.
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.refreshEndlessComment) != null ? popup : null;
    }

    @Test
    public void aSharedVideoOpensAloneAndCanBeLiked() throws Exception {
        // the feed itself pages through all videos and offers search and the user's own page
        Activity feed = Robolectric.buildActivity(EndlessVideoActivity.class,
                new Intent().putExtra("endless_video_resource_id", "")).setup().get();
        // An empty resource id opens the whole feed, where the search button is visible.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ivEndlessVideoUserSearch).getVisibility());
        AppTestServer.waitFor(() -> server.requests.containsKey("video/listVideoInfo.do"));
        // The feed asks for its list in pages of 20.
        assertTrue(server.requests.get("video/listVideoInfo.do").contains("\"pageSize\":20"));

        server.biz("video/getVideoInfo.do", VIDEO).answer("video/collectionOrAgree.do", "true");
        // A non-empty id opens just that video, so the search and mine buttons are hidden and
        // getVideoInfo is queried instead of the list.
        Activity activity = Robolectric.buildActivity(EndlessVideoActivity.class,
                new Intent().putExtra("endless_video_resource_id", "v1")).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ivEndlessVideoUserSearch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivEndlessVideoMine).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rvEndlessVideoList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(server.requests.get("video/getVideoInfo.do").contains("\"videoId\":\"v1\""));
        // Without idling, the adapter holds the item but the RecyclerView has no laid-out child
        // for getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();

        View item = list.getChildAt(0);
        assertEquals("Clip", ((TextView) item.findViewById(R.id.ivEndlessVideoTitle)).getText().toString());
        TextView praise = item.findViewById(R.id.tvEndlessVideoPraise);
        assertEquals("3", praise.getText().toString());
        praise.performClick();
        // The count changes to 4 straight after the click, before the test waits for the agree
        // request below.
        assertEquals("4", praise.getText().toString());
        AppTestServer.waitFor(() -> server.requests.containsKey("video/collectionOrAgree.do"));
        assertTrue(server.requests.get("video/collectionOrAgree.do").contains("\"videoId\":\"v1\""));
    }

    @Test
    public void commentsOpenAgainAtTheFirstPageAfterMoreWereLoaded() throws Exception {
        // The answer reports a total of one comment but lists none.
        server.biz("video/getVideoInfo.do", VIDEO).biz("video/getCommentList.do", "{\"commentTotal\":1,\"commentList\":[]}");
        Activity activity = Robolectric.buildActivity(EndlessVideoActivity.class,
                new Intent().putExtra("endless_video_resource_id", "v1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvEndlessVideoList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The same comment button is kept so it can be tapped again after the popup closes.
        View comment = list.getChildAt(0).findViewById(R.id.tvEndlessVideoComment);
        comment.performClick();
        AppTestServer.waitFor("the comments", () -> commentsPopup() != null);
        PopupWindow popup = commentsPopup();
        // pulled up at the end: the next page
        SmartRefreshLayout comments = popup.getContentView().findViewById(R.id.refreshEndlessComment);
        // ACTION_DOWN at y 600, then MOVE to y 0 and UP: a 600-pixel upward drag that the refresh
        // layout takes as a pull for the next page.
        comments.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 600, 0));
        comments.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 0, 0));
        comments.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0));
        // Reaching pageNo 2 shows the paging state advanced before the popup is closed.
        AppTestServer.waitFor("the next page", () -> server.requests.get("video/getCommentList.do").contains("\"pageNo\":2"));
        popup.dismiss();
        // The popup has to be closed before reopening, otherwise the tap would not open a fresh
        // list.
        AppTestServer.waitFor("closed", () -> !popup.isShowing());

        AppTestServer.tapAfterPause(comment);
        // Reopening must ask for pageNo 1 again rather than carry on from page 2.
        AppTestServer.waitFor("page 1 again", () -> server.requests.get("video/getCommentList.do").contains("\"pageNo\":1"));
    }

    @Test
    public void userPageCountsWorksAndLikesAndOpensAVideo() throws Exception {
        // Both tab counts come from this one answer: 1 work and 2 likes.
        server.biz("video/listMyVideoOrAgreeVideoList.do", "{\"productionCount\":1,\"agreeCount\":2,\"videoInfoList\":[" + VIDEO + "]}");
        // as the feed's avatar opens it
        Activity activity = Robolectric.buildActivity(EndlessUserActivity.class, new Intent()
                .putExtra("userId", "u2").putExtra("userName", "Bob").putExtra("userAvatar", "")).setup().get();
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.tvEndlessUserName)).getText().toString());
        View tabs = activity.findViewById(R.id.indicatorEndlessUserVideoTab);
        // The expected works label is the format string filled with productionCount 1, so the test
        // does not depend on its wording.
        String works = activity.getString(R.string.biz_endless_user_video_production_count, 1);
        AppTestServer.waitFor(() -> texts(tabs).contains(works));
        assertTrue(texts(tabs).contains(activity.getString(R.string.biz_endless_user_video_agree_count, 2)));
        String query = server.requests.get("video/listMyVideoOrAgreeVideoList.do");
        // The first request is for the shown user (u2) at page 1.
        assertTrue(query.contains("\"userId\":\"u2\"") && query.contains("\"pageNo\":1"));

        ViewPager pages = activity.findViewById(R.id.vpEndlessUserVideoTab);
        // The first ViewPager child holds the works list.
        RecyclerView works0 = pages.getChildAt(0).findViewById(R.id.rvEndlessUserVideoPagerList);
        // works and likes come in two answers, in either order
        AppTestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) works0.getAdapter()).getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a work opens the video screen with that video's id, v1.
        works0.getChildAt(0).performClick();
        assertEquals("v1", shadowOf(activity).getNextStartedActivity().getStringExtra("endless_video_resource_id"));
    }

    @Test
    public void searchFindsUsersAndVideosAndRemembersTheWord() throws Exception {
        server.biz("video/listVideoByCondition.do", "{\"rows\":[" + VIDEO + "]}");
        server.biz("video/listUserByCondition.do", "{\"rows\":[{\"userId\":\"u2\",\"userName\":\"Bob\",\"organizeName\":\"Sales\"}]}");
        Activity activity = Robolectric.buildActivity(EndlessSearchVideoUserActivity.class).setup().get();
        EditText word = activity.findViewById(R.id.etEndlessSearch);
        word.setText("bo");
        // The search is triggered through the keyboard's search action, not a button.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pages = activity.findViewById(R.id.vpEndlessSearchUserVideoTab);
        // The tab pager becomes visible only after the search has run.
        AppTestServer.waitFor(() -> pages.getVisibility() == View.VISIBLE);
        // The searched word is stored in shared preferences under search_main_history.
        assertTrue(TbcSPUtils.getSP().getString("search_main_history").contains("bo"));
        assertTrue(server.requests.get("video/listVideoByCondition.do").contains("\"keyword\":\"bo\""));
        // The user search sends the word as userName nested in a user object, while the video
        // search sends it as keyword.
        assertTrue(server.requests.get("video/listUserByCondition.do").contains("\"user\":{\"userName\":\"bo\"}"));
        // videos first, then users
        assertEquals(2, pages.getAdapter().getCount());
        // Because texts lists views in order, index 0 is the first tab and index 1 the second.
        List<String> titles = texts(activity.findViewById(R.id.indicatorEndlessSearchUserVideoTab));
        assertEquals(activity.getString(R.string.biz_endless_search_video_tab), titles.get(0));
        assertEquals(activity.getString(R.string.biz_endless_search_user_tab), titles.get(1));

        pages.setCurrentItem(1);
        // Idling lets the pager attach the user page before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = null;
        // Pager children are matched by their content, not by index, because their order among the
        // pager's children does not follow the page number.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rvEndlessUserVideoPagerList);
            if (texts(list).contains("Bob")) {
                users = list;
            }
        }
        // Clicking the first user row opens that user's page with userId u2.
        users.getChildAt(0).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndlessUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("u2", user.getStringExtra("userId"));
    }

    @Test
    public void aBlankWordIsRefusedAndARefreshedVideoTabShowsTheNewList() throws Exception {
        server.biz("video/listVideoByCondition.do", "{\"rows\":[" + VIDEO + "]}");
        server.biz("video/listUserByCondition.do", "{\"rows\":[]}");
        Activity activity = Robolectric.buildActivity(EndlessSearchVideoUserActivity.class).setup().get();
        EditText word = activity.findViewById(R.id.etEndlessSearch);
        // a blank word is neither asked for nor remembered: a refresh would have no word to ask with
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle lets any pending work finish, so the absent request below is not just a slow one.
        server.settle();
        assertFalse(server.requests.containsKey("video/listVideoByCondition.do"));
        // The history key is still empty because the blank word was not saved.
        assertEquals("", TbcSPUtils.getSP().getString("search_main_history"));

        word.setText("bo");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pages = activity.findViewById(R.id.vpEndlessSearchUserVideoTab);
        AppTestServer.waitFor(() -> pages.getVisibility() == View.VISIBLE);
        // The videos page is found by the VIDEO_LIST tag the activity sets on it.
        View videos = pages.findViewWithTag(EndlessSearchVideoUserActivity.VIDEO_LIST);
        // "3" is VIDEO's likeCount, shown once the first search result is displayed.
        AppTestServer.waitFor(() -> texts(videos).contains("3"));
        // pulled down, the tab shows what the server has now
        server.biz("video/listVideoByCondition.do", "{\"rows\":[" + VIDEO.replace("\"likeCount\":3", "\"likeCount\":7") + "]}");
        ((SmartRefreshLayout) videos.findViewById(R.id.refreshEndlessUserVideoPager)).autoRefresh();
        // "7" can only come from the new answer, so seeing it proves the refresh asked again with
        // the stored word.
        AppTestServer.waitFor(() -> texts(videos).contains("7"));
        assertTrue(texts(videos).contains("7"));
    }

    @Test
    public void aReplyTheServerDidNotDeleteStaysInTheList() throws Exception {
        // The server lists one reply, r1, for the comment.
        server.biz("video/getMoreReplyCommentList.do", "{\"replyTotal\":1,\"replyList\":[{\"replyId\":\"r1\","
                + "\"replyComment\":\"thanks\",\"createBy\":\"u3\",\"createUserName\":\"Cid\"}]}");
        // Every delete request is answered with service code 2001 and a message instead of
        // success.
        server.fail("video/deleteComment.do", 2001, "not deleted");
        // The comment arrives with an empty reply list; the reply rows are loaded from the server.
        CommentInfoBean.CommentListBean comment = new CommentInfoBean.CommentListBean("c1", "v1", "VIDEO", "nice",
                "0", "", 0, "u1", "1m", "Ann", "", new CommentInfoBean.CommentListBean.AllReplyListBean(1, new ArrayList<>()));
        EndlessCommentReplyActivity activity = Robolectric.buildActivity(EndlessCommentReplyActivity.class,
                new Intent().putExtra("CommentListBean", comment)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvEndlessCommentReply);
        // Two rows: the comment itself at the top and the one reply r1.
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the server answers the delete with a failure code: the reply stays
        activity.mPresenter.deleteComment("r1", "REPLY");
        AppTestServer.waitFor(() -> server.requests.containsKey("video/deleteComment.do"));
        // Waiting for the request alone is not enough; settle lets its failure answer be handled
        // before the count is checked.
        server.settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void repliesLoadFromTheServerAndGoBackWithTheComment() throws Exception {
        server.biz("video/getMoreReplyCommentList.do", "{\"replyTotal\":1,\"replyList\":[{\"replyId\":\"r1\","
                + "\"replyComment\":\"thanks\",\"createBy\":\"u3\",\"createUserName\":\"Cid\",\"replyUserName\":\"Ann\",\"replyBeforeTime\":\"now\"}]}");
        // the comment popup hands over the comment whose replies are shown
        CommentInfoBean.CommentListBean comment = new CommentInfoBean.CommentListBean("c1", "v1", "VIDEO", "nice",
                "0", "", 0, "u1", "1m", "Ann", "", new CommentInfoBean.CommentListBean.AllReplyListBean(1, new ArrayList<>()));
        Activity activity = Robolectric.buildActivity(EndlessCommentReplyActivity.class,
                new Intent().putExtra("CommentListBean", comment)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvEndlessCommentReply);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String query = server.requests.get("video/getMoreReplyCommentList.do");
        // Replies are requested for comment c1 from page 1.
        assertTrue(query.contains("\"commentId\":\"c1\"") && query.contains("\"pageNo\":1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("nice"));
        // trim is applied because the nickname view's text may carry surrounding spaces.
        assertEquals("Cid", ((TextView) list.getChildAt(1).findViewById(R.id.tvEndlessCommentReplyItemNickname)).getText().toString().trim());

        activity.finish();
        // Finishing sets RESULT_OK with the comment as the result, so the popup that opened this
        // screen gets it back.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CommentInfoBean.CommentListBean back = (CommentInfoBean.CommentListBean)
                shadowOf(activity).getResultIntent().getSerializableExtra("CommentListBean");
        // The returned comment now holds the reply r1 loaded from the server, although it was
        // passed in with no replies.
        assertEquals("r1", back.getAllReplyList().getReplyList().get(0).getReplyId());
    }
}
