/*
 * String codes for course study progress: not started, in progress, complete, and a separate SCO
 * completion code.
 */
package com.galmetra.android.defaults.els.constants;

/**
 * SCO_COMPLETE holds COMPLETED, so it never equals COMPLETE.
 */
public class ElsStudyFinishStatus {
    /** 课程未开始 */
    public final static String NOT_START = "NOT_START";
    /** 课程学习中 */
    public final static String DOING = "DOING";
    /** 课程学习完成 */
    public final static String COMPLETE = "COMPLETE";
    /** SCO课程完成 */
    public final static String SCO_COMPLETE = "COMPLETED";
}
