/*
 * Drives the activity sign-in screen end to end under Robolectric against a local AppTestServer,
 * which each test scripts per endpoint path with answers or failures before the screen opens.
 * openSign starts the screen with activityId a1. It then waits until one of three things happens:
 * a page fragment appears, the screen finishes, or a TbcDialog shows. The test then checks which
 * page or next screen resulted and what request bodies the server recorded. setUp stores the
 * signed-in user before starting the server, and tearDown stops it, so each test starts with its
 * own server. The static helpers search view trees for exact text or for enclosing views.
 */
package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignEmptyAppFragment;
import com.galmetra.android.defaults.tam.ui.TamActivitySignPhotographAppFragment;
import com.galmetra.android.defaults.tam.ui.TamActivitySignResultAppFragment;
import com.galmetra.android.defaults.tam.ui.TamActivitySignTalkAppFragment;
import com.galmetra.android.defaults.tam.ui.TamCameraActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamTransferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Signing in to an activity, opened as the QR code scan opens it (intent with the activityId): the
 * open sign decides between a direct sign, a photo sign, the transfer page, the empty page and the
 * not-a-member page.
 */
@RunWith(RobolectricTestRunner.class)
public class TamSignTest {
    /**
     * The message the save call's failure carries in the not-member case; passing exactly this
     * text to fail() sends the screen to the not-joined page instead of the generic error dialog.
     */
    private static final String NOT_MEMBER = "您还不是该活动的成员，确认要申请参加吗？";

