package com.galmetra.android.defaults.uc.constants;

/**
 * 密码规则常量类
 * <p/>
 * <p>
 *
 */
public class PasswordRuleConstants {
	/** 大写字母 */
	public static final String UPPERCASE = "UPPERCASE";

	/** 小写字母 */
	public static final String LOWERCASE = "LOWERCASE";

	/** 数字 */
	public static final String NUMERIC = "NUMERIC";
}
