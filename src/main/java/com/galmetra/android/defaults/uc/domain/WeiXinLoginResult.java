/*
 * Holds the three strings of a WeChat scan-login result: the scan status or session value, a login
 * credential and an organization code.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 微信扫码登录结果.
 * 
 * <p>
 * 
 * 
 */
public class WeiXinLoginResult {
	/** 微信扫描结果 */
	private String statusOrSessionId;

	/** 登录凭证 */
	private String secretKey;

	/** 机构code */
	private String corpCode;

	public String getStatusOrSessionId() {
		return statusOrSessionId;
	}

	public void setStatusOrSessionId(String statusOrSessionId) {
		this.statusOrSessionId = statusOrSessionId;
	}

	/**
	 * Null until set, and no check is made on any value passed to the setter.
	 */
	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
}
