/*
 * Shared constants for the user-generated content screens: int selection modes and request codes,
 * and String keys whose values are either their own names or a lowercase form of them.
 */
package com.galmetra.android.defaults.ugc.constants;

public class UgcConstants {
    /**
     * The two selection modes are the plain ints 1 and 2, so any other mode value matches neither
     * of them.
     */
    public static final int SINGLE_SELECT_MODE = 1;
    public static final int MULIT_SELECT_MODE = 2;
    public static final String SELECT_PIC_MODE = "select_pic_mode";
    public static final String GRAPHIC_LIST = "graphic_list";
    public static final String PICURE_LIST = "picure_list";
    public static final String MAKE_ID = "make_id";
    public static final String RESOURCE_ID = "resource_id";

    public static final String UGC_COVER_PATH = "ugc_cover_path";

    public static final String MAX_COUNT = "max_count";

    public static final int UGC_HELP = 611;

    /**
     * Request codes 100, 200, 300, 400 and 500 are all distinct, and a new code must also differ
     * from these and from UGC_HELP.
     */
    public static final int FIRST_SELECT_PICS_REQUESTCODE = 100;  // 第一次选择图片
    public static final int ADD_PICS_REQUESTCODE = 200;	//添加图片
    public static final int REPLACE_PIC_REQUESTCODE = 300;	//替换图片

    public static final int PUBLISH_REQUESTCODE = 400;	//前往发布信息页

    public static final int RECORD_PERMISSION_REQUESTCODE = 500;	//录制权限

    public static final String REMAIN_COUNT = "REMAIN_COUNT";
    // 是否来自组织微课
    public static final String IS_FROM_BIZ_COMMUNITY =  "IS_FROM_BIZ_COMMUNITY";

    /**
     * Each COMMUNITY_SEND_ key has a value equal to its own constant name.
     */
    public static final String COMMUNITY_SEND_REFER_ID = "COMMUNITY_SEND_REFER_ID";
    public static final String COMMUNITY_SEND_PICTURES =  "COMMUNITY_SEND_PICTURES";
    public static final String COMMUNITY_SEND_STORE_FILE_ID = "COMMUNITY_SEND_STORE_FILE_ID";
    public static final String COMMUNITY_SEND_MESSAGE_ID = "COMMUNITY_SEND_MESSAGE_ID";

    public static final String BIZ_COMMUNITY = "BIZ_COMMUNITY";
}
