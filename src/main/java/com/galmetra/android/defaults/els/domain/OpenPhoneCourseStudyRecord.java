/*
 * Boxed doubles, so a missing amount stays null; ElsEvaluateActivity shows the reward only when
 * score is non-null and above 0, and hands transAmount and coinAmount to the dialog as they are.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 选课/学习后服务器返回的课程学习记录: the score, credit (transAmount) and coins gained.
 */
public class OpenPhoneCourseStudyRecord implements Serializable {
	private Double score;
	private Double transAmount;
	private Double coinAmount;

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getTransAmount() {
		return transAmount;
	}

	public Double getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(Double coinAmount) {
		this.coinAmount = coinAmount;
	}
}
