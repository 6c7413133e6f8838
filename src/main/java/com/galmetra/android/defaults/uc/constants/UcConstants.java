/*
 * Gathers the string keys used for login fields, environment and debug config, WeChat login data,
 * callback states, announcement display and ad image URL. It also holds one int code. Only values
 * are stored here; the class has no methods.
 */
package com.galmetra.android.defaults.uc.constants;

/**
 * 用户中心常量类.
 * <p/>
 * <p>
 * 包括登录、微信及环境配置相关的键值
 *
 */
public class UcConstants {
	public static final String CORPCODE = "CORPCODE";
	public static final String PHONE_NUM = "PHONE_NUM";
	public static final String VALIDATE_CODE = "VALIDATE_CODE";
	public static final String EMAIL_ADDRESS = "EMAIL_ADDRESS";
	public static final String LOGIN_NAME = "LOGIN_NAME";

	public static final String envConfigKey = "ipconfig";
	public static final String debugConfigKey = "cloudDebug";
	/**
	 * An int rather than a String, unlike every other constant in this class.
	 */
	public static final int switchEnv_requestcode = 1234;
	public static String WX_LOGIN = "WX_LOGIN";
	public static String LOGIN_METHOD = "LOGIN_METHOD";
	/**
	 * Unlike the keys above, these four values are lowercase and differ from their constant names.
	 */
	public static String WX_OPENID = "openid";
	public static String WX_UNIONID = "unionid";
	public static String WX_NICKNAME = "nickname";
	public static String WX_HEADIMGURL = "headimgurl";

	public static final String WX_CALLBACK_NOTBIND = "WX_CALLBACK_NOTBIND";
	public static final String WX_CALLBACK_ONBIND = "WX_CALLBACK_ONBIND";

	public static final String hasShowAnnouncement = "hasShowAnnouncement";

	public static String AD_IMG_URL = "AD_IMG_URL";

}
