/*
 * A serializable bean for one user's sign-in to an activity: who signed, their words and photo
 * file, points earned, rank, time and whether it succeeded.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;

/**
 * 用户签到记录
 */
public class UserSignInfo implements Serializable {

	private String signId;//签到ID
	private String activityId;//活动ID
	private String userId;//用户ID
	private String userName;//用户名
	private String faceUrl;//头像
	private String content;//签到感言
	private String picStorefileid;//签到照片存储文件ID
	/**
	 * Boxed, like every number and flag here, so a field missing from the data stays null rather
	 * than 0 or false.
	 */
	private Integer score;//获得积分
	private Integer userSignRank;//签到名次
	/**
	 * Kept as a Long as received; the shown code does no conversion to a date.
	 */
	private Long createTime;//签到时间
	/**
	 * Three values: true, false, or null when the result was not given.
	 */
	private Boolean signSuccess;//是否签到成功

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicStorefileid() {
		return picStorefileid;
	}

	public void setPicStorefileid(String picStorefileid) {
		this.picStorefileid = picStorefileid;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getUserSignRank() {
		return userSignRank;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Boolean getSignSuccess() {
		return signSuccess;
	}

	public void setSignSuccess(Boolean signSuccess) {
		this.signSuccess = signSuccess;
	}
}
