/*
 * Builds analytics event records and hands each one to EventCollectionDataSource for storage.
 * Every public recorder starts from setBaseInfo. That method creates a fresh EventCollection
 * stamped with the current time, corp code, app version, OS version, terminal type and device
 * info. The recorder then sets an event id, an optional channel and up to three string parameters,
 * plus a float or long where needed, and passes the record to saveEventCollection. Most recorders
 * also attach the user id and session id from MainApplication; the pushEntrance recorders,
 * pushSeeResultData and pushModuleEnterData do not. The class keeps no state between calls, so the
 * recorders do not depend on each other's order.
 */
package com.galmetra.android.defaults.ck.util;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;
import com.galmetra.android.mc.util.AppInfoUtil;

/**
 * Has only static methods and no fields. Each public method maps one user action to a fixed mix of
 * event id, channel and param values. Changing any literal here changes what is stored, so records
 * saved before and after such a change no longer match on that value.
 */
public class CkEventCollectionUtil {

    public static void saveEventCollection(@NonNull EventCollection eventCollectionParam) {
        EventCollectionDataSource.saveEventCollection(eventCollectionParam);
    }


    /**
     * Must be the first step of every recorder because it creates the record object. The
     * recorders' own setters only add fields on top, and none of them overwrite a field set here.
     * The id and createTime come from two separate clock reads, so they can differ: if the clock
     * reads 1000 and then 1001, id is the string "1000" while createTime is 1001. Two records
     * built within the same millisecond get the same id string.
     */
    private static EventCollection setBaseInfo() {
        EventCollection eventCollection = new EventCollection();
        eventCollection.setId(String.valueOf(System.currentTimeMillis()));
        eventCollection.setCreateTime(System.currentTimeMillis());
        eventCollection.setAppId("CloudStudy20");
        // The corp code, version, OS version and device info are read fresh on each call, so a
        // corp code change in MainApplication shows up in the next record but not in records
        // already saved.
        eventCollection.setCorpCode(MainApplication.getCorpCode());
        eventCollection.setVersion(AppInfoUtil.getVersionName());
        eventCollection.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
        // The terminal value is the same literal for every record this class builds, whatever the
        // device.
        eventCollection.setTerminal("APP_ANDROID");
        eventCollection.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());
        return eventCollection;
    }

    /**
     * 跳转到通知页
     */
    public static void pushEntrancePushData(String channel) {
        // Carries only the base info, the event id and the caller's channel. The channel goes into
        // param1, not the channel field. No user id or session id is set here, unlike in the
        // recorders from pushReward onward.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_push");
        eventCollection.setParam1(channel);
        saveEventCollection(eventCollection);
    }


    /**
     * 跳转到banner链接
     */
    public static void pushEntranceBannerData(String id) {
        // Same shape as pushEntrancePushData, with the id in param1 and user and session ids left
        // unset. resBannerEntrance uses the same event id but also fills user, session, channel
        // and param2, so stored records from the two are told apart by those fields.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_banner");
        eventCollection.setParam1(id);
        saveEventCollection(eventCollection);
    }


    /**
     * 跳转到启动图
     */
    public static void pushEntranceStartData(String id) {
        // Identical to pushEntranceBannerData except for the event id; the id passed in is stored
        // in param1.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_start");
        eventCollection.setParam1(id);
        saveEventCollection(eventCollection);
    }


    /**
     * 扫一扫
     */
    public static void pushEntranceScanData(String id, String channel) {
        // The only entrance recorder with two parameters: id goes into param1 and channel into
        // param2, and the channel field itself stays unset.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_scan");
        eventCollection.setParam1(id);
        eventCollection.setParam2(channel);
        saveEventCollection(eventCollection);
    }

    /**
     * AR进入的埋点数据
     */
    public static void pushEntranceSeeData(String channel) {
        // Unlike the pushEntrance recorders, the caller's channel goes into the channel field
        // rather than into a param.
        EventCollection eventCollection = setBaseInfo();
        // pushSeeResultData uses the same event id. Within this class, an AR entry record is
        // recognisable by having param1 and param2 unset.
        eventCollection.setEventId("AR");
        eventCollection.setChannel(channel);
        saveEventCollection(eventCollection);
    }

    /**
     * AR结果页的埋点数据
     */
    public static void pushSeeResultData(String courseId, String courseType, String channel) {
        // Stores course id and course type in param1 and param2 under the same event id as
        // pushEntranceSeeData. Neither of the two sets user id or session id.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("AR");
        eventCollection.setParam1(courseId);
        eventCollection.setParam2(courseType);
        eventCollection.setChannel(channel);
        saveEventCollection(eventCollection);
    }


    /**
     * Generic module_enter recorder: both params come from the caller, and no channel, user id or
     * session id is set. The fixed-value module_enter recorders further down set all three.
     */
    public static void pushModuleEnterData(String param1, String param2) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("module_enter");
        eventCollection.setParam1(param1);
        eventCollection.setParam2(param2);
        saveEventCollection(eventCollection);
    }

    /**
     * Records a reward given from the colleague list. param1 and courseType come from the caller,
     * the channel and param2 are fixed literals, and the amount goes into the float field. Every
     * recorder from here to the end of the class also attaches the user id and session id read
     * from MainApplication at call time.
     */
    public static void pushReward(String param1, Float CashNum, String courseType) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("reward");
        eventCollection.setChannel("COLLEAGUE_LIST");
        eventCollection.setParam1(param1);
        eventCollection.setParam2("COLLEAGUE");
        eventCollection.setParamFloat(CashNum);
        eventCollection.setParam3(courseType);
        saveEventCollection(eventCollection);
    }

    /**
     * Builds the same record as pushReward except for the event id. For the same inputs, the event
     * id alone separates the two in stored data.
     */
    public static void pushAnotherCoinReward(String param1, Float CashNum, String courseType) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("reward_other_amount");
        eventCollection.setChannel("COLLEAGUE_LIST");
        eventCollection.setParam1(param1);
        eventCollection.setParam2("COLLEAGUE");
        eventCollection.setParamFloat(CashNum);
        eventCollection.setParam3(courseType);
        saveEventCollection(eventCollection);
    }

    /**
     * Sets only the event id and a fixed channel on top of the user, session and base info; param1
     * to param3 stay unset.
     */
    public static void pushCoinRule() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("coins_rules");
        eventCollection.setChannel("me_coin_detail");
        saveEventCollection(eventCollection);
    }

    /**
     * The four bottom-menu recorders share event id module_enter and channel app_bottom_menu. They
     * differ only in param1, an upper-case code, and param2, a Chinese display label.
     */
    public static void pushTastFragmentTab() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_bottom_menu");
        eventCollection.setParam1("TASK");
        eventCollection.setParam2("任务");
        saveEventCollection(eventCollection);
    }

    /**
     * Bottom-menu record with param1 RESOURCE; the event id and channel match pushTastFragmentTab.
     */
    public static void pushResFragmentTab() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_bottom_menu");
        eventCollection.setParam1("RESOURCE");
        eventCollection.setParam2("资源");
        saveEventCollection(eventCollection);
    }

    /**
     * Bottom-menu record with param1 FIND; the event id and channel match pushTastFragmentTab.
     */
    public static void pushFindFragmentTab() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_bottom_menu");
        eventCollection.setParam1("FIND");
        eventCollection.setParam2("发现");
        saveEventCollection(eventCollection);
    }

    /**
     * Bottom-menu record with param1 ME. The fixed value ME also appears as the channel in
     * pushMeCoins, under a different event id.
     */
    public static void pushMyFragmentTab() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_bottom_menu");
        eventCollection.setParam1("ME");
        eventCollection.setParam2("我的");
        saveEventCollection(eventCollection);
    }

    /**
     * The five task-page recorders from here to pushTaskQsmMorePoint share event id module_enter
     * and channel app_task_page_more. They vary only in the fixed param1 code and the Chinese
     * label in param2.
     */
    public static void pushTaskExamMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_task_page_more");
        eventCollection.setParam1("ems_my_exam");
        eventCollection.setParam2("考试中心");
        saveEventCollection(eventCollection);
    }

    /**
     * Task-page record whose param1 code is els_my_road_map; the other fields follow
     * pushTaskExamMorePoint.
     */
    public static void pushTaskMapMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_task_page_more");
        eventCollection.setParam1("els_my_road_map");
        eventCollection.setParam2("学习地图");
        saveEventCollection(eventCollection);
    }

    /**
     * Uses the same param1 and param2 as pushMeMyCoursePoint, so only the channel tells a
     * task-page entry from a me-page entry.
     */
    public static void pushTaskMyCourseMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_task_page_more");
        eventCollection.setParam1("els_mobile_my_course");
        eventCollection.setParam2("我的课程");
        saveEventCollection(eventCollection);
    }

    /**
     * Task-page record with param1 oem_user; the event id and channel match the other task-page
     * recorders.
     */
    public static void pushTaskOemMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_task_page_more");
        eventCollection.setParam1("oem_user");
        eventCollection.setParam2("我的评估");
        saveEventCollection(eventCollection);
    }

    /**
     * Last of the task-page recorders, with param1 qsm_user; the event id and channel match the
     * other task-page recorders.
     */
    public static void pushTaskQsmMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_task_page_more");
        eventCollection.setParam1("qsm_user");
        eventCollection.setParam2("我的调查");
        saveEventCollection(eventCollection);
    }

    /**
     * The only find-area recorder whose param1 and param2 come from the caller instead of fixed
     * literals. Its channel is app_find_all_application_page, not the app_find_page used by the
     * recorders after it.
     */
    public static void pushSQAllAppPoint(String param1, String param2) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_all_application_page");
        eventCollection.setParam1(param1);
        eventCollection.setParam2(param2);
        saveEventCollection(eventCollection);
    }

    /**
     * The nine find-page recorders from here to pushFindImallPoint share event id module_enter and
     * channel app_find_page. They vary only in the fixed param1 code and the Chinese label in
     * param2.
     */
    public static void pushFindColleguePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("collegue");
        eventCollection.setParam2("同事圈");
        saveEventCollection(eventCollection);
    }

    /**
     * Find-page record with param1 tam_activity_manage; the other fields follow
     * pushFindColleguePoint.
     */
    public static void pushFindTamPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("tam_activity_manage");
        eventCollection.setParam2("活动");
        saveEventCollection(eventCollection);
    }

    /**
     * param1 here is the same literal AR that pushEntranceSeeData and pushSeeResultData use as
     * their event id. This record's event id is module_enter, so queries must match on the right
     * field to keep the two apart.
     */
    public static void pushFindARPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("AR");
        eventCollection.setParam2("看见");
        saveEventCollection(eventCollection);
    }

    /**
     * Uses the same param1 and param2 as pushResLiveMorePoint; the channel app_find_page versus
     * app_resource_page_more separates them.
     */
    public static void pushFindLivePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("live_user");
        eventCollection.setParam2("直播");
        saveEventCollection(eventCollection);
    }

    /**
     * Find-page record with param1 link_link; the event id and channel match the other find-page
     * recorders.
     */
    public static void pushFindLinkPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("link_link");
        eventCollection.setParam2("易见");
        saveEventCollection(eventCollection);
    }

    /**
     * Find-page record with param1 time_light_listen; the event id and channel match the other
     * find-page recorders.
     */
    public static void pushFindListenPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("time_light_listen");
        eventCollection.setParam2("时光轻听");
        saveEventCollection(eventCollection);
    }

    /**
     * Find-page record with param1 svm_user; the event id and channel match the other find-page
     * recorders.
     */
    public static void pushFindSVMPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("svm_user");
        eventCollection.setParam2("刷课");
        saveEventCollection(eventCollection);
    }

    /**
     * Find-page record with param1 daily_recommend; the event id and channel match the other
     * find-page recorders.
     */
    public static void pushFindRecommendPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("daily_recommend");
        eventCollection.setParam2("每日推荐");
        saveEventCollection(eventCollection);
    }

    /**
     * Last of the find-page recorders, with param1 imall_user.
     */
    public static void pushFindImallPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_find_page");
        eventCollection.setParam1("imall_user");
        eventCollection.setParam2("福利社");
        saveEventCollection(eventCollection);
    }

    /**
     * Unlike the other me-page recorders, this one uses its own event id me_top_label_account and
     * the channel ME, instead of module_enter with app_me_page.
     */
    public static void pushMeCoins() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("me_top_label_account");
        eventCollection.setChannel("ME");
        eventCollection.setParam1("coins");
        eventCollection.setParam2("星辰币");
        saveEventCollection(eventCollection);
    }

    /**
     * The me-page recorders from here to pushMeOnlineServicePoint share event id module_enter and
     * channel app_me_page. They vary only in the fixed param1 code and the Chinese label in
     * param2.
     */
    public static void pushMeSignPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("sign");
        eventCollection.setParam2("签到");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 personal_info; the other fields follow pushMeSignPoint.
     */
    public static void pushMeInfoPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("personal_info");
        eventCollection.setParam2("个人信息");
        saveEventCollection(eventCollection);
    }

    /**
     * Same param1 and param2 as pushTaskMyCourseMorePoint; the channel app_me_page is the only
     * difference.
     */
    public static void pushMeMyCoursePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("els_mobile_my_course");
        eventCollection.setParam2("我的课程");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 learn_portfolio; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMePortfolioPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("learn_portfolio");
        eventCollection.setParam2("学习档案");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 my_collection; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMeMyCollectPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("my_collection");
        eventCollection.setParam2("我的收藏");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 offline_download; the event id and channel match the other
     * me-page recorders.
     */
    public static void pushMeOfflineDwPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("offline_download");
        eventCollection.setParam2("离线下载");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 release_reply; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMeReplyPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("release_reply");
        eventCollection.setParam2("发布和回复");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 my_purchase; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMeMyPurchasePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("my_purchase");
        eventCollection.setParam2("我的购买");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 novice_task; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMeNoviceTaskPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("novice_task");
        eventCollection.setParam2("新手任务");
        saveEventCollection(eventCollection);
    }

    /**
     * Me-page record with param1 system_setting; the event id and channel match the other me-page
     * recorders.
     */
    public static void pushMeSystemSettingPoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("system_setting");
        eventCollection.setParam2("系统设置");
        saveEventCollection(eventCollection);
    }

    /**
     * Last of the me-page recorders, with param1 online_customer_service.
     */
    public static void pushMeOnlineServicePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_me_page");
        eventCollection.setParam1("online_customer_service");
        eventCollection.setParam2("在线客服");
        saveEventCollection(eventCollection);
    }

    /**
     * The caller supplies param1 and param2. The channel app_resource_page is also used by
     * searchLoading and resBannerEntrance, so for those three the event id is what separates
     * records.
     */
    public static void pushResOMAPoint(String param1, String param2) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page");
        eventCollection.setParam1(param1);
        eventCollection.setParam2(param2);
        saveEventCollection(eventCollection);
    }

    /**
     * Both course-centre recorders set the same param1 and param2, and param3 alone tells
     * latest_course from excellent_course. They are the only module_enter recorders in this class
     * that set param3.
     */
    public static void pushResLatestCourseMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page_more");
        eventCollection.setParam1("up_my_course");
        eventCollection.setParam2("课程中心");
        eventCollection.setParam3("latest_course");
        saveEventCollection(eventCollection);
    }

    /**
     * Same as pushResLatestCourseMorePoint except for the param3 value excellent_course.
     */
    public static void pushResExcellentCourseMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page_more");
        eventCollection.setParam1("up_my_course");
        eventCollection.setParam2("课程中心");
        eventCollection.setParam3("excellent_course");
        saveEventCollection(eventCollection);
    }

    /**
     * Resource-page record with channel app_resource_page_more; it shares param1 and param2 with
     * pushFindLivePoint.
     */
    public static void pushResLiveMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page_more");
        eventCollection.setParam1("live_user");
        eventCollection.setParam2("直播");
        saveEventCollection(eventCollection);
    }

    /**
     * Resource-page record with param1 els_subject_manage; the event id and channel match the
     * other resource-page recorders.
     */
    public static void pushResSubjectMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page_more");
        eventCollection.setParam1("els_subject_manage");
        eventCollection.setParam2("学习专题");
        saveEventCollection(eventCollection);
    }

    /**
     * Last resource-page module_enter recorder, with param1 km_user.
     */
    public static void pushResKMMorePoint() {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("module_enter");
        eventCollection.setChannel("app_resource_page_more");
        eventCollection.setParam1("km_user");
        eventCollection.setParam2("资料中心");
        saveEventCollection(eventCollection);
    }


    /**
     * 资源页面上拉推荐
     */
    public static void ResRecommandLoading() {
        // Each recorder with event id loading sets only a channel and param3, leaving param1 and
        // param2 unset. The channel names the list and param3 holds a fixed detail-page code.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_resource_page_recommand");
        eventCollection.setParam3("course_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 资源页面课程上拉推荐
     */
    public static void ResNewCourseLoading() {
        // Shares param3 course_detail_page with ResRecommandLoading and TaskCourseLoading, so the
        // channel is the only field that separates these three.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_resource_page_course");
        eventCollection.setParam3("course_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 资源页面直播上拉推荐
     */
    public static void ResLiveLoading() {
        // Loading record for channel app_resource_page_live, with param3 live_detail_page.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_resource_page_live");
        eventCollection.setParam3("live_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 资源页面资料上拉推荐
     */
    public static void ResNewKMSLoading() {
        // Loading record for channel app_resource_page_km, with param3 km_detail_page.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_resource_page_km");
        eventCollection.setParam3("km_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 资源页面专题上拉推荐
     */
    public static void ResNewSubjectLoading() {
        // Loading record for channel app_resource_page_subject, with param3 subject_detail_page.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_resource_page_subject");
        eventCollection.setParam3("subject_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 任务页面考试上拉推荐
     */
    public static void TaskExamLoading() {
        // The first of five task-page loading recorders. Each one uses a channel starting with
        // app_task_page_ that differs from the channels of the resource-page loaders.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_task_page_exam");
        eventCollection.setParam3("exam_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 任务页面地图上拉推荐
     */
    public static void TaskMapLoading() {
        // Loading record for channel app_task_page_map, with param3 map_detail_page.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_task_page_map");
        eventCollection.setParam3("map_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 任务页面评估上拉推荐
     */
    public static void TaskAssessLoading() {
        // The channel uses estimation and so does the param3 code. The method name says Assess, so
        // search the stored values, not the name.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_task_page_estimation");
        eventCollection.setParam3("estimation_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 任务页面调研上拉推荐
     */
    public static void TaskSurveyLoading() {
        // The channel ends in research while param3 starts with survey. Both are fixed literals,
        // so stored records carry exactly these strings.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_task_page_research");
        eventCollection.setParam3("survey_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * 任务页面课程上拉推荐
     */
    public static void TaskCourseLoading() {
        // Last loading recorder. Its param3 matches the two resource-page course loaders, and the
        // channel app_task_page_course distinguishes it.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("loading");
        eventCollection.setChannel("app_task_page_course");
        eventCollection.setParam3("course_detail_page");
        saveEventCollection(eventCollection);
    }

    /**
     * Records a search with the query text and a result count. param1 is always ALL, the query
     * goes into param2 and the count into the long field, without any check on length or sign.
     */
    public static void searchLoading(String searchStr, long searchNum, boolean isResource) {
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("content_search");
        // isResource only picks the channel. For example, searchLoading("java", 12, false) stores
        // channel app_task_page, param2 "java" and paramInt 12, while true would store
        // app_resource_page with the same params.
        if (isResource)
            eventCollection.setChannel("app_resource_page");
        else
            eventCollection.setChannel("app_task_page");
        eventCollection.setParam1("ALL");
        eventCollection.setParam2(searchStr);
        eventCollection.setParamInt(searchNum);
        saveEventCollection(eventCollection);
    }


    /**
     * 资源页面banner跳转
     */
    public static void resBannerEntrance(String param1, String param2) {
        // Same event id as pushEntranceBannerData. This version adds user id, session id, channel
        // app_resource_page and a caller-supplied param2.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("entrance_banner");
        eventCollection.setChannel("app_resource_page");
        eventCollection.setParam1(param1);
        eventCollection.setParam2(param2);
        saveEventCollection(eventCollection);
    }


    /**
     * 年度账单分享
     *
     * @param orientation_share 分享类型
     */
    public static void annualBillShare(String orientation_share) {
        // The share type passed in becomes the channel. No params are set, so the record carries
        // only the event id, channel, user and session ids, and the base info.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("study_bill_2019_share");
        eventCollection.setChannel(orientation_share);
        saveEventCollection(eventCollection);
    }

    /**
     * 签到分享
     */
    public static void signInShare(String orientation_share) {
        // Takes the channel from the caller like annualBillShare. It also adds a fixed param1 code
        // and a Chinese label in param2, so the two share recorders differ in both event id and
        // params.
        EventCollection eventCollection = setBaseInfo();
        eventCollection.setUserId(MainApplication.getUserId_2());
        eventCollection.setSessionId(MainApplication.getSessionId());
        eventCollection.setEventId("sign_in_share");
        eventCollection.setChannel(orientation_share);
        eventCollection.setParam1("daily_check_in_sharing");
        eventCollection.setParam2("每日签到分享");
        saveEventCollection(eventCollection);
    }
}
