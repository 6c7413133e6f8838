/*
 * A serializable pair of the posting user's id and display name, each with a getter and a setter
 * and null until set.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 评论/回复的发表人.
 */
public class ElsCourseCommentReplyCreator implements Serializable {
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
