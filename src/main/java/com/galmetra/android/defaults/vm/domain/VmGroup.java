/*
 * A read-only view of a date and its meetings. Both getters can return null, since nothing here
 * assigns the fields.
 */
package com.galmetra.android.defaults.vm.domain;

import java.util.List;

/**
 * 视频会议组：同一天的视频会议
 */
public class VmGroup {

	/** 会议日期 */
	private Long meetingDate;
	/** 当天的会议 */
	private List<VmInfo> meetings;

	public Long getMeetingDate() {
		return meetingDate;
	}

	public List<VmInfo> getMeetings() {
		return meetings;
	}
}
