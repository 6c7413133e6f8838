/*
 * Walks the offline-activity screens against the local AppTestServer, with a fixed user and
 * session set before each test. Screens are built from recorded intents, so each step checks both
 * the intent that one screen starts and what the next screen shows. The list test taps one row per
 * activity state and then uses the filter menu. The member and manager pages check that each tool
 * opens its screen with the right extras. The review test loads one published list twice: once
 * with the user as charge person and once with someone else, to cover the manager and member
 * views.
 */
package com.galmetra.android.defaults.tam;

import static com.galmetra.android.defaults.tam.TamSignTest.ancestor;
import static com.galmetra.android.defaults.tam.TamSignTest.assertShown;
import static com.galmetra.android.defaults.tam.TamSignTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.ry.service.RyService;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.TamActionManageActivity;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamAlumniActivity;
import com.galmetra.android.defaults.tam.ui.TamLiveShowActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.tam.ui.TamPhotoWallActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageActivity;
import com.galmetra.android.defaults.tam.ui.TamTestRankActivity;
import com.galmetra.android.defaults.tam.ui.TamUserScoreAcitvity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The way into an activity: the activity list (from the app square), each activity opened by its
 * state, and the member's and the manager's activity pages with the screens they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class TamEntryTest {
    /**
     * A new server for each test, started in setUp after the user and session are set and stopped
     * in tearDown.
     */
    private AppTestServer server;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        // The name and organisation set here are the texts the member and manager pages must show,
        // and the session id appears in the detail page URL.
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setUserName("Ann Lee");
        user.setOrganizeName("Sales");
        MainApplication.setUserInfo(user);
        MainApplication.setSessionId("sess-1");
        server = AppTestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Removes the next started intent from the shadow, so successive calls see successive
     * launches.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * findText gives the view showing the text. Climbing parents until the list's direct child
     * gives the row view that performItemClick and getPositionForView need.
     */
    private static void tapRow(ListView list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void activityListFromTheAppSquareOpensEachActivityByItsStateAndFilters() throws Exception {
        // Three rows, one per state: ENROLL, CLOSE with a charge person, and IN_PROGRESS with a
        // group id. Each is tapped below to show where that state leads.
        server.answer("tam/listOperationalActivityInfos.do", "[]")
                .answer("tam/searchMyActivities.do", "{\"pageNo\":1,\"pageSize\":10,\"hasNext\":false,\"rows\":["
                        + "{\"activityId\":\"a1\",\"activityName\":\"Onboarding\",\"status\":\"ENROLL\"},"
                        + "{\"activityId\":\"a2\",\"activityName\":\"Review day\",\"status\":\"CLOSE\",\"chargePersonid\":\"m1\"},"
                        + "{\"activityId\":\"a3\",\"activityName\":\"Camp\",\"status\":\"IN_PROGRESS\",\"groupId\":\"g3\"}]}");
        Activity square = Robolectric.buildActivity(Activity.class).setup().get();
        // The square opens the list for app code tam_activity_manage, and the title Offline
        // activities passed here is the one the list then shows.
        MobileAppUtil.openDefaultApp(square, "tam_activity_manage", "Offline activities", "");
        Intent open = next(square);
        assertEquals(TamMainFragment.class.getName(), open.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(TamMainFragment.class, open).setup().get();
        View root = list.getWindow().getDecorView();
        // Waits for a later row so that the loaded rows are in place before any tapping.
        AppTestServer.waitForText(root, "Review day");
        assertShown(root, "Offline activities");
        ListView listView = list.findViewById(R.id.tam_main_listview);

        tapRow(listView, "Onboarding");
        Intent detail = next(list);
        assertEquals(TamActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activityId"));
        Activity page = Robolectric.buildActivity(TamActivityDetailActivity.class, detail).setup().get();
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The URL carries session sess-1 from setUp and ends with the detail route for a1,
        // including its trailing slash.
        assertTrue(url, url.contains("/mobile/html/mobile/trainActivity.index.do?eln_session_id=sess-1")
                && url.endsWith("#/activity_detail/a1/"));

        tapRow(listView, "Review day");
        Intent review = next(list);
        assertEquals(TamActionReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("a2", review.getStringExtra("activityId"));
        // m1 comes from the CLOSE row's chargePersonid and is passed on under
        // activity_charge_preson_id.
        assertEquals("m1", review.getStringExtra("activity_charge_preson_id"));

        // a running activity opens its group chat once the chat service is up; with no IM server it says so
        ServiceController<RyService> chat = Robolectric.buildService(RyService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The service was created from the intent the application recorded. The Camp row has group
        // g3 but no IM server to connect to.
        tapRow(listView, "Camp");
        // The failure arrives asynchronously, so the test waits for a toast before reading its
        // text, which must be the chat-init failure message.
        AppTestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        findText(ShadowToast.getLatestToast().getView(), "沟通功能初始化失败");
        // peek, not next, because nothing may have been started; the list stays where it is.
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
        chat.destroy();

        // the filter menu reloads the list with the chosen state
        list.findViewById(R.id.tam_offline_selector_btn).performClick();
        // The filter menu is a popup window read through the application shadow; its underway item
        // selects IN_PROGRESS.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dis_offline_underway_activity).performClick();
        // The stored body for the search path still holds the first load's condition until the
        // filtered request arrives, so the test waits for IN_PROGRESS to appear.
        AppTestServer.waitFor(() -> server.requests.get("tam/searchMyActivities.do").contains("IN_PROGRESS"));
        // Whitespace is stripped so the check ignores JSON formatting; START_TIME_DESC must be
        // sent alongside the chosen state.
        assertTrue(server.requests.get("tam/searchMyActivities.do").replaceAll("\\s", "")
                .contains("\"searchCondition\":{\"status\":\"IN_PROGRESS\",\"orderType\":\"START_TIME_DESC\"}"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void memberActivityPageShowsTheUserAndOpensReviewScoreClassmatesAndPhotoWall() {
        // as the activity's group chat opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamMyActionActivity.class)
                .putExtra("activityId", "a1").putExtra("activityName", "Onboarding")
                .putExtra("activity_charge_preson_id", "m1").putExtra("activity_group_id", "g1")
                .putExtra("activityState", "IN_PROGRESS");
        // The activity and group extras set here are passed on to the screens opened below, while
        // the displayed user comes from setUp.
        Activity activity = Robolectric.buildActivity(TamMyActionActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Name and organisation come from the UserInfo set in setUp; the intent carries neither.
        assertShown(root, "Ann Lee");
        assertShown(root, "Sales");

        activity.findViewById(R.id.tam_my_action_actionreview).performClick();
        Intent review = next(activity);
        assertEquals(TamActionReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("Onboarding", review.getStringExtra("activityName"));
        assertEquals("IN_PROGRESS", review.getStringExtra("activityState"));
        activity.findViewById(R.id.tam_my_action_score).performClick();
        Intent score = next(activity);
        assertEquals(TamUserScoreAcitvity.class.getName(), score.getComponent().getClassName());
        // The score page is opened for the logged-in user, u1.
        assertEquals("u1", score.getStringExtra("userId"));
        activity.findViewById(R.id.tam_action_classmates_layout).performClick();
        Intent classmates = next(activity);
        assertEquals(TamAlumniActivity.class.getName(), classmates.getComponent().getClassName());
        assertEquals("g1", classmates.getStringExtra("activity_group_id"));
        activity.findViewById(R.id.tam_my_action_photo_wall).performClick();
        Intent wall = next(activity);
        assertEquals(TamPhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("a1", wall.getStringExtra("activityId"));
    }

    @Test
    public void managerActivityPageShowsTheManagerAndOpensEachTool() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamActionManageActivity.class)
                .putExtra("activityId", "a1").putExtra("activityName", "Onboarding")
                .putExtra("activity_charge_preson_id", "u1").putExtra("activity_group_id", "g1");
        Activity activity = Robolectric.buildActivity(TamActionManageActivity.class, intent).setup().get();
        assertShown(activity.getWindow().getDecorView(), "Ann Lee");

        // Parallel arrays: tools[i] must open screens[i], and every opened intent must carry
        // activityId a1.
        int[] tools = {R.id.tam_action_manage_review, R.id.tam_action_manage_alumni,
                R.id.tam_action_manage_score_board, R.id.tam_action_manage_test_rank,
                R.id.tam_action_manage_live_show, R.id.tam_action_manage_photo_wall};
        Class<?>[] screens = {TamActionReviewActivity.class, TamAlumniActivity.class, TamScoreBoardActivity.class,
                TamTestRankActivity.class, TamLiveShowActivity.class, TamPhotoWallActivity.class};
        for (int i = 0; i < tools.length; i++) {
            activity.findViewById(tools[i]).performClick();
            Intent opened = next(activity);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("a1", opened.getStringExtra("activityId"));
        }
    }

    @Test
    public void reviewListsPublishedMicroActivitiesForTheManagerWithStarsAndForTheMember() throws Exception {
        // Two published items, a SIGN_IN and a QUICK_VOTE. The mark endpoint answers null, so only
        // the request it receives is checked.
        server.answer("tam/loadPublishedMicroActivities.do", "["
                        + "{\"actMatId\":\"am1\",\"materialId\":\"s1\",\"sourceType\":\"SIGN_IN\",\"materialTitle\":\"Morning sign-in\",\"publishTime\":1000},"
                        + "{\"actMatId\":\"am2\",\"materialId\":\"v1\",\"sourceType\":\"QUICK_VOTE\",\"materialTitle\":\"Lunch vote\",\"publishTime\":2000}]")
                .answer("tam/markPublishedMicroActivityImportantType.do", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamActionReviewActivity.class)
                .putExtra("activityId", "a1").putExtra("activityName", "Onboarding")
                .putExtra("activity_charge_preson_id", "u1");
        // The charge person here is u1, the logged-in user, and this screen shows the star control
        // and manager item layout used below.
        Activity manager = Robolectric.buildActivity(TamActionReviewActivity.class, intent).setup().get();
        View root = manager.getWindow().getDecorView();
        AppTestServer.waitForText(root, "Lunch vote");
        assertShown(root, "Onboarding");

        // The row holding the star and the item layout is reached from the title through two
        // parents.
        View signRow = (View) findText(root, "Morning sign-in").getParent();
        ((View) signRow.getParent()).findViewById(R.id.tam_action_review_manage_ischecked_star).performClick();
        AppTestServer.waitFor(() -> server.requests.containsKey("tam/markPublishedMicroActivityImportantType.do"));
        // Starring the sign-in row sends its actMatId am1 as actMatRelId, with importantType
        // IMPORTANT.
        assertEquals("{\"actMatRelId\":\"am1\",\"importantType\":\"IMPORTANT\"}",
                server.requests.get("tam/markPublishedMicroActivityImportantType.do").replaceAll("\\s", ""));
        ((View) signRow.getParent()).findViewById(R.id.tam_action_manage_itemlayout).performClick();
        // Tapping the manager's SIGN_IN row opens sign management.
        assertEquals(TamSignManageActivity.class.getName(), next(manager).getComponent().getClassName());

        // a member sees the same list, opens the vote page and looks back at the sign-in
        server.answer("tam/findUserSign.do", "{\"userSignRank\":2,\"score\":3}");
        // A copy of the intent with charge person m1, so the same user u1 now gets the member view
        // of the same list.
        Activity member = Robolectric.buildActivity(TamActionReviewActivity.class,
                new Intent(intent).putExtra("activity_charge_preson_id", "m1")).setup().get();
        View list = member.getWindow().getDecorView();
        AppTestServer.waitForText(list, "Lunch vote");
        ancestor(findText(list, "Lunch vote"), R.id.tam_action_review_itemlayout).performClick();
        Intent vote = next(member);
        assertEquals(TamWebViewActivity.class.getName(), vote.getComponent().getClassName());
        // The vote route is #/quick_vote/ followed by materialId, activityId and actMatId: v1, a1,
        // am2.
        assertTrue(vote.getStringExtra("web_url").endsWith("#/quick_vote/v1/a1/am2"));

        ancestor(findText(list, "Morning sign-in"), R.id.tam_action_review_itemlayout).performClick();
        // The sign-in row first asks findUserSign and only then starts the result screen, so the
        // test waits on the started intent.
        AppTestServer.waitFor(() -> shadowOf(member).peekNextStartedActivity() != null);
        // The request names activity a1, the sign-in's materialId s1 and user u1.
        assertEquals("{\"activityId\":\"a1\",\"signId\":\"s1\",\"userId\":\"u1\"}",
                server.requests.get("tam/findUserSign.do").replaceAll("\\s", ""));
        Intent sign = next(member);
        assertEquals(TamActivitySignActivity.class.getName(), sign.getComponent().getClassName());
        androidx.fragment.app.FragmentActivity result =
                Robolectric.buildActivity(TamActivitySignActivity.class, sign).setup().get();
        // Rank 2 from the findUserSign answer reaches the result screen and is shown in its
        // sentence.
        assertShown(result.getWindow().getDecorView(), "You are number 2 to sign in");
        assertShown(result.getWindow().getDecorView(), "当前活动:Onboarding");
    }
}
