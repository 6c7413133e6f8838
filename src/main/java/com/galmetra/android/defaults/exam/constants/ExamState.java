package com.galmetra.android.defaults.exam.constants;

/**
 * 考试状态
 */
public class ExamState {

    /** 考试状态：未开始 */
    public static final String NOT_START = "NOT_START";
    /** 考试状态：进行中 */
    public static final String ONGOING = "ONGOING";
    /** 考试状态：已通过 */
    public static final String PASS = "PASS";
    /** 考试状态：已结束 */
    public static final String END = "END";
    /** 考试状态：阅卷中 */
    public static final String JUDGING = "JUDGING";
    /** 考试状态：未通过 */
    public static final String NO_PASS = "NO_PASS";

    /** 新考试状态：未参考 */
    public static final String NO_ATTEND = "noAttend";
    /** 新考试状态：未开始 */
    public static final String NEW_NOT_START = "notStart";
    /** 新考试状态：考试中 */
    public static final String NEW_ENTER_EXAM = "enterExam";
    /** 新考试状态：未提交 */
    public static final String UN_SUBMIT = "unSubmit";
    /** 新考试状态：阅卷中 */
    public static final String NEW_JUDGING = "judging";
    /** 新考试状态：通过 */
    public static final String NEW_PASS = "pass";
    /** 新考试状态：不通过 */
    public static final String NEW_NOT_PASS = "notPass";
}
