/*
 * Drives the home part's screens under Robolectric against a local AppTestServer, whose canned
 * answers are registered per endpoint before a screen starts. Each test reaches a screen as the
 * app does: a CC component call, a fragment placed in a bare AppCompatActivity by host, or a built
 * activity. It then waits with AppTestServer.waitFor until the asynchronous loads show in the
 * views, taps a view, and checks the class of the next started activity. setUp fixes the app
 * status and starts a server that tearDown stops; the cloud setting, user info and the click
 * guard's last tap time are set only by the tests that need them.
 */
package com.galmetra.android.defaults.home;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.erm.ui.ErmWebViewActivity;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.home.ui.HomeAppsAppFragment;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.index.ui.FastModeIndexActivity;
import com.galmetra.android.defaults.index.ui.LoginOverrideActivity;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.res.ui.ResIndexFragment;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tdlist.ui.TaskMainActivity;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.lib.base.api.UrlConstant;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The home part's screens, opened as the app opens them: the home and resources tab fragments
 * handed out by biz_index_provide, quick mode and the login override page, the app square and
 * today's tasks, against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * A one-element JSON array; appsPageOpensTheTappedApp strips the brackets to parse its single
     * object as a MobileApp, so this must stay an array of exactly one app.
     */
    private static final String APPS = "[{\"appCode\":\"erm_my_erm\",\"appName\":\"Evaluations\",\"appType\":\"DEFAULT\"}]";
    /**
     * Two LINK banners, p1 and p2, each pointing at its own page; the resources test maps the
     * opened banner's id back to its file name (p1 to one.html, p2 to two.html), so ids and urls
     * must stay paired.
     */
    private static final String BANNERS = "{\"popularizeList\":["
            + "{\"popularizeId\":\"p1\",\"sourceType\":\"LINK\",\"linkTitle\":\"Week one\",\"linkUrl\":\"http://localhost/one.html\"},"
            + "{\"popularizeId\":\"p2\",\"sourceType\":\"LINK\",\"linkTitle\":\"Week two\",\"linkUrl\":\"http://localhost/two.html\"}]}";

    /**
     * A new server per test, started in setUp before any screen exists, so a screen's first
     * request always finds it.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the server and any screen start, so every test begins with the same app
        // status value.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
    }

    @After
    public void tearDown() {
        // Stops the server this test started so it does not outlive the test.
        server.stop();
    }

    /**
     * Places the fragment in a plain set-up AppCompatActivity whose content is a fresh
     * FrameLayout; commitNow runs the transaction synchronously, so the fragment's view exists
     * when this returns and callers can find its views through the returned activity.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The fragment transaction needs a container id, and View.generateViewId gives one that
        // does not clash with resource ids.
        container.setId(View.generateViewId());
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return host;
    }

    /** The double-tap guard keeps the last tap's time across tests; a tap here is never a double tap. */
    private static void openClickGuard() throws Exception {
        // The field is private and static, so it is reached by reflection and written with a null
        // target.
        Field lastClick = TbcFastClickUtil.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE, not MIN_VALUE itself: now minus MIN_VALUE / 2 is about 4.6e18
        // plus the current millis and still fits in a long, whereas now minus MIN_VALUE would
        // overflow to a negative number.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    @Test
    public void homeTabShowsBannersAppsHeadlinesAndTodaysTasks() throws Exception {
        // Answers are registered before the fragment is created so its first loads get them; total
        // 6 with a single row lets the test tell the shown count (the total) apart from the row
        // count.
        server.answer("index/listMobileAppByConditionNew.do", APPS)
                .answer("index/listLatestInfoContent.do", "[{\"contentId\":\"n1\",\"title\":\"Safety week\"}]")
                .answer("index/searchMyTodayTaskPage.do", "{\"total\":6,\"rows\":["
                        + "{\"taskId\":\"e1\",\"taskName\":\"Fire drill exam\",\"taskType\":\"EMS_EXAM\"}]}");
        // Banners come from the saved cloud setting, not the server, so they are saved before the
        // fragment is created.
        WelcomeLocalDataSource.saveCloudSetting(GsonUtils.fromJson(BANNERS, CloudSetting.class));

        // Obtains the home fragment through the same component action the tab host uses;
        // getDataItemWithNoKey carries the fragment back from the call.
        Fragment home = CC.obtainBuilder("biz_index_provide").setActionName("index_tab_home_provide")
                .build().call().getDataItemWithNoKey();
        assertTrue(home instanceof HomeFragment);
        // getRootView widens the search from the scroll layout to the whole window tree, so the
        // views below can be found wherever they sit.
        View view = host(home).findViewById(R.id.home_scrollview_layout).getRootView();
        RecyclerView apps = view.findViewById(R.id.home_common_model_listview);
        TextView count = view.findViewById(R.id.home_today_task_uncompleted_count_tv);
        // The three loads are independent and may finish in any order, so the wait covers all of
        // them: the count from total 6, the visible headline layout, and the set apps adapter.
        AppTestServer.waitFor(() -> "6".contentEquals(count.getText())
                && view.findViewById(R.id.home_daily_headline_layout).getVisibility() == View.VISIBLE
                && apps.getAdapter() != null);

        // two banners are wrapped to four pages, starting on the first real one; one dot each
        ViewPager banners = view.findViewById(R.id.home_extension_bar_pager);
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals(1, banners.getCurrentItem());
        // The dots follow the two real banners, not the four wrapped pages.
        assertEquals(2, ((android.view.ViewGroup) view.findViewById(R.id.home_extend_bar_sliding_pot_layout)).getChildCount());
        // the server's app, which opens from the grid
        assertEquals(1, apps.getAdapter().getItemCount());
        // A RecyclerView creates its item views only after a measure and layout pass; without
        // these two steps getChildAt(0) would return null.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 480, 800);
        apps.getChildAt(0).performClick();
        // The erm_my_erm app from APPS is expected to open the evaluation web page.
        assertEquals(ErmWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.VISIBLE, view.findViewById(R.id.home_today_task_layout).getVisibility());
        // more than four tasks offer "read more", which opens today's tasks
        View readMore = view.findViewById(R.id.home_today_task_read_more_btn);
        // With total 6 the read-more button shows, although only one row came back.
        assertEquals(View.VISIBLE, readMore.getVisibility());
        readMore.performClick();
        assertEquals(TaskMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appsPageOpensTheTappedApp() {
        // Strips the surrounding brackets from APPS so the single object parses as one MobileApp.
        MobileApp erm = GsonUtils.fromJson(APPS.substring(1, APPS.length() - 1), MobileApp.class);
        ArrayList<MobileApp> list = new ArrayList<>();
        list.add(erm);
        AppCompatActivity activity = host(HomeAppsAppFragment.newInstance(list));
        GridView grid = activity.findViewById(R.id.home_apps_fragment_gridview);
        assertEquals(1, grid.getAdapter().getCount());

        // Item clicks go through performItemClick with a view freshly built for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // Read from the host activity, since the fragment starts activities through it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErmWebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void resourcesTabInTheTabHostShowsTheBannerAndOpensSearchAndBannerLinks() throws Exception {
        // what a login leaves behind
        UrlConstant.INSTANCE.setBASE_URL(AppEnvConstants.host_header + AppEnvConstants.host);
        // The tab host is expected not to finish, so the base URL and a signed-in user are set
        // before it is built.
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        MainApplication.setUserInfo(user);
        WelcomeLocalDataSource.saveCloudSetting(GsonUtils.fromJson(BANNERS, CloudSetting.class));

        // The resources tab appears after setup, so the test polls resourcesTab until its view
        // exists.
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        AppTestServer.waitFor(() -> resourcesTab(tabs) != null);
        ResIndexFragment resources = resourcesTab(tabs);
        assertNotNull(resources);
        assertFalse(tabs.isFinishing());
        View view = resources.getView();
        ViewPager banners = view.findViewById(R.id.res_index_bar_pager);
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals(1, banners.getCurrentItem());

        // The pager holds several pages with this image id, so which banner's image is found first
        // is not fixed; the expected link is worked out from the intent below.
        banners.findViewById(R.id.dis_banner_fragment_image).performClick();
        Intent link = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), link.getComponent().getClassName());
        // a banner opens its own link, marked with its id
        String expected = "p1".equals(link.getStringExtra("popularizeId")) ? "one" : "two";
        // startsWith, because the opened url may carry more text after the page name.
        assertTrue(link.getStringExtra("url").startsWith("http://localhost/" + expected + ".html"));

        // The banner tap just recorded a tap time, so without resetting the guard the search tap
        // could be taken as a double tap and ignored.
        openClickGuard();
        view.findViewById(R.id.res_search_ll).performClick();
        Intent search = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void homeAndResourcesTabsOpenWhenNoBannersAreSet() throws Exception {
        UrlConstant.INSTANCE.setBASE_URL(AppEnvConstants.host_header + AppEnvConstants.host);
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        MainApplication.setUserInfo(user);
        // "{}" gives a CloudSetting with no banner list; this test only checks that neither screen
        // finishes.
        WelcomeLocalDataSource.saveCloudSetting(GsonUtils.fromJson("{}", CloudSetting.class));

        Fragment home = CC.obtainBuilder("biz_index_provide").setActionName("index_tab_home_provide")
                .build().call().getDataItemWithNoKey();
        // host returns after commitNow, so isFinishing is read once the fragment has been created.
        assertFalse(host(home).isFinishing());
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        AppTestServer.waitFor(() -> resourcesTab(tabs) != null);
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void rankBoardsOpenTheirOwnRankWhenAnEarlierRankHasNoName() throws Exception {
        // Set before the fragment is created so the rank boards load at all.
        MainApplication.setIsShowRanking(true);
        // The first rank has an empty name; the assertions below still expect r1 on the scholar
        // board and r2 on the wealth board.
        server.answer("index/getTopThreeRanksByTypeNew.do", "["
                + "{\"rankId\":\"r0\",\"rankName\":\"\",\"rankStatus\":\"ENABLE\",\"userName\":\"Ann\"},"
                + "{\"rankId\":\"r1\",\"rankName\":\"Scholars\",\"rankStatus\":\"ENABLE\",\"userName\":\"Bob\"},"
                + "{\"rankId\":\"r2\",\"rankName\":\"Coins\",\"rankStatus\":\"ENABLE\",\"userName\":\"Cy\"}]");
        // Created with newInstance directly, not through the component call.
        View view = host(HomeFragment.newInstance()).findViewById(R.id.home_scrollview_layout).getRootView();
        TextView scholarName = view.findViewById(R.id.home_super_scholar_name);
        // Bob belongs to r1, so his name on the scholar board shows the ranks have been applied.
        AppTestServer.waitFor(() -> "Bob".contentEquals(scholarName.getText()));

        // the first rank's blank name shifts neither the scholar board nor the wealth board
        view.findViewById(R.id.home_super_scholar_list_layout).performClick();
        Intent scholars = nextStarted();
        assertEquals("r1", scholars.getStringExtra(HomeFragment.RANKID));
        assertEquals("Scholars", scholars.getStringExtra(HomeFragment.RANKNAME));
        view.findViewById(R.id.home_rich_redneck_list_layout).performClick();
        Intent coins = nextStarted();
        assertNotNull(coins);
        assertEquals("r2", coins.getStringExtra(HomeFragment.RANKID));
        assertEquals("Coins", coins.getStringExtra(HomeFragment.RANKNAME));
    }

    /**
     * Returns the first ResIndexFragment whose view has been created, or null; requiring a view
     * lets callers read its views at once, and waitFor polls this until it is non-null.
     */
    private static ResIndexFragment resourcesTab(IndexTabActivity tabs) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResIndexFragment && fragment.getView() != null) {
                return (ResIndexFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void quickModeTurnsFunctionsOffWhileOpenAndOpensItsEntries() {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<FastModeIndexActivity> controller =
                Robolectric.buildActivity(FastModeIndexActivity.class, new Intent()).setup();
        FastModeIndexActivity activity = controller.get();
        // While quick mode is open the communication function reads as not released; after destroy
        // it reads released again, so destroy must come before that check.
        assertFalse(FunctionReleaseUtils.isReleaseFunction(FunctionName.COMMUNICATION));

        activity.findViewById(R.id.fast_login_race_icon_iv).performClick();
        Intent race = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaceWebViewActivity.class.getName(), race.getComponent().getClassName());

        activity.findViewById(R.id.fast_login_tip_btn).performClick();
        // The tip opens a popup window, recorded on the application's shadow.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        controller.destroy();
        assertTrue(FunctionReleaseUtils.isReleaseFunction(FunctionName.COMMUNICATION));
    }

    @Test
    public void loginOverrideAnimatesAndEntersQuickMode() {
        LoginOverrideActivity activity = Robolectric.buildActivity(LoginOverrideActivity.class, new Intent()).setup().get();
        ImageView loading = activity.findViewById(R.id.login_override_loading_gif);
        // setup has already started the loading animation.
        assertTrue(((AnimationDrawable) loading.getDrawable()).isRunning());

        activity.findViewById(R.id.login_override_fast_login_btn).performClick();

        assertEquals(FastModeIndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The page finishes itself after starting quick mode.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appSquareListsTheServersAppsAndOpensOne() throws Exception {
        server.answer("index/listMobileAppByConditionNew.do", APPS);
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The component starts the square from the caller, so its intent is read from the caller's
        // shadow and used to build the square with the same extras.
        CC.obtainBuilder("biz_home_provide").setActionName("home_open_other_app_module_all_provide")
                .setContext(caller).build().call();
        Intent open = shadowOf(caller).getNextStartedActivity();
        AppSquareActivity square = Robolectric.buildActivity(AppSquareActivity.class, open).setup().get();
        RecyclerView list = square.findViewById(R.id.square_app_listview);
        // The adapter is set only once the server's apps arrive.
        AppTestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // Same measure and layout pass as the home grid, so the first row's view exists to be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        assertEquals(ErmWebViewActivity.class.getName(),
                shadowOf(square).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysTasksListTheServersTasksAndOpenAnExamTask() throws Exception {
        server.answer("index/searchMyTodayTaskPage.do", "{\"total\":1,\"rows\":["
                + "{\"taskId\":\"e1\",\"taskName\":\"Fire drill exam\",\"taskType\":\"EMS_EXAM\"}]}");
        TaskMainActivity activity = Robolectric.buildActivity(TaskMainActivity.class, new Intent()).setup().get();
        TbcListView list = activity.findViewById(R.id.task_main_listview);
        // The list wraps its adapter in a HeaderViewListAdapter; unwrapping gives access to the
        // loaded data.
        @SuppressWarnings("unchecked")
        BaseListViewAdapter<TodayTaskInfo> adapter = (BaseListViewAdapter<TodayTaskInfo>)
                ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AppTestServer.waitFor(() -> adapter.getData() != null && !adapter.getData().isEmpty());
        assertEquals("Fire drill exam", adapter.getData().get(0).getTaskName());

        // The guard's last tap time survives earlier tests, so it is reset before this tap.
        openClickGuard();
        // List positions count header views first, so a data index maps to index plus the header
        // count; with one header, data item 0 sits at position 1.
        int position = adapter.getData().indexOf(adapter.getData().get(0)) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);

        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());
        // The exam id carried to the detail page is the task's taskId, e1.
        assertEquals("e1", exam.getStringExtra("examId"));
    }
}
