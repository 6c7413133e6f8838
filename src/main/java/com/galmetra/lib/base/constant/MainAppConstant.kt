/*
 * Groups string keys by area: most groups open with a provider name such as biz_home_provide,
 * followed by the action strings for that area. Every entry is a const val String, so the compiler
 * copies the literal into each caller, and changing a value means every caller must be rebuilt.
 * Most action values are the constant name without PROVIDE_ACTION_, lowercased, plus _provide. The
 * discover, community and a few other entries break that pattern, so take each value from here
 * rather than rebuilding it from the name.
 */
package com.galmetra.lib.base.constant

/**
 * MainApp provide 常量
 */
object MainAppConstant{
    /**
     * 首页 provider
     */
    const val PROVIDE_NAME_HOME = "biz_home_provide"
    /**
     * Home actions show the usual rule: PROVIDE_ACTION_HOME_OPEN_URL loses PROVIDE_ACTION_, is
     * lowercased to home_open_url and gets _provide, giving home_open_url_provide.
     */
    const val PROVIDE_ACTION_HOME_OPEN_URL = "home_open_url_provide"
    const val PROVIDE_ACTION_HOME_OPEN_DEFAULT_APP_MODULE = "home_open_default_app_module_provide"
    const val PROVIDE_ACTION_HOME_OPEN_OTHER_APP_MODULE_OPTIONAL_COURSE = "home_open_other_app_module_optional_course_provide"
    const val PROVIDE_ACTION_HOME_OPEN_OTHER_APP_MODULE_RACE_DETAIL = "home_open_other_app_module_race_detail_provide"
    const val PROVIDE_ACTION_HOME_OPEN_OTHER_APP_MODULE_ALL = "home_open_other_app_module_all_provide"
    const val PROVIDE_ACTION_HOME_OPEN_OTHER_APP_MODULE_BANNER = "home_open_other_app_module_banner_provide"
    const val PROVIDE_ACTION_HOME_OPEN_OTHER_APP_MODULE_STUDY_SUBJECT_DETAIL = "home_open_other_app_module_study_subject_detail_provide"

    /**
     * 课程 provider
     */
    const val PROVIDE_NAME_ENDLESS = "biz_endless_provide"
    /**
     * The first five endless actions follow the usual rule, e.g. ENDLESS_CHECK_COURSE_HAS_AUTH
     * gives endless_check_course_has_auth_provide.
     */
    const val PROVIDE_ACTION_ENDLESS_INTENT_KNOWLEDGE = "endless_intent_knowledge_provide"
    const val PROVIDE_ACTION_ENDLESS_INTENT_COURSE = "endless_intent_course_provide"
    const val PROVIDE_ACTION_ENDLESS_INTENT_LINK = "endless_intent_link_provide"
    const val PROVIDE_ACTION_ENDLESS_CHECK_COURSE_HAS_AUTH = "endless_check_course_has_auth_provide"
    const val PROVIDE_ACTION_ENDLESS_SHARE = "endless_share_provide"
    /**
     * This value is the full constant name in lowercase, with the PROVIDE_ACTION_ prefix kept and
     * no _provide suffix, unlike the other endless entries.
     */
    const val PROVIDE_ACTION_ENDLESS_SHARE_FROM_SELF_FEED = "provide_action_endless_share_from_self_feed"

