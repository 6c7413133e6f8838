/*
 * Lower-case exam status strings. All seven values equal the matching new-style constants in
 * ExamState, such as "pass", and differ in case from its upper-case older ones, such as "PASS".
 */
package com.galmetra.android.defaults.exam.constants;

public class ExamStatus {
	/**
		未参加
	 */
	public static final String NO_ATTEND = "noAttend";

	/**
		未开始
	 */
	public static final String NOT_START = "notStart";
	/**
		考试中
	 */
	public static final String ENTER_EXAM = "enterExam";

	/**
		未提交
	 */
	public static final String UNSUBMIT = "unSubmit";
	/**
		阅卷中
	 */
	public static final String JUDGING = "judging";
	/**
		已通过
	 */
	public static final String PASS = "pass";
	/**
		未通过
	 */
	public static final String NOT_PASS = "notPass";



}
