/*
 * Robolectric tests that drive each provide component through real component calls from a live
 * activity and check the result: the screen an action starts, read from the activity's queue of
 * started intents; the fragment or value it returns; or the rows it stores. setUp starts a test
 * server and an activity before every test, and tearDown stops the server. The helper call serves
 * synchronous actions, callLater serves those that answer through a main-thread callback, and
 * opened takes the next started intent.
 */
package com.galmetra.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisSearchTopicActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleDetailActivity;
import com.galmetra.android.defaults.dis.ui.DiscoverMainFragment;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.exam.ui.ExamExerResultActivity;
import com.galmetra.android.defaults.exam.ui.ExamIndexActivity;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.res.ui.ResIndexFragment;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroPublishActivity;
import com.galmetra.biz.home.ui.HomeIndexFragment;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The CC components the app provides to the biz parts, called through CC as the biz parts call
 * them: each named action opens its screen, hands out its fragment or answers its data.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvideComponentsTest {

    private AppTestServer server;
    /**
     * Every call uses this activity as its context, so the screens it starts land in its
     * Robolectric shadow queue.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The app status is set before the server and activity exist, so every component call runs
        // under status 2.
        AppStatusManager.getInstance().setAppStatus(2);
        server = AppTestServer.start();
        // setup() runs the activity through create, start and resume, so it is a live context when
        // calls start screens from it.
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        server.stop();
    }

    /** A call as a screen makes it, with key/value params (a null key sends the value with no key). */
    private CCResult call(String component, String action, Object... params) {
        CC.Builder builder = CC.obtainBuilder(component).setActionName(action).setContext(caller);
        // params are read as key/value pairs, so their count must be even: an odd count throws on
        // params[i + 1], and a non-null key that is not a String throws on the cast. For example
        // call(c, a, "k", "v", null, "{}") adds k=v and then the no-key value {}.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i] == null) {
                builder.setParamWithNoKey(params[i + 1]);
            } else {
                builder.addParam((String) params[i], params[i + 1]);
            }
        }
        return builder.build().call();
    }

    /** A call whose answer comes later, made as the presenters make it (callback on the main thread). */
    private CCResult callLater(String component, String action) throws Exception {
        // An AtomicReference, because a lambda may not assign a local variable; the callback
        // writes it and the test reads it after waitFor.
        AtomicReference<CCResult> answer = new AtomicReference<>();
        CC.obtainBuilder(component).setActionName(action).setContext(caller).build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        // The answer is read only once waitFor finds it set.
        AppTestServer.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Events are stored under the millisecond they are made in, so two in one millisecond are one row. */
    private static void nextMillisecond() {
        long now = System.currentTimeMillis();
        // Spins until the clock reads anything other than now: with now = 1000, the loop exits on
        // the first read of 1001.
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
    }

    /** The screen the last call opened. */
    private Intent opened() {
        // getNextStartedActivity removes the intent it returns, so each opened() call takes one
        // screen, and it returns null when nothing was started.
        return shadowOf(caller).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen) {
        Intent intent = opened();
        // A missing intent compares as null instead of throwing, so a failure shows the expected
        // screen against null.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void homeProvideOpensLinksModulesAndBanners() {
        // Keyed params: the action starts the web screen with module_url as its url extra and
        // module_title as its title.
        assertTrue(call("biz_home_provide", "home_open_url_provide",
                "module_title", "Guide", "module_url", "http://localhost/guide.html").isSuccess());
        Intent page = opened();
        assertEquals(AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/guide.html", page.getStringExtra("url"));
        assertEquals("Guide", page.getStringExtra("title"));

        call("biz_home_provide", "home_open_default_app_module_provide", "module_name", "ems_race_manage");
        assertOpened(RaceWebViewActivity.class);
        // The detail id is checked between & separators, so it must sit inside the query string
        // rather than at its end.
        call("biz_home_provide", "home_open_other_app_module_race_detail_provide", "module_detailId", "r1");
        assertTrue(opened().getStringExtra("url").contains("&raceId=r1&"));
        call("biz_home_provide", "home_open_other_app_module_study_subject_detail_provide", "module_detailId", "s1");
        assertTrue(opened().getStringExtra("url").contains("subjectDetail/s1"));
        call("biz_home_provide", "home_open_other_app_module_all_provide");
        assertOpened(AppSquareActivity.class);
        call("biz_home_provide", "home_open_other_app_module_optional_course_provide");
        // The optional-course action opens its screen with DefaultCourseStudyType set to SELF.
        assertEquals("SELF", opened().getStringExtra("DefaultCourseStudyType"));
        // The banner is one JSON text passed with no key; its popularizeId and linkTitle come back
        // as extras.
        call("biz_home_provide", "home_open_other_app_module_banner_provide", null,
                "{\"popularizeId\":\"p1\",\"sourceType\":\"LINK\",\"linkTitle\":\"Week one\",\"linkUrl\":\"http://localhost/one.html\"}");
        Intent banner = opened();
        assertEquals("p1", banner.getStringExtra("popularizeId"));
        assertEquals("Week one", banner.getStringExtra("title"));

        // screens open only from an activity; anything else is answered with an error
        CCResult noActivity = CC.obtainBuilder("biz_home_provide").setActionName("home_open_other_app_module_all_provide")
                .setContext(caller.getApplication()).build().call();
        // Here the context is the caller's application, not the activity.
        assertFalse(noActivity.isSuccess());
        // An action the component does not know yields the unsupported-action code rather than a
        // generic failure.
        assertEquals(CCResult.CODE_ERROR_UNSUPPORTED_ACTION_NAME, call("biz_home_provide", "home_no_such_action").getCode());
    }

    @Test
    public void indexProvideHandsOutTheTabsRecordsTabChoicesAndOpensWhatPushesAndPopupsName() {
        // Without the custom_home_page preference the home tab is HomeFragment; the next line sets
        // it, so the order of these two calls matters.
        assertTrue(call("biz_index_provide", "index_tab_home_provide").getDataItemWithNoKey() instanceof HomeFragment);
        TbcSPUtils.getSP().put("custom_home_page", true);
        assertTrue(call("biz_index_provide", "index_tab_home_provide").getDataItemWithNoKey() instanceof HomeIndexFragment);
        assertTrue(call("biz_index_provide", "index_tab_resources_provide").getDataItemWithNoKey() instanceof ResIndexFragment);
        assertTrue(call("biz_index_provide", "index_tab_discover_provide").getDataItemWithNoKey() instanceof DiscoverMainFragment);

        // Counting first keeps rows left by earlier code out of the check; exactly four new rows
        // are expected.
        int recorded = EventCollectionDataSource.getAllEventCollection().size();
        for (String tab : new String[]{"task", "resources", "discover", "mine"}) {
            // Each tab click waits for a new millisecond, so the four rows cannot collapse into
            // one.
            nextMillisecond();
            assertTrue(call("biz_index_provide", "index_event_collection_" + tab + "_provide").isSuccess());
        }
        assertEquals(recorded + 4, EventCollectionDataSource.getAllEventCollection().size());

        // A pending push is stored first; after the call the test expects its url opened and the
        // push type cleared.
        GlobalData.getInstance().setPushMessage("custom_link", "http://localhost/push.html");
        call("biz_index_provide", "index_intent_push_message_provide");
        assertTrue(opened().getStringExtra("url").startsWith("http://localhost/push.html"));
        assertNull(GlobalData.getInstance().getPushMessageType());

        // The advert popup takes keyed params rather than one JSON text, unlike the banner action.
        call("biz_index_provide", "index_intent_advert_popup_detail_provide", "sourceType", "LINK",
                "linkUrl", "http://localhost/ad.html", "linkTitle", "Ad", "popularizeId", "a1");
        assertEquals("a1", opened().getStringExtra("popularizeId"));
        call("biz_index_provide", "index_intent_community_provide");
        assertOpened(DisWorkCircleActivity.class);
        call("biz_index_provide", "index_intent_community_post_provide");
        assertOpened(DisColleagueSendActivity.class);
    }

    @Test
    public void taskProvideClicksOpenTheirModules() {
        // Pairs of an action and the class name its started intent must carry; the three web-view
        // entries share AppWebViewActivity and differ only by url, which this loop does not check.
        String[][] clicks = {
                {"task_click_search_provide", SearchMainActivity.class.getName()},
                {"task_click_headline_news_provide", HeadlineIndexActivity.class.getName()},
                {"task_click_activity_provide", TamMainFragment.class.getName()},
                {"task_click_see_recommend_provide", ElsIndexActivity.class.getName()},
                {"task_click_course_more_provide", MeMyCourseActivity.class.getName()},
                {"task_click_study_map_more_provide", MapIndexActivity.class.getName()},
                {"task_click_exam_more_provide", ExamIndexActivity.class.getName()},
                {"task_click_survey_more_provide", AppWebViewActivity.class.getName()},
                {"task_click_evaluation_more_provide", AppWebViewActivity.class.getName()},
                {"task_click_offline_courses_provide", AppWebViewActivity.class.getName()},
        };
        for (String[] click : clicks) {
            // The action name is the assertion message, so a failure says which click broke.
            assertTrue(click[0], call("biz_task_provide", click[0]).isSuccess());
            assertEquals(click[0], click[1], opened().getComponent().getClassName());
        }
        // Detail clicks take their item as one JSON text with no key; examId is passed through as
        // an extra.
        call("biz_task_provide", "task_click_exam_detail_provide", null, "{\"examId\":\"e1\",\"examName\":\"Safety\"}");
        Intent exam = opened();
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("e1", exam.getStringExtra("examId"));
        call("biz_task_provide", "task_click_evaluation_detail_provide", null, "{\"projectId\":\"o1\",\"projectName\":\"Review\"}");
        assertEquals("Review", opened().getStringExtra("title"));
    }

    @Test
    public void surveyDetailOpensInTheStateItsWindowAndAnswerGiveIt() {
        // now is taken once and every window edge is a full hour from it, so the test's own
        // running time cannot move a case across a boundary.
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        // Columns are start, end, joined and the state expected in the url. An open window gives
        // ENTER, or ACCOMPLISH once joined; a past window gives EXPIRE even when joined; a future
        // one gives NO_START.
        String[][] cases = {
                {(now - hour) + "", (now + hour) + "", "false", "ENTER"},
                {(now - hour) + "", (now + hour) + "", "true", "ACCOMPLISH"},
                {(now - 2 * hour) + "", (now - hour) + "", "true", "EXPIRE"},
                {(now + hour) + "", (now + 2 * hour) + "", "false", "NO_START"},
        };
        for (String[] c : cases) {
            // The times are spliced in as bare JSON numbers and joined as a bare boolean.
            call("biz_task_provide", "task_click_survey_detail_provide", null, "{\"surveyId\":\"q1\",\"surveyName\":\"Canteen\","
                    + "\"startTime\":" + c[0] + ",\"endTime\":" + c[1] + ",\"joined\":" + c[2] + "}");
            Intent survey = opened();
            assertEquals("Canteen", survey.getStringExtra("title"));
            // The url must contain the survey id followed by the state, e.g. #/qsmInfo/q1/ENTER
            // for the first row.
            assertTrue(c[3], survey.getStringExtra("url").contains("#/qsmInfo/q1/" + c[3]));
        }
    }

    @Test
    public void taskListsComeFromTheServerAsJsonAndFailuresAsErrors() throws Exception {
        // Survey and exam lists get canned server bodies; answer returns the server, so the two
        // calls can be chained.
        server.answer("survey/mySurveyList.do", "[{\"surveyId\":\"q1\",\"surveyName\":\"Canteen\"}]")
                .answer("exam/myExamList.do", "[]");
        CCResult surveys = callLater("biz_task_provide", "task_survey_task_provide");
        assertTrue(surveys.isSuccess());
        // The survey list comes back as JSON text, not parsed objects, so the check looks for a
        // substring.
        assertTrue(((String) surveys.getDataItemWithNoKey()).contains("\"surveyId\":\"q1\""));
        // An empty array is handed back verbatim.
        assertEquals("[]", callLater("biz_task_provide", "task_exam_task_provide").getDataItemWithNoKey());

        // nothing answers the course, map and evaluation lists here
        for (String list : new String[]{"task_course_task_provide", "task_study_map_task_provide", "task_evaluation_task_provide"}) {
            // With no body set for these paths, each list is expected to fail.
            assertFalse(list, callLater("biz_task_provide", list).isSuccess());
        }
    }

    @Test
    public void mineProvideRecordsTheMeTabsClicksAndAnswersSignStateAndUnreadCounts() throws Exception {
        // These analytics-only clicks store one event row each, with a new millisecond between
        // them so that both rows survive.
        assertTrue(call("biz_mine_provide", "mine_click_collection_only_analytics_provide").isSuccess());
        nextMillisecond();
        assertTrue(call("biz_mine_provide", "mine_click_release_and_reply_only_analytics_provide").isSuccess());
        List<EventCollection> events = EventCollectionDataSource.getAllEventCollection();
        StringBuilder params = new StringBuilder();
        // param1 of every stored row is joined with spaces; the two new values must appear next to
        // each other in click order, as in "my_collection release_reply ".
        for (EventCollection event : events) {
            params.append(event.getParam1()).append(' ');
        }
        assertTrue(params.toString(), params.toString().contains("my_collection release_reply"));
        // Analytics-only actions start no screen, so the intent queue is empty.
        assertNull(opened());

        call("biz_mine_provide", "mine_click_msg_notice_provide");
        assertOpened(NoticeCenterActivity.class);

        // (today + 1) % 7 never equals today, so the first answer names only another day: with
        // today 6 it is 0.
        int today = HomeUtil.getCurrentDayOfWeek();
        server.answer("is/getWeekSignInfo.do", "[{\"signDay\":" + ((today + 1) % 7) + "}]");
        // A week with only another day signed gives FALSE; adding an entry for today gives TRUE.
        assertEquals(Boolean.FALSE, callLater("biz_mine_provide", "mine_have_sign_provide").getDataItemWithNoKey());
        server.answer("is/getWeekSignInfo.do", "[{\"signDay\":" + ((today + 1) % 7) + "},{\"signDay\":" + today + ",\"signOrder\":3,\"signCount\":2}]");
        assertEquals(Boolean.TRUE, callLater("biz_mine_provide", "mine_have_sign_provide").getDataItemWithNoKey());

        server.answer("nc/countUnreadNotice.do", "{\"ems_my_exam\":2,\"qsm_user\":3}");
        // Unread counts across apps are summed: 2 + 3 = 5.
        assertEquals(5, (int) callLater("biz_mine_provide", "mine_unread_app_notice_count_provide").getDataItemWithNoKey());
        // no IM server here: nothing has arrived
        assertEquals(0, (int) callLater("biz_mine_provide", "mine_unread_communication_notice_count_provide").getDataItemWithNoKey());
    }

    @Test
    public void mineProvideOpensWhatTheMeTabLinksToAndKeepsTheUserInfo() {
        // The release and reply tags open web pages whose url carries the matching route.
        call("biz_mine_provide", "mine_click_my_release_tag_provide");
        assertTrue(opened().getStringExtra("url").contains("#/myPublish"));
        call("biz_mine_provide", "mine_click_my_reply_tag_provide");
        assertTrue(opened().getStringExtra("url").contains("#/myComment"));
        // Collected knowledge and question details open with their own appCode and the item id in
        // the url.
        call("biz_mine_provide", "mine_open_collected_km_detail_provide", null, "{\"knowledgeId\":\"k1\",\"fileType\":\"DOC\"}");
        Intent km = opened();
        assertEquals("km_user", km.getStringExtra("appCode"));
        assertTrue(km.getStringExtra("url").contains("k1"));
        call("biz_mine_provide", "mine_open_collected_qa_detail_provide", null, "{\"questionId\":\"q7\"}");
        Intent qa = opened();
        assertEquals("qa_wenda", qa.getStringExtra("appCode"));
        assertTrue(qa.getStringExtra("url").contains("q7"));

        // The user info update is checked through MainApplication's user name.
        assertTrue(call("biz_mine_provide", "mine_update_user_info_provide", null,
                "{\"userId\":\"u9\",\"userName\":\"Ann\"}").isSuccess());
        assertEquals("Ann", MainApplication.getUserName());
    }

    @Test
    public void examEndlessCommunityAndChildProvidesOpenTheirScreens() {
        // The submitted result text is forwarded unchanged as the submit_result extra.
        call("biz_exam_provide", "exam_submit_result_provide", null, "{\"score\":90}");
        assertEquals("{\"score\":90}", opened().getStringExtra("submit_result"));
        call("biz_exam_provide", "exer_submit_result_provide", null, "{}");
        assertOpened(ExamExerResultActivity.class);

        // Endless items use prefixed keys; the course id arrives as the courseId extra.
        call("biz_endless_provide", "endless_intent_course_provide", "endless_course_resourceId", "c1",
                "checkCourseHasAuth_courseStandard", "ONLINEVIDEOCOURSE");
        Intent course = opened();
        assertEquals(ElsDetailNewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("courseId"));
        call("biz_endless_provide", "endless_intent_link_provide", "endless_link_linkUrl", "http://localhost/l.html",
                "endless_link_resourceName", "Link");
        assertEquals("http://localhost/l.html", opened().getStringExtra("url"));
        call("biz_endless_provide", "endless_intent_knowledge_provide", "endless_knowledge_resourceId", "k2",
                "endless_knowledge_resourceName", "Handbook", "endless_knowledge_subType", "DOC");
        assertEquals("Handbook", opened().getStringExtra("title"));

        call("biz_community_provide", "community_add_topic_provide");
        assertOpened(DisSearchTopicActivity.class);
        // The self-feed action takes a whole Bundle under the key Bundle, and its FROM value
        // reaches the started screen.
        Bundle item = new Bundle();
        item.putString("workmateCircleItem", "{\"messageId\":\"m1\"}");
        item.putString("FROM", "SELF_FEED");
        call("biz_community_provide", "community_intent_self_feed_detail", "Bundle", item);
        assertEquals("SELF_FEED", opened().getStringExtra("FROM"));
        // Sending to the community also saves the text under the community_release_content
        // preference.
        call("biz_community_provide", "community_intent_discolleague_send", "COMMUNITY_SEND_MESSAGE_ID", "m1",
                "COMMUNITY_SEND_STORE_FILE_ID", "f1", "COMMUNITY_SEND_INTENT_DATA_STRING", "Hello");
        assertEquals("m1", opened().getStringExtra("COMMUNITY_SEND_MESSAGE_ID"));
        assertEquals("Hello", TbcSPUtils.getSP().getString("community_release_content"));
        call("biz_community_provide", "community_intent_ugcaudio_publish_send", "COMMUNITY_SEND_MESSAGE_ID", "m2");
        assertOpened(UgcAudioMicroPublishActivity.class);

        // A file path goes in as the no-key value, and the share screen is marked with from_share.
        call("child_provide", "child_share_image_to_community_provide", null, "/tmp/sign.png");
        assertTrue(opened().getBooleanExtra("from_share", false));
        call("child_provide", "child_event_view_big_picture_provide", null,
                "{\"images\":[\"http://localhost/i.png\"],\"position\":0,\"canSave\":true}");
        assertOpened(CommonShowImageActivity.class);
    }

    @Test
    public void discoverProvideNamesAndOpensAppsAndSavesTheSquaresApps() {
        // an app this app has no default name for gets none, and the square shows the server's name
        assertEquals("", call("biz_discover_provide", "discover_request_get_appdefault_name",
                "appCode", "custom_app", "appName", "Mine").getDataItemWithNoKey());
        // The default icon comes back as an Integer.
        assertTrue(call("biz_discover_provide", "discover_request_get_appdefault_icon", null, "ems_my_exam")
                .getDataItemWithNoKey() instanceof Integer);
        call("biz_discover_provide", "discover_request_open_app", null,
                "{\"appCode\":\"ems_race_manage\",\"appName\":\"Contests\",\"appType\":\"DEFAULT\"}");
        assertOpened(RaceWebViewActivity.class);
        // the apps the square saves are the ones the other parts find installed
        assertEquals(Boolean.FALSE, call("child_provide", "child_check_app_exist_provide", null, "wb_user").getDataItemWithNoKey());
        // The FALSE check comes before this save, so the TRUE after it shows that the save itself
        // made wb_user count as existing.
        assertTrue(call("biz_discover_provide", "discover_request_savematerialinfo_and_mobileapp", null,
                "[{\"appCode\":\"wb_user\",\"appName\":\"Sites\",\"appType\":\"DEFAULT\"}]").isSuccess());
        assertEquals(Boolean.TRUE, call("child_provide", "child_check_app_exist_provide", null, "wb_user").getDataItemWithNoKey());
    }
}
