/*
 * Drives the news and search screens end to end under Robolectric. Each test stubs replies on a
 * local AppTestServer and makes the biz_task_provide call with a plain caller activity as context.
 * It then builds the screen from the Intent that call started and waits for the asynchronous loads
 * before checking pagers, lists and the next activity started. Shared helpers find a fragment
 * whose view already exists, unwrap the data adapter from beneath the list's header wrapper, and
 * search the view tree for the web view. setUp sets the app status, starts the server and creates
 * the caller before every test, and tearDown stops the server.
 */
package com.galmetra.android.defaults.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.headline.ui.HeadlineNewsFragment;
import com.galmetra.android.defaults.headline.ui.HeadlineWebViewActivity;
import com.galmetra.android.defaults.search.ui.SearchCourseFragment;
import com.galmetra.android.defaults.search.ui.SearchKmFragment;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.search.ui.SearchQaFragment;
import com.galmetra.android.defaults.search.ui.SearchSubjectFragment;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * News (its channels, the latest-news list and a news page) and search (the overview, its result
 * tabs and each tab's list), opened through biz_task_provide as the task tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineSearchScreensTest {

    /**
     * Created anew for each test in setUp and stopped in tearDown, so stubbed answers never carry
     * over from one test to the next.
     */
    private AppTestServer server;
    /**
     * Launch context for provider calls; whatever they start is read back from this activity's
     * shadow.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends the named action to biz_task_provide with caller as context, then takes the next
     * Intent started on caller, or null if nothing was started. Each call consumes one started
     * Intent, so consecutive opens return their Intents in order.
     */
    private Intent open(String action) {
        CC.obtainBuilder("biz_task_provide").setActionName(action).setContext(caller).build().call();
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * TbcListView wraps its adapter in a HeaderViewListAdapter. Unwrapping it gives the
     * BaseListViewAdapter that holds the rows, so getData counts real items and never header rows.
     * The casts throw if the list has no header wrapper.
     */
    private static BaseListViewAdapter<?> listOf(View root, int listId) {
        TbcListView list = root.findViewById(listId);
        return (BaseListViewAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
        }
        return null;
    }

    @Test
    public void newsShowsTheFixedAndServerChannelsAndOpensANewsPage() throws Exception {
        server.answer("index/listFirstChannel.do", "[{\"channelId\":\"c2\",\"channelName\":\"Policy\"}]")
                .answer("index/listLatestInfoContent.do", "[{\"contentId\":\"n1\",\"title\":\"Safety week\"}]");
        HeadlineIndexActivity news = Robolectric.buildActivity(HeadlineIndexActivity.class,
                open("task_click_headline_news_provide")).setup().get();
        ViewPager pager = news.findViewById(R.id.hl_index_viewpager);
        // Two pages means one server channel plus the fixed channel. The condition also waits for
        // the news fragment's list to hold data, because asserting earlier would see the empty
        // state before the reply.
        AppTestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && fragment(news, HeadlineNewsFragment.class) != null
                && !listOf(fragment(news, HeadlineNewsFragment.class).getView(), R.id.headline_news_listview).getData().isEmpty());
        // Page 0 is the app's own latest-news channel and page 1 is the server's only channel.
        assertEquals(news.getString(R.string.headline_main_news), pager.getAdapter().getPageTitle(0));
        assertEquals("Policy", pager.getAdapter().getPageTitle(1));

        View newsList = fragment(news, HeadlineNewsFragment.class).getView();
        TbcListView list = newsList.findViewById(R.id.headline_news_listview);
        assertEquals(1, listOf(newsList, R.id.headline_news_listview).getData().size());
        // The first data row sits after the header rows; with one header it is position 1.
        int position = list.getHeaderViewsCount();
        // The row view is taken from the outer adapter, so the position includes the header offset
        // that performItemClick expects.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);

        // an item without a channel of its own is titled with the channel it is listed in
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(HeadlineWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("#/headlineDetail/n1"));
        // Building the web activity from the recorded Intent checks both the title carried over
        // from the list and the URL that is actually loaded.
        HeadlineWebViewActivity web = Robolectric.buildActivity(HeadlineWebViewActivity.class, page).setup().get();
        assertEquals(news.getString(R.string.headline_main_news),
                ((TextView) web.findViewById(R.id.headline_webview_title_tv)).getText().toString());
        assertEquals(page.getStringExtra("web_url"), findWebView(web.getWindow().getDecorView()).getUrl());
    }

    @Test
    public void searchShowsATabPerKindOfResultEachWithItsOwnList() throws Exception {
        // The overview reply has one hit of each of four kinds. Each tab then asks its own
        // endpoint by keyword and gets one row.
        server.answer("mobile/searchByKeyword.do", "{\"courseInfoList\":[{\"id\":\"c1\"}],"
                        + "\"knowledgeList\":[{\"knowledgeId\":\"k1\"}],\"questionList\":[{\"questionId\":\"q1\"}],"
                        + "\"subjectList\":[{\"id\":\"s1\"}]}")
                .answer("course/searchCourseInfoByKeyword.do", "{\"total\":1,\"rows\":[{\"id\":\"c1\",\"courseStatus\":\"SELECTED\"}]}")
                .answer("km/searchKnowledgeByKeyword.do", "{\"total\":1,\"rows\":[{\"knowledgeId\":\"k1\"}]}")
                .answer("course/searchQuestionByKeyword.do.do", "{\"total\":1,\"rows\":[{\"questionId\":\"q1\"}]}")
                .answer("course/searchSubjectByKeyword.do", "{\"total\":1,\"rows\":[{\"id\":\"s1\",\"viewCount\":3}]}");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                open("task_click_search_provide")).setup().get();
        EditText keyword = search.findViewById(R.id.search_main_keyword_edittext);
        keyword.setText("safety");
        // Fires the keyboard's search action, which is what starts the overview request.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ViewPager pages = search.findViewById(R.id.search_main_history_view_pager);
        // The pager gets its adapter only after the overview reply has been handled.
        AppTestServer.waitFor(() -> pages.getAdapter() != null);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_main_history_result_layout).getVisibility());
        // newest search first in the saved history
        assertTrue(TbcSPUtils.getSP().getString("search_main_history", "").startsWith("[\"safety\""));

        // The order must match the pager's pages, because page i is selected and a fragment of
        // type tabs[i] is then expected.
        Class<?>[] tabs = {SearchCourseFragment.class, SearchKmFragment.class, SearchQaFragment.class, SearchSubjectFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Selecting a page brings its fragment up, and that fragment loads its own list.
            pages.setCurrentItem(i);
            @SuppressWarnings("unchecked")
            Class<Fragment> tab = (Class<Fragment>) tabs[i];
            // getData can be null before the tab's first reply, so null is checked before
            // emptiness.
            AppTestServer.waitFor(() -> fragment(search, tab) != null
                    && listOf(fragment(search, tab).getView(), R.id.search_result_fragment_listview).getData() != null
                    && !listOf(fragment(search, tab).getView(), R.id.search_result_fragment_listview).getData().isEmpty());
            assertNotNull(tab.getSimpleName(), fragment(search, tab));
            // The tab's simple name is the assertion message, so a failure names the tab that was
            // wrong.
            assertEquals(tab.getSimpleName(), 1,
                    listOf(fragment(search, tab).getView(), R.id.search_result_fragment_listview).getData().size());
        }
    }

    @Test
    public void searchWithNothingFoundShowsTheEmptyNoteAndBlankInputSendsNothing() throws Exception {
        // An empty object carries none of the result lists, which is the nothing-found case.
        server.answer("mobile/searchByKeyword.do", "{}");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                open("task_click_search_provide")).setup().get();
        EditText keyword = search.findViewById(R.id.search_main_keyword_edittext);

        // Input of spaces only, which must not reach the server.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // There is no condition to wait for when nothing should happen, so a fixed pause gives any
        // stray request time to arrive before the test checks that none did.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());

        keyword.setText("nothing");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.search_main_search_empty_textview);
        // The empty note appears only after the reply arrives, so the test waits for it.
        AppTestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The result area stays hidden when nothing was found.
        assertEquals(View.GONE, search.findViewById(R.id.search_main_history_result_layout).getVisibility());
    }

    /**
     * Depth-first walk of the view tree that returns the first X5WebView found, or null when there
     * is none.
     */
    private static X5WebView findWebView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                X5WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
