/*
 * Pairs a step's type code with its finish status as plain strings; nothing here checks the
 * values, so any string is stored as given and comparing them is up to the caller.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 课程的一个固定步骤 (appType: see ElsStudyStep) and its finishStatus (see ElsStudyFinishStatus).
 */
public class ElsCourseStep implements Serializable {
	private String appType;
	private String finishStatus;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getFinishStatus() {
		return finishStatus;
	}

	public void setFinishStatus(String finishStatus) {
		this.finishStatus = finishStatus;
	}
}
