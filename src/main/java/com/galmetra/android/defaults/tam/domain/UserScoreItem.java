/*
 * One entry of a user's points history: when the points were given, how many as a Float, and why.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 用户积分明细项
 */
public class UserScoreItem {

	private Long scoreTime;//得分时间
	private Float score;//分值
	private String remark;//得分原因

	public Long getScoreTime() {
		return scoreTime;
	}

	public Float getScore() {
		return score;
	}

	public String getRemark() {
		return remark;
	}
}