    /**
     * 任务 provider
     */
    const val PROVIDE_NAME_TASK = "biz_task_provide"
    /**
     * Every task action from here through CLICK_SURVEY_DETAIL follows the usual rule, e.g.
     * TASK_CLICK_SCAN gives task_click_scan_provide.
     */
    const val PROVIDE_ACTION_TASK_CLICK_SCAN = "task_click_scan_provide"
    const val PROVIDE_ACTION_TASK_CLICK_ACTIVITY = "task_click_activity_provide"
    const val PROVIDE_ACTION_TASK_CLICK_HEADLINE_NEWS = "task_click_headline_news_provide"
    const val PROVIDE_ACTION_TASK_CLICK_SEARCH = "task_click_search_provide"
    const val PROVIDE_ACTION_TASK_CLICK_STUDY_MAP_DETAIL = "task_click_study_map_detail_provide"
    const val PROVIDE_ACTION_TASK_CLICK_STUDY_MAP_MORE = "task_click_study_map_more_provide"
    /**
     * From here to EVALUATION_TASK the values have no click_ part, e.g. task_course_task_provide,
     * unlike the CLICK_ entries before and after them.
     */
    const val PROVIDE_ACTION_TASK_COURSE_TASK = "task_course_task_provide"
    const val PROVIDE_ACTION_TASK_EXAM_TASK = "task_exam_task_provide"
    const val PROVIDE_ACTION_TASK_SURVEY_TASK = "task_survey_task_provide"
    const val PROVIDE_ACTION_TASK_STUDY_MAP_TASK = "task_study_map_task_provide"
    const val PROVIDE_ACTION_TASK_EVALUATION_TASK = "task_evaluation_task_provide"
    const val PROVIDE_ACTION_TASK_CLICK_SEE_RECOMMEND = "task_click_see_recommend_provide"
    const val PROVIDE_ACTION_TASK_CLICK_COURSE_MORE = "task_click_course_more_provide"
    const val PROVIDE_ACTION_TASK_CLICK_COURSE_DETAIL = "task_click_course_detail_provide"
    const val PROVIDE_ACTION_TASK_CLICK_OFFLINE_COURSES = "task_click_offline_courses_provide"
    const val PROVIDE_ACTION_TASK_CLICK_EVALUATION_MORE = "task_click_evaluation_more_provide"
    const val PROVIDE_ACTION_TASK_CLICK_EVALUATION_DETAIL = "task_click_evaluation_detail_provide"
    const val PROVIDE_ACTION_TASK_CLICK_EXAM_MORE = "task_click_exam_more_provide"
    const val PROVIDE_ACTION_TASK_CLICK_EXAM_DETAIL = "task_click_exam_detail_provide"
    const val PROVIDE_ACTION_TASK_CLICK_SURVEY_MORE = "task_click_survey_more_provide"
    const val PROVIDE_ACTION_TASK_CLICK_SURVEY_DETAIL = "task_click_survey_detail_provide"


    /**
     * 考试 provider
     */
    const val PROVIDE_NAME_EXAM = "biz_exam_provide"
    /**
     * The EXER_SUBMIT_RESULT action after this one has no provider name of its own in this object,
     * and its value differs from this one only by exer versus exam.
     */
    const val PROVIDE_ACTION_EXAM_SUBMIT_RESULT = "exam_submit_result_provide"

    /**
     * 测验 provider
     */
    const val PROVIDE_ACTION_EXER_SUBMIT_RESULT = "exer_submit_result_provide"

    /**
     * 索引 provider
     */
    const val PROVIDE_NAME_INDEX = "biz_index_provide"
    /**
     * All index actions follow the usual rule; the three TAB_ values end in home, resources and
     * discover.
     */
    const val PROVIDE_ACTION_INDEX_TAB_HOME = "index_tab_home_provide"
    const val PROVIDE_ACTION_INDEX_TAB_RESOURCES = "index_tab_resources_provide"
    const val PROVIDE_ACTION_INDEX_TAB_DISCOVER = "index_tab_discover_provide"
    const val PROVIDE_ACTION_INDEX_INTENT_PUSH_MESSAGE = "index_intent_push_message_provide"
    const val PROVIDE_ACTION_INDEX_INTENT_COMMUNITY = "index_intent_community_provide"
    const val PROVIDE_ACTION_INDEX_INTENT_ADVERT_POPUP_DETAIL = "index_intent_advert_popup_detail_provide"
    const val PROVIDE_ACTION_INDEX_INTENT_COMMUNITY_POST = "index_intent_community_post_provide"
    /**
     * The constant name is spelled MiCRO with a lowercase i, so callers must use that exact
     * spelling; the value is all lowercase, index_intent_community_micro_audio_provide.
     */
    const val PROVIDE_ACTION_INDEX_INTENT_COMMUNITY_MiCRO_AUDIO = "index_intent_community_micro_audio_provide"
    const val PROVIDE_ACTION_INDEX_START_CK_JOB_SERVICE = "index_start_ck_job_service_provide"
    const val PROVIDE_ACTION_INDEX_EVENT_COLLECTION_TASK = "index_event_collection_task_provide"
    const val PROVIDE_ACTION_INDEX_EVENT_COLLECTION_MINE = "index_event_collection_mine_provide"
    const val PROVIDE_ACTION_INDEX_EVENT_COLLECTION_RESOURCES = "index_event_collection_resources_provide"
    const val PROVIDE_ACTION_INDEX_EVENT_COLLECTION_DISCOVER = "index_event_collection_discover_provide"


