/*
 * Drives the screens for posting to the colleague circle, under Robolectric, against a local
 * AppTestServer that returns canned answers per request path and records what is sent. The tests
 * cover plain text with a topic and a picture, sharing a resource, picking or creating a topic,
 * and a topic's page. Screen-to-screen hand-offs are simulated: the test reads the intent an
 * activity started for a result and feeds a result back with receiveResult, using the same request
 * codes and extras the real pages return. Each test gets a fresh server and a signed-in user, and
 * the server is stopped afterwards.
 */
package com.galmetra.android.defaults.dis;

import static com.galmetra.android.defaults.AppTestServer.open;
import static com.galmetra.android.defaults.AppTestServer.shownText;
import static com.galmetra.android.defaults.AppTestServer.tap;
import static com.galmetra.android.defaults.AppTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisGalleryActivity;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dis.ui.DisSearchTopicActivity;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.dis.view.DisMaxLengthDialog;
import com.galmetra.android.defaults.dis.view.DisMenuDialog;
import com.galmetra.android.defaults.dis.view.DisSendDialog;
import com.galmetra.android.defaults.ugc.UgcScreensTest;
import com.galmetra.biz.index.ui.IndexTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Posting to the colleague circle: text with a topic, a shared resource, picking or creating a
 * topic, and a topic's page with its four lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DisPostScreensTest {

    /**
     * Created in signedIn and stopped in stopServer, so canned answers and recorded requests never
     * span tests.
     */
    private AppTestServer server;

    @Before
    public void signedIn() throws Exception {
        // Each test starts from the same signed-in state: user "u-1" named Ann, and app status 2.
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

    /** Under native graphics, as the app is started: the picture is decoded from its file and sent as a JPEG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendPublishesTheTextWithThePickedTopicAndPicture() throws Exception {
        // The upload-URL answer is the test server's own "upload" address, so the picture bytes
        // come back to the server and are recorded. The upload reply supplies the stored file id
        // "f-1", which the publish request must carry.
        server.answer("fs/getImgUploadUrl.do", "\"" + server.url("upload") + "\"")
                .raw("upload", "{\"storedFileId\":\"f-1\"}")
                .answer("im/publishColleagueMsgWithShare.do", "true");
        Activity send = open(DisColleagueSendActivity.class, new Intent());
        // Sending with no text and no picture makes no request at all.
        tap(send.findViewById(R.id.tvCommunityReleaseSend));
        assertFalse(server.requests.containsKey("fs/getImgUploadUrl.do"));

        tap(send.findViewById(R.id.flCommunityReleaseTopic));
        // The topic button starts DisSearchTopicActivity for a result. The result is returned with
        // code 1011 and the topic and topicId extras, as the search page does, and the topic is
        // inserted as "#Safety#".
        ShadowActivity.IntentForResult search = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(DisSearchTopicActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        shadowOf(send).receiveResult(search.intent, 1011, new Intent().putExtra("topic", "Safety").putExtra("topicId", "t-1"));
        EditText content = send.findViewById(R.id.etCommunityReleaseContent);
        assertEquals("#Safety#", content.getText().toString());

        // The content becomes "#Safety# Team lunch", which the publish body must contain.
        content.getText().append(" Team lunch");

        // Read-storage permission is granted before the picture button, so the album choice goes
        // on to start the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(send.findViewById(R.id.flCommunityReleaseImg));
        ((DisSendDialog) ShadowDialog.getLatestDialog()).dia_alum_tv.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(DisGalleryActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        // The gallery returns code 200 with one picture path. The grid then reports 2 items for
        // that one picture.
        shadowOf(send).receiveResult(gallery.intent, 200, new Intent().putStringArrayListExtra("grid_img_path_list",
                new ArrayList<>(Arrays.asList(UgcScreensTest.picture("lunch.png")))));
        assertEquals(2, ((GridView) send.findViewById(R.id.gvCommunityReleaseImg)).getAdapter().getCount());
        tap(send.findViewById(R.id.tvCommunityReleaseSend));
        // A started activity marks the end of the send chain, so the recorded requests are
        // complete once it appears.
        waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
        // Requests go in a fixed order: the upload address is fetched, the picture is uploaded,
        // and only then is the post published.
        assertEquals(Arrays.asList("fs/getImgUploadUrl.do", "upload", "im/publishColleagueMsgWithShare.do"), server.paths);
        // The uploaded body contains the JFIF marker of a JPEG file.
        assertTrue(server.requests.get("upload").contains("JFIF"));
        String body = server.sent("im/publishColleagueMsgWithShare.do");
        // The publish body carries the typed text and the upload's id under the key "storefileId".
        assertTrue(body, body.contains("#Safety# Team lunch") && body.contains("\"storefileId\":\"f-1\""));
        // After a successful publish the index screen is started.
        assertEquals(IndexTabActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostTheServerRefusesTakesTheProgressAway() throws Exception {
        // The publish answer is "false", a refusal from the server; no picture is added, so the
        // post holds only text.
        server.answer("fs/getImgUploadUrl.do", "\"" + server.url("upload") + "\"")
                .answer("im/publishColleagueMsgWithShare.do", "false");
        Activity send = open(DisColleagueSendActivity.class, new Intent());
        ((EditText) send.findViewById(R.id.etCommunityReleaseContent)).setText("Team lunch");
        tap(send.findViewById(R.id.tvCommunityReleaseSend));
        waitFor(() -> server.requests.containsKey("im/publishColleagueMsgWithShare.do"));
        server.settle();
        // After a refusal, the last dialog is the progress bar, now hidden, and the page stays
        // open with its text.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TbcProgressBar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
    }

    @Test
    public void shareShowsTheCardAndPublishesItWithinTheWordLimit() throws Exception {
        server.answer("im/publishColleagueMsgWithShare.do", "true");
        // The shared resource arrives as a serializable ColleagueShare under "shareKmDetail"; its
        // title fills the card, and its id "km-1" must appear in the publish body.
        ColleagueShare share = new ColleagueShare();
        share.setShareTitle("Safety handbook");
        share.setResourceId("km-1");
        share.setResourceType("KM");
        Bundle extras = new Bundle();
        extras.putSerializable("shareKmDetail", share);
        Activity sharing = open(DisColleagueSendShareActivity.class, new Intent().putExtras(extras));
        assertEquals("Safety handbook", ((TextView) sharing.findViewById(R.id.km_share_title)).getText().toString());

        EditText text = sharing.findViewById(R.id.dis_share_et_content);
        // 301 characters leave the counter at "-1", so the limit is 300 and the counter shows the
        // characters left; over the limit, the send button makes no request.
        text.setText(new String(new char[301]).replace('\0', 'a'));
        assertEquals("-1", ((TextView) sharing.findViewById(R.id.dis_share_tv_word_count)).getText().toString());
        sharing.findViewById(R.id.right_btn).performClick();
        assertFalse(server.requests.containsKey("im/publishColleagueMsgWithShare.do"));

        text.setText("Worth a read");
        // More than a second of real time passes before the second send click.
        Thread.sleep(1100);
        sharing.findViewById(R.id.right_btn).performClick();
        waitFor(sharing::isFinishing);
        String body = server.sent("im/publishColleagueMsgWithShare.do");
        assertTrue(body.contains("Worth a read"));
        assertTrue(body.contains("km-1"));
        // A successful share finishes the page with RESULT_OK and sets the static
        // AppWebViewActivity.shareConfirm flag.
        assertEquals(Activity.RESULT_OK, shadowOf(sharing).getResultCode());
        assertTrue(AppWebViewActivity.shareConfirm);
    }

    @Test
    public void topicSearchListsHotTopicsReturnsAPickedOrNewOne() throws Exception {
        // Two hot topics, and "t-9" as the id the server gives a newly saved topic.
        server.answer("im/searchTopicPage.do", "{\"rows\":[{\"topicId\":\"t-1\",\"title\":\"Safety\"},"
                + "{\"topicId\":\"t-2\",\"title\":\"Lunch\"}],\"hasNext\":false}")
                .answer("im/saveUniqueTopic.do", "\"t-9\"");
        Activity search = open(DisSearchTopicActivity.class, new Intent());
        ListView list = search.findViewById(R.id.dis_search_topic_listview);
        waitFor(() -> shownText(list).contains("Lunch"));
        // The first page of topics is requested with the HOTTEST ordering.
        assertTrue(server.sent("im/searchTopicPage.do").contains("HOTTEST"));

        EditText topic = search.findViewById(R.id.dis_search_topic_edit);
        // A 28-character topic opens the max-length dialog instead of saving, while the
        // 11-character "Team spirit" is saved, so the limit lies between those lengths.
        topic.setText("A topic that is far too long");
        search.findViewById(R.id.dis_topic_complete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DisMaxLengthDialog);
        topic.setText("Team spirit");
        search.findViewById(R.id.dis_topic_complete).performClick();
        waitFor(search::isFinishing);
        // The new topic is returned with code 1011 and the server's id "t-9", the same code the
        // send page handles.
        assertEquals(1011, shadowOf(search).getResultCode());
        assertEquals("Team spirit", shadowOf(search).getResultIntent().getStringExtra("topic"));
        assertEquals("t-9", shadowOf(search).getResultIntent().getStringExtra("topicId"));

        Activity again = open(DisSearchTopicActivity.class, new Intent());
        ListView hot = again.findViewById(R.id.dis_search_topic_listview);
        waitFor(() -> shownText(hot).contains("Lunch"));
        // Header count + 1 is the second topic row, "Lunch". Clicking an existing topic returns
        // its id "t-2" and finishes the page.
        hot.getChildAt(hot.getHeaderViewsCount() + 1).findViewById(R.id.dis_topic_item_hottest_layout).performClick();
        assertEquals("t-2", shadowOf(again).getResultIntent().getStringExtra("topicId"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void topicPageShowsTheTopicItsListsAndPostsUnderIt() throws Exception {
        // The topic answer gives three colleagues; its one post comes from
        // DisCircleScreensTest.POST and must show the text "Hello team".
        server.answer("im/getTopicById.do", "{\"topicId\":\"t-1\",\"title\":\"Safety\",\"colleagueCnt\":3}")
                .answer("im/searchTopicMessagePage.do", "{\"rows\":[" + DisCircleScreensTest.POST + "],\"hasNext\":false}");
        Activity topic = open(DisTopicDetailActivity.class, new Intent().putExtra("topicId", "t-1"));
        TextView title = topic.findViewById(R.id.dis_topic_detail_title);
        // The title is shown wrapped in hashes, and the count is formatted as a long, 3L.
        waitFor(() -> "#Safety#".contentEquals(title.getText()));
        assertEquals(topic.getString(R.string.dis_topic_colleague_count, 3L),
                ((TextView) topic.findViewById(R.id.dis_topic_detail_colleague_count)).getText().toString());
        waitFor(() -> shownText(topic.findViewById(R.id.dis_topic_viewpager)).contains("Hello team"));
        // The recorded requests for the topic's posts must include the AGREE, COMMENT and REWARD
        // list types.
        String asked = server.sent("im/searchTopicMessagePage.do");
        for (String list : new String[]{"AGREE", "COMMENT", "REWARD"}) {
            assertTrue(list, asked.contains("\"searchType\":\"" + list + "\""));
        }

        // The praise tab moves the pager to page 1 and marks itself selected.
        tap(topic.findViewById(R.id.dis_topic_praise));
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.dis_topic_viewpager)).getCurrentItem());
        assertTrue(topic.findViewById(R.id.dis_topic_praise).isSelected());
        // The release menu's text option opens the send page with the topic's name and id, and
        // with pos set to the current page, 1.
        tap(topic.findViewById(R.id.ivTopicDetailRelease));
        ((DisMenuDialog) ShadowDialog.getLatestDialog()).dis_text_tv.performClick();
        Intent post = shadowOf(topic).getNextStartedActivity();
        assertEquals(DisColleagueSendActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Safety", post.getStringExtra("topic"));
        assertEquals("t-1", post.getStringExtra("topicId"));
        assertEquals(1, post.getIntExtra("pos", 0));
    }
}
