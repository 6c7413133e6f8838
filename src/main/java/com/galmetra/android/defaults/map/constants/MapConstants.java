/*
 * String keys for passing project and stage values between components; each key's text equals its
 * own constant name.
 */
package com.galmetra.android.defaults.map.constants;

/**
 * 地图常量
 */

public class MapConstants {
    public static final String PROJECT_ID = "PROJECT_ID";
    public static final String STAGE_ID = "STAGE_ID";
    public static final String PROJECT_NAME = "PROJECT_NAME";
    public static final String STAGE_ORDER = "STAGE_ORDER";
    public static final String ISPREVIEW = "ISPREVIEW";
    public static final String MOBILEMAPTEMPLATE = "MOBILEMAPTEMPLATE";//是否是手机地图模板
}
