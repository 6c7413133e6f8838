/*
 * Holds one of today's tasks: its id, name and type, plus start and end times as long values. It
 * has only getters, so nothing in this class assigns the fields.
 */
package com.galmetra.android.defaults.tdlist.domain;

/**
 * 今日任务
 */
public class TodayTaskInfo {

	/** 任务ID */
	private String taskId;
	/** 任务名称 */
	private String taskName;
	/** 任务类型，如 ELS_COURSE、EMS_EXAM、QSM_SURVEY */
	private String taskType;
	/** 任务开始时间 */
	private long startTime;
	/** 任务结束时间 */
	private long endTime;

	public String getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskType() {
		return taskType;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
