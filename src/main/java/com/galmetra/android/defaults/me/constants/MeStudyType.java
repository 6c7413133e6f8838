/*
 * String codes for course status and study type. Several status values are comma-separated lists;
 * for example, ALL_STUDY joins four statuses. SELECTIVE, MUST and SELF match the case labels that
 * MyElsListAdapter switches on.
 */
package com.galmetra.android.defaults.me.constants;

public class MeStudyType {
    // 课程的学习状态
    /**
     * 未开始
     */
    public static final String NOT_STUYD = "NOT_STARTED";

    public static final String STUD_YTIME = "STUDYTIME";
    public static final String TASK_TIME = "TASKTIME";
    public static final String LIMIT_TIME = "LIMITTIME";
    /**
     * 学习中
     */
    public static final String HAS_EXPIRED = "STUDY,HAS_EXPIRED";
    /**
     * 已过期
     */
    public static final String HAS_EBDED = "HAS_ENDED";
    /**
     * 全部
     */
    public static final String ALL_STUDY = "STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED";

    public static final String SELECTIVE = "SELECTIVE";
    public static final String MUST = "MUST";
    public static final String SELF = "SELF";
}
