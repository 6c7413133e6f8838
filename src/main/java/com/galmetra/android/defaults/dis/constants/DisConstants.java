/*
 * Holds shared String keys and int codes for the discover module. The six int codes 100, 200, 300,
 * 500, 111 and 222 are all distinct, so one result handler can switch on them without clashes.
 */
package com.galmetra.android.defaults.dis.constants;

public class DisConstants {

    /**
     * These two key values are lowercase while the PHOTO keys below are uppercase. Writer and
     * reader must use the same constant, since string keys are case-sensitive.
     */
    public static final String CAMERA_IMG_PATH_LIST = "camera_img_path_list";
    public static final String GRID_IMG_PATH_LIST = "grid_img_path_list";

    public final static String PHOTO_IMG_PATH_LIST = "PHOTO_IMG_PATH_LIST";
    public final static String PHOTO_PATH = "PHOTO_PATH";

    public final static String MODIFY_PORTRAIT = "MODIFY_PORTRAIT";

    public final static String RETURN_TYPE = "RETURN_TYPE";
    public final static String RETURN_CAMERA = "CAMERA";
    public final static String RETURN_SYSTEM_ALBUM = "SYSTEM_ALBUM";

    public final static int CAMERA_REQUEST_CODE = 100;
    public final static int IMAGE_REQUEST_CODE = 200;
    public final static int IMAGE_VIEW_CODE = 300;
    public final static int CROP_IMG = 500;

    public final static String DELETE_IMAGE = "delete";
    public static final String IMAGE_URL = "image_url";

    public static final String IMAGE_URI = "image_uri";

    //回退至照相的fragment
    public static final int BACK_CAMERA_REQUEST_CODE = 111;
    //系统相册的返回code
    public static final int BACK_SYSTEM_ALBUM = 222;


    public final static String DISCOVER = "discover";
}
