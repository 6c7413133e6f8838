package com.galmetra.android.defaults.exam.constants;

/**
 * 考试补考类型
 */
@SuppressWarnings("JavaDoc")
public class ExamMakeupType {

    /** 0.不支持补考 */
    public static final String NO = "NO";

    /** 1.自动挂补考 */
    public static final String AUTO = "AUTO";

    /** 2.手工挂补考 */
    public static final String MANUAL = "MANUAL";
}
