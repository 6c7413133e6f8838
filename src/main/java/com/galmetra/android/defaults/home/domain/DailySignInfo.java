/*
 * One day of the current week's check-in data, as returned by getWeekSignInfo. Every field is
 * boxed, so any of them may be null.
 */
package com.galmetra.android.defaults.home.domain;

/**
 * 用户某天的签到信息
 */
public class DailySignInfo {

	/** 签到日期（本周第几天，周日为 0） */
	private Integer signDay;
	/** 签到名次 */
	private Integer signOrder;
	/** 连续签到次数 */
	private Integer signCount;

	public Integer getSignDay() {
		return signDay;
	}

	public Integer getSignOrder() {
		return signOrder;
	}

	public Integer getSignCount() {
		return signCount;
	}
}
