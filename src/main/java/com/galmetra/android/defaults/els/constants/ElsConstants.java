/*
 * String key names for course id, cover, name, info and related values, plus one int and one float
 * value; as interface fields all are implicitly public static final.
 */
package com.galmetra.android.defaults.els.constants;

public interface ElsConstants {
	public static final int OTHERSTEP = 510;
	/** 传courseId*/
	public static final String COURSE_ID = "courseId";
	
	/** courseCover图片地址*/
	public static final String COURSE_COVER_URL = "course_cover_url";
	/** courseInfo*/
	public static final String COURSE_INFO = "courseInfo";
	
	/** courseCover */
	public static final String COURSE_COVER = "courseCover";
	
	/** courseName */
	public static final String COURSE_NAME = "course_name";
	
	/** isOpenDesc */
	public static final String IS_OPEN_DESC = "isOpenDesc";
	
	/**sco list count */
	public static final String SCO_LIST_COUNT = "sco_list_count";
	
	
	/** from */
	public static final String FROM = "from";
	/**
	 * Declared as a float so fractional averages compare against it without a cast.
	 */
	public static final float MAX_AVG_POINT = 5f;
        //aliplay源类型
    public static final String SOURCE_ID = "SourceId";
    /**
     * Keys match case-sensitively, so this lowercase-c key differs from the providerCorpCode query
     * name used in ElsService.
     */
    public static final String PROVIDER_CORPCODE = "providerCorpcode";
}
