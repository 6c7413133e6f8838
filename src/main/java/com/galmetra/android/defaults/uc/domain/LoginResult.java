/*
 * Payload of UcService.login and sso. sessionId, secretKey and wxBindStatus can be read and set,
 * but mode has only a getter, so its value comes solely from deserializing the response.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 登录结果.
 */
public class LoginResult {
	/** 会话id */
	private String sessionId;

	/** 登录凭证 */
	private String secretKey;

	/** 登录模式，如踢人模式 "speeding" */
	private String mode;

	/** 微信绑定状态，未绑定为 "NOT_RELATED" */
	private String wxBindStatus;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getMode() {
		return mode;
	}

	public String getWxBindStatus() {
		return wxBindStatus;
	}

	public void setWxBindStatus(String wxBindStatus) {
		this.wxBindStatus = wxBindStatus;
	}
}
