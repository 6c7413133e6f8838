/*
 * Holds one evaluation project item from the project-list request, with its time span, status and
 * completion counts. Callers read the project id and name through the two getters.
 */
package com.galmetra.android.defaults.oem.domain;

/**
 * 评估项目任务.
 */
public class OemInfo {
    /** 项目id */
    private String projectId;
    /** 项目名称 */
    private String projectName;
    /** 开始时间 */
    private long startTime;
    /** 结束时间，0为长期有效 */
    private long endTime;
    private String startTimeText;
    private String endTimeText;
    /** 任务状态 */
    private String status;
    /** 任务人数 */
    private int objectNum;
    /** 完成人数 */
    private int hasFinishedNum;
    /** 完成率 */
    private double progress;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
