/*
 * Turns a course step code into a localized step label and, for the study step only, a percentage
 * suffix built from a numeric progress string.
 */
package com.galmetra.android.defaults.me.util;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

public class MeCourseUtil {
	
	/**
	 * Null or unrecognized codes yield an empty string rather than a label.
	 */
	public static String getCourseStep(String courseStep) {
		String str = "";
		if (courseStep == null) {
			str = "";
		} else if (courseStep.equals("COURSE_PRETEST")) {
			str = ResourcesUtils.getString(R.string.test_before_class);
		} else if (courseStep.equals("COURSE_COURSE_STUDY")) {
			str = ResourcesUtils.getString(R.string.course_study);
		} else if (courseStep.equals("COURSE_EVALUATE")) {
			str = ResourcesUtils.getString(R.string.course_evaluate);
		} else if (courseStep.equals("COURSE_EXAM")) {
			str = ResourcesUtils.getString(R.string.test_after_class);
		}
		return str;
	}

	public static String getCourseStudyDesc(String courseStep, String courseStudyDesc) {
		if (courseStep == null) {
			return "";
		} else if (!courseStep.equals("COURSE_COURSE_STUDY")) {
			return "";
		} else {
			// Null and exactly "0.0" both give " 0%"; every result for the study step starts with
			// a space.
			if (courseStudyDesc != null && courseStudyDesc.compareTo("0.0") != 0) {
				if (courseStudyDesc.contains(".")) {
					// Truncates rather than rounds: "45.8" splits to "45" and returns " 45%"; a
					// non-numeric part such as "abc" makes parseInt throw NumberFormatException.
					int integerPart = Integer.parseInt(courseStudyDesc.split("\\.")[0]);
					return " " + integerPart + "%";
				} else {
					int result = Integer.parseInt(courseStudyDesc);
					return " " + result + "%";
				}
			} else {
				return " 0%";
			}
		}
	}

}