    /**
     * 子模块 provider
     */
    const val PROVIDE_NAME_CHILD = "child_provide"
    /**
     * The provider name child_provide above has no biz_ prefix, unlike the other provider names,
     * while these child actions follow the usual rule.
     */
    const val PROVIDE_ACTION_CHILD_SHARE_SOCIALIZE = "child_share_socialize_provide"
    const val PROVIDE_ACTION_CHILD_SHARE_SOCIALIZE_IMAGE = "child_share_socialize_image_provide"
    const val PROVIDE_ACTION_CHILD_INTENT_LOGIN = "child_intent_login_provide"
    const val PROVIDE_ACTION_CHILD_CHECK_APP_EXIST = "child_check_app_exist_provide"
    const val PROVIDE_ACTION_CHILD_SHARE_IMAGE_TO_COMMUNITY = "child_share_image_to_community_provide"
    const val PROVIDE_ACTION_CHILD_EVENT_STATISTICS = "child_event_statistics_provide"
    const val PROVIDE_ACTION_CHILD_EVENT_VIEW_BIG_PICTURE = "child_event_view_big_picture_provide"


    /**
     * 发现 provider
     */
    const val PROVIDE_NAME_DISCOVER = "biz_discover_provide"
    /**
     * Discover actions break the usual rule: values start with discover_request_ and have no
     * _provide suffix, and the constant names leave out DISCOVER.
     */
    const val PROVIDE_ACTION_OPEN_APP = "discover_request_open_app"
    const val PROVIDE_ACTION_SAVEMATERIALINFO_AND_MOBILEAPP = "discover_request_savematerialinfo_and_mobileapp"
    /**
     * Here the value is not a lowercase copy of the name either: GET_GETAPPDEFAULTICON becomes
     * discover_request_get_appdefault_icon, and the next entry likewise gives
     * discover_request_get_appdefault_name.
     */
    const val PROVIDE_ACTION_GET_GETAPPDEFAULTICON = "discover_request_get_appdefault_icon"
    const val PROVIDE_ACTION_GET_GETAPPDEFAULTNAME = "discover_request_get_appdefault_name"

    /**
     * 社区 provider
     */
    const val PROVIDE_NAME_COMMUNITY = "biz_community_provide"
    /**
     * AFTER_SEND, ADD_TOPIC and UPLOAD_SHORT_VIDEO follow the usual rule, while the three ACTIVITY
     * entries below drop both ACTIVITY and the _provide suffix from their values.
     */
    const val PROVIDE_ACTION_COMMUNITY_INTENT_AFTER_SEND = "community_intent_after_send_provide"
    const val PROVIDE_ACTION_COMMUNITY_INTENT_DISCOLLEAGUE_SEND_ACTIVITY = "community_intent_discolleague_send"
    const val PROVIDE_ACTION_COMMUNITY_INTENT_UGCAUDIO_PUBLISH_ACTIVITY = "community_intent_ugcaudio_publish_send"
    const val PROVIDE_ACTION_COMMUNITY_INTENT_SELF_FEED_DETAIL_ACTIVITY = "community_intent_self_feed_detail"
    const val PROVIDE_ACTION_COMMUNITY_ADD_TOPIC = "community_add_topic_provide"
    const val PROVIDE_ACTION_COMMUNITY_UPLOAD_SHORT_VIDEO = "community_upload_short_video_provide"

