/*
 * Checks the tab host shown after login under Robolectric, with app status 2 set before every
 * screen opens. The bar's second child is the row of tabs, and a tab's second child is its title;
 * the pages are the SupportFragments in the fragment manager. The popups come in a fixed order:
 * the update dialog or the sign-in card first, then the advert. Whether the advert shows again
 * depends on its stored identity and last show time in TbcSPUtils. openAndSettle and latestPopup
 * let a test reopen the host and compare the popup it ends with.
 */
package com.galmetra.biz.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.biz.mine.ui.MineIndexFragment;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.TbcSPUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The tab host after login: its tabs come from the CC components, and a tap shows that tab's page. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
        // Every test opens the tab host with app status 2 already set.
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
        // The bar's second child is the tab row, and its children are the tabs in order.
        LinearLayout tabs = (LinearLayout) bar.getChildAt(1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            // A tab view with fewer than two children has no title and counts as "", as the add
            // button does.
            titles.add(tab.getChildCount() > 1 ? ((TextView) tab.getChildAt(1)).getText().toString() : "");
        }
        // Resources, the add button (no title, no page), Discover, Mine.
        assertEquals(4, titles.size());
        assertEquals("", titles.get(1));
        List<Fragment> pages = new ArrayList<>();
        // Only SupportFragment pages count, so the add tab, which has no page, gives 3 pages for 4
        // tabs.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment) {
                pages.add(fragment);
            }
        }
        assertEquals(3, pages.size());
        assertFalse(pages.get(0).isHidden());

        // Tapping the last tab shows the Mine page and hides the first one.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = pages.get(pages.size() - 1);
        assertTrue(mine instanceof MineIndexFragment);
        assertFalse(mine.isHidden());
        assertTrue(pages.get(0).isHidden());
        assertEquals(activity.getString(R.string.index_tab_user), titles.get(titles.size() - 1));
    }

    /** Opens the tab host and lets its popup requests come back (the advert's comes last). */
    private void openAndSettle() throws Exception {
        // Removing the old popup request first means the wait below only ends on this opening's
        // own request.
        server.requests.remove("csm/listPopUpInfo.do");
        Robolectric.buildActivity(IndexTabActivity.class).setup();
        AppTestServer.waitFor(() -> server.requests.containsKey("csm/listPopUpInfo.do"));
        // Twenty rounds of 50 ms on the looper's clock, with 20 ms of real sleep between them, let
        // the answers after the popup request come back and show before the caller reads the
        // latest popup.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static PopupWindow latestPopup() {
        // Null when no popup has been shown in this test's application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void addTabOpensThePublishChoices() {
        FragmentActivity activity = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.navIndexTab)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup heading is the current month and year, formatted as MM/yyyy from the clock at
        // test time.
        assertEquals(new java.text.SimpleDateFormat("MM/yyyy").format(new java.util.Date()),
                ((TextView) content.findViewById(R.id.tvIndexAddPopupMonthYear)).getText().toString());

        // posting to the circle closes the popup and opens the app's post screen
        content.findViewById(R.id.tvIndexAddPopupPost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(DisColleagueSendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advertShowsAfterTheUpdateNoticeAndAtMostOnceADay() throws Exception {
        server.biz("mobile/getLatestAppVersion.do", "{\"version\":\"9.9.9\",\"releaseNotes\":\"fixes\"}");
        server.biz("csm/listPopUpInfo.do", "[{\"resourceId\":\"r1\",\"storeFileId\":\"f1\",\"linkUrl\":\"/a\","
                + "\"fileUrl\":\"\",\"sourceType\":\"LINK\",\"showOrder\":1}]");
        Robolectric.buildActivity(IndexTabActivity.class).setup();
        AppTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // While the update dialog is open, no popup has been shown yet.
        assertNull(latestPopup());
        // the advert waits for the update notice to be closed
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow advert = latestPopup();
        assertTrue(advert.isShowing());
        // The stored identity is resourceId, storeFileId and linkUrl joined: r1 + f1 + /a gives
        // r1f1/a.
        assertEquals("r1f1/a", TbcSPUtils.getSP().getString(TbcSPUtils.Constant.INSTANCE.getADVERT_POPUP_UNIQUE_IDENTIFICATION(), ""));
        advert.getContentView().findViewById(R.id.ivIndexAdvertPopupClose).performClick();

        // the same advert again on the same day: not shown
        server.biz("mobile/getLatestAppVersion.do", "{\"version\":\"0.1\"}");
        openAndSettle();
        // The same popup object is still the latest, so nothing new was shown for the same advert
        // on the same day.
        assertSame(advert, latestPopup());

        // a day later it shows again, unless the user ticked "don't show again"
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.INSTANCE.getADVERT_POPUP_LAST_SHOW_TIME(), System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
        Robolectric.buildActivity(IndexTabActivity.class).setup();
        AppTestServer.waitFor(() -> latestPopup() != advert);
        PopupWindow nextDay = latestPopup();
        assertNotSame(advert, nextDay);
        ((CheckBox) nextDay.getContentView().findViewById(R.id.cbxIndexAdvertPopupTips)).setChecked(true);
        nextDay.getContentView().findViewById(R.id.ivIndexAdvertPopupClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Backdated again, but with the box ticked the advert does not come back.
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.INSTANCE.getADVERT_POPUP_LAST_SHOW_TIME(), System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
        openAndSettle();
        assertSame(nextDay, latestPopup());
    }

    @Test
    public void companiesWithAutoSignInShowTheDaysCardBeforeTheAdvert() throws Exception {
        // Turns on sign and autoSign in the company's cloud setting, which brings up the sign-in
        // card on opening.
        GlobalData.getInstance().saveCloudSetting("{\"sign\":true,\"autoSign\":true,\"popularizeList\":[{\"imagePath\":\"\"}]}");
        server.biz("mobile/getLatestAppVersion.do", "{\"version\":\"0.1\"}");
        // haveSign false with an aphorism; the aphorism text is what identifies the card below.
        server.biz("is/saveSign.do", "{\"haveSign\":false,\"signCount\":2,\"signDate\":0,\"signDay\":1,"
                + "\"aphorism\":\"Keep going\",\"aphorismAuthor\":\"Ann\"}");
        server.biz("csm/listPopUpInfo.do", "[{\"resourceId\":\"r1\",\"storeFileId\":\"f1\",\"linkUrl\":\"/a\","
                + "\"fileUrl\":\"\",\"sourceType\":\"LINK\",\"showOrder\":1}]");
        Robolectric.buildActivity(IndexTabActivity.class).setup();
        // The first popup to show is the sign-in card, not the advert.
        AppTestServer.waitFor(() -> latestPopup() != null);
        PopupWindow card = latestPopup();
        assertEquals("Keep going", ((TextView) card.getContentView().findViewById(R.id.tvMineSignInPopupAphorism)).getText().toString());

        // the advert follows once the card is closed
        card.getContentView().findViewById(R.id.ivMineSignInPopupClose).performClick();
        AppTestServer.waitFor(() -> latestPopup() != card);
        // The next popup is the advert, recognised by its image view.
        assertTrue(latestPopup().getContentView().findViewById(R.id.ivIndexAdvertPopupImg) != null);
    }
}
