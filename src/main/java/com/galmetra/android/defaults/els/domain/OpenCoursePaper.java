/*
 * Carries an exam paper with its questions and the rule flags that govern taking and reviewing it,
 * as a Serializable bean with plain accessors. The flags are boxed Booleans and the integer fields
 * are boxed Integers, so each can be null when never set, and callers must check before unboxing.
 * The fields from passed through questions are protected, so subclasses and classes in this
 * package can read them without the getters. pretestComment and the rule fields above passed stay
 * private.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 在线考试试卷
 * 
 */
public class OpenCoursePaper implements Serializable {
	/**
	 * 【开卷考试-服务器端返回的开卷考试试卷相关字段】
	 * */
	private Boolean examNotPassedDispose;
	/**
	 * 【扩展属性】
	 * */
	private Boolean completeCourse;
	/**
	 * 【允许参加考试】
	 * */
	private Boolean canJoinExam;
	/**
	 * 【查看考试成绩】
	 * */
	private Boolean lookExamResult;
	/**
	 * 【查看标准答案】
	 * */
	private Boolean standardAnswer;
	/**
	 * 【允许补考的次数】
	 * */
	private Integer makeupCount;
	/**
	 * 【补考比例】
	 * */
	private String makeupPercent;
	/**
	 * 【剩余补考次数】
	 * */
	private Integer leftMakeupCount;
	protected Boolean passed;
	/**
	 * A boxed Float: null means no score was set, and unboxing it to float then throws
	 * NullPointerException.
	 */
	protected Float score;
	/**
	 * 【是否显示正确答案】
	 * */
	protected Boolean showRightAnswer;
	/**
	 * A boxed Integer with no unit or range fixed here; it is null until set.
	 */
	protected Integer examTime;
	protected String examUserId;
	protected Boolean hasAnswers;
	/**
	 * Holds the very list handed to setQuestions, and the getter returns that same list, so
	 * changes made through either reference are seen by the paper.
	 */
	protected List<OpenCourseQuestion> questions;
	private String pretestComment;

	/**
	 * 【网络请求返回的相关字段 - END】
	 * */
	public OpenCoursePaper() {
	}

	public Boolean getExamNotPassedDispose() {
		return examNotPassedDispose;
	}

	public void setExamNotPassedDispose(Boolean examNotPassedDispose) {
		this.examNotPassedDispose = examNotPassedDispose;
	}

	public Boolean getCompleteCourse() {
		return completeCourse;
	}

	public void setCompleteCourse(Boolean completeCourse) {
		this.completeCourse = completeCourse;
	}

	public Boolean getCanJoinExam() {
		return canJoinExam;
	}

	public void setCanJoinExam(Boolean canJoinExam) {
		this.canJoinExam = canJoinExam;
	}

	public Boolean getLookExamResult() {
		return lookExamResult;
	}

	public void setLookExamResult(Boolean lookExamResult) {
		this.lookExamResult = lookExamResult;
	}

	public Boolean getStandardAnswer() {
		return standardAnswer;
	}

	public void setStandardAnswer(Boolean standardAnswer) {
		this.standardAnswer = standardAnswer;
	}

	/**
	 * Stored independently of makeupCount; nothing here derives it from that count or keeps it at
	 * or below it.
	 */
	public Integer getLeftMakeupCount() {
		return leftMakeupCount;
	}

	public void setLeftMakeupCount(Integer leftMakeupCount) {
		this.leftMakeupCount = leftMakeupCount;
	}

	public String getExamUserId() {
		return examUserId;
	}

	public void setExamUserId(String examUserId) {
		this.examUserId = examUserId;
	}

	public Integer getExamTime() {
		return examTime;
	}

	public void setExamTime(Integer examTime) {
		this.examTime = examTime;
	}

	public Boolean getShowRightAnswer() {
		return showRightAnswer;
	}

	public void setShowRightAnswer(Boolean showRightAnswer) {
		this.showRightAnswer = showRightAnswer;
	}

	/**
	 * Returns null when no result was set, so a test such as if (getPassed()) would throw
	 * NullPointerException; Boolean.TRUE.equals(getPassed()) treats null as not passed.
	 */
	public Boolean getPassed() {
		return this.passed;
	}

	public void setPassed(Boolean passed) {
		this.passed = passed;
	}

	public Float getScore() {
		return this.score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Boolean getHasAnswers() {
		return this.hasAnswers;
	}

	public void setHasAnswers(Boolean hasAnswers) {
		this.hasAnswers = hasAnswers;
	}

	public List<OpenCourseQuestion> getQuestions() {
		return this.questions;
	}

	public void setQuestions(List<OpenCourseQuestion> questions) {
		this.questions = questions;
	}

	public String getPretestComment() {
		return pretestComment;
	}

	public void setPretestComment(String pretestComment) {
		this.pretestComment = pretestComment;
	}

	/**
	 * The percentage comes back as raw text; nothing here parses or range-checks it, so numeric
	 * use needs the caller to handle null and unparsable strings.
	 */
	public String getMakeupPercent() {
		return makeupPercent;
	}

	public void setMakeupPercent(String makeupPercent) {
		this.makeupPercent = makeupPercent;
	}

	public Integer getMakeupCount() {
		return makeupCount;
	}

	public void setMakeupCount(Integer makeupCount) {
		this.makeupCount = makeupCount;
	}
}
