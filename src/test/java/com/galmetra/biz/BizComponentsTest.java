/*
 * Drives each biz component through the CC router the way other modules call it, then checks the
 * result code, the returned data item, or the intent Robolectric records as started from a plain
 * AppCompatActivity caller. A local AppTestServer is started before each test and answers the
 * business endpoints that the asynchronous actions call. Tests register canned replies with
 * server.biz and read what was sent from server.requests. The user held in GlobalData and in
 * MainApplication is cleared after every test, so a user set by one test does not carry into the
 * next.
 */
package com.galmetra.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.biz.community.ui.CommunityActivity;
import com.galmetra.biz.community.ui.CommunitySendActivity;
import com.galmetra.biz.community.ui.SelfFeedsActivity;
import com.galmetra.biz.community.ui.VerifyActivity;
import com.galmetra.biz.endless.ui.EndlessVideoActivity;
import com.galmetra.biz.exam.ui.ExamJSBridgeWebActivity;
import com.galmetra.biz.exam.ui.ExerJSBridgeWebActivity;
import com.galmetra.biz.face.ui.FaceDetectorActivity;
import com.galmetra.biz.face.ui.FaceInfoActivity;
import com.galmetra.biz.home.ui.HomeIndexFragment;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.biz.login.ui.LoginQRCodeResultActivity;
import com.galmetra.biz.login.ui.ModifyPasswordActivity;
import com.galmetra.biz.mine.ui.MineIndexFragment;
import com.galmetra.biz.mine.ui.popup.MineSignInPopup;
import com.galmetra.biz.svideo.demo.SVideoMediaActivity;
import com.galmetra.biz.svideo.ui.SVideoPlayActivity;
import com.galmetra.biz.svideo.ui.SVideoRecorderActivity;
import com.galmetra.biz.task.ui.TaskIndexFragment;
import com.galmetra.biz.task.ui.TaskUnexpiredStudyPlansActivity;
import com.galmetra.biz.web.ui.TbcWebActivity;
import com.galmetra.discover.ui.AppSquareActivity;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.PendingTransition;
import com.galmetra.lib.base.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Each action of the biz components, called through CC as the app's callers call it. */
@RunWith(RobolectricTestRunner.class)
public class BizComponentsTest {
    /**
     * A new server per test; its requests map goes from an endpoint path to the request text sent
     * there, which the QR-code, sign-in and coin tests inspect.
     */
    private AppTestServer server;
    /**
     * Screen actions need an Activity context, and shadowOf(caller) then gives the intents this
     * activity was asked to start.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The server comes first, then a fully set-up activity (created, started, resumed) that
        // acts as the calling screen.
        server = AppTestServer.start();
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // Both user holders are reset because the user-refresh test writes to both; the cast picks
        // the overload that takes a bean over the one that takes a JSON string.
        GlobalData.getInstance().setUserInfo((UserInfoBean) null);
        MainApplication.setUserInfo(null);
    }

    /**
     * Builds a synchronous CC call from the caller; a null key means the action gets no parameter
     * at all, not one whose value is null.
     */
    private CCResult call(String component, String action, String key, Object param) {
        CC.Builder builder = CC.obtainBuilder(component).setActionName(action).setContext(caller);
        if (key != null) {
            builder.addParam(key, param);
        }
        return builder.build().call();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the started
     * intents in order and return null once none remain.
     */
    private Intent nextStarted() {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void homeTaskMineAndIndexHandOutTheirTabsAndTheTabHost() {
        // Actions that only hand back an object need no context; the index action returns the tab
        // host's class and starts nothing.
        assertEquals(IndexTabActivity.class, CC.obtainBuilder("biz_index").setActionName("index_intent_index_tab_activity")
                .build().call().getDataItemWithNoKey());
        assertTrue(CC.obtainBuilder("biz_mine").setActionName("mine_new_instance_mine_index_fragment").build().call()
                .getDataItemWithNoKey() instanceof MineIndexFragment);
        CCResult home = CC.obtainBuilder("biz_home").setActionName("home_new_instance_home_index_fragment").build().call();
        assertTrue(home.getDataItemWithNoKey() instanceof HomeIndexFragment);
        CCResult task = CC.obtainBuilder("biz_task").setActionName("task_new_instance_task_index_fragment").build().call();
        assertTrue(task.getDataItemWithNoKey() instanceof TaskIndexFragment);

        // An action name the component does not know comes back with CC's unsupported-action code
        // instead of a success.
        assertEquals(CCResult.CODE_ERROR_UNSUPPORTED_ACTION_NAME,
                CC.obtainBuilder("biz_home").setActionName("no_such_action").build().call().getCode());
    }

    @Test
    public void taskOpensTheAssignedPlans() {
        assertTrue(call("biz_task", "task_intent_task_issued_courses", null, null).isSuccess());
        // This action takes no parameter and only starts the screen of assigned plans.
        assertEquals(TaskUnexpiredStudyPlansActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webOpensTheWebActivityWithItsData() {
        // Type 0 is the plain case: TbcWebActivity is started directly, and the caller's whole
        // bundle travels under the same web_intent_data key.
        Bundle data = new Bundle();
        data.putString("web_intent_data_url", "http://127.0.0.1:1/page");
        data.putInt("web_intent_data_type", 0);
        assertTrue(call("biz_web", "web_intent_to_tbc_web_activity", "web_intent_data", data).isSuccess());
        Intent started = nextStarted();
        assertEquals(TbcWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/page", started.getBundleExtra("web_intent_data").getString("web_intent_data_url"));

        // an online video course waits for the page's result
        data.putInt("web_intent_data_type", 1);
        assertTrue(call("biz_web", "web_intent_to_tbc_web_activity", "web_intent_data", data).isSuccess());
        // Type 1 is started for a result, so the intent is found among those started for a result,
        // with request code 511.
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(511, forResult.requestCode);
    }

    @Test
    public void discoverOpensTheAppSquareAndHandsOutTheItemLayout() {
        assertTrue(call("biz_discover", "discover_intent_activity", null, null).isSuccess());
        Intent fromDiscover = nextStarted();
        assertEquals(AppSquareActivity.class.getName(), fromDiscover.getComponent().getClassName());
        // The discover entry marks its intent with isFromDis set to true.
        assertTrue(fromDiscover.getBooleanExtra("isFromDis", false));

        assertTrue(call("biz_discover", "discover_action_home_open_other_app_module_all", null, null).isSuccess());
        // The home screen's all-apps action starts a screen without the isFromDis extra.
        assertFalse(nextStarted().hasExtra("isFromDis"));

        // This action starts nothing: it returns an inflated item view plus the ids of its text
        // and image children, and both ids must resolve inside that view.
        CCResult item = call("biz_discover", "discover_action_obtain_layout_item", null, null);
        View view = item.getDataItem("view");
        Map<String, Object> data = item.getDataMap();
        assertTrue(view.findViewById((Integer) data.get("textId")) != null);
        assertTrue(view.findViewById((Integer) data.get("imageId")) != null);
    }

    @Test
    public void loginOpensPasswordChangeWithTheCallersData() {
        Bundle data = new Bundle();
        data.putString("data_name_modify_pwd_corp_code", "corp");
        // The bundle is passed under login_intent_pwd_data and arrives unchanged, so the password
        // screen reads the corp code from it.
        assertTrue(call("biz_login", "login_intent_modify_password", "login_intent_pwd_data", data).isSuccess());
        Intent started = nextStarted();
        assertEquals(ModifyPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("corp", started.getBundleExtra("login_intent_pwd_data").getString("data_name_modify_pwd_corp_code"));
    }

    @Test
    public void loginQrCodeResultOpensTheConfirmScreenOnlyWithTheCodeTheServerAccepted() throws Exception {
        Bundle data = new Bundle();
        data.putString("login_intent_qrcode_key", "code-1");

        // The server accepts the scanned code first; the action runs asynchronously because it
        // posts the code to scanQrCodeNotify.do before choosing what to start.
        server.biz("qrCode/scanQrCodeNotify.do", "true");
        CCResult accepted = callAsync("biz_login", "action_login_intent_qrcode_result", "login_intent_pwd_data", data);
        assertTrue(accepted.isSuccess());
        assertTrue(server.requests.get("qrCode/scanQrCodeNotify.do").contains("code-1"));
        Intent confirm = nextStarted();
        assertEquals(LoginQRCodeResultActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("code-1", confirm.getBundleExtra("login_intent_pwd_data").getString("login_intent_qrcode_key"));

        // When the server answers false the call fails, yet the same result screen is still
        // started, this time without the caller's bundle.
        server.biz("qrCode/scanQrCodeNotify.do", "false");
        CCResult refused = callAsync("biz_login", "action_login_intent_qrcode_result", "login_intent_pwd_data", data);
        assertFalse(refused.isSuccess());
        Intent expired = nextStarted();
        assertEquals(LoginQRCodeResultActivity.class.getName(), expired.getComponent().getClassName());
        assertNull(expired.getBundleExtra("login_intent_pwd_data"));
    }

    @Test
    public void shortVideoOpensTheRecorderThePlayerAndTheImport() {
        assertTrue(call("biz_svideo", "svideo_intent_to_recorder", null, null).isSuccess());
        assertEquals(SVideoRecorderActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The player takes its URL as the keyless parameter and receives it as the
        // video_source_url extra.
        CCResult play = CC.obtainBuilder("biz_svideo").setActionName("svideo_intent_to_play").setContext(caller)
                .setParamWithNoKey("http://127.0.0.1:1/clip.mp4").build().call();
        assertTrue(play.isSuccess());
        Intent player = nextStarted();
        assertEquals(SVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/clip.mp4", player.getStringExtra("video_source_url"));

        assertTrue(call("biz_svideo", "svideo_intent_to_import", null, null).isSuccess());
        assertEquals(SVideoMediaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void communityOpensTheCircleThePostTheMessagesAndTheReview() {
        assertTrue(call("biz_community", "community_intent_activity", null, null).isSuccess());
        assertEquals(CommunityActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the short-video editor hands its cover and video on
        Bundle send = new Bundle();
        send.putString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", "/sdcard/v.mp4");
        // The post screen receives the editor's bundle unchanged under COMMUNITY_SEND_INTENT_DATA.
        assertTrue(call("biz_community", "community_intent_send_activity", "COMMUNITY_SEND_INTENT_DATA", send).isSuccess());
        Intent post = nextStarted();
        assertEquals(CommunitySendActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("/sdcard/v.mp4", post.getBundleExtra("COMMUNITY_SEND_INTENT_DATA").getString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH"));

        // the circle's history page names its page; the circle list passes only the unread system count
        assertTrue(call("biz_community", "community_intent_self_feed_activity", "ActivityName", "historyActivity").isSuccess());
        assertEquals("historyActivity", nextStarted().getStringExtra("ActivityName"));
        // Without an ActivityName parameter the action still sets that extra, to an empty string,
        // and forwards SystemCount as an int.
        assertTrue(call("biz_community", "community_intent_self_feed_activity", "SystemCount", 4).isSuccess());
        Intent notices = nextStarted();
        assertEquals(SelfFeedsActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("", notices.getStringExtra("ActivityName"));
        assertEquals(4, notices.getIntExtra("SystemCount", 0));

        assertTrue(call("biz_community", "community_intent_verify_activity", null, null).isSuccess());
        assertEquals(VerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void examOpensTheExamAndExercisePagesWithTheCallersData() {
        Bundle exam = new Bundle();
        exam.putString("exam_jsbridge_intent_data_exam_title", "Safety exam");
        // Exam and exercise pages each use their own bundle key, and each action passes the
        // caller's bundle through unchanged.
        assertTrue(call("biz_exam", "exam_intent_to_exam_jsbridge_web_activity", "exam_jsbridge_intent_bundle_data", exam).isSuccess());
        Intent examPage = nextStarted();
        assertEquals(ExamJSBridgeWebActivity.class.getName(), examPage.getComponent().getClassName());
        assertEquals("Safety exam", examPage.getBundleExtra("exam_jsbridge_intent_bundle_data").getString("exam_jsbridge_intent_data_exam_title"));

        Bundle exer = new Bundle();
        exer.putString("exer_jsbridge_intent_data_exer_id", "e1");
        assertTrue(call("biz_exam", "exer_intent_to_exer_js_bridge_activity", "exer_jsbridge_intent_bundle_data", exer).isSuccess());
        Intent exerPage = nextStarted();
        assertEquals(ExerJSBridgeWebActivity.class.getName(), exerPage.getComponent().getClassName());
        assertEquals("e1", exerPage.getBundleExtra("exer_jsbridge_intent_bundle_data").getString("exer_jsbridge_intent_data_exer_id"));
    }

    @Test
    public void faceOpensTheCheckAndTheEntry() {
        // Both face actions take no parameter and only start their screen.
        assertTrue(call("biz_face", "face_intent_to_face_detector", null, null).isSuccess());
        assertEquals(FaceDetectorActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(call("biz_face", "face_intent_to_face_info", null, null).isSuccess());
        assertEquals(FaceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void endlessOpensTheVideoFeedAndTellsWhetherItIsOpen() {
        // the tab host's short-video entry slides in from the left and asks the feed to slide out the same way
        Map<String, Object> anims = new HashMap<>();
        anims.put("pending_transition_enter_anim", PendingTransition.SLIDE_IN_LEFT);
        anims.put("pending_transition_exit_anim", PendingTransition.SLIDE_OUT_RIGHT);
        assertTrue(CC.obtainBuilder("biz_endless").setActionName("endless_intent_endless_video").setContext(caller)
                .setParams(anims).build().call().isSuccess());
        Intent feed = nextStarted();
        assertEquals(EndlessVideoActivity.class.getName(), feed.getComponent().getClassName());
        // These two flags are the only ones on the intent, so an open feed is brought to the top
        // rather than stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, feed.getFlags());
        // With no keyless parameter the resource id extra is present but empty, not missing.
        assertEquals("", feed.getStringExtra("endless_video_resource_id"));
        // The exit animation arrives as the int value of the PendingTransition, SLIDE_OUT_LEFT,
        // not as the enum.
        assertEquals(PendingTransition.SLIDE_OUT_LEFT.getValue(), feed.getIntExtra("pending_transition_exit_anim", 0));

        // a shared video in the circle opens the feed on that one video
        assertTrue(CC.obtainBuilder("biz_endless").setActionName("endless_intent_endless_video").setContext(caller)
                .setParamWithNoKey("v1").build().call().isSuccess());
        Intent single = nextStarted();
        assertEquals("v1", single.getStringExtra("endless_video_resource_id"));
        // Opening one shared video by its id carries no animation extras.
        assertFalse(single.hasExtra("pending_transition_exit_anim"));

        // Before any EndlessVideoActivity exists the stack query answers FALSE; creating one flips
        // it to TRUE, so the answer follows live instances and not intents that were only started.
        assertEquals(Boolean.FALSE, CC.obtainBuilder("biz_endless").setActionName("endless_videoisexistsinstack")
                .build().call().getDataItemWithNoKey());
        Robolectric.buildActivity(EndlessVideoActivity.class, single).create();
        assertEquals(Boolean.TRUE, CC.obtainBuilder("biz_endless").setActionName("endless_videoisexistsinstack")
                .build().call().getDataItemWithNoKey());
    }

    @Test
    public void mineSignsInOnlyADayNotSignedYet() throws Exception {
        // The canned record has haveSign false, so the call succeeds and hands back the sign-in
        // popup to show.
        server.biz("is/saveSign.do", "{\"haveSign\":false,\"signCount\":3,\"signDate\":0,\"signDay\":1,"
                + "\"aphorism\":\"Keep going\",\"aphorismAuthor\":\"Ann\"}");
        // callAsync adds a parameter in every case, so actions that take none get an empty key
        // with a null value.
        CCResult first = callAsync("biz_mine", "mine_auto_sign_in", "", null);
        assertTrue(first.isSuccess());
        assertTrue(first.getDataItemWithNoKey() instanceof MineSignInPopup);

        // Once haveSign is true the call fails with a fixed error message.
        server.biz("is/saveSign.do", "{\"haveSign\":true}");
        CCResult again = callAsync("biz_mine", "mine_auto_sign_in", "", null);
        assertFalse(again.isSuccess());
        assertEquals("已签到", again.getErrorMessage());
    }

    @Test
    public void mineRefreshesTheUserAndCountsTheCoins() throws Exception {
        // The stored user is seeded as JSON, and the reply from user/get.do changes only the
        // nickname, so the test can tell whether the refresh was applied.
        GlobalData.getInstance().setUserInfo("{\"userId\":\"u1\",\"nickName\":\"Ann\"}");
        server.biz("user/get.do", "{\"userId\":\"u1\",\"nickName\":\"Ann B\"}");
        // The call returns success at once, but the new user is applied later, so the test waits
        // until MainApplication sees the user id before checking GlobalData.
        assertTrue(CC.obtainBuilder("biz_mine").setActionName("mine_update_user_info").build().call().isSuccess());
        // the fresh user goes to the biz layer and on to the app layer's current user
        AppTestServer.waitFor(() -> "u1".equals(MainApplication.getUserId_2()));
        assertEquals("Ann B", GlobalData.getInstance().getUserInfo().getNickName());

        server.biz("user/getUserStatisticsNew.do", "{\"coinAmount\":12}");
        // The count comes from coinAmount in the statistics reply and is returned as an Integer;
        // the request carries the current user's id, u1.
        CCResult coins = callAsync("biz_mine", "mine_user_tbc_coin_count", "", null);
        assertEquals(Integer.valueOf(12), coins.getDataItemWithNoKey());
        assertTrue(server.requests.get("user/getUserStatisticsNew.do").contains("\"userId\":\"u1\""));

        // a face photo that can't be uploaded (no upload address here) is answered with an error
        CCResult face = callAsync("biz_mine", "mine_face_info_upload", "", "/sdcard/none.jpg");
        assertFalse(face.isSuccess());
    }

    @Test
    public void screenActionsRefuseACallerThatIsNoActivity() {
        // The application context is not an Activity, so the screen action fails and nothing is
        // started from the application either.
        CCResult result = CC.obtainBuilder("biz_task").setActionName("task_intent_task_issued_courses")
                .setContext(caller.getApplicationContext()).build().call();
        assertFalse(result.isSuccess());
        assertNull(shadowOf(caller.getApplication()).getNextStartedActivity());
    }

    /**
     * Runs an action asynchronously with its callback on the main thread and polls through
     * AppTestServer.waitFor until a result is set; the AtomicReference lets the lambda hand the
     * result out of the callback.
     */
    private CCResult callAsync(String component, String action, String key, Object param) throws Exception {
        AtomicReference<CCResult> result = new AtomicReference<>();
        CC.obtainBuilder(component).setActionName(action).setContext(caller).addParam(key, param).build()
                .callAsyncCallbackOnMainThread((cc, ccResult) -> result.set(ccResult));
        AppTestServer.waitFor(() -> result.get() != null);
        return result.get();
    }
}
