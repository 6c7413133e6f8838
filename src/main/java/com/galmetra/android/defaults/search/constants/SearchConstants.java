/*
 * String keys for the search screens; KEYWORD is the Bundle argument key under which result
 * fragments receive the search text.
 */
package com.galmetra.android.defaults.search.constants;

public class SearchConstants {

	public final static String COURSELIST = "COURSELIST";

	public final static String MICROCOURSELIST = "MICROCOURSELIST";

	public final static String QALIST = "QALIST";

	public final static String KMLIST = "KMLIST";
	
	public final static String SUBJECTLIST="SUBJECTLIST";
	
	public final static String KEYWORD = "KEYWORD";
	
}
