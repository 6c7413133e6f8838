package com.galmetra.biz.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.galmetra.biz.LocalServer;
import com.galmetra.biz.svideo.demo.SVideoMediaActivity;
import com.galmetra.biz.svideo.ui.SVideoPlayActivity;
import com.galmetra.biz.svideo.ui.SVideoRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Short videos: playing one, the recorder and importing one from the device. */
@RunWith(RobolectricTestRunner.class)
public class SVideoScreensTest {
    private LocalServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void playerPlaysTheGivenVideo() {
        Activity activity = Robolectric.buildActivity(SVideoPlayActivity.class,
                new Intent().putExtra("video_source_url", "/sdcard/clip.mp4")).setup().get();
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals("/sdcard/clip.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void recorderShowsItsPreviewAndCloses() {
        Activity activity = Robolectric.buildActivity(SVideoRecorderActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.surfaceSVideoRecorderLayout));
        activity.findViewById(R.id.ivSVideoRecorderClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void importAsksTheSystemForAVideoAndClosesWhenNoneIsPicked() {
        Activity activity = Robolectric.buildActivity(SVideoMediaActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
