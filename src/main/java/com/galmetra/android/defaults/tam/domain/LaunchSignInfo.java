/*
 * Sign-in session of an activity, used both when launching a sign-in and when managing one. It
 * holds the time window, the points, whether a photo is required, the status and the users who
 * signed. It implements Serializable, so it can be put into an Intent extra or a Bundle.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息（发起签到、签到管理）
 */
public class LaunchSignInfo implements Serializable {

	private String signId;//签到ID
	private String activityId;//活动ID
	private String activityName;//活动名称
	private Integer effectiveTime;//有效时间（分钟）
	private Integer score;//签到积分
	private Boolean enablePic;//是否拍照签到
	private Long startTime;//开始时间
	private Long endTime;//结束时间
	private Long createTime;//创建时间
	private String status;//签到状态：SIGN_ING、SIGN_END、SIGN_FILED
	/**
	 * Holds UserSignInfo records; the list may be null.
	 */
	private List<UserSignInfo> userSignList;//签到人员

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

	public String getActivityName() {
		return activityName;
	}

	/**
	 * Effective time and score have only setters here; this class offers no getter for them.
	 */
	public void setEffectiveTime(Integer effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Boolean getEnablePic() {
		return enablePic;
	}

	public void setEnablePic(Boolean enablePic) {
		this.enablePic = enablePic;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getStatus() {
		return status;
	}

	public List<UserSignInfo> getUserSignList() {
		return userSignList;
	}
}
