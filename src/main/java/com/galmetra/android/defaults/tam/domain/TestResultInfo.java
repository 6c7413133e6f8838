/*
 * One row of the micro-exam ranking: the user, their rank, correct answers out of total questions,
 * start and hand-in times, and the points already added. For example, countCorrect 8 with
 * questionSum 10 means eight of ten answers were right.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 微考试成绩排名项
 */
public class TestResultInfo {

	private String userId;//用户ID
	private String userName;//用户名
	private String faceUrl;//头像
	private Integer userRank;//名次
	private Integer countCorrect;//答对题数
	private Integer questionSum;//题目总数
	private Long startTime;//开始时间
	private Long endTime;//交卷时间
	private Integer plusScore;//已加积分，未加分为空
	/**
	 * Client-side only and false by default; it changes through setSelected while users are being
	 * picked for points.
	 */
	private boolean selected;//加分时是否选中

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

	public Integer getUserRank() {
		return userRank;
	}

	public Integer getCountCorrect() {
		return countCorrect;
	}

	public Integer getQuestionSum() {
		return questionSum;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public Integer getPlusScore() {
		return plusScore;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
