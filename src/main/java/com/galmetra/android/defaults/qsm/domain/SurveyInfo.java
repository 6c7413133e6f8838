/*
 * Holds one questionnaire as received from the server: its id, name, start and end times as long
 * values, and whether the user has already taken part. All of these are read through getters.
 */
package com.galmetra.android.defaults.qsm.domain;

/**
 * @Description: 问卷信息
 */
public class SurveyInfo {

	/** 问卷ID */
	private String surveyId;
	/** 问卷名称 */
	private String surveyName;
	/** 开始时间 */
	private long startTime;
	/** 过期时间 */
	private long endTime;
	/** 是否已参与 */
	private boolean joined;

	public String getSurveyId() {
		return surveyId;
	}

	public String getSurveyName() {
		return surveyName;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public boolean getJoined() {
		return joined;
	}
}
