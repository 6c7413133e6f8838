package com.galmetra.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.biz.LocalServer;
import com.galmetra.biz.mine.ui.MineCollectionsIndexActivity;
import com.galmetra.biz.mine.ui.MineOnlineServiceActivity;
import com.galmetra.biz.mine.ui.MineReleaseAndReplyActivity;
import com.galmetra.biz.mine.ui.MineSystemSettingsActivity;
import com.galmetra.biz.mine.ui.MineUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Me" screens a user reaches from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private LocalServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void collectionsShowFourTabsAndManageSwitchesToCancel() {
        Activity activity = Robolectric.buildActivity(MineCollectionsIndexActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.rvMineCollectionTabList);
        ViewPager pages = activity.findViewById(R.id.vpMineCollectionResults);
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(4, pages.getAdapter().getCount());

        TextView manage = activity.findViewById(R.id.tvMineCollectionManage);
        manage.performClick();
        assertEquals(activity.getString(R.string.cancel), manage.getText().toString());
        manage.performClick();
        assertEquals(activity.getString(R.string.biz_mine_app_manage), manage.getText().toString());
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
