/*
 * Holds one prompt entry, filled only through its constructor; with no setters, the fields never
 * change after construction.
 */
package com.galmetra.android.defaults.eim.domain;

/**
 * One pending activity action shown in the chat's prompt window: its title and summary, the action
 * type (SIGN_IN, QUICK_VOTE, ...), the material (resource) id, the activity-material id and when it
 * was published.
 */
public class EimGraph {
	private String title;
	private String summary;
	private String sourceType;
	private String resourceId;
	private String actMatId;
	/**
	 * publishTime is boxed and may be null, so unboxing it without a check can throw.
	 */
	private Long publishTime;

	/**
	 * Arguments go straight into the fields with no checks, and null values are kept as given.
	 */
	public EimGraph(String title, String summary, String sourceType, String resourceId,
			String actMatId, Long publishTime) {
		this.title = title;
		this.summary = summary;
		this.sourceType = sourceType;
		this.resourceId = resourceId;
		this.actMatId = actMatId;
		this.publishTime = publishTime;
	}

	public String getTitle() {
		return title;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getActMatId() {
		return actMatId;
	}

	public Long getPublishTime() {
		return publishTime;
	}
}
