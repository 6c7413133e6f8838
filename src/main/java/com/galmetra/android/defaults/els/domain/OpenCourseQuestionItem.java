/*
 * One option of a question, with its id, text and letter, the user's selection and the
 * right-answer flag; the id and the right-answer flag are only read here.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 试题选项. identifier is the option letter (a, b, c...); selected is null or true;
 * rightAnswer is null when the paper does not show the right answers.
 */
public class OpenCourseQuestionItem implements Serializable {
	private String itemId;
	private String content;
	private String identifier;
	/**
	 * A boxed Boolean that may be null, so test it with Boolean.TRUE.equals rather than unboxing
	 * it.
	 */
	private Boolean selected;
	private Boolean rightAnswer;

	public String getItemId() {
		return itemId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getRightAnswer() {
		return rightAnswer;
	}
}
