/*
 * Exercises the photo wall from reading posts through liking, commenting and deleting, and the two
 * ways of starting a new post, against a local test server whose replies each test scripts by
 * path. Robolectric does not move between activities on its own. Each test therefore takes the
 * intent or result one screen produces and builds or feeds the next screen from it. Popups and
 * dialogs are reached as the latest ones the shadows recorded, so the order of clicks matters:
 * each helper acts on whatever was shown last. Requests are compared after stripping whitespace,
 * so text typed with spaces appears joined in the assertions.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.row;
import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MediaStoreRows;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.ui.TamLocalGalleryActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallReleaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * An activity's photo wall: the posts with their likes and comments, liking, commenting and
 * deleting, and a new post from the album or the camera, uploaded and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TamPhotoWallTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        MainApplication.setUserInfo(user);
        server = AppTestServer.start();
        // Names for u1 and u2 are served to every test; u1 is also the logged-in user set above,
        // so a post created by u1 counts as the user's own.
        server.answer("qx/loadContactsWithPinyinByUserIds.do",
                "[{\"userId\":\"u1\",\"userName\":\"Ann\"},{\"userId\":\"u2\",\"userName\":\"Bob\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every wall here belongs to activity a1, the id the saved post is later expected to carry.
     */
    private static Intent wall() {
        return new Intent(RuntimeEnvironment.getApplication(), TamPhotoWallActivity.class).putExtra("activityId", "a1");
    }

    /**
     * Reads the newest popup from the application shadow, so it must be called again after each
     * click that opens a different popup, as the comment editor does after the function menu.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks a row of the dialog shown last; it must run right after the launch button opens the
     * menu, where position 1 is the album and 0 the camera.
     */
    private static void chooseMenuItem(int position) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.app_menu_item_listview);
        items.performItemClick(null, position, 0);
    }

    @Test
    public void wallShowsPostsLikesAndCommentsAndTheUserLikesCommentsAndDeletes() throws Exception {
        // Two posts: w2 by the other user with text only, and w1 by the current user with one
        // image, one existing like by u2 and one comment by u2.
        server.answer("tam/listAllPhotoWall.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":["
                        + "{\"photoWallId\":\"w2\",\"createBy\":\"u2\",\"content\":\"Day two\",\"createTime\":2000,\"hadPraise\":false},"
                        + "{\"photoWallId\":\"w1\",\"createBy\":\"u1\",\"content\":\"Team lunch\",\"createTime\":1000,"
                        + "\"imagePathList\":[\"" + server.url("img/p1") + "\"],\"praiseUserIds\":[\"u2\"],\"hadPraise\":false,"
                        + "\"photoWallCommentList\":[{\"commentId\":\"c1\",\"photoWallId\":\"w1\",\"createBy\":\"u2\",\"content\":\"Nice\"}]}]}")
                .answer("tam/praisePhotoWall.do", "null")
                .answer("tam/savePhotoWallComment.do", "\"c2\"")
                .answer("tam/deletePhotoWallById.do", "1");
        Activity activity = Robolectric.buildActivity(TamPhotoWallActivity.class, wall()).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for a post's text means the wall page and the name lookup have both answered;
        // the author, liker and commenter lines depend on those names.
        AppTestServer.waitForText(root, "Team lunch");
        View post = row(findText(root, "Team lunch"));
        assertShown(post, "Ann");
        assertShown(post, "Bob");
        assertShown(post, "Bob: Nice");
        // Delete is offered only on the current user's own post (w1, by u1); the post by u2 hides
        // it.
        assertEquals(View.VISIBLE, post.findViewById(R.id.tam_photo_wall_item_delete).getVisibility());
        View other = row(findText(root, "Day two"));
        assertEquals(View.GONE, other.findViewById(R.id.tam_photo_wall_item_delete).getVisibility());

        // A post with one image shows it in the single-picture view; tapping it opens the image
        // viewer with that URL first in the url list.
        post.findViewById(R.id.tam_photo_wall_item_single_pic).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShowImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(server.url("img/p1"), image.getStringArrayListExtra("url").get(0));

        post.findViewById(R.id.tam_photo_wall_item_function).performClick();
        assertShown(popup().getContentView(), "Like");
        // Liking w1 appends the current user after the existing liker, so the like line reads the
        // liker's name, then the full-width comma, then the current user's name.
        popup().getContentView().findViewById(R.id.tam_photo_wall_fun_like_btn).performClick();
        AppTestServer.waitForText(root, "Bob，Ann");
        // The post arrived with hadPraise false, and the request sets praise true for w1.
        assertEquals("{\"photoWallId\":\"w1\",\"praise\":true}",
                server.requests.get("tam/praisePhotoWall.do").replaceAll("\\s", ""));

        // The row is looked up again after each change, since the list may have rebuilt its views
        // and the earlier reference could be stale.
        post = row(findText(root, "Team lunch"));
        post.findViewById(R.id.tam_photo_wall_item_function).performClick();
        // Choosing comment replaces the function popup with the comment editor, so popup() is read
        // again to reach the text field.
        popup().getContentView().findViewById(R.id.tam_photo_wall_fun_cmt_btn).performClick();
        View edit = popup().getContentView();
        ((EditText) edit.findViewById(R.id.tam_photo_wall_cmt_et)).setText("See you");
        edit.findViewById(R.id.tam_photo_cmt_send_btn).performClick();
        // Waits until the request is recorded before reading it; reading at once could find
        // nothing.
        AppTestServer.waitFor(() -> server.requests.containsKey("tam/savePhotoWallComment.do"));
        String comment = server.requests.get("tam/savePhotoWallComment.do").replaceAll("\\s", "");
        // The regex lets other fields come before photoWallId, but requires the nested
        // photoWallComment wrapper and content followed by createBy; See you appears as Seeyou
        // because the whitespace was stripped.
        assertTrue(comment, comment.matches("\\{\"photoWallComment\":\\{.*\"photoWallId\":\"w1\",.*\"content\":\"Seeyou\",\"createBy\":\"u1\"}}"));

        post = row(findText(root, "Team lunch"));
        // Delete asks first; only after OK in the confirmation dialog is the request sent,
        // carrying the post id alone.
        post.findViewById(R.id.tam_photo_wall_item_delete).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("tam/deletePhotoWallById.do"));
        assertEquals("{\"photoWallId\":\"w1\"}", server.requests.get("tam/deletePhotoWallById.do").replaceAll("\\s", ""));
    }

    @Test
    public void newPostFromTheAlbumIsUploadedAndSavedAndTheCameraTakesAPhotoForOne() throws Exception {
        // A real 8 by 8 PNG on disk, so the gallery and the upload have an actual file behind the
        // media store row.
        File photo = photo();
        // The fake media store holds one row, id 1 with the photo's path, which is what the
        // gallery will list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows(new Object[]{1, photo.getPath()}));
        // Both permissions are granted before any screen runs, so neither the album nor the camera
        // path depends on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload takes two steps: getImgUploadUrl answers with this server's fs/upload
        // address, and that raw endpoint answers with the stored file id f1, which the saved post
        // must then carry.
        server.answer("tam/listAllPhotoWall.do", "{\"pageNo\":1,\"hasNext\":false,\"rows\":[]}")
                .answer("fs/getImgUploadUrl.do", "\"" + server.url("fs/upload") + "\"")
                .raw("fs/upload", "{\"storedFileId\":\"f1\"}")
                .answer("tam/savePhotoWall.do", "\"w9\"");
        Activity activity = Robolectric.buildActivity(TamPhotoWallActivity.class, wall()).setup().get();

        // the album: the gallery lists the device's images, one is chosen
        activity.findViewById(R.id.tam_photo_wall_launch_btn).performClick();
        // Position 1 of the launch menu is the album, which starts the local gallery for a result.
        chooseMenuItem(1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TamLocalGalleryActivity.class.getName(), album.intent.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(TamLocalGalleryActivity.class, album.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.load_all_pic);
        View root = gallery.getWindow().getDecorView();
        // The counter shows 0 once the gallery has listed the one image; tapping it raises the
        // count to 1.
        AppTestServer.waitForText(root, "0");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertShown(root, "1");
        gallery.findViewById(R.id.loadpic_confirm_btn).performClick();
        assertTrue(gallery.isFinishing());
        // The gallery's result code and intent are delivered to the wall by hand, and that makes
        // the wall open the release screen.
        shadowOf(activity).receiveResult(album.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamPhotoWallReleaseActivity.class.getName(), release.getComponent().getClassName());
        // The chosen file's path arrives unchanged as the first entry of the release screen's path
        // list.
        assertEquals(photo.getPath(), release.getStringArrayListExtra("PHOTO_IMG_PATH_LIST").get(0));
        Activity post = Robolectric.buildActivity(TamPhotoWallReleaseActivity.class, release).setup().get();
        ((EditText) post.findViewById(R.id.tam_testimonials_et_content)).setText("Our team");
        post.findViewById(R.id.right_btn).performClick();
        // Waiting for the release screen to finish also waits for the upload and the save, whose
        // request is read straight after.
        AppTestServer.waitFor(post::isFinishing);
        String saved = server.requests.get("tam/savePhotoWall.do").replaceAll("\\s", "");
        // The saved post must name activity a1, the typed text with its space stripped, the
        // current user and the uploaded file id f1; the regex allows other fields around these.
        assertTrue(saved, saved.matches("\\{\"photoWall\":\\{.*\"activityId\":\"a1\",\"content\":\"Ourteam\",\"createBy\":\"u1\",.*\"storeFileId\":\"f1\".*"));
        Intent back = shadowOf(post).getNextStartedActivity();
        assertEquals(TamPhotoWallActivity.class.getName(), back.getComponent().getClassName());
        // The flags equal FLAG_ACTIVITY_CLEAR_TOP exactly, so returning to the wall carries that
        // flag and no other.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        // the camera: its photo goes to a new post
        activity.findViewById(R.id.tam_photo_wall_launch_btn).performClick();
        // Position 0 is the camera; its capture intent carries an output URI under the app's
        // FileProvider authority.
        chooseMenuItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galmetra.android.bq.FileProvider", output.getAuthority());
        // The camera result comes with no data intent, so the one path passed on must come from
        // the output location the screen chose itself.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent cameraPost = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> shot = cameraPost.getStringArrayListExtra("camera_img_path_list");
        assertEquals(1, shot.size());
        // The shot path names a PNG under a photo/temp directory.
        assertTrue(shot.get(0), shot.get(0).endsWith(".png") && shot.get(0).contains("photo/temp"));
    }

    /**
     * Writes an 8 by 8 ARGB bitmap as a full-quality PNG named wall.png in the cache directory,
     * replacing any earlier one, and returns the file.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
