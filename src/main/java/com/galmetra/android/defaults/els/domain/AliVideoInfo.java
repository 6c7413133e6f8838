/*
 * A video resource record that can be serialized. The ids and names have getters, and only
 * resourceId and resourceType have setters.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 章节下的一个视频点播资源. playTime is the length in seconds as text (e.g. "125.3").
 */
public class AliVideoInfo implements Serializable {
	private String resourceId;
	/** 取播放凭证用的资源关联id */
	private String resourceRelId;
	private String resourceName;
	private String resourceType;
	/**
	 * Parse this to a number before using it as a length; "125.3" gives 125.3 seconds.
	 */
	private String playTime;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceRelId() {
		return resourceRelId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getPlayTime() {
		return playTime;
	}
}
