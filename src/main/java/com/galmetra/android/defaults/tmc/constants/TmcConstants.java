package com.galmetra.android.defaults.tmc.constants;

/**
 * Holds intent extra keys and shared values for the micro-course screens. Most are final, but
 * DEFAULT_VALUE, COURSE_SUMMARY, REVIEW_ISTOTALCOURSEALLCOMPLETED and ENTRANCE_TYPE are not,
 * so any code can reassign them at runtime for every reader.
 */
public class TmcConstants {

    /**
     * 带Tab头,带搜索按钮,带筛选
     */
    public static final String COURSE_CENTRE = "course_centre";

    /**
     * 活动回顾标识
     */
    public static final String ACTIVITY_REVIEW = "activity_review";

    public static final String TIMEMICROCOURSE = "TimeMicroCourse";
    /**
     * 判断从首页跳转到列表页
     */
    public static final String IS_FROM_HOME = "isFromHome";

    /**
     * Mutable static, not a compile-time constant; a change made anywhere is seen by all later
     * readers in the process.
     */
    public static int DEFAULT_VALUE = 1000;

    /**
     * 文件下载的url
     */
    public static final String DETAIL_URL = "detail_url";
    /**
     * 课程id
     */
    public static final String COURSE_ID = "courseId";
    /**
     * 资源id
     */
    public static final String RESOURCE_ID = "resourceId";
    /**
     * 资源标题
     */
    public static final String COURSE_NAME = "courseName";
    /**
     * 课程Summary
     */
    public static String COURSE_SUMMARY = "COURSE_SUMMARY";

    /**
     * tag标签
     */
    public static final String DETAIL_FRAGMENT = "detail_fragment";
    /**
     * 任务item的position
     */
    public static final String ITEM_POSITION = "item_position";
    /**
     * 点赞点踩的类型
     */
    public static final String USEFUL = "USEFUL";
    /**
     * USEFUL and USELESS are sent as praise types, so their spelling must match what the server
     * expects.
     */
    public static final String USELESS = "USELESS";
    /**
     * 用户最新未完成的mateial
     */
    public static final String CURRENT_ITEM_ID = "currentItemId";

    /**
     * 课程是否已看完
     */
    public static String REVIEW_ISTOTALCOURSEALLCOMPLETED = "REVIEW_ISTOTALCOURSEALLCOMPLETED";
    /**
     * 课程封面路径
     */
    public static final String COVER_IMG_URL = "coverImgUrl";

    /**
     * h5跳转的课程web_url
     */
    public static final String WEB_URL = "web_url";
    /**
     * h5跳转的课程web_title
     */
    public static final String WEB_TITLE = "web_title";

    /**
     * matieralId
     */
    public static final String MATERIA_ID = "materialId";
    public static final String IS_TITLE_FIXED = "isTitleFixed";

    /**
     * 查询今日的任务列表
     */
    public static final String  TODAY_TASK = "today_task";

    /**
     * 微课列表入口类型
     */
    public static String ENTRANCE_TYPE = "";

    /**
     * TASK_NAME and TASK_ID are keys only; a sender and a receiver must use the same constant for
     * the value to be found.
     */
    public static final String TASK_NAME = "task_name";//任务名称
    public static final String TASK_ID = "taskId";//任务Id

    /**
     * 重新听课
     */
    public static final int REVIEW_LOAD_COMPLETED = 2020;
}
