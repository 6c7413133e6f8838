/*
 * Robolectric tests open the index screen's discover tab and the rank and offline-activity pages
 * it leads to. Each test gets a fresh AppTestServer and a signed-in user from signedIn, and the
 * server is stopped afterwards. Canned JSON is registered with answer before a screen is built.
 * waitFor polls until the replies have been drawn, and sent gives back what a screen posted.
 * Time-driven behaviour, such as the banner's auto-scroll, is checked by advancing the main
 * looper's clock with idleFor.
 */
package com.galmetra.android.defaults.dis;

import static com.galmetra.android.defaults.AppTestServer.findText;
import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static com.galmetra.android.defaults.AppTestServer.open;
import static com.galmetra.android.defaults.AppTestServer.shown;
import static com.galmetra.android.defaults.AppTestServer.shownText;
import static com.galmetra.android.defaults.AppTestServer.tap;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dis.ui.AwardRankActivity;
import com.galmetra.android.defaults.dis.ui.DisOfflineActivity;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.dis.ui.DiscoverMainFragment;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.live.ui.LiveMainActivity;
import com.galmetra.biz.index.ui.IndexTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The discover tab of the index screen and the pages it opens: rankings and offline activities.
 */
@RunWith(RobolectricTestRunner.class)
public class DisDiscoverScreensTest {

    /**
     * A new server for each test, started in signedIn and stopped in stopServer.
     */
    private AppTestServer server;

    @Before
    public void signedIn() throws Exception {
        // The server is started before the user is set and before any activity is built, so every
        // request of the test reaches it.
        server = AppTestServer.start();
        UserInfo user = new UserInfo("u-1");
        user.setNickName("Ann");
        MainApplication.setUserInfo(user);
        // The app status is set as the other screen tests set it before opening a screen.
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }


    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs everything posted within that time,
        // including delayed messages such as the banner's next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The tab (the parent of its title) titled {@code title}. */
    private static View tab(View navigation, String title) {
        // Returns the title's parent, because the click is handled by the tab view, not its text.
        return (View) findText(navigation, title).getParent();
    }

    @Test
    public void discoverTabShowsBannerRanksAndBadgeAndPausesTheBannerWhileHidden() throws Exception {
        // Ranking display is switched on before the activity is built, so the discover page is
        // created with it.
        MainApplication.setIsShowRanking(true);
        // Three banner entries, two open ranks and an unread count of 150.
        server.answer("csm/listDiscoveryInfo.do", "[{\"popularizeId\":\"p1\",\"linkTitle\":\"One\"},"
                + "{\"popularizeId\":\"p2\",\"linkTitle\":\"Two\"},{\"popularizeId\":\"p3\",\"linkTitle\":\"Three\"}]")
                .answer("index/getTopThreeRanksByTypeNew.do", "[{\"rankId\":\"r1\",\"rankName\":\"Most active\","
                        + "\"rankStatus\":\"OPEN\"},{\"rankId\":\"r2\",\"rankName\":\"Top learner\",\"rankStatus\":\"OPEN\"}]")
                .answer("im/getUnReadCountAndLastFace.do", "{\"count\":\"150\",\"face\":\"NO_FACE_URL\"}");
        Activity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        // The second child of the navigation container holds the tabs.
        View navigation = ((ViewGroup) index.findViewById(R.id.navIndexTab)).getChildAt(1);
        tab(navigation, index.getString(R.string.index_tab_discover)).performClick();
        DiscoverMainFragment discover = null;
        // The discover fragment is picked out of all fragments the activity's manager holds; if
        // none is found, discover stays null and the next line fails.
        for (Fragment fragment : ((IndexTabActivity) index).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverMainFragment) {
                discover = (DiscoverMainFragment) fragment;
            }
        }
        View page = discover.getView();
        ViewPager banner = page.findViewById(R.id.dis_index_bar_pager);
        // Waits for both the banner adapter and the badge. An unread count of 150 is shown as
        // "99+".
        waitFor(() -> banner.getAdapter() != null
                && "99+".contentEquals(((TextView) page.findViewById(R.id.dis_news_badge_tv)).getText()));
        // The three entries give 5 banner pages but 3 dots in the dot row.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.dis_extend_bar_sliding_pot_layout)).getChildCount());
        assertEquals("Most active", ((TextView) page.findViewById(R.id.tvDisLeaderboard)).getText().toString());
        assertEquals("Top learner", ((TextView) page.findViewById(R.id.tvDisSuperScholar)).getText().toString());

        // The banner moves exactly one page in 3100 ms while the tab is shown.
        int first = banner.getCurrentItem();
        idleFor(3100);
        assertEquals(first + 1, banner.getCurrentItem());
        // While the resources tab is shown, 10000 ms pass without the banner moving, so
        // auto-scroll pauses when the page is hidden.
        tab(navigation, index.getString(R.string.index_tab_resources)).performClick();
        idleFor(10000);
        assertEquals(first + 1, banner.getCurrentItem());
        // Coming back restarts auto-scroll, and one more page follows after 3100 ms.
        tab(navigation, index.getString(R.string.index_tab_discover)).performClick();
        idleFor(3100);
        assertEquals(first + 2, banner.getCurrentItem());