    /**
     * 我的 provider
     */
    const val PROVIDE_NAME_MINE = "biz_mine_provide"
    /**
     * Most mine actions follow the usual rule, e.g. MINE_FACE_INFO_UPLOAD gives
     * mine_face_info_upload_provide; the same stem without _provide is an action in
     * MineBizConstant.
     */
    const val PROVIDE_ACTION_MINE_FACE_INFO_UPLOAD = "mine_face_info_upload_provide"
    const val PROVIDE_ACTION_MINE_LEVEL_ENABLE = "mine_level_enable_provide"
    const val PROVIDE_ACTION_MINE_UPDATE_USER_INFO = "mine_update_user_info_provide"
    const val PROVIDE_ACTION_MINE_IS_SHOW_MY_COURSE = "mine_is_show_my_course_provide"
    const val PROVIDE_ACTION_MINE_SIGN_IN_ENABLE = "mine_sign_in_enable_provide"
    const val PROVIDE_ACTION_MINE_HAVE_SIGN = "mine_have_sign_provide"
    const val PROVIDE_ACTION_MINE_CLICK_USER_INFO = "mine_click_user_info_provide"
    const val PROVIDE_ACTION_MINE_CLICK_OFFLINE_DOWNLOAD = "mine_click_offline_download_provide"
    const val PROVIDE_ACTION_MINE_CLICK_LEARNING_FILES = "mine_click_learning_files_provide"
    const val PROVIDE_ACTION_MINE_CLICK_SIGN_IN = "mine_click_notice_provide"
    const val PROVIDE_ACTION_MINE_CLICK_SYSTEM_SETTINGS = "mine_click_system_settings_provide"
    const val PROVIDE_ACTION_MINE_CLICK_NOVICE_TASK = "mine_click_novice_task_provide"
    const val PROVIDE_ACTION_MINE_CLICK_TBC_COIN = "mine_click_tbc_coin_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MY_PURCHASES = "mine_click_my_purchases_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MY_RELEASE_TAG = "mine_click_my_release_tag_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MY_REPLY_TAG = "mine_click_my_reply_tag_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MY_COURSE = "mine_click_my_course_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MY_COLLECTION = "mine_click_my_collection_provide"
    const val PROVIDE_ACTION_MINE_CLICK_MSG_NOTICE = "mine_click_msg_notice_provide"
    const val PROVIDE_ACTION_MINE_CLICK_RELEASE_AND_REPLY_ONLY_ANALYTICS =
        "mine_click_release_and_reply_only_analytics_provide"
    const val PROVIDE_ACTION_MINE_CLICK_COLLECTION_ONLY_ANALYTICS =
        "mine_click_collection_only_analytics_provide"
    const val PROVIDE_ACTION_MINE_OPEN_COLLECTED_KM_DETAIL = "mine_open_collected_km_detail_provide"
    const val PROVIDE_ACTION_MINE_OPEN_COLLECTED_COURSE_DETAIL = "mine_open_collected_course_detail_provide"
    const val PROVIDE_ACTION_MINE_OPEN_COLLECTED_QA_DETAIL = "mine_open_collected_qa_detail_provide"
    /**
     * The two unread-count values share the mine_unread_ start and the _notice_count_provide
     * ending, and differ only in communication versus app.
     */
    const val PROVIDE_ACTION_MINE_UNREAD_COMMUNICATION_NOTICE_COUNT =
        "mine_unread_communication_notice_count_provide"
    const val PROVIDE_ACTION_MINE_UNREAD_APP_NOTICE_COUNT = "mine_unread_app_notice_count_provide"
    /**
     * Like the endless self-feed share entry, this value is the whole constant name lowercased,
     * with no _provide suffix.
     */
    const val PROVIDE_ACTION_MINE_OPEN_ONLINE_SERVICE = "provide_action_mine_open_online_service"
}
