/*
 * Exercises the user-made audio course screens under Robolectric: help, making, album picking,
 * publishing and preview, plus the picture pager adapter on its own. setUp starts a local
 * AppTestServer and signs in user u-1 named Ann. picture writes small PNG files that ImageStore
 * lists to the album screen once it is registered under the media authority. Each screen is opened
 * by itself with the intent extras the previous screen would send, and results are fed back with
 * receiveResult, so the steps are checked one at a time.
 */
package com.galmetra.android.defaults.ugc;

import static com.galmetra.android.defaults.AppTestServer.open;
import static com.galmetra.android.defaults.AppTestServer.tap;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.ugc.adapter.UgcMakePicViewpagerAdapter;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroMakeActivity;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroPublishActivity;
import com.galmetra.android.defaults.ugc.ui.UgcHelpAcitivity;
import com.galmetra.android.defaults.ugc.ui.UgcPicSelectActivity;
import com.galmetra.android.defaults.ugc.ui.UgcVoicePreviewActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.biz.index.ui.IndexTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user-made audio courses: pictures picked from the album, each given a recording, published
 * to the colleague circle, and played back page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcScreensTest {

    private AppTestServer server;

    @Before
    public void signedIn() throws Exception {
        server = AppTestServer.start();
        UserInfo user = new UserInfo("u-1");
        user.setNickName("Ann");
        MainApplication.setUserInfo(user);
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A small PNG file in the app's cache, as a picture taken or picked. */
    public static String picture(String name) throws Exception {
        // Files go under cache/album, with the folder created first; the returned path is what the
        // image store rows and the intents carry.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The system's image store, holding the pictures named by {@link #pictures}. */
    public static class ImageStore extends ContentProvider {
        /**
         * Each query returns one row per path, with _id set to its index and orientation 0; an
         * empty array gives an empty cursor.
         */
        static String[] pictures = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every query sees all pictures in
            // array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "orientation"});
            for (int i = 0; i < pictures.length; i++) {
                cursor.addRow(new Object[]{i, pictures[i], 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void helpPagesThroughItsPicturesAndIsNotShownAgain() {
        // Go is visible at first and hides when tapped. Two taps on the image leave the screen
        // open with ugc_hrlp_first still true; the third finishes it and stores false, so the help
        // is not shown again.
        UgcHelpAcitivity activity = Robolectric.buildActivity(UgcHelpAcitivity.class).setup().get();
        View image = activity.findViewById(R.id.ugc_help_image);
        View go = activity.findViewById(R.id.ugc_help_activity_go_btn);
        assertNotNull(image.getBackground());
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        assertEquals(View.GONE, go.getVisibility());
        image.performClick();
        image.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(TbcSharedpreferences.get("ugc_hrlp_first", true));

        image.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(TbcSharedpreferences.get("ugc_hrlp_first", true));
    }

    @Test
    public void makeStartsFromAlbumPicturesAndWantsARecordingForEach() throws Exception {
        // With these permissions granted, the make screen goes straight to the album, using
        // request code 100, mode 2 and a remaining count of 9.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity make = open(UgcAudioMicroMakeActivity.class, new Intent().putExtra("ENTER_FROM", "COLLEAGUE_CIRCLE_INDEX"));
        ShadowActivity.IntentForResult album = shadowOf(make).getNextStartedActivityForResult();
        assertEquals(UgcPicSelectActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(100, album.requestCode);
        assertEquals(2, album.intent.getIntExtra("select_pic_mode", 0));
        assertEquals(9, album.intent.getIntExtra("REMAIN_COUNT", 0));
        // Also removes the album start from the plain started list, so the null check below sees
        // only starts made after it.
        shadowOf(make).getNextStartedActivity();

        shadowOf(make).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picure_list",
                new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")))));
        RecyclerView thumbnails = make.findViewById(R.id.ugc_audio_micro_make_pic_gridview);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        // Next with pictures but no recordings shows the empty-audio hint and starts nothing.
        tap(make.findViewById(R.id.right_btn));
        assertEquals(make.getString(R.string.ugc_audio_micro_make_audio_empty_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(make).getNextStartedActivity());

        Activity cancelled = open(UgcAudioMicroMakeActivity.class, new Intent());
        // Cancelling the album with no data finishes the make screen.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void albumPicksUpToTheRemainingCountAndHandsThemBack() throws Exception {
        // Three pictures with a remaining count of 2; the grid has four cells, and cells 1 to 3
        // hold the pictures. Selecting the third one goes over the limit, so the max-number toast
        // shows 2 and only the first two paths come back, in order.
        ImageStore.pictures = new String[]{picture("1.png"), picture("2.png"), picture("3.png")};
        Robolectric.setupContentProvider(ImageStore.class, "media");
        Activity album = open(UgcPicSelectActivity.class, new Intent().putExtra("select_pic_mode", 2).putExtra("REMAIN_COUNT", 2));
        GridView grid = album.findViewById(R.id.ugc_all_pic_gridview);
        waitFor(() -> grid.getChildCount() == 4);
        for (int i = 1; i <= 3; i++) {
            grid.getChildAt(i).findViewById(R.id.ugc_pic_select_item_selected_btn).performClick();
        }
        assertEquals(album.getString(R.string.ugc_select_pic_max_num, 2), ShadowToast.getTextOfLatestToast());
        TextView next = album.findViewById(R.id.ugc_pic_select_next_btn);
        assertEquals(album.getString(R.string.login_input_next_step), next.getText().toString());

        next.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(Arrays.asList(ImageStore.pictures[0], ImageStore.pictures[1]),
                shadowOf(album).getResultIntent().getStringArrayListExtra("picure_list"));
    }

    @Test
    public void publishUploadsPicturesAndRecordingsThenSharesTheCourse() throws Exception {
        // A 64-byte file of zeros serves as the recording; the graphics JSON pairs it with one
        // picture and a 3-second duration.
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s1.wav");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[64]);
        }
        String graphics = "[{\"imgUrl\":\"" + picture("a.png") + "\",\"soundUrl\":\"" + sound.getPath()
                + "\",\"soundFileName\":\"s1\",\"soundDuration\":3}]";
        // Both upload URLs point at this server's upload path, which answers f-1. That id must
        // reach saveMicroCourse, and the returned course-1 must reach the share together with
        // AUDIO_COURSE and the typed text.
        server.answer("fs/getImgUploadUrl.do", "\"" + server.url("upload") + "\"")
                .answer("fs/getAudioUploadUrl.do", "\"" + server.url("upload") + "\"")
                .raw("upload", "{\"storedFileId\":\"f-1\"}")
                .answer("microCourse/saveMicroCourse.do", "\"course-1\"")
                .answer("im/publishColleagueMsgWithShare.do", "true");
        Activity publish = open(UgcAudioMicroPublishActivity.class, new Intent().putExtra("graphic_list", graphics)
                .putExtra("ENTER_FROM", "COLLEAGUE_CIRCLE_INDEX"));
        ((EditText) publish.findViewById(R.id.etCommunityReleaseContent)).setText("My first course");
        tap(publish.findViewById(R.id.tvCommunityReleaseSend));
        // peekNextStartedActivity leaves the intent in place, so it can be read again in the last
        // assert.
        waitFor(() -> shadowOf(publish).peekNextStartedActivity() != null);

        assertTrue(server.sent("microCourse/saveMicroCourse.do").contains("f-1"));
        String share = server.sent("im/publishColleagueMsgWithShare.do");
        assertTrue(share, share.contains("AUDIO_COURSE") && share.contains("course-1") && share.contains("My first course"));
        assertEquals(IndexTabActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewStartsAtTheChosenPageAndStepsWithinTheCourse() throws Exception {
        for (String sound : new String[]{"http://127.0.0.1/a.mp3", "http://127.0.0.1/b.mp3"}) {
            // Registers a 2000 ms duration with no preparation delay for each URL, so the shadow
            // media player can prepare them without network access.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        String graphics = "[{\"resourceId\":\"a\",\"soundUrl\":\"http://127.0.0.1/a.mp3\"},"
                + "{\"resourceId\":\"b\",\"soundUrl\":\"http://127.0.0.1/b.mp3\"}]";
        // resource_id b selects the second of two pages. Next on the last page only shows a toast,
        // and previous steps back to page 1.
        Activity preview = open(UgcVoicePreviewActivity.class, new Intent().putExtra("resource_id", "b").putExtra("graphic_list", graphics));
        TextView pageNo = preview.findViewById(R.id.ugc_voice_preview_page_no);
        assertEquals("2", pageNo.getText().toString());
        assertEquals("2", ((TextView) preview.findViewById(R.id.ugc_voice_preview_total_page_num)).getText().toString());

        tap(preview.findViewById(R.id.ugc_voice_preview_next_btn));
        assertEquals(preview.getString(R.string.ugc_is_last_music), ShadowToast.getTextOfLatestToast());
        tap(preview.findViewById(R.id.ugc_voice_preview_previous_btn));
        assertEquals("1", pageNo.getText().toString());
    }

    @Test
    public void picturePagerDropsThePageOfADeletedPicture() {
        // A plain activity hosts the pager with the adapter directly. With current item 1 and the
        // default offscreen limit of one page each side, all three pages are created; removing the
        // last item leaves two.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        UgcMakePicViewpagerAdapter adapter = new UgcMakePicViewpagerAdapter(activity);
        pager.setAdapter(adapter);
        List<AudioMicroRel> rels = new ArrayList<>(Arrays.asList(new AudioMicroRel("", "s0"),
                new AudioMicroRel("", "s1"), new AudioMicroRel("", "s2")));
        adapter.updateData(rels);
        pager.setCurrentItem(1, false);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());

        rels.remove(2);
        adapter.updateData(rels);
        assertEquals(2, pager.getChildCount());
    }
}
