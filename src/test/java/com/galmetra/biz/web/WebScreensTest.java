/*
 * Robolectric tests that open the app's web activities, the home tab fragment and the app square
 * with the intent extras and shared data each one reads, then check the title shown and what the
 * close or back control does. A fresh AppTestServer runs for each test and is stopped after it.
 * Activities are built with Robolectric's buildActivity(...).setup(), so their views exist before
 * the assertions read them.
 */
package com.galmetra.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.exam.ui.ExamJSBridgeWebActivity;
import com.galmetra.biz.exam.ui.ExerJSBridgeWebActivity;
import com.galmetra.biz.web.ui.TbcWebActivity;
import com.galmetra.discover.ui.AppSquareActivity;
import com.galmetra.lib.base.utils.WeakDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The web pages (app web view, exam, home page) and the app square. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
    }

    @After
    public void stop() {
        // JUnit runs @After even when the test fails, so no server is left running into the next
        // test.
        server.stop();
    }

    @Test
    public void webActivityShowsTheTitleItWasGivenAndCloses() {
        // The activity is given its extras as a Bundle nested under web_intent_data, not as
        // top-level intent extras; only the title is asserted.
        Bundle data = new Bundle();
        data.putString("web_intent_data_title", "Certificates");
        data.putString("web_intent_data_url", "http://127.0.0.1:1/page");
        data.putInt("web_intent_data_type", 0);
        // setup() drives the activity through create, start and resume, so findViewById sees the
        // inflated layout.
        Activity activity = Robolectric.buildActivity(TbcWebActivity.class,
                new Intent().putExtra("web_intent_data", data)).setup().get();
        assertEquals("Certificates", ((TextView) activity.findViewById(R.id.tvTbcWebTitle)).getText().toString());

        activity.findViewById(R.id.tvTbcWebClose).performClick();
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed,
        // which lets the test check the click at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examPageShowsTheExamTitle() {
        // The exam screens hand the paper over through WeakDataUtils before opening this page.
        java.util.Map<String, Object> paper = new java.util.HashMap<>();
        // An empty map is enough here, because the test checks only the title taken from the
        // bundle.
        WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper);
        Bundle data = new Bundle();
        data.putString("exam_jsbridge_intent_data_exam_title", "Safety exam");
        // This page reads its bundle under exam_jsbridge_intent_bundle_data, a different key from
        // the plain web activity's.
        Activity activity = Robolectric.buildActivity(ExamJSBridgeWebActivity.class,
                new Intent().putExtra("exam_jsbridge_intent_bundle_data", data)).setup().get();
        assertEquals("Safety exam",
                ((TextView) activity.findViewById(R.id.tvExamJSBridgeWebTitle)).getText().toString());
    }

    @Test
    public void exercisePageShowsItsTitleAndAsksBeforeLeavingAStartedExercise() {
        // The same paper slot is filled for the exercise page, which reads it in the same way as
        // the exam page.
        WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, new java.util.HashMap<String, Object>());
        // as the exam list starts an exercise
        Bundle start = new Bundle();
        // Type 0 with an exercise id is the started case; for it, back must not finish the
        // activity.
        start.putInt("exer_jsbridge_intent_data_type", 0);
        start.putString("exer_jsbridge_intent_data_exer_id", "e1");
        start.putString("exer_jsbridge_intent_data_exer_title", "Daily drill");
        Activity started = Robolectric.buildActivity(ExerJSBridgeWebActivity.class,
                new Intent().putExtra("exer_jsbridge_intent_bundle_data", start)).setup().get();
        assertEquals("Daily drill", ((TextView) started.findViewById(R.id.tvExamJSBridgeWebTitle)).getText().toString());
        started.findViewById(R.id.ivExamJSBridgeWebBack).performClick();
        assertFalse(started.isFinishing());
        // The click opened a dialog instead of finishing, and it is the latest dialog Robolectric
        // recorded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // looking at the answers of a finished one closes at once
        Bundle answers = new Bundle();
        // Type 1 with no exercise id is the review case; for it, back finishes the activity
        // straight away.
        answers.putInt("exer_jsbridge_intent_data_type", 1);
        answers.putString("exer_jsbridge_intent_data_exer_title", "Daily drill");
        Activity review = Robolectric.buildActivity(ExerJSBridgeWebActivity.class,
                new Intent().putExtra("exer_jsbridge_intent_bundle_data", answers)).setup().get();
        review.findViewById(R.id.ivExamJSBridgeWebBack).performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void homeTabFragmentHoldsTheHomePage() {
        // The fragment comes from the CC component call by component and action name; call() runs
        // synchronously, and the unkeyed data item is the Fragment.
        Fragment fragment = CC.obtainBuilder("biz_home").setActionName("home_new_instance_home_index_fragment")
                .build().call().getDataItemWithNoKey();
        // A plain AppCompatActivity hosts it, and android.R.id.content is that activity's root
        // content frame.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment synchronously; idling the main looper also runs anything
        // posted during attach before the view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the fragment has no view, so reaching findViewById already shows
        // that onCreateView returned a layout.
        assertNotNull(fragment.requireView().findViewById(R.id.wvHome));
    }

    @Test
    public void appSquareShowsItsTitle() {
        // Its rows ask biz_discover_provide (the app layer's provider) for each app's icon and name.
        Activity activity = Robolectric.buildActivity(AppSquareActivity.class).setup().get();
        // The test compares against the string resource rather than a literal, so it does not
        // depend on the translated text.
        assertEquals(activity.getString(R.string.biz_discover_home_all_app),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Only the list's presence is checked; its rows are not inspected.
        assertNotNull(activity.findViewById(R.id.rvAppSquare));
    }
}
