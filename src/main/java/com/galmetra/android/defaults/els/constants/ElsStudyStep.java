package com.galmetra.android.defaults.els.constants;

/**
 * 固定步骤
 */
public class ElsStudyStep {
	
	/**
	 * 前测
	 */
	public static final String COURSE_PRETEST = "COURSE_PRETEST";
	
	/**
	 * 学习课程
	 */
	public static final String COURSE_COURSE_STUDY = "COURSE_COURSE_STUDY";
	
	/**
	 * 课程评估
	 */
	public static final String COURSE_EVALUATE = "COURSE_EVALUATE";
	
	/**
	 * 考试
	 */
	public static final String COURSE_EXAM = "COURSE_EXAM";
	
	/**
	 * 选课行为
	 */
	public static final String BEHAVIOR_CHECK = "BEHAVIOR_CHECK";
	
	/**
	 * 课程评价
	 */
	public static final String BEHAVIOR_EVALUATE = "BEHAVIOR_EVALUATE";
	
	/**
	 *  积分兑换
	 */
	public static final String BEHAVIOR_CONVERT = "BEHAVIOR_CONVERT";


	/**
	 * 课程学习报告
	 */
	public static final String STUDY_REPORT = "STUDY_REPORT";
	/**
	 * 课程学习价值
	 */
	public static final String STUDY_VALUE = "STUDY_VALUE";
}
