/*
 * Holds the password result codes that the class doc describes as server return values: success,
 * unknown user, wrong email or code, empty parameters, general error and other.
 */
package com.galmetra.android.defaults.uc.constants;

/**
 * 用户密码常量类.
 * <p/>
 * <p>包括服务器返回错误值
 *
 */
public class PassWordConstants {
	public static final String SUCCESS = "SUCCESS";
	public static final String USER_NOT_EXIST = "USER_NOT_EXIST";
	public static final String EMAIL_ERROR = "EMAIL_ERROR";
	public static final String CODE_ERROR = "CODE_ERROR";
	
	public static final String PARAM_EMPTY = "PARAM_EMPTY";
	public static final String ERROR = "ERROR";
	public static final String OTHER = "OTHER ";
	
}
