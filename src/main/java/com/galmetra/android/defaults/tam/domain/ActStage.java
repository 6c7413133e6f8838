/*
 * One stage of an activity: the stage name and the micro activities (ActMatRel) inside it; the
 * list may be null.
 */
package com.galmetra.android.defaults.tam.domain;

import java.util.List;

/**
 * 活动阶段及其微活动
 */
public class ActStage {

	private String stageName;//阶段名称
	private List<ActMatRel> actMatRelList;//阶段下的微活动

	public String getStageName() {
		return stageName;
	}

	public List<ActMatRel> getActMatRelList() {
		return actMatRelList;
	}
}
