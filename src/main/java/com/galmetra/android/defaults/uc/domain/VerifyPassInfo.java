/*
 * Carries a verification outcome: whether it passed, whether a code is needed, the code and a
 * message. Fields are only stored, never checked against each other.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 验证是否可以通过实体
 * 
 * <p>
 * 
 * 
 */
public class VerifyPassInfo {
	/** 是否验证通过 */
	private boolean isVerifyPass;

	/** 是否需要验证码 */
	private boolean isNeedCode;

	/** 校验的验证码 */
	private String validateCode;

	/** 验证消息 */
	private String validateMessage;

	/**
	 * Accessor names keep the field's is prefix, giving isIsVerifyPass and setIsVerifyPass, and
	 * likewise isIsNeedCode.
	 */
	public boolean isIsVerifyPass() {
		return isVerifyPass;
	}

	public void setIsVerifyPass(boolean isVerifyPass) {
		this.isVerifyPass = isVerifyPass;
	}

	public boolean isIsNeedCode() {
		return isNeedCode;
	}

	public void setIsNeedCode(boolean isNeedCode) {
		this.isNeedCode = isNeedCode;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getValidateMessage() {
		return validateMessage;
	}

	public void setValidateMessage(String validateMessage) {
		this.validateMessage = validateMessage;
	}
}
