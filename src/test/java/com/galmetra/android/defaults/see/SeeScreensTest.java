package com.galmetra.android.defaults.see;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.see.constants.SeeConstants;
import com.galmetra.android.defaults.see.ui.SeeVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video an AR scan found, opened as the scan screen opens it (its address under VIDEO_URL).
 */
@RunWith(RobolectricTestRunner.class)
public class SeeScreensTest {

    @Test
    public void videoPlayPlaysTheFoundVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeVideoPlayActivity.class)
                .putExtra(SeeConstants.VIDEO_URL, "file:///sdcard/ar/course.mp4");

        SeeVideoPlayActivity activity = Robolectric.buildActivity(SeeVideoPlayActivity.class, intent).setup().get();

        VideoView videoView = activity.findViewById(R.id.see_video_play_view);
        assertEquals("file:///sdcard/ar/course.mp4", shadowOf(videoView).getVideoURIString());
    }
}
