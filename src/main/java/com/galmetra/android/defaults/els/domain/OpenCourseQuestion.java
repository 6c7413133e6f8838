/*
 * Holds one paper question with its options and the answer state the screens read: the required
 * flag for evaluations, a written answer, and the judged result and analysis for exams. Apart from
 * questionId and content, its fields are only read here.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 试题: a question of a pretest, evaluation or exam paper, with its options.
 * itemType is SINGLE, MULTIPLE, TRUE_FALSE or QUESTION_ANSWER.
 */
public class OpenCourseQuestion implements Serializable {
	private String questionId;
	/** 题干 */
	private String content;
	/**
	 * A plain string, so a type outside the four listed is stored without complaint.
	 */
	private String itemType;
	/** 选项 */
	private List<OpenCourseQuestionItem> questionItems;
	/** 评估题是否必答 */
	private boolean required;
	/** 问答题已填的答案 */
	private String userAnswer;
	/** 考试结果: 是否答对; null when not judged */
	private Boolean correct;
	/** 答案解析 */
	private String questionAnalysis;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getItemType() {
		return itemType;
	}

	public List<OpenCourseQuestionItem> getQuestionItems() {
		return questionItems;
	}

	public boolean isRequired() {
		return required;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public Boolean getCorrect() {
		return correct;
	}

	public String getQuestionAnalysis() {
		return questionAnalysis;
	}
}
