/*
 * Robolectric tests open the chat screens the way the app does and check what they show and start.
 * Each test starts a fresh AppTestServer, signs in user u1 with session s1 and drops the local
 * database session so contacts from one test do not leak into the next. A chat is reached through
 * the IM kit's conversation URI, which open resolves through the manifest's filters. open then
 * settles the server so replies are drawn before any check. Started screens are read back one at a
 * time with next. The chat toolbar's tools are read from the app's extension module after each
 * chat opens. No IM server is reachable, so the tests check how pinning and discussion creation
 * handle that failure.
 */
package com.galmetra.android.defaults.eim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.db.DaoSessionUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.eim.ui.EimChatSettingActivity;
import com.galmetra.android.defaults.eim.ui.EimContactsActivity;
import com.galmetra.android.defaults.eim.ui.EimContactsInfoDetailActivity;
import com.galmetra.android.defaults.eim.ui.EimGroupListActivity;
import com.galmetra.android.defaults.eim.ui.EimModifyGroupNameActivity;
import com.galmetra.android.defaults.ry.module.RyExtensionModule;
import com.galmetra.android.defaults.tam.ui.TamActionManageActivity;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screens as the app opens them: a chat by the kit's conversation URI (from a training
 * action, the group list, a contact), its settings, the contacts picker, a contact's details,
 * the group list and the group name editor; answers come from a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class EimScreensTest {

    /**
     * A new server for each test; its paths and requests record what the screens sent.
     */
    private AppTestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The app status is set as the other screen tests set it before opening a screen.
        AppStatusManager.getInstance().setAppStatus(2);
        UserInfo user = new UserInfo("u1");
        user.setUserName("Ann");
        user.setCorpCode("acme");
        MainApplication.setUserInfo(user);
        MainApplication.setSessionId("s1");
        // the local contacts of this run only (the session is shared by the whole run, as the app's logout drops it)
        DaoSessionUtil.releaseDaoSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The conversation URI that TamUtil and the kit build for a chat. */
    private Intent conversation(Conversation.ConversationType type, String targetId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + app.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
    }

    /** Starts the screen that the intent reaches (through the manifest's filters for implicit ones). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // An explicit intent names its screen. An implicit one is matched against the manifest,
        // and if no filter matches, resolveActivity returns null and this line throws.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup takes the screen through create, start and resume; settle then lets the server's
        // pending replies reach it before the caller checks anything.
        T activity = (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        server.settle();
        return activity;
    }

    private Intent next() {
        // Each call takes the next started intent off the recorded queue, so two calls return two
        // different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static int shown(Activity activity, int id) {
        // Returns the raw visibility constant, compared against View.VISIBLE or View.GONE.
        return activity.findViewById(id).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Class<?>> plugins(Conversation.ConversationType type) {
        List<Class<?>> types = new ArrayList<>();
        // Only the app's own module is read, and plugins keep the order the module returns. The
        // tests read this right after opening a chat, because the list changes with the chat
        // opened last.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof RyExtensionModule) {
                for (IPluginModule plugin : module.getPluginModules(type)) {
                    types.add(plugin.getClass());
                }
            }
        }
        return types;
    }

    private static List<String> pluginNames(Conversation.ConversationType type) {
        List<String> names = new ArrayList<>();
        for (Class<?> c : plugins(type)) {
            // Simple class names let the tool order be compared as plain strings.
            names.add(c.getSimpleName());
        }
        return names;
    }

    @Test
    public void anActionChatShowsTheManagersOrTheLearnersToolbar() throws Exception {
        // The charge person is the signed-in user u1, so this chat belongs to the action's
        // manager.
        Intent fromAction = conversation(Conversation.ConversationType.GROUP, "g1", "Sales drill")
                .putExtra("activityId", "a1").putExtra("activity_charge_preson_id", "u1")
                .putExtra("activityState", "IN_PROGRESS").putExtra("mircoSet", false);
        EimChatActivity chat = open(fromAction);

        // The title comes from the URI's title parameter.
        assertEquals("Sales drill", text(chat, R.id.eim_chat_title_tv));
        assertEquals(View.VISIBLE, shown(chat, R.id.tam_manage_btn));
        assertEquals(View.GONE, shown(chat, R.id.tam_my_act_btn));
        // The manager's group tools, in this order.
        assertEquals(Arrays.asList("ImagePlugin", "TamNoticeProvider", "TamSignProvider", "TamVoteProvider",
                "TamDesignProvider"), pluginNames(Conversation.ConversationType.GROUP));
        chat.findViewById(R.id.tam_manage_btn).performClick();
        Intent manage = next();
        assertEquals(TamActionManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("a1", manage.getStringExtra("activityId"));
        // The chat's target id is passed on as the action's group id.
        assertEquals("g1", manage.getStringExtra("activity_group_id"));

        // a learner of a finished action: "my actions" and only the review among the tools
        EimChatActivity learner = open(fromAction.putExtra("activity_charge_preson_id", "u9")
                .putExtra("activityState", "FINISHED"));
        // With the charge person changed to u9 and the action finished, the user is a learner.
        assertEquals(View.GONE, shown(learner, R.id.tam_manage_btn));
        assertEquals(Arrays.asList("ImagePlugin", "TamActReviewProvider"), pluginNames(Conversation.ConversationType.GROUP));
        // A private chat gets only the image tool.
        assertEquals(Arrays.asList("ImagePlugin"), pluginNames(Conversation.ConversationType.PRIVATE));
        learner.findViewById(R.id.tam_my_act_btn).performClick();
        assertEquals(TamMyActionActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aGroupChatLooksItsActionUpByGroup() throws Exception {
        // The URI carries no action extras, so the chat looks the action up by its group id; the
        // answered charge person is the signed-in user.
        server.answer("ryhttp/loadActivityInfoByGroupId.do",
                "{\"activityId\":\"a2\",\"activityName\":\"Store visit\",\"chargePersonid\":\"u1\",\"status\":\"IN_PROGRESS\"}");

        EimChatActivity chat = open(conversation(Conversation.ConversationType.GROUP, "g2", "Team"));

        assertTrue(server.paths.contains("ryhttp/loadActivityInfoByGroupId.do"));
        // The lookup's body is exactly the group id as JSON.
        assertEquals("{\"groupId\":\"g2\"}", server.requests.get("ryhttp/loadActivityInfoByGroupId.do"));
        // The looked-up action name replaces the URI title "Team".
        assertEquals("Store visit", text(chat, R.id.eim_chat_title_tv));
        assertEquals(View.VISIBLE, shown(chat, R.id.tam_manage_btn));
        // The info button is hidden on an action's group chat.
        assertEquals(View.GONE, shown(chat, R.id.eim_chat_info_btn));
    }

    @Test
    public void aGroupChatLookedUpGivesItsManagerTheManagersToolbar() throws Exception {
        server.answer("ryhttp/loadActivityInfoByGroupId.do",
                "{\"activityId\":\"a2\",\"activityName\":\"Store visit\",\"chargePersonid\":\"u1\",\"status\":\"IN_PROGRESS\"}");

        open(conversation(Conversation.ConversationType.GROUP, "g2", "Team"));

        // The manager's tools follow from the looked-up charge person alone, with no extras in the
        // intent.
        assertEquals(Arrays.asList("ImagePlugin", "TamNoticeProvider", "TamSignProvider", "TamVoteProvider",
                "TamDesignProvider"), pluginNames(Conversation.ConversationType.GROUP));
    }

    @Test
    public void privateChatSettingsShowTheOtherUserAndAFailedPinIsUndone() throws Exception {
        // The other user's contact is looked up by id.
        server.answer("qx/loadContactsWithPinyinByUserIds.do", "[{\"userId\":\"u2\",\"userName\":\"Bob\",\"pinyin\":\"bob\"}]");
        Intent intent = new Intent(app, EimChatSettingActivity.class).putExtra("targetId", "u2")
                .putExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());

        EimChatSettingActivity settings = open(intent);

        // The request lists the target id u2.
        assertTrue(server.requests.get("qx/loadContactsWithPinyinByUserIds.do").contains("\"u2\""));
        assertEquals(app.getString(R.string.eim_chat_setting_private_title), text(settings, R.id.eim_chat_setting_title_tv));
        // The group-name row and the exit button belong only to group chats.
        assertEquals(View.GONE, shown(settings, R.id.eim_chat_setting_group_name_layout));
        assertEquals(View.GONE, shown(settings, R.id.eim_chat_setting_exit_group_btn));
        GridView members = settings.findViewById(R.id.eim_chat_setting_members_gv);
        assertTrue(members.getAdapter().getCount() >= 1);

        // no IM server: pinning fails, so the box goes back to unchecked
        CheckBox top = settings.findViewById(R.id.eim_chat_setting_top_message_checkbox);
        // The click first checks the box, and the failed pin then unchecks it.
        top.performClick();
        assertFalse(top.isChecked());
    }

    @Test
    public void theContactsPickerMarksMembersAndTurnsAPrivateChatIntoADiscussion() throws Exception {
        // Three contacts out of order, including the signed-in user.
        server.answer("qx/loadAllContactsWithPinyin.do", "[{\"userId\":\"u3\",\"userName\":\"Carl\",\"pinyin\":\"carl\"},"
                + "{\"userId\":\"u2\",\"userName\":\"Bob\",\"pinyin\":\"bob\"},{\"userId\":\"u1\",\"userName\":\"Ann\",\"pinyin\":\"ann\"}]");
        // u1 and u2 are already in the chat.
        Intent intent = new Intent(app, EimContactsActivity.class)
                .putExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue()).putExtra("targetId", "u2")
                .putStringArrayListExtra("MEMBER_CONTACTS_LIST", new ArrayList<>(Arrays.asList("u1", "u2")));

        EimContactsActivity contacts = open(intent);

        ListView list = contacts.findViewById(R.id.eim_contacts_list_view);
        // the group header, then the contacts by letter
        assertEquals(4, list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        // Row 0 is the group header, so rows 1 to 3 hold the three contacts.
        for (int i = 1; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.eim_contacts_user_name_tv)).getText().toString());
            CheckBox box = row.findViewById(R.id.eim_contacts_check_box);
            // Bob is already in the chat; the user herself never counts as a member
            assertEquals(!"Bob".equals(names.get(i - 1)), box.isEnabled());
        }
        // The contacts come back sorted by pinyin: ann, bob, carl.
        assertEquals(Arrays.asList("Ann", "Bob", "Carl"), names);
        // All three loaded contacts are also stored in the local contacts data source.
        assertEquals(3, ContactsLocalDataSource.getAllContacts().size());

        // Row 3 is Carl, and tapping his row's placeholder checks him.
        list.getAdapter().getView(3, null, list).findViewById(R.id.eim_contacts_check_place_holder).performClick();
        // The confirm button shows the selection count, here 1.
        assertEquals(app.getString(R.string.eim_select_contacts_ok, 1), text(contacts, R.id.right_btn));
        contacts.findViewById(R.id.right_btn).performClick();
        // no IM server: the discussion is not created and the screen says so
        assertEquals("IM server not available", ShadowToast.getTextOfLatestToast());
        // After the failure the picker stays open.
        assertFalse(contacts.isFinishing());
    }

    @Test
    public void aContactsDetailsComeFromTheServerAndTheirChatOpensByTheKitsUri() throws Exception {
        // The mobile number is set and the email is empty, so only the mobile icon shows.
        server.answer("user/getUserWithStatistics.do", "{\"userId\":\"u2\",\"userName\":\"Bob\",\"mobile\":\"5550100\",\"email\":\"\"}");
        Intent intent = new Intent(app, EimContactsInfoDetailActivity.class).putExtra("userId", "u2")
                .putExtra("userName", "Bob").putExtra("faceUrl", "");

        EimContactsInfoDetailActivity detail = open(intent);

        assertEquals("Bob", text(detail, R.id.eim_contact_info_detail_title_tv));
        assertEquals("5550100", text(detail, R.id.contacts_info_mobile));
        assertEquals(View.VISIBLE, shown(detail, R.id.contacts_info_mobile_icon));
        assertEquals(View.GONE, shown(detail, R.id.contacts_info_email_icon));
        detail.findViewById(R.id.contact_info_to_chat_btn).performClick();
        Intent uri = next();
        // The chat button starts the kit's conversation URI, not a named screen.
        assertEquals(Intent.ACTION_VIEW, uri.getAction());
        EimChatActivity chat = open(uri);
        assertEquals("Bob", text(chat, R.id.eim_chat_title_tv));
        // A private chat has no action, so the manage button is hidden.
        assertEquals(View.GONE, shown(chat, R.id.tam_manage_btn));
        chat.findViewById(R.id.eim_chat_info_btn).performClick();
        Intent settings = next();
        assertEquals(EimChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("u2", settings.getStringExtra("targetId"));
        // The conversation type is passed as its int value and mapped back with setValue; -1
        // stands in when the extra is missing.
        assertEquals(Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.setValue(settings.getIntExtra("conversationType", -1)));

        // from the private chat with Bob, and on one's own details, there is no chat button
        assertEquals(View.GONE, shown(open(new Intent(intent).putExtra("conversationType", "private")), R.id.contact_info_to_chat_btn));
        // Copies of the intent keep the original unchanged. u1 is the signed-in user, so the
        // detail screen shows no chat button for one's own details.
        assertEquals(View.GONE, shown(open(new Intent(intent).putExtra("userId", "u1")), R.id.contact_info_to_chat_btn));
    }

    @Test
    public void theGroupListShowsActionGroupsFirstAndOpensAPlainGroupsChat() throws Exception {
        // Groups come in two lists, action groups and plain groups.
        server.answer("ryhttp/listGroup.do", "{\"tamGroups\":[{\"groupId\":\"g1\",\"groupName\":\"Sales drill\"}],"
                + "\"ucGroups\":[{\"groupId\":\"g2\",\"groupName\":\"Team\"}]}");
        // a plain group has no action
        server.answer("ryhttp/loadActivityInfoByGroupId.do", "null");

        EimGroupListActivity groups = open(new Intent(app, EimGroupListActivity.class));

        RecyclerView list = groups.findViewById(R.id.eim_group_listview);
        // The RecyclerView creates its row views only after measure and layout; without them
        // getChildAt returns null. A 480 by 800 area holds both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // The action group is the first row.
        assertEquals("Sales drill", ((TextView) list.getChildAt(0).findViewById(R.id.eim_group_item_name_tv)).getText().toString());
        list.getChildAt(1).findViewById(R.id.eim_group_item_layout).performClick();
        // Settling after the click lets the server reply for that click arrive before the started
        // intent is read.
        server.settle();
        Intent chat = next();
        // The group id travels as the URI's targetId query parameter.
        assertEquals("g2", chat.getData().getQueryParameter("targetId"));
        assertEquals("Team", ((EimChatActivity) open(chat)).<TextView>findViewById(R.id.eim_chat_title_tv).getText().toString());
        // The group list stays open beneath the chat.
        assertFalse(groups.isFinishing());
    }

    @Test
    public void theGroupNameEditorReturnsOnlyAChangedName() throws Exception {
        Intent intent = new Intent(app, EimModifyGroupNameActivity.class).putExtra("GROUP_NAME", "Team");

        EimModifyGroupNameActivity same = open(intent);
        ((EditText) same.findViewById(R.id.eim_modify_group_name_edit_et)).setText(" Team ");
        // The edited text is compared after trimming, so " Team " equals the old name and the
        // screen closes with RESULT_CANCELED.
        same.findViewById(R.id.right_btn).performClick();
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        EimModifyGroupNameActivity renamed = open(intent);
        // Each open builds a new screen, prefilled from the GROUP_NAME extra.
        assertEquals("Team", text(renamed, R.id.eim_modify_group_name_edit_et));
        ((EditText) renamed.findViewById(R.id.eim_modify_group_name_edit_et)).setText("Sales team");
        renamed.findViewById(R.id.right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(renamed).getResultCode());
        // A changed name is returned under the same GROUP_NAME key.
        assertEquals("Sales team", shadowOf(renamed).getResultIntent().getStringExtra("GROUP_NAME"));
    }
}
