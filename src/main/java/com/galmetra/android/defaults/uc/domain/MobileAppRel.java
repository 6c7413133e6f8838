/*
 * Request object for UcService.registerMobileAppRel, sent as the single mobileAppRel query value.
 * It has setters only, so the caller fills the six fields before the call and none can be read
 * back through this class.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 设备与登录人的推送注册信息.
 */
public class MobileAppRel {
	/** 应用标识 */
	private String appId;

	/** 用户id */
	private String userId;

	/** 终端操作系统 */
	private String osFlag;

	/** 设备id */
	private String deviceId;

	/** 推送token */
	private String token;

	/** 机构code */
	private String corpCode;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOsFlag(String osFlag) {
		this.osFlag = osFlag;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
}