        page.findViewById(R.id.rlDisLeaderboard).performClick();
        // The leaderboard row starts the rank page with the id of the first answered rank, r1.
        Intent rank = shadowOf(index).getNextStartedActivity();
        assertEquals(DisRankListActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("r1", rank.getStringExtra(HomeFragment.RANKID));
    }

    @Test
    public void liveRowOpensTheLiveList() throws Exception {
        Activity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        View navigation = ((ViewGroup) index.findViewById(R.id.navIndexTab)).getChildAt(1);
        // Here the tab is tapped through the shared helper instead of performClick.
        tap(tab(navigation, index.getString(R.string.index_tab_discover)));
        View live = shown(index.getWindow().getDecorView(), index.getString(R.string.discover_live)).get(0);
        ((View) live.getParent()).performClick();
        assertEquals(LiveMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRankBoardOpensItsRankPageTitledByItsBoard() throws Exception {
        Activity index = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        View navigation = ((ViewGroup) index.findViewById(R.id.navIndexTab)).getChildAt(1);
        tap(tab(navigation, index.getString(R.string.index_tab_discover)));
        // No rank answers are registered in this test, so the board's title comes from the string
        // resource, like a rank page opened without a rank name below.
        index.findViewById(R.id.rlDisSuperScholar).performClick();
        Activity rank = open(DisRankListActivity.class, nextStarted());
        assertEquals(rank.getString(R.string.super_scholar_list),
                ((TextView) rank.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void rankPagesTitleAndLoadTheirPageByType() {
        // Without a rank id the rank page still builds its URL, and the missing id is appended as
        // the text "null".
        Activity study = open(DisRankListActivity.class, new Intent().putExtra(HomeFragment.RANKTYPE, "RANK_STUDY"));
        assertEquals(study.getString(R.string.super_scholar_list),
                ((TextView) study.findViewById(R.id.title_text)).getText().toString());
        String url = ((X5WebView) study.findViewById(R.id.dis_rank_list_webView)).getUrl();
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.contains("#/rankActive") && url.endsWith("&rankType=RANK_STUDY&rankId=null"));

        Activity named = open(DisRankListActivity.class, new Intent().putExtra(HomeFragment.RANKTYPE, "RANK_ACTIVE")
                .putExtra(HomeFragment.RANKID, "r1").putExtra(HomeFragment.RANKNAME, "Most active"));
        assertEquals("Most active", ((TextView) named.findViewById(R.id.title_text)).getText().toString());
        assertTrue(((X5WebView) named.findViewById(R.id.dis_rank_list_webView)).getUrl().endsWith("&rankType=RANK_ACTIVE&rankId=r1"));

        // The award page takes its rank type from the plain "type" extra.
        Activity award = open(AwardRankActivity.class, new Intent().putExtra("type", "WEEK"));
        String awardUrl = ((X5WebView) award.findViewById(R.id.award_rank_list_webView)).getUrl();
        assertTrue(awardUrl, awardUrl.contains("#/awardRank") && awardUrl.endsWith("&rankType=WEEK"));
    }

    @Test
    public void offlineActivitiesPutToppedOnesFirstAndFilterByStatus() throws Exception {
        // One topped operational activity and one page of the user's own activities with no
        // further page.
        server.answer("tam/listOperationalActivityInfos.do", "[{\"activityName\":\"Top pick\",\"topped\":true}]")
                .answer("tam/searchMyActivities.do", "{\"rows\":[{\"activityName\":\"Hike\",\"status\":\"IN_PROGRESS\"}],"
                        + "\"hasNext\":false}");
        Activity offline = open(DisOfflineActivity.class, new Intent());
        ListView list = offline.findViewById(R.id.discover_offline_activity_listview);
        waitFor(() -> shownText(list).contains("Hike"));
        String shown = shownText(list);
        // The topped activity is listed above the user's own ones.
        assertTrue(shown, shown.indexOf("Top pick") < shown.indexOf("Hike"));
        // The IN_PROGRESS status is shown as its localized stage text.
        assertTrue(shown.contains(offline.getString(R.string.discover_act_stage_in_progress)));

        offline.findViewById(R.id.dis_offline_selector_btn).performClick();
        // The filter menu opens as a popup window, taken as the latest one the application's
        // shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.dis_offline_applying_activity).performClick();
        // Choosing the applying filter sends ENROLLING to both list requests.
        waitFor(() -> server.sent("tam/searchMyActivities.do").contains("ENROLLING"));
        assertTrue(server.sent("tam/listOperationalActivityInfos.do").contains("ENROLLING"));
    }
}
