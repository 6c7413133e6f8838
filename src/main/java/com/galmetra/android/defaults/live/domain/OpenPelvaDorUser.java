/*
 * Holds a user id, name and head behind getters only, so the fields stay null unless some code
 * writes these private fields directly.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 直播间的主播/嘉宾（打赏对象）：用户 id、姓名与头像
 */
public class OpenPelvaDorUser {
	private String userId;
	private String name;
	private String head;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}
}
