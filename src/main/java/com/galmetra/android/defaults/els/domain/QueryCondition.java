/*
 * A serializable bundle of three string filters for a course list query (category, terminal and
 * course status), each settable on its own; a filter left unset stays null.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 课程列表查询条件.
 */
public class QueryCondition implements Serializable {
	private String categoryId;
	private String terminal;
	private String courseStatus;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}
}
