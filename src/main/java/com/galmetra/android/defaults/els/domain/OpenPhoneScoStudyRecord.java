/*
 * Records one user's progress on one course item as a Serializable bean of protected fields with
 * plain accessors: current position, total time, completion flag and last study time. Every field
 * is boxed, so any of them may be null until set.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 课程SCO学习记录
 * 
 */
public class OpenPhoneScoStudyRecord implements Serializable{
	protected String courseId;
	protected Long lastStudyTime;
	protected String userId;
	protected String scoId;
	/**
	 * Neither value is range-checked; nothing here keeps currentPosition non-negative or within
	 * totalTime.
	 */
	protected Integer currentPosition;
	protected Boolean studyComplete;
	protected Integer totalTime;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public Long getLastStudyTime() {
		return lastStudyTime;
	}

	public void setLastStudyTime(Long lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getScoId() {
		return scoId;
	}

	public void setScoId(String scoId) {
		this.scoId = scoId;
	}

	public Integer getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(Integer currentPosition) {
		this.currentPosition = currentPosition;
	}

	public Boolean getStudyComplete() {
		return studyComplete;
	}

	public void setStudyComplete(Boolean studyComplete) {
		this.studyComplete = studyComplete;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
	}

}
