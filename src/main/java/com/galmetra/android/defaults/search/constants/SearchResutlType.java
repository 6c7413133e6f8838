/*
 * Identifiers stored as TabInfo tab ids, one for each result category tab the search screen can
 * show: course, knowledge, question and subject.
 */
package com.galmetra.android.defaults.search.constants;

public class SearchResutlType {

	public static final String RESULT_COURSE = "RESULT_COURSE";

	public static final String RESULT_KM = "RESULT_KM";

	public static final String RESULT_QA = "RESULT_QA";

	public static final String RESULT_SUBJECT = "RESULT_SUBJECT";
}
