/*
 * A user's total points and ranking in an activity, with name and avatar. Only faceUrl has a
 * setter, and ranking and totalScore are boxed and may be null.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 用户在活动中的积分及排名
 */
public class UserScoreInfo {

	private String userId;//用户ID
	private String userName;//用户名
	private String faceUrl;//头像
	private Integer ranking;//排名
	private Integer totalScore;//总积分

	public String getUserId() {
		return userId;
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

	public Integer getRanking() {
		return ranking;
	}

	public Integer getTotalScore() {
		return totalScore;
	}
}
