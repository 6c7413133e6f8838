package com.galmetra.android.defaults.els.constants;

/**
 * 公共常量
 */
public class ElsCourseChooseStatus {
	
	/**
	 * 未审核
	 */
	public static final String UNCHECKED = "UNCHECKED";
	
	/**
	 * 审核中
	 */
	public static final String APPLYING = "APPLYING";
	
	/**
	 * 审核驳回
	 */
	public static final String REPULSE = "REPULSE";
	
	/**
	 * 已经选择
	 */
	public static final String IN_PROGESS = "IN_PROGESS";
	
	/**
	 * 选课完成
	 */
	public static final String FINISHED = "FINISHED";

}
