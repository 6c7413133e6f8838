package com.galmetra.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.biz.endless.ui.EndlessVideoActivity;
import com.galmetra.biz.mine.ui.MineCollectedCourseFragment;
import com.galmetra.biz.mine.ui.MineCollectedSvFragment;
import com.galmetra.biz.mine.ui.MineCollectionsIndexActivity;
import com.galmetra.biz.mine.ui.MineOnlineServiceActivity;
import com.galmetra.biz.mine.ui.MineReleaseAndReplyActivity;
import com.galmetra.biz.mine.ui.MineSystemSettingsActivity;
import com.galmetra.biz.mine.ui.MineUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "Me" screens a user reaches from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void collectionsShowFourTabsAndManageSwitchesToCancel() throws Exception {
        server.biz("microCourse/searchMyCollectionCourse.do", "[{\"id\":\"c1\",\"courseTitle\":\"Course 1\"},"
                + "{\"id\":\"c2\",\"courseTitle\":\"Course 2\"}]");
        server.biz("course/cancelCollectionCourse.do", "\"\"");
        FragmentActivity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.rvMineCollectionTabList);
        ViewPager pages = activity.findViewById(R.id.vpMineCollectionResults);
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(4, pages.getAdapter().getCount());

        TextView manage = activity.findViewById(R.id.tvMineCollectionManage);
        manage.performClick();
        assertEquals(activity.getString(R.string.cancel), manage.getText().toString());

        // in manage mode a tapped course is selected, and cancelling sends its id
        View courses = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineCollectedCourseFragment) {
                courses = fragment.requireView();
            }
        }
        RecyclerView list = courses.findViewById(R.id.rvMineCollectionList);
        AppTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        TextView cancel = courses.findViewById(R.id.tvMineCollectionCancelSelect);
        assertEquals(activity.getString(R.string.biz_mine_collocation_cancel_collect) + "(1)", cancel.getText().toString());
        cancel.performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("course/cancelCollectionCourse.do"));
        assertTrue(server.requests.get("course/cancelCollectionCourse.do").contains("\"courseIds\":[\"c1\"]"));

        manage.performClick();
        assertEquals(activity.getString(R.string.biz_mine_app_manage), manage.getText().toString());
    }

    @Test
    public void collectionsListEachKindAndACollectedVideoOpensInTheFeed() throws Exception {
        server.biz("microCourse/searchMyCollectionCourse.do", "[{\"id\":\"c1\",\"courseTitle\":\"Course 1\"}]");
        server.biz("km/searchMyCollectionKnowledge.do", "[{\"id\":\"k1\",\"knowledgeId\":\"k1\",\"title\":\"Doc\"}]");
        server.biz("qa/searchMyCollectionQa.do", "[{\"id\":\"q1\",\"questionId\":\"q1\",\"title\":\"Why?\"}]");
        server.biz("video/getCollectionVideoList.do", "[{\"videoId\":\"v9\",\"videoName\":\"Clip\"}]");
        FragmentActivity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().get();
        List<RecyclerView> lists = new ArrayList<>();
        RecyclerView videos = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() == null) {
                continue; // the status bar helper's
            }
            RecyclerView list = fragment.requireView().findViewById(R.id.rvMineCollectionList);
            lists.add(list);
            if (fragment instanceof MineCollectedSvFragment) {
                videos = list;
            }
        }
        assertEquals(4, lists.size());
        // each kind loads when its tab is first shown
        ViewPager pages = activity.findViewById(R.id.vpMineCollectionResults);
        for (int i = 1; i < 4; i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppTestServer.waitFor(() -> lists.stream().allMatch(list -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        for (RecyclerView list : lists) {
            assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        }
        shadowOf(Looper.getMainLooper()).idle();
        videos.getChildAt(0).performClick();
        android.content.Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndlessVideoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("v9", feed.getStringExtra("endless_video_resource_id"));
    }

    @Test
    public void signingInOnTheMeTabShowsTheDaysCard() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        server.biz("is/saveSign.do", "{\"haveSign\":false,\"signCount\":7,\"signDate\":0,\"signDay\":1,"
                + "\"aphorism\":\"Keep going\",\"aphorismAuthor\":\"Ann\"}");
        FragmentActivity host = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) host.findViewById(R.id.navIndexTab)).getChildAt(1);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.tvMineIndexSignIn).performClick();
        AppTestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        View content = card.getContentView();
        assertEquals("Keep going", ((TextView) content.findViewById(R.id.tvMineSignInPopupAphorism)).getText().toString());
        assertEquals(" —— Ann", ((TextView) content.findViewById(R.id.tvMineSignInPopupAphorismAuthor)).getText().toString());
        content.findViewById(R.id.ivMineSignInPopupClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isShowing());
    }

    @Test
    public void onlineServiceShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(MineOnlineServiceActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.biz_mine_online_service), title.getText().toString());
    }

    @Test
    public void backButtonsCloseTheirScreens() {
        // Settings and user info bind their back button through the given ButterKnife bindings.
        Activity settings = Robolectric.buildActivity(MineSystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ivMineSystemSettingsBack).performClick();
        assertTrue(settings.isFinishing());

        Activity userInfo = Robolectric.buildActivity(MineUserInfoActivity.class).setup().get();
        userInfo.findViewById(R.id.ivMineUserInfoBack).performClick();
        assertTrue(userInfo.isFinishing());

        Activity releaseAndReply = Robolectric.buildActivity(MineReleaseAndReplyActivity.class).setup().get();
        releaseAndReply.findViewById(R.id.ivMineReleaseAndReplyBack).performClick();
        assertTrue(releaseAndReply.isFinishing());
    }
}
