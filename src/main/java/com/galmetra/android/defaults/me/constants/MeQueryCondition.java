/*
 * A plain holder of three optional string filters (study type, status and terminal), each null
 * until its setter is called; MeService.myStudyCourseList takes it as the queryCondition query
 * parameter.
 */
package com.galmetra.android.defaults.me.constants;

/**
 * 查询条件
 */
public class MeQueryCondition {

    /**
     * 课程选修类型
     */
    private String courseStudyType;

    /**
     * 课程状态
     */
    private String courseStatus;

    /**
     * 课程提供类型
     */
    private String terminal;

    public String getCourseStudyType() {
        return courseStudyType;
    }

    public void setCourseStudyType(String courseStudyType) {
        this.courseStudyType = courseStudyType;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
