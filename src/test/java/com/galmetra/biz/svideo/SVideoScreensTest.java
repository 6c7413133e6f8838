/*
 * Robolectric tests of the short-video screens: the player, the recorder, the import screen that
 * asks the system picker for a video, and the editor. The last test follows a picked video through
 * the editor to the post screen, which uploads it. An AppTestServer is started per test to answer
 * the upload and save calls. A MediaStoreRows provider is registered under the MediaStore
 * authority, and a decoded frame is added for the clip's path, so the picked content uri resolves
 * to a real file and a cover can be taken from it. Intents started by one screen are used to build
 * the next one.
 */
package com.galmetra.biz.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MediaStoreRows;
import com.galmetra.biz.community.ui.CommunitySendActivity;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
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
        // The shadow VideoView records the path handed to it, which must be the video_source_url
        // extra unchanged.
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
        // The import screen starts the pick request as soon as it is set up, so the pending
        // startActivityForResult intent can be read without any click.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());

        // A cancelled result with no data must finish the import screen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a MediaInfo with the given path and mime type and a fixed duration of 3000, which is
     * all the editor tests need.
     */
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
        // The editor saves its project as a .json file in the cache directory, and exactly one
        // must exist after setup.
        File[] projects = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".json"));
        assertEquals(1, projects.length);
        String project = new String(Files.readAllBytes(projects[0].toPath()));
        assertTrue(project.contains("/sdcard/clip.mp4") && project.contains("/sdcard/photo.jpg"));
        // Only the video and the image reach the project; the audio entry is left out.
        assertFalse(project.contains("/sdcard/song.mp3"));

        // joining several clips needs the short-video SDK's editor: composing fails and the editor stays
        android.view.ViewGroup edit = activity.findViewById(com.galmetra.lib.svideo.R.id.alivc_edit_view);
        // The last child of alivc_edit_view is clicked as the action that goes on from the editor.
        edit.getChildAt(edit.getChildCount() - 1).performClick();
        // The toast text is compared exactly as the editor shows it.
        assertEquals("合成失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the post screen tells the recorder and editor to close when it opens
        EventBus.getDefault().post(new EventFinishSVideoAct());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedVideoGoesThroughTheEditorToThePostScreenAndIsPosted() throws Exception {
        Activity media = Robolectric.buildActivity(SVideoMediaActivity.class).setup().get();
        File clip = new File(media.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "the video".getBytes());
        // A 64 by 36 frame at time 0 is registered for the clip's path; the cover height checked
        // further down is 36 only if it was taken from this frame.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The provider answers one row holding the clip's path, video/mp4 and duration 3000, so
        // the content uri returned by the picker resolves to this file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows(new Object[]{clip.getPath(), "video/mp4", 3000}));
        // Each upload-url endpoint answers with a server url, and the raw paths cover and video
        // take the uploaded bytes and return the stored file ids f-cover and f-video used in the
        // save call.
        server.answer("fs/getImgUploadUrl.do", "\"" + server.url("cover") + "\"").raw("cover", "{\"storedFileId\":\"f-cover\"}")
                .answer("fs/loadFileUrl.do", "\"" + server.url("video") + "\"").raw("video", "{\"storedFileId\":\"f-video\"}")
                .biz("microVideo/saveMicroVideo.do", "\"v1\"");

        // the system's picker hands back the video, the editor opens with it
        Intent pick = shadowOf(media).getNextStartedActivityForResult().intent;
        // The picker result carries the MediaStore video uri with id 1, which the registered
        // provider answers.
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)));
        // nextStarted gives the intent the import screen started, so the editor opens with the
        // picked video.
        Activity editor = Robolectric.buildActivity(SVideoEditorActivity.class, AppTestServer.nextStarted()).setup().get();

        // Next: the post screen gets the clip and a cover taken from it
        ViewGroup edit = editor.findViewById(R.id.alivc_edit_view);
        edit.getChildAt(edit.getChildCount() - 1).performClick();
        Intent post = AppTestServer.nextStarted();
        assertEquals(new ComponentName(editor, CommunitySendActivity.class), post.getComponent());
        Bundle data = post.getBundleExtra("COMMUNITY_SEND_INTENT_DATA");
        assertEquals(clip.getPath(), data.getString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH"));
        byte[] cover = Files.readAllBytes(new File(data.getString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH")).toPath());
        // A decoded cover 36 pixels high shows that the cover file was taken from the registered
        // frame.
        assertEquals(36, BitmapFactory.decodeByteArray(cover, 0, cover.length).getHeight());
        assertTrue(editor.isFinishing());

        // posting uploads both and saves the short video
        Activity send = Robolectric.buildActivity(CommunitySendActivity.class, post).setup().get();
        send.findViewById(R.id.tvCommunityReleaseSend).performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("microVideo/saveMicroVideo.do"));
        // The bytes written to the clip must reach the video upload path.
        assertTrue(server.requests.get("video").contains("the video"));
        // Whitespace is stripped before the exact comparison, so only the save body's content and
        // key order matter.
        assertEquals("{\"microVideo\":{\"microVideoStoreFileId\":\"f-video\",\"microVideoCover\":\"f-cover\"}}",
                server.requests.get("microVideo/saveMicroVideo.do").replaceAll("\\s", ""));
    }
}
