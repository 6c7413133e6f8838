/*
 * A read-only meeting record with getters only. Nothing here assigns the fields, so the strings
 * stay null and the two long times stay 0 unless set from outside.
 */
package com.galmetra.android.defaults.vm.domain;

/**
 * 视频会议
 */
public class VmInfo {

	/** 会议名称 */
	private String meetingName;
	/** 会议号 */
	private String meetingKey;
	/** 入会密码 */
	private String enterKey;
	/** 开始时间 */
	private long startTime;
	/** 结束时间 */
	private long endTime;

	public String getMeetingName() {
		return meetingName;
	}

	public String getMeetingKey() {
		return meetingKey;
	}

	public String getEnterKey() {
		return enterKey;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
