/*
 * Builds three entry screens with Robolectric after setting the app status to 2 before each test.
 * The notice centre is built directly and its web view URL is read. The study mall is reached by
 * letting MobileAppUtil.openDefaultApp start it from a bare host activity, then building the
 * intent that launch recorded. The two WeChat callback activities are only built and checked for
 * finishing.
 */
package com.galmetra.android.defaults.nc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.xmall.ui.StudyMallWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice centre and the study mall open their H5 pages (the mall as the app list opens it);
 * WeChat's callback activities, with no WeChat here to hand over a result, close at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeMallAndWeChatEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStatusManager.getInstance().setAppStatus(2);
    }

    /**
     * Follows a fixed layout path: the first child of the content frame, then that child's second
     * child, cast to X5WebView. If the screens' root layout is reordered, this cast or the
     * following getUrl call fails.
     */
    private static X5WebView webView(Activity activity) {
        return (X5WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void noticeCenterOpensTheMessagePageAndClosesOnBack() {
        NoticeCenterActivity activity = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        // Only the hash route at the end is checked, so the host and query part of the URL may
        // vary.
        assertTrue(webView(activity).getUrl().endsWith("#/myMsg"));
        activity.findViewById(R.id.return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void studyMallOpensFromTheAppListWithItsTitleAndPage() {
        // A plain Activity serves only as the context that openDefaultApp starts from; its shadow
        // records the started intent instead of launching it.
        Activity appList = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAppUtil.openDefaultApp(appList, "els_study_mall", "Study mall", "entry1");
        Intent mall = shadowOf(appList).getNextStartedActivity();
        assertEquals(StudyMallWebActivity.class.getName(), mall.getComponent().getClassName());

        // Building from the recorded intent carries whatever extras openDefaultApp put on it,
        // which is where the title checked next comes from.
        StudyMallWebActivity activity = Robolectric.buildActivity(StudyMallWebActivity.class, mall).setup().get();
        assertEquals("Study mall", ((TextView) activity.findViewById(R.id.xmall_title_tv)).getText().toString());
        assertTrue(webView(activity).getUrl().contains("/xmall/mobile/index/index.html"));
    }

    @Test
    public void weChatCallbackActivitiesCloseAtOnce() {
        // setup() runs create, start and resume, so isFinishing being true afterwards means
        // finish() was called during that run.
        assertTrue(Robolectric.buildActivity(com.galmetra.android.bq.wxapi.WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(com.galmetra.android.bq.wxapi.WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
