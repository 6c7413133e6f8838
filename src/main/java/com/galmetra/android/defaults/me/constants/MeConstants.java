/*
 * Holds shared String keys and int codes for the personal info and photo screens; the int values
 * 100, 150, 200, 300 and 500 are all distinct, so comparing any two always tells them apart.
 */
package com.galmetra.android.defaults.me.constants;

public class MeConstants {
    public static final int meEditRequestCode = 100;

    // 个人信息的界面跳转
    public static final String USER_INFO_TYPE = "USER_INFO_TYPE";
    public static final String USER_INFO_VALUE = "USER_INFO_VALUE";
    public static final String MODIFY_PORTRAIT = "MODIFY_PORTRAIT";

    public static final String RETURN_TYPE = "RETURN_TYPE";

    public static final String HELP_URL = "help_url";

    public static final String FUNCTION_WEB_TITLE = "function_title";

    public static final String FUNCTION_CODE = "function_code";

    /**
     * Each camera or album code is paired with a return string of its own.
     */
    public static final int OPEN_CAMERA = 200;
    public static final String RETURN_CAMERA = "CAMERA";

    public static final int OPEN_SYSTEM_ALBUM = 300;
    public static final String RETURN_SYSTEM_ALBUM = "SYSTEM_ALBUM";

    public static final int CROP_IMG = 500;

    public static final String PHOTO_PATH = "PHOTO_PATH";

    // 用户学习类型
    public static final String STUDY_TYPE = "studyType";

    public static final int MAIN_TO_DETAIL_CODE=150;
}
