/*
 * Opens the AR scan, help and video screens directly, with app status 2 set before each test. The
 * scan tests drive time by idling the main looper and read visibility and dialogs from Robolectric
 * shadows. The scan tests depend on camera permission state: granted for the guide, retry and help
 * paths, not granted where a denial is delivered by hand. The help page is reached from the scan
 * screen's help button, and its feedback button leads to a generic web page.
 */
package com.galmetra.android.defaults.see;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.see.constants.SeeConstants;
import com.galmetra.android.defaults.see.ui.SeeHelpActivity;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.see.ui.SeeVideoPlayActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AR scan as the discover page opens it ("enter_from"), with the EasyAR stand-in that never
 * recognises a target; its help page; and the video an AR scan found.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeScreensTest {

    @Before
    public void openScreensDirectly() {
        AppStatusManager.getInstance().setAppStatus(2);
    }

    /**
     * Each call creates a new scan activity from the discover entry, which the first-guide check
     * at the end relies on.
     */
    private static SeeMainActivity scan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeMainActivity.class).putExtra("enter_from", "FIND");
        return Robolectric.buildActivity(SeeMainActivity.class, intent).setup().get();
    }

    @Test
    public void scanShowsTheGuideFirstAndNoResultWhenNothingIsRecognisedInTime() {
        // Camera is granted up front so the scan skips the permission request path that the next
        // test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SeeMainActivity activity = scan();
        View grid = activity.findViewById(R.id.see_main_scan_grid_anim_iv);
        View noResult = activity.findViewById(R.id.see_main_no_result_layout);

        // The first-use guide is already showing right after setup.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.see_first_guide_dialog_start_btn).performClick();
        // Two seconds of main looper time lets delayed work run: the scan grid is showing and the
        // no-result layout is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());

        // Ten more seconds, twelve in all, passes the point where the screen gives up. Nothing is
        // ever recognised, so the no-result layout replaces the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // Retry hides the no-result layout and brings the grid back within one second.
        activity.findViewById(R.id.see_main_retry_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // the guide shows on the first scan only
        Dialog first = ShadowDialog.getLatestDialog();
        scan();
        // Reference equality shows no new dialog appeared for the second scan, so the guide having
        // been shown carries over to a new activity.
        assertTrue(ShadowDialog.getLatestDialog() == first);
    }

    @Test
    public void scanWithoutCameraSendsTheUserToTheAppSettings() {
        SeeMainActivity activity = scan();
        // Called directly with a denied result, as the system would after a refusal; camera was
        // never granted in this test.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = dialog.findViewById(R.id.app_dialog_btn_layout);
        // The first child of the dialog's button row is the button that leads to the settings
        // screen.
        buttons.getChildAt(0).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is a package: URI, so its scheme-specific part is the package name.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        // The scan screen finishes itself after sending the user to settings.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpShowsTheHelpPageAndItsFeedbackLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan().findViewById(R.id.see_main_help_btn).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeeHelpActivity.class.getName(), help.getComponent().getClassName());
        // The URL is passed as the assertion message so that a failure shows it.
        assertTrue(help.getStringExtra("url"), help.getStringExtra("url").contains("#/seeHelp"));

        SeeHelpActivity page = Robolectric.buildActivity(SeeHelpActivity.class, help).setup().get();
        ViewGroup root = (ViewGroup) page.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        // The web view is the first child of the root's second child; a layout change breaks this
        // path.
        WebView web = (WebView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // The help page loads exactly the URL it was started with.
        assertEquals(help.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.right_btn).performClick();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("url"), feedback.getStringExtra("url").contains("#/seeQuestion"));
    }

    @Test
    public void videoPlayPlaysTheFoundVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeVideoPlayActivity.class)
                .putExtra(SeeConstants.VIDEO_URL, "file:///sdcard/ar/course.mp4");

        SeeVideoPlayActivity activity = Robolectric.buildActivity(SeeVideoPlayActivity.class, intent).setup().get();

        VideoView videoView = activity.findViewById(R.id.see_video_play_view);
        // The VideoView shadow records the URI that was set, which must equal the VIDEO_URL extra
        // unchanged.
        assertEquals("file:///sdcard/ar/course.mp4", shadowOf(videoView).getVideoURIString());
    }
}
