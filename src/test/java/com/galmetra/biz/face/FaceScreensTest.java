/*
 * Checks the face-check screens under Robolectric, with camera and storage permissions granted
 * before any screen opens. The detector screen starts the camera in mode 0 and finishes only when
 * a matching EventFaceCompare is posted to the default EventBus. The info screen chooses between
 * recording and retaking from GlobalData's user info. The camera screen's countdown is driven by
 * moving the main looper's clock forward a second at a time.
 */
package com.galmetra.biz.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.face.ui.FaceCameraActivity;
import com.galmetra.biz.face.ui.FaceDetectorActivity;
import com.galmetra.biz.face.ui.FaceInfoActivity;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.EventFaceCompare;
import com.galmetra.lib.base.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The face check an exam asks for, and recording the face data it compares against. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
        // Granted before any activity is built, so no screen stops to ask for a permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
        // GlobalData is one instance for the whole process; without clearing it here, the user
        // info set by the entry test would make later FaceInfoActivity screens show recorded data.
        GlobalData.getInstance().setUserInfo((UserInfoBean) null);
    }

    @Test
    public void checkOpensTheCameraAndClosesOnlyForTheSamePerson() {
        Activity activity = Robolectric.buildActivity(FaceDetectorActivity.class).setup().get();
        assertEquals(activity.getString(R.string.biz_face_detector), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.btnDetectorStart).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceCameraActivity.class.getName(), camera.getComponent().getClassName());
        // layout_type 0 is the check mode; the recording mode below uses 1.
        assertEquals(0, camera.getIntExtra("layout_type", -1));

        // A false result leaves the screen open and only a true one finishes it; each is checked
        // right after its post, with no idling.
        EventBus.getDefault().post(new EventFaceCompare(false));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new EventFaceCompare(true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryOffersToRecordOrToRetakeWhenAllowed() {
        // no face data yet: record it
        Activity activity = Robolectric.buildActivity(FaceInfoActivity.class).setup().get();
        Button start = activity.findViewById(R.id.btnDetectorStart);
        assertEquals(activity.getString(R.string.biz_face_info_entry_start), start.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFaceInfoEntryLayout).getVisibility());
        start.performClick();
        // Recording opens the camera with layout_type 1 and closes the info screen.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("layout_type", -1));
        assertTrue(activity.isFinishing());

        // recorded already: shows it, and a retake only when the company allows it
        GlobalData.getInstance().setUserInfo("{\"userId\":\"u1\",\"faceInfo\":{\"imgUrl\":\"http://127.0.0.1:1/f.jpg\",\"isShoot\":false}}");
        Activity recorded = Robolectric.buildActivity(FaceInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, recorded.findViewById(R.id.clFaceInfoLayout).getVisibility());
        Button retake = recorded.findViewById(R.id.btnDetectorStart);
        assertEquals(recorded.getString(R.string.biz_face_info_remake), retake.getText().toString());
        assertFalse(retake.isEnabled());
    }

    @Test
    public void cameraCheckOffersTheShutterAfterFifteenSecondsAndGivesUpAfterAMinute() {
        Activity activity = Robolectric.buildActivity(FaceCameraActivity.class,
                new Intent().putExtra("layout_type", 0)).setup().get();
        TextView countdown = activity.findViewById(R.id.tvFaceCameraDetectorCountdown);
        // The countdown starts above 45, so the shutter is still hidden at first.
        assertTrue(Integer.parseInt(countdown.getText().toString()) > 45);
        View shutter = activity.findViewById(R.id.ivFaceCameraDetectorTakePic);
        assertEquals(View.GONE, activity.findViewById(R.id.flFaceCameraEntry).getVisibility());

        // one tick a second
        for (int i = 0; i < 60 && !countdown.getText().toString().equals("46"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, shutter.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second gives 45, and the shutter shows at that very tick.
        assertEquals("45", countdown.getText().toString());
        assertEquals(View.VISIBLE, shutter.getVisibility());
        assertFalse(activity.isFinishing());
        // 46 more seconds cover the 45 ticks from 45 down to 0 with one to spare; at 0 the screen
        // finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals("0", countdown.getText().toString());
        assertTrue(activity.isFinishing());

        // recording face data has no countdown, only the shutter
        Activity entry = Robolectric.buildActivity(FaceCameraActivity.class,
                new Intent().putExtra("layout_type", 1)).setup().get();
        assertEquals(View.GONE, entry.findViewById(R.id.tvFaceCameraDetectorCountdown).getVisibility());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.llFaceCameraEntryPrepare).getVisibility());
    }
}
