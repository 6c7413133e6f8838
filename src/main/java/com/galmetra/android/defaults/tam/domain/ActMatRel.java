/*
 * Links an activity to one of its materials (micro activities), carrying its participation state,
 * importance level, publish time and the nested MaterialInfo. levelType is the only field with a
 * setter.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 活动与素材（微活动）的关系
 */
public class ActMatRel {

	private String actMatId;//关系ID
	private String materialId;//素材ID
	private String materialTitle;//素材标题
	private String sourceType;//微活动类型
	private String status;//状态
	private String attendStatusStr;//参与状态：COMPLETE、UNCOMPLETED、INVALID
	private String levelType;//重要性：IMPORTANT
	/**
	 * Boxed, so check it for null before unboxing it to long.
	 */
	private Long publishTime;//发布时间，未发布为空
	private String remark;//备注
	/**
	 * Primitive, so it reads false until set; its getter is getPlusScore rather than isPlusScore.
	 */
	private boolean plusScore;//是否已加分
	private MaterialInfo materialInfo;//素材信息

	public String getActMatId() {
		return actMatId;
	}

	public String getMaterialId() {
		return materialId;
	}

	public String getMaterialTitle() {
		return materialTitle;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getStatus() {
		return status;
	}

	public String getAttendStatusStr() {
		return attendStatusStr;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public String getRemark() {
		return remark;
	}

	public boolean getPlusScore() {
		return plusScore;
	}

	public MaterialInfo getMaterialInfo() {
		return materialInfo;
	}
}
