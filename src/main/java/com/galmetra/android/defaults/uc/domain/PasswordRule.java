/*
 * Holds a password rule as a content requirement string and a minimum length, with no validation
 * of either.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 密码规则.
 * 
 * <p>
 * 
 * 
 */
public class PasswordRule {
	/** 密码包含内容 */
	private String pwdContainContent;

	/** 密码最小长度 */
	private int pwdMinLength;

	public String getPwdContainContent() {
		return pwdContainContent;
	}

	public void setPwdContainContent(String pwdContainContent) {
		this.pwdContainContent = pwdContainContent;
	}

	/**
	 * Reads 0 until set, and negative values are not rejected.
	 */
	public int getPwdMinLength() {
		return pwdMinLength;
	}

	public void setPwdMinLength(int pwdMinLength) {
		this.pwdMinLength = pwdMinLength;
	}

}
