package com.galmetra.android.defaults.els.constants;

/**
 * 公共常量
 */
public class ElsCourseStandard {
	
	/**
	 * scorm标准
	 */
	public static final String SCORM12 = "SCORM12";
	
	/**
	 * scorm14标准
	 */
	public static final String SCORM14 = "SCORM14";
	
	/**
	 * 快课标准
	 */
	public static final String KUAIKE = "KUAIKE";
	
	/**
	 * ONLINEDOC标准
	 */
	public static final String ONLINEDOC = "ONLINEDOC";
	
	/**
	 * DOWNLOAD标准
	 */
	public static final String DOWNLOAD = "DOWNLOAD";
	
	/**
	 * ONLINEVIDEOCOURSE标准
	 */
	public static final String ONLINEVIDEOCOURSE = "ONLINEVIDEOCOURSE";
	
	/**
	 * AUDIOCOURSE标准
	 */
	public static final String AUDIOCOURSE = "AUDIOCOURSE";
	
	/**
	 * ONLINEPACKAGE标准
	 */
	public static final String ONLINEPACKAGE = "ONLINEPACKAGE";
	
	/**
	 * MICROCOURSE标准
	 */
	public static final String MICROCOURSE = "MICROCOURSE";
	
	/**
	 * MOBILEMICROCOURSE标准
	 */
	public static final String MOBILEMICROCOURSE = "MOBILEMICROCOURSE";
	
	/**
	 * ONESCREEN标准
	 */
	public static final String ONESCREEN = "ONESCREEN";
	
	/**
	 * TWOSCREEN标准
	 */
	public static final String TWOSCREEN = "TWOSCREEN";
	
	/**
	 * THREESCREEN标准
	 */
	public static final String THREESCREEN = "THREESCREEN";
	
	/**
	 * OLINEURL标准
	 */
	public static final String OLINEURL = "OLINEURL";
	
	/**
	 * CHAPTEROLINEURL标准
	 */
	public static final String CHAPTEROLINEURL = "CHAPTEROLINEURL";
	
}