    /**
     * Started in setUp and stopped in tearDown; answers must be chained onto it before openSign,
     * because the screen calls the server as soon as it is set up.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        // Sets the app status to 2 and signs in user u1 named Ann Lee; both values show up later,
        // the id in the saved sign request and the name on the result page.
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("Ann Lee");
        MainApplication.setUserInfo(user);
        server = AppTestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen through its full lifecycle with the intent a QR scan would send, then
     * blocks. Without the wait, the asserts would run before the asynchronous server calls return.
     */
    private FragmentActivity openSign() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamActivitySignActivity.class)
                .putExtra("activityId", "a1");
        FragmentActivity activity = Robolectric.buildActivity(TamActivitySignActivity.class, intent).setup().get();
        // The three exits match the outcomes under test: a page in the container, a finishing
        // screen for redirects, or the error dialog.
        AppTestServer.waitFor(() -> page(activity) != null || activity.isFinishing()
                || ShadowDialog.getLatestDialog() instanceof TbcDialog);
        return activity;
    }

    /**
     * Null while the sign info is still loading, which is what openSign polls for.
     */
    private static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tam_activity_sign_fragment_container);
    }

    @Test
    public void directSignShowsRankAndPointsAndLeadsToTheScoreBoard() throws Exception {
        // With enablePic false the direct branch is taken: no photo step, and the result is saved
        // right away, answering rank 3 and score 5.
        server.answer("tam/getCurrentValidSignInfo.do",
                        "{\"signId\":\"s1\",\"activityId\":\"a1\",\"activityName\":\"Onboarding\",\"enablePic\":false}")
                .answer("tam/saveSignResultV2.do", "{\"userSignRank\":3,\"score\":5}");

        FragmentActivity activity = openSign();

        assertTrue(page(activity) instanceof TamActivitySignResultAppFragment);
        // Whitespace is stripped so the regex does not depend on JSON formatting; it requires the
        // userSign object to carry sign id s1 and then user id u1.
        assertTrue(server.requests.get("tam/saveSignResultV2.do").replaceAll("\\s", "")
                .matches(".*\"userSign\":\\{.*\"signId\":\"s1\".*\"userId\":\"u1\".*"));
        View page = page(activity).getView();
        assertShown(page, "Ann Lee");
        assertShown(page, "当前活动:Onboarding");
        assertShown(page, "You are number 3 to sign in");
        assertShown(page, "You earned 5 points");
        // Here, with no photo, the score button leads to the score board for activity a1 and
        // closes the sign screen.
        page.findViewById(R.id.tam_activity_sign_result_fragment_score_photo_wall_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamScoreBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("activityId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOpenSignNotAMemberAndServerErrorsEachEndTheirOwnWay() throws Exception {
        // no sign open: the empty page says so, and its back button closes the screen
        server.answer("tam/getCurrentValidSignInfo.do", "null");
        FragmentActivity empty = openSign();
        assertTrue(page(empty) instanceof TamActivitySignEmptyAppFragment);
        assertShown(page(empty).getView(), empty.getString(R.string.tam_sign_empty));
        page(empty).getView().findViewById(R.id.return_btn).performClick();
        assertTrue(empty.isFinishing());

        // the direct sign says the user is not a member: the not-joined page gets the sign id
        server.answer("tam/getCurrentValidSignInfo.do", "{\"signId\":\"s2\",\"activityId\":\"a1\"}")
                .fail("tam/saveSignResultV2.do", 2000, NOT_MEMBER);
        FragmentActivity activity = openSign();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamActivityNoJoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", next.getStringExtra("signId"));
        assertTrue(activity.isFinishing());

        // any other failure: its message in a dialog whose button closes the screen
        server.fail("tam/getCurrentValidSignInfo.do", 2000, "Sign-in closed");
        activity = openSign();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertShown(dialog.getWindow().getDecorView(), "Sign-in closed");
        TextView ok = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.ok));
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoSignTakesAPhotoUploadsItWithTheTalkAndShowsTheResult() throws Exception {
        // enablePic true plus the NORMAL transfer type opens the photograph page. The upload URL
        // points back at this server's fs/upload, whose raw reply f9 must come back as
        // picStorefileid in the saved sign.
        server.answer("tam/getCurrentValidSignInfo.do",
                        "{\"signId\":\"s3\",\"activityId\":\"a1\",\"activityName\":\"Onboarding\",\"enablePic\":true,"
                                + "\"userSignList\":[{\"userId\":\"u2\",\"userName\":\"Bo\"}]}")
                .answer("tam/getTmsActivityPicTransferType.do", "\"NORMAL\"")
                .answer("fs/getImgUploadUrl.do", "\"" + server.url("fs/upload") + "\"")
                .raw("fs/upload", "{\"storedFileId\":\"f9\"}")
                .answer("tam/saveSignResultV2.do", "{\"userSignRank\":1,\"score\":2,\"picStorefileid\":\"f9\"}");

        FragmentActivity activity = openSign();
        assertTrue(page(activity) instanceof TamActivitySignPhotographAppFragment);
        assertShown(page(activity).getView(), "Onboarding");
        // the camera sends the screen to the background, which writes the page's sign info out
        Parcel.obtain().writeBundle(page(activity).requireArguments());
        page(activity).getView().findViewById(R.id.tam_activity_sign_photograph_fragment_camera_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TamCameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        // A real 8x8 PNG path is returned as the camera result under MODIFY_PORTRAIT, which moves
        // the flow on to the talk page.
        File photo = photo();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("MODIFY_PORTRAIT", photo.getPath()));
        AppTestServer.waitFor(() -> page(activity) instanceof TamActivitySignTalkAppFragment);
        View talk = page(activity).getView();
        TextView content = talk.findViewById(R.id.tam_activity_sign_talk_fragment_et_content);
        // The talk page prefills "Signed in!"; the replaced text must reach the save request,
        // where stripping whitespace turns it into Gladtobehere.
        assertEquals("Signed in!", content.getText().toString());
        content.setText("Glad to be here");
        talk.findViewById(R.id.right_btn).performClick();
        AppTestServer.waitFor(() -> page(activity) instanceof TamActivitySignResultAppFragment);

        String sent = server.requests.get("tam/saveSignResultV2.do").replaceAll("\\s", "");
        assertTrue(sent, sent.contains("\"picStorefileid\":\"f9\"") && sent.contains("\"content\":\"Gladtobehere\""));
        View result = page(activity).getView();
        assertShown(result, "You are number 1 to sign in");
        result.findViewById(R.id.tam_activity_sign_result_fragment_score_photo_wall_btn).performClick();
        // After a photo sign, the same score button opens the photo wall instead of the score
        // board.
        assertEquals(TamPhotoWallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoSignAlreadyTransferredOpensTheTransferPage() throws Exception {
        // TRANSFER_RE makes the photo branch skip the camera and redirect to the transfer page
        // with the sign id under signId_transfer; that intent must also be enough to build the
        // transfer screen's webview.
        server.answer("tam/getCurrentValidSignInfo.do", "{\"signId\":\"s4\",\"activityId\":\"a1\",\"enablePic\":true}")
                .answer("tam/getTmsActivityPicTransferType.do", "\"TRANSFER_RE\"");

        FragmentActivity activity = openSign();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TamTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s4", next.getStringExtra("signId_transfer"));
        assertTrue(activity.isFinishing());
        assertNotNull(Robolectric.buildActivity(TamTransferActivity.class, next).setup().get()
                .findViewById(R.id.tam_transfer_webview));
    }

    private static File photo() throws Exception {
        // Always the same cache file, sign.png, so each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void assertShown(View root, String text) {
        // Fails with the text as its message both when no exact match exists, because findText
        // throws, and when the match is not shown, that is, hidden itself, under a hidden ancestor
        // or not attached.
        assertTrue(text, findText(root, text).isShown());
    }

    /** The nearest view with {@code id} that holds {@code view}. */
    static View ancestor(View view, int id) {
        // The caller must pass a view inside an ancestor with this id; otherwise the walk reaches
        // the non-View root parent and the cast throws.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that holds {@code view}. */
    static View row(View view) {
        // Returns the direct child of the nearest AbsListView above, which is the row; the same
        // precondition as ancestor applies.
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static TextView findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively by containment, so the loop keeps only a
        // TextView whose text is exactly equal; searching "Onboarding" also finds
        // "当前活动:Onboarding" but returns only an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("not shown: " + text);
    }
}
