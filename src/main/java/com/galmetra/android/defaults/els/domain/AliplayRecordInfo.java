/*
 * Carries one video's study record: the record, chapter and resource ids, the last playback
 * position, and the finish, learning and alert flags. Only resourceId and currentPosition can be
 * set here; the other fields are only read.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 一个视频的学习记录. confirmFinish / confirmLearning are 1 when set; alert is true
 * when the course content was changed by an administrator.
 */
public class AliplayRecordInfo implements Serializable {
	private String recordId;
	private String chapterId;
	private String resourceId;
	/** 上次播放位置 */
	private long currentPosition;
	/**
	 * A boxed Integer, so an unset flag stays null; compare it with a value instead of unboxing
	 * it.
	 */
	private Integer confirmFinish;
	private Integer confirmLearning;
	private boolean alert;

	public String getRecordId() {
		return recordId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public long getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public Integer getConfirmFinish() {
		return confirmFinish;
	}

	public Integer getConfirmLearning() {
		return confirmLearning;
	}

	public boolean isAlert() {
		return alert;
	}
}
