/*
 * Key strings for the paper, exam and exercise IDs, a submit result and an attachment list.
 */
package com.galmetra.android.defaults.exam.constants;

public class ExamConstants {

	/** 试卷ID的key字段 */
	public static final String PAPERID_ID = "paperId";
	/** 考试ID的key字段 */
	public static final String EXAM_ID = "examId";
	
	/** 专项测试ID的key字段 */
	public static final String EXER_ID = "exerId";
	
	/** 提交结果的key字段*/
	public static final String SUBMIT_RESULT = "submit_result";

	public static final String ATTACHMENT_LIST = "attachment_list";
}
