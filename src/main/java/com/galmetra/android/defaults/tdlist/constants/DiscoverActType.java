package com.galmetra.android.defaults.tdlist.constants;

/**
 * 活动属性
 */
public class DiscoverActType {

	/** 运营类活动 */
	public static final String ACT_OPERATIONAL = "act_operational";

	/** TAM活动 */
	public static final String ACT_TAM = "act_tam";

}
