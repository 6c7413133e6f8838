/*
 * Feeds UMessage objects straight into PushMsgHandler and PushMsgUnClickHandle and reads the
 * results from the application shadow: started activities, broadcasts and popups. Stored events
 * and GlobalData are also read. AppStatusManager is set before each call because the
 * tapped-message path branches on it. Status 2 leads to the page itself, and -1 leads to
 * MainActivity with the message kept in GlobalData. The material test also needs a logged-in user,
 * a created RyService and a running IndexTabActivity, together with the local AppTestServer
 * answering the lookups.
 */
package com.galmetra.android.defaults.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;
import com.galmetra.android.defaults.link.domain.LinkPushDomain;
import com.galmetra.android.defaults.link.ui.CallAnswerActivity;
import com.galmetra.android.defaults.push.ctrl.PushMsgHandler;
import com.galmetra.android.defaults.push.ctrl.PushMsgUnClickHandle;
import com.galmetra.android.defaults.push.ui.PushTestActivity;
import com.galmetra.android.defaults.ry.service.RyService;
import com.galmetra.biz.index.ui.IndexTabActivity;
import com.galmetra.lib.base.GlobalData;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Push messages as MainApplication hands them to its handlers: a tapped notification opens its
 * page at once while the app runs, or is kept for the tab host and starts the app from its launcher
 * when it doesn't, and records an "entrance_push" event; a pass-through message opens the call
 * answer screen for an invite and is broadcast otherwise; the vendor channel's click activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification carries messageType and the title News, plus one payload entry. The
     * recorded event later reports News as its param1.
     */
    private UMessage notification(String type, String key, String value) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        msg.extra.put("messageType", type);
        msg.extra.put("title", "News");
        msg.extra.put(key, value);
        return msg;
    }

    @Test
    public void tappedLinkOpensThePageWhileRunningOrStartsTheAppWithIt() {
        // Clears stored events so that events.get(0) below is the one recorded by this call.
        EventCollectionDataSource.deleteAllEventCollection();
        AppStatusManager.getInstance().setAppStatus(2);
        new PushMsgHandler().dealWithCustomAction(app, notification("custom_link", "link_url_content", "https://h5.test/page#/news"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://h5.test/page?"));
        List<EventCollection> events = EventCollectionDataSource.getAllEventCollection();
        assertEquals("entrance_push", events.get(0).getEventId());
        assertEquals("News", events.get(0).getParam1());

        // With status -1 the page is not opened. MainActivity is launched with ACTION_MAIN
        // instead, and the type and the raw link are stored in GlobalData.
        AppStatusManager.getInstance().setAppStatus(-1);
        new PushMsgHandler().dealWithCustomAction(app, notification("custom_link", "link_url_content", "https://h5.test/page"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("custom_link", GlobalData.getInstance().getPushMessageType());
        assertEquals("https://h5.test/page", GlobalData.getInstance().getPushMessageValue());
    }

    @Test
    public void tappedMaterialWhileRunningShowsTheLoadingPopupOverTheAppAndAsksForTheChat() throws Exception {
        // The server answers the activity-info lookup that a material push triggers. answer
        // returns the server, so further answers can be chained.
        AppTestServer server = AppTestServer.start().answer("tam/findActivityInfoForSendMessage.do", "{\"activityName\":\"Camp\"}");
        AppStatusManager.getInstance().setAppStatus(2);
        MainApplication.setUserInfo(new UserInfo("u1"));
        // Setting the user makes the application start RyService. Creating the service from that
        // recorded intent gives the chat request a listener.
        ServiceController<RyService> chat = Robolectric.buildService(RyService.class, shadowOf(app).getNextStartedService()).create();
        Robolectric.buildActivity(IndexTabActivity.class).setup(); // the app is running at the tab host
        try {
            UMessage material = notification("PUBLISH_MATERIAL", "groupId", "g1");
            material.extra.put("activityId", "a1");
            new PushMsgHandler().dealWithCustomAction(app, material);
            // Reaching the token endpoint shows the push went on to ask the chat service to
            // connect. No IM server answers, so only the request itself is checked.
            AppTestServer.waitFor("the chat asks for the IM connection", () -> server.paths.contains("ryhttp/getTokenNew.do"));
            // The popup is read from the application shadow, so it is whichever popup showed last.
            // Its content must hold the circular progress view.
            assertNotNull(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ivCircularProgress));
        } finally {
            // Destroying the service and stopping the server in finally releases them even when an
            // assertion above fails.
            chat.destroy();
            server.stop();
        }
    }

    @Test
    public void passThroughInviteOpensTheCallAndOtherMessagesAreBroadcast() {
        AppStatusManager.getInstance().setAppStatus(2);
        UMessage invite = new UMessage();
        // A pass-through payload is parsed from custom as JSON, not from extra; type INVITE
        // selects the call answer screen.
        invite.custom = "{\"type\":\"INVITE\",\"meetingNumber\":\"9001\",\"initiatorName\":\"Bob\"}";
        new PushMsgUnClickHandle().dealWithCustomMessage(app, invite);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallAnswerActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9001", ((LinkPushDomain) call.getSerializableExtra("linkPush")).getMeetingNumber());

        UMessage cancel = new UMessage();
        cancel.custom = "{\"type\":\"CANCEL\",\"meetingNumber\":\"9001\"}";
        new PushMsgUnClickHandle().dealWithCustomMessage(app, cancel);
        // The last broadcast sent is the one from the CANCEL message. Its action is link, and it
        // carries the parsed message under linkPush.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("link", broadcast.getAction());
        assertEquals("CANCEL", ((LinkPushDomain) broadcast.getSerializableExtra("linkPush")).getType());
    }

    @Test
    public void vendorClickActivityShowsItsPage() {
        // An empty JSON object as body is enough for the screen to open; only its title is
        // checked.
        PushTestActivity activity = Robolectric.buildActivity(PushTestActivity.class,
                new Intent(app, PushTestActivity.class).putExtra("body", "{}")).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The title is taken as the first child of the layout root, so moving it in the layout
        // breaks this lookup.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.push_test_title), title.getText().toString());
    }
}
