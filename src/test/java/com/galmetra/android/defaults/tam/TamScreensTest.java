/*
 * Covers the training-activity screens around the main flows: the not-joined notice, the web page
 * that adds session parameters to its URL, the full-screen image viewer and the collection list.
 * Most tests need no server and only build a screen from an intent. The collection test starts its
 * own server and stops it in finally, because this class has no per-test setup or teardown. The
 * app status is set in the constructor, which JUnit runs once for each test method.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static com.galmetra.android.defaults.tam.TamSignTest.ancestor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamCollectActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The training-activity screens around the main jobs: the not-joined page, the web pages of the
 * micro activities, the image viewer and the collection.
 */
@RunWith(RobolectricTestRunner.class)
public class TamScreensTest {

    public TamScreensTest() {
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @Test
    public void notJoinedScreenTellsTheUserAndClosesOnBack() {
        // The sign id is the only extra; the not-joined text comes from resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamActivityNoJoinActivity.class)
                .putExtra("signId", "s1");
        TamActivityNoJoinActivity activity = Robolectric.buildActivity(TamActivityNoJoinActivity.class, intent).setup().get();

        // The text is compared with the resource string itself, not a literal, so the check holds
        // for whatever the resources resolve to.
        assertShown(activity.getWindow().getDecorView(), activity.getString(R.string.tam_sign_no_join));
        activity.findViewById(R.id.return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageAddsTheSessionBeforeTheRouteShowsItsTitleAndClosesOnBack() {
        // The session id and corp code are set before the page is built, since they end up in the
        // loaded URL.
        MainApplication.setSessionId("sess-1");
        UserInfo user = new UserInfo();
        user.setCorpCode("acme");
        MainApplication.setUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamWebViewActivity.class)
                .putExtra("web_url", "https://host/mobile/page.do#/quick_vote/v1/a1/am2")
                .putExtra("web_title", "Lunch vote");
        // setup already loads the page, so the last loaded URL is the one built from the intent.
        TamWebViewActivity page = Robolectric.buildActivity(TamWebViewActivity.class, intent).setup().get();

        assertShown(page.getWindow().getDecorView(), "Lunch vote");
        String url = shadowOf(TamEntryTest.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The added query sits between the path and the hash route, in this order: session id,
        // mobile type, corp code, then cloud_version, whose value the test leaves open; the route
        // after # is kept unchanged.
        assertTrue(url, url.startsWith("https://host/mobile/page.do?eln_session_id=sess-1&mobileType=android&corp_code=acme&cloud_version=")
                && url.endsWith("#/quick_vote/v1/a1/am2"));

        // a link with a query keeps it after the added parameters
        Intent withQuery = new Intent(intent).putExtra("web_url", "https://host/page.do?x=1#/r");
        // Copying the first intent keeps the title and changes only the URL.
        String second = shadowOf(TamEntryTest.findWebView(Robolectric.buildActivity(TamWebViewActivity.class, withQuery)
                .setup().get().getWindow().getDecorView())).getLastLoadedUrl();
        // This URL already has x=1, so the added parameters come first, and the original query
        // follows after an ampersand, just before #/r.
        assertTrue(second, second.startsWith("https://host/page.do?eln_session_id=sess-1&") && second.endsWith("&x=1#/r"));

        // A back key press finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageViewerShowsWhereItIsAndHandsTheImagesBackInDeleteMode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonShowImageActivity.class)
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png", "file:///c.png")))
                .putExtra("position", 1).putExtra("delete_image", true);
        Activity viewer = Robolectric.buildActivity(CommonShowImageActivity.class, intent).setup().get();
        View root = viewer.getWindow().getDecorView();

        // The counter is 1-based: position 1 of three reads 2/3, and moving to item 2 reads 3/3.
        assertShown(root, "2/3");
        ((ViewPager) viewer.findViewById(R.id.comm_bigpic_viewpager)).setCurrentItem(2);
        assertShown(root, "3/3");
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(16, shadowOf(viewer).getResultCode());
        assertEquals(Arrays.asList("/a.png", "/b.png", "/c.png"),
                shadowOf(viewer).getResultIntent().getStringArrayListExtra("grid_img_path_list"));
    }

    @Test
    public void collectionFromTheActivityListSearchesOpensAndDropsMaterials() throws Exception {
        // Started inside this test; the finally block stops it even when an assertion fails.
        AppTestServer server = AppTestServer.start();
        try {
            // One collected material of type MICRO_COURSE; marking it uncollected answers null.
            server.answer("tam/loadMyCollectedMaterials.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                            + "{\"materialId\":\"m1\",\"materialTitle\":\"Safety basics\",\"sourceType\":\"MICRO_COURSE\",\"createTime\":1000}]}")
                    .answer("tam/markMaterialCollected.do", "null");
            // TamMainFragment is built as an activity here; its collection button starts the
            // collection screen.
            Activity list = Robolectric.buildActivity(TamMainFragment.class).setup().get();
            list.findViewById(R.id.tam_main_collection_btn).performClick();
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(TamCollectActivity.class.getName(), open.getComponent().getClassName());

            Activity collection = Robolectric.buildActivity(TamCollectActivity.class, open).setup().get();
            View root = collection.getWindow().getDecorView();
            AppTestServer.waitForText(root, "Safety basics");
            EditText search = collection.findViewById(R.id.tam_collect_search_et);
            search.setText("safety");
            // The search action reloads the list with the typed keyword, so the wait polls until
            // the recorded list request carries it.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppTestServer.waitFor(() -> server.requests.get("tam/loadMyCollectedMaterials.do").contains("\"keyword\":\"safety\""));
            // The same material is served again, so the reloaded list still shows it.
            AppTestServer.waitForText(root, "Safety basics");

            // The click goes to the enclosing item layout found above the title text, not to the
            // text itself.
            ancestor(findText(root, "Safety basics"), R.id.tam_collect_list_item_layout).performClick();
            Intent material = shadowOf(collection).getNextStartedActivity();
            assertEquals(TamWebViewActivity.class.getName(), material.getComponent().getClassName());
            // The material opens in the web page screen, titled with the material's title.
            assertEquals("Safety basics", material.getStringExtra("web_title"));

            // A long press asks to drop the material, and OK sends collected false for its id.
            ancestor(findText(root, "Safety basics"), R.id.tam_collect_list_item_layout).performLongClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
            AppTestServer.waitFor(() -> server.requests.containsKey("tam/markMaterialCollected.do"));
            assertEquals("{\"materialId\":\"m1\",\"collected\":false}",
                    server.requests.get("tam/markMaterialCollected.do").replaceAll("\\s", ""));
        } finally {
            server.stop();
        }
    }
}
