/*
 * One answer entry for a question, collected by the test screens and submitted with the paper.
 * Several entries may share a questionId, which is why ElsAfterCourseActivity counts distinct ids
 * to tell how many questions are answered.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 一道题的作答: the chosen option (answer is the option id or the written text)
 * and its letter (indentify); istrue is the option's right-answer flag where known.
 */
public class OpenCourseAnswerItem implements Serializable {
	private String questionId;
	private String answer;
	private String indentify;
	private Boolean istrue;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getIndentify() {
		return indentify;
	}

	public void setIndentify(String indentify) {
		this.indentify = indentify;
	}

	public void setIstrue(Boolean istrue) {
		this.istrue = istrue;
	}
}
