/*
 * Carries the outcome of submitting an open-book exam: a success flag or an error text, the score
 * and pass flag, reward amounts, and the refreshed course study record. All fields are private
 * reference types, so any of them may be null when never set. Every accessor just stores or
 * returns its field.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 开卷考试提交结果
 * 
 */
public class OpenCoursePaperSubmitResult implements Serializable {
	/**
	 * submitError and submitSuccess are set independently; nothing here clears one when the other
	 * is set, so callers should check both.
	 */
	private String submitError;
	private OpenPhoneCourseStudyRecord updatedStudyRecord;
	private Boolean submitSuccess;
	/**
	 * A boxed Float like the paper's own score; it stays null until set.
	 */
	private Float score;
	private Boolean passed;
	// 兑换积分
	private Double transAmount;
	// 获得学在币
	private Double coinAmount;
	private String dimLabel;

	private String pretestComment;

	/**
	 * 【提交异常的错误文本信息】
	 * */
	public String getSubmitError() {
		return submitError;
	}

	public void setSubmitError(String submitError) {
		this.submitError = submitError;
	}

	/**
	 * 【提交成功之后返回的最新的开卷考试课程学习记录】
	 * */
	public OpenPhoneCourseStudyRecord getUpdatedStudyRecord() {
		return updatedStudyRecord;
	}

	public void setUpdatedStudyRecord(OpenPhoneCourseStudyRecord updatedStudyRecord) {
		this.updatedStudyRecord = updatedStudyRecord;
	}

	/**
	 * 【判断此考试是否做完并提交成功】
	 * */
	public Boolean getSubmitSuccess() {
		return submitSuccess;
	}

	public void setSubmitSuccess(Boolean submitSuccess) {
		this.submitSuccess = submitSuccess;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Boolean getPassed() {
		return passed;
	}

	public void setPassed(Boolean passed) {
		this.passed = passed;
	}

	public Double getTransAmount() {
		return transAmount;
	}

	public void setTransAmount(Double transAmount) {
		this.transAmount = transAmount;
	}

	public Double getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(Double coinAmount) {
		this.coinAmount = coinAmount;
	}

	public String getDimLabel() {
		return dimLabel;
	}

	public void setDimLabel(String dimLabel) {
		this.dimLabel = dimLabel;
	}

	public String getPretestComment() {
		return pretestComment;
	}

	public void setPretestComment(String pretestComment) {
		this.pretestComment = pretestComment;
	}
}
