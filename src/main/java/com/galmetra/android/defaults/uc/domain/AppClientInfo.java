/*
 * Write-only holder for client details: every field has a setter and none has a getter. The values
 * leave the object only through serialization, such as Retrofit's string conversion when it is
 * passed as the clientInfo query of UcService.login.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 客户端信息，随登录等请求发送.
 */
public class AppClientInfo {
	/** 应用标识 */
	private String appId;

	/** 设备id */
	private String deviceId;

	/** 系统版本 */
	private String osVersion;

	/** 设备信息 */
	private String deviceInfo;

	/** 终端操作系统 */
	private String osFlag;

	/** 终端类型 */
	private String terminal;

	/** 客户端版本 */
	private String clientVersion;

	/** 登录访问id */
	private String accessLoginId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setOsFlag(String osFlag) {
		this.osFlag = osFlag;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setAccessLoginId(String accessLoginId) {
		this.accessLoginId = accessLoginId;
	}
}
