package com.galmetra.biz.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.biz.svideo.demo.SVideoEditorActivity;
import com.galmetra.biz.svideo.demo.SVideoMediaActivity;
import com.galmetra.lib.base.bean.EventFinishSVideoAct;
import com.galmetra.lib.svideo.bean.MediaInfo;
import com.galmetra.biz.svideo.ui.SVideoPlayActivity;
import com.galmetra.biz.svideo.ui.SVideoRecorderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Short videos: playing one, the recorder and importing one from the device. */
@RunWith(RobolectricTestRunner.class)
public class SVideoScreensTest {
    private AppTestServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = AppTestServer.start();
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

    private static MediaInfo media(String path, String mimeType) {
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        info.mimeType = mimeType;
        info.duration = 3000;
        return info;
    }

    @Test
    public void editorImportsTheVideosAndImagesAndClosesOnceThePostScreenIsUp() throws Exception {
        // what the import screen hands on (a video), with an image and a sound the editor can't take
        ArrayList<MediaInfo> picked = new ArrayList<>();
        picked.add(media("/sdcard/clip.mp4", "video/mp4"));
        picked.add(media("/sdcard/photo.jpg", "image/jpeg"));
        picked.add(media("/sdcard/song.mp3", "audio/mpeg"));
        Activity activity = Robolectric.buildActivity(SVideoEditorActivity.class,
                new Intent().putParcelableArrayListExtra("key_media_info", picked)).setup().get();
        File[] projects = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".json"));
        assertEquals(1, projects.length);
        String project = new String(Files.readAllBytes(projects[0].toPath()));
        assertTrue(project.contains("/sdcard/clip.mp4") && project.contains("/sdcard/photo.jpg"));
        assertFalse(project.contains("/sdcard/song.mp3"));

        // composing needs the short-video SDK's editor: it fails and the editor stays
        android.view.ViewGroup edit = activity.findViewById(com.galmetra.lib.svideo.R.id.alivc_edit_view);
        edit.getChildAt(edit.getChildCount() - 1).performClick();
        assertEquals("合成失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the post screen tells the recorder and editor to close when it opens
        EventBus.getDefault().post(new EventFinishSVideoAct());
        assertTrue(activity.isFinishing());
    }
}
