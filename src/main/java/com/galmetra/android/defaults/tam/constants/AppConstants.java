/*
 * Shared string keys and fixed names used across the app, including three image path list keys, a
 * default app id and a JavaScript object name.
 */
package com.galmetra.android.defaults.tam.constants;

public class AppConstants {
	public static final String ROADBED = "tbc";
	public static final String CHECKED_ID = "checkedId";

	// 拍照或者选择的图片路径集合
	public static final String CAMERA_IMG_PATH_LIST = "camera_img_path_list";
	public static final String PHOTO_IMG_PATH_LIST = "photo_img_path_list";
	public static final String GRID_IMG_PATH_LIST = "grid_img_path_list";
	/**
	 * Holds the same string as GRID_IMG_PATH_LIST, so a value stored under either constant is read
	 * back under the other.
	 */
	public static final String GRDI_IMG_PATH_LIST = "grid_img_path_list";

	public final static String DEFAULT_APPID = "CloudStudy";

	public final static String WB = "wb";
	public final static String jsObjectName = "mobile_android";
	public static final String MODEL_LINK = "model_link";
	public static final String MODEL_NAME = "model_name";
	public static final String USERID= "userId";
	public static final String ENTER_FROM = "ENTER_FROM";
	public static final String BROADCAST_NO_TIPS = "broadcast_no_tips";

}
