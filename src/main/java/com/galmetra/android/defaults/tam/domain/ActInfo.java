/*
 * Data holder for one offline activity as shown in the activity list, the group chat and the
 * discovery page. It has getters for every field and a setter only for the activity type.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 线下活动信息（活动列表、群聊、发现页）
 */
public class ActInfo {

	private String activityId;//活动ID
	private String activityName;//活动名称
	private String actType;//活动类型：act_operational 为新媒体运营活动
	private String status;//活动状态
	private String coverPath;//封面路径
	/**
	 * Boxed fields such as these times and mircoSet may be null, so unboxing them needs a null
	 * check; topped is primitive and reads false until set.
	 */
	private Long startTime;//开始时间
	private Long endTime;//结束时间
	private String chargePersonid;//活动负责人ID，逗号分隔
	private String groupId;//活动群组ID
	private Boolean mircoSet;//是否设置了小型微站
	private String materialId;//微站素材ID
	private String actMatId;//微站活动素材关系ID
	private String pageLink;//运营活动链接
	private boolean topped;//是否置顶

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getStatus() {
		return status;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public String getChargePersonid() {
		return chargePersonid;
	}

	public String getGroupId() {
		return groupId;
	}

	public Boolean getMircoSet() {
		return mircoSet;
	}

	public String getMaterialId() {
		return materialId;
	}

	public String getActMatId() {
		return actMatId;
	}

	public String getPageLink() {
		return pageLink;
	}

	public boolean isTopped() {
		return topped;
	}
}
