/*
 * String constants naming the channels that collected events can be tagged with; each value is its
 * field name in lower case.
 */
package com.galmetra.android.defaults.ck.constants;

public class ChannelId {
    //通道

    //通用
    public static final String APP_BOTTOM_MENU = "app_bottom_menu";

    //发现页
    public static final String APP_FIND_PAGE = "app_find_page";

    //全部应用页
    public static final String APP_FIND_ALL_APPLICATION_PAGE = "app_find_all_application_page";

    //专业页
    public static final String APP_RESOURCE_PAGE = "app_resource_page";
    /**
     * Sub-channels add a suffix to their page's value, so a page and its sections share a prefix,
     * as in app_resource_page and app_resource_page_live.
     */
    public static final String APP_RESOURCE_PAGE_SUBJECT = "app_resource_page_subject";
    public static final String APP_RESOURCE_PAGE_LIVE = "app_resource_page_live";
    public static final String APP_RESOURCE_PAGE_COURSE = "app_resource_page_course";
    public static final String APP_RESOURCE_PAGE_KM = "app_resource_page_km";
    public static final String APP_RESOURCE_PAGE_RECOMMAND = "app_resource_page_recommand";
    public static final String APP_RESOURCE_PAGE_MORE = "app_resource_page_more";


    //任务
    public static final String APP_TASK_PAGE = "app_task_page";
    /**
     * The task page follows the same pattern with its own suffixes and, like the resource page,
     * ends in a _more entry.
     */
    public static final String APP_TASK_PAGE_MAP = "app_task_page_map";
    public static final String APP_TASK_PAGE_EXAM = "app_task_page_exam";
    public static final String APP_TASK_PAGE_RESEARCH = "app_task_page_research";
    public static final String APP_TASK_PAGE_ESTIMATION = "app_task_page_estimation";
    public static final String APP_TASK_PAGE_COURSE = "app_task_page_course";
    public static final String APP_TASK_PAGE_MORE = "app_task_page_more";

    //个人中心
    public static final String APP_ME_PAGE = "app_me_page";
}
