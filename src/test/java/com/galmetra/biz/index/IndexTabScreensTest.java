package com.galmetra.biz.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.biz.LocalServer;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.biz.mine.ui.MineIndexFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tab host after login: its tabs come from the CC components, and a tap shows that tab's page. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabScreensTest {
    private LocalServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = new LocalServer();
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tabsShowTheirPagesAndTheLastIsMine() {
        FragmentActivity activity = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = activity.findViewById(R.id.navIndexTab);
        LinearLayout tabs = (LinearLayout) bar.getChildAt(1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            titles.add(tab.getChildCount() > 1 ? ((TextView) tab.getChildAt(1)).getText().toString() : "");
        }
        // Resources, the add button (no title, no page), Discover, Mine.
        assertEquals(4, titles.size());
        assertEquals("", titles.get(1));
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment) {
                pages.add(fragment);
            }
        }
        assertEquals(3, pages.size());
        assertFalse(pages.get(0).isHidden());

        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = pages.get(pages.size() - 1);
        assertTrue(mine instanceof MineIndexFragment);
        assertFalse(mine.isHidden());
        assertTrue(pages.get(0).isHidden());
        assertEquals(activity.getString(R.string.index_tab_user), titles.get(titles.size() - 1));
    }
}
