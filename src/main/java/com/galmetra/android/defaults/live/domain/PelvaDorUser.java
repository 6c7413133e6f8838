/*
 * Plain mutable pair of user id and head string; both start null and change only through their
 * setters.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 直播平台的用户资料：进入直播页面时把当前用户的 id 与头像同步给直播服务
 */
public class PelvaDorUser {
	private String userId;
	private String head;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}
}
