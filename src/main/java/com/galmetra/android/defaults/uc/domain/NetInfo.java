/*
 * Payload of UcService.checkCustomCorp; with getters only, its three fields are filled solely by
 * deserializing the response.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 企业编码对应的服务地址信息.
 */
public class NetInfo {
	/** 域名 */
	private String domainName;

	private String appKey;

	private String appSecret;

	public String getDomainName() {
		return domainName;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}
}
