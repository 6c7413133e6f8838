package com.galmetra.android.defaults.tdlist.constants;

/**
 * 发现模块使用常量
 */
public class DiscoverConstants {

	/** 首页发现人固定顶置活动 */
	public static final String TOPPED_ACT = "TOPPED_ACT";

	/** 发现人顶置活动活动 */
	public static final String UNTOPPED_ACT = "UNTOPPED_ACT";

}
