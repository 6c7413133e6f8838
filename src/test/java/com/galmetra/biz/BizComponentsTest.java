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
import com.galmetra.biz.home.ui.HomeIndexFragment;
import com.galmetra.biz.login.ui.LoginQRCodeResultActivity;
import com.galmetra.biz.login.ui.ModifyPasswordActivity;
import com.galmetra.biz.svideo.demo.SVideoMediaActivity;
import com.galmetra.biz.svideo.ui.SVideoPlayActivity;
import com.galmetra.biz.svideo.ui.SVideoRecorderActivity;
import com.galmetra.biz.task.ui.TaskIndexFragment;
import com.galmetra.biz.task.ui.TaskUnexpiredStudyPlansActivity;
import com.galmetra.biz.web.ui.TbcWebActivity;
import com.galmetra.discover.ui.AppSquareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Each action of the biz components, called through CC as the app's callers call it. */
@RunWith(RobolectricTestRunner.class)
public class BizComponentsTest {
    private LocalServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private CCResult call(String component, String action, String key, Object param) {
        CC.Builder builder = CC.obtainBuilder(component).setActionName(action).setContext(caller);
        if (key != null) {
            builder.addParam(key, param);
        }
        return builder.build().call();
    }

    private Intent nextStarted() {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void homeAndTaskHandOutTheirTabFragments() {
        CCResult home = CC.obtainBuilder("biz_home").setActionName("home_new_instance_home_index_fragment").build().call();
        assertTrue(home.getDataItemWithNoKey() instanceof HomeIndexFragment);
        CCResult task = CC.obtainBuilder("biz_task").setActionName("task_new_instance_task_index_fragment").build().call();
        assertTrue(task.getDataItemWithNoKey() instanceof TaskIndexFragment);

        assertEquals(CCResult.CODE_ERROR_UNSUPPORTED_ACTION_NAME,
                CC.obtainBuilder("biz_home").setActionName("no_such_action").build().call().getCode());
    }

    @Test
    public void taskOpensTheAssignedPlans() {
        assertTrue(call("biz_task", "task_intent_task_issued_courses", null, null).isSuccess());
        assertEquals(TaskUnexpiredStudyPlansActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webOpensTheWebActivityWithItsData() {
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
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(511, forResult.requestCode);
    }

    @Test
    public void discoverOpensTheAppSquareAndHandsOutTheItemLayout() {
        assertTrue(call("biz_discover", "discover_intent_activity", null, null).isSuccess());
        Intent fromDiscover = nextStarted();
        assertEquals(AppSquareActivity.class.getName(), fromDiscover.getComponent().getClassName());
        assertTrue(fromDiscover.getBooleanExtra("isFromDis", false));

        assertTrue(call("biz_discover", "discover_action_home_open_other_app_module_all", null, null).isSuccess());
        assertFalse(nextStarted().hasExtra("isFromDis"));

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
        assertTrue(call("biz_login", "login_intent_modify_password", "login_intent_pwd_data", data).isSuccess());
        Intent started = nextStarted();
        assertEquals(ModifyPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("corp", started.getBundleExtra("login_intent_pwd_data").getString("data_name_modify_pwd_corp_code"));
    }

    @Test
    public void loginQrCodeResultOpensTheConfirmScreenOnlyWithTheCodeTheServerAccepted() throws Exception {
        Bundle data = new Bundle();
        data.putString("login_intent_qrcode_key", "code-1");

        server.answer("qrCode/scanQrCodeNotify.do", "true");
        CCResult accepted = callAsync("biz_login", "action_login_intent_qrcode_result", "login_intent_pwd_data", data);
        assertTrue(accepted.isSuccess());
        assertTrue(server.requests.get("qrCode/scanQrCodeNotify.do").contains("code-1"));
        Intent confirm = nextStarted();
        assertEquals(LoginQRCodeResultActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("code-1", confirm.getBundleExtra("login_intent_pwd_data").getString("login_intent_qrcode_key"));

        server.answer("qrCode/scanQrCodeNotify.do", "false");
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
    public void screenActionsRefuseACallerThatIsNoActivity() {
        CCResult result = CC.obtainBuilder("biz_task").setActionName("task_intent_task_issued_courses")
                .setContext(caller.getApplicationContext()).build().call();
        assertFalse(result.isSuccess());
        assertNull(shadowOf(caller.getApplication()).getNextStartedActivity());
    }

    private CCResult callAsync(String component, String action, String key, Object param) throws Exception {
        AtomicReference<CCResult> result = new AtomicReference<>();
        CC.obtainBuilder(component).setActionName(action).setContext(caller).addParam(key, param).build()
                .callAsyncCallbackOnMainThread((cc, ccResult) -> result.set(ccResult));
        LocalServer.waitFor(() -> result.get() != null);
        return result.get();
    }
}
