package com.galmetra.android.defaults.live.domain;

/**
 * 创建VHall直播活动返回信息实体
 */
public class CreateActivityInfo {
	
	/**
	 * Token returned together with the created activity when a PelvaDor live activity is created.
	 */
	private String accessToken;
	/**
	 * Details of the created activity; the same type is passed between components through a
	 * Parcel.
	 */
	private PelvaDorActivityInfo pelvaDorActivityInfo;
	
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public PelvaDorActivityInfo getvHallActivityInfo() {
		return pelvaDorActivityInfo;
	}
	public void setvHallActivityInfo(PelvaDorActivityInfo pelvaDorActivityInfo) {
		this.pelvaDorActivityInfo = pelvaDorActivityInfo;
	}
	
	
}
