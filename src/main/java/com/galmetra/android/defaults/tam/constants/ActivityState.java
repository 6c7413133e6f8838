/*
 * String codes naming activity states, kept as plain constants rather than an enum. They are
 * matched against incoming values with equals, and the type never rejects a value outside this
 * set.
 */
package com.galmetra.android.defaults.tam.constants;

public class ActivityState {
	public static final String DEFAULT = "";
	public static final String ALL = "ALL";
	public static final String NOT_START = "NOT_START";
	public static final String IN_PROGRESS = "IN_PROGRESS";
	public static final String FINISHED = "FINISHED";
	public static final String ENROLL_FINISHED = "ENROLL_FINISHED";
	public static final String ENROLLING = "ENROLLING";
	public static final String ENROLL = "ENROLL";
	public static final String COMING_ENDING = "COMING_ENDING";
	public static final String APPROVAL = "APPROVAL";
	public static final String NOTPASS = "NOTPASS";
	public static final String CLOSE = "CLOSE";
	public static final String STOP = "STOP";

}
