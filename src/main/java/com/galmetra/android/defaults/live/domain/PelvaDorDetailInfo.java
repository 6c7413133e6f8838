package com.galmetra.android.defaults.live.domain;

/**
 * VHall直播详细信息实体类
 */
public class PelvaDorDetailInfo {
	
	/**
	 * Descriptive text for a PelvaDor live session, kept as plain strings and set through the setters
	 * below.
	 */
	private String introduction;
	/**
	 * liveAdmin, speakerName and guestName are kept as single strings, not lists. Any value is
	 * stored exactly as it is set.
	 */
	private String liveAdmin;
	private String speakerName;
	private String guestName;
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getLiveAdmin() {
		return liveAdmin;
	}
	public void setLiveAdmin(String liveAdmin) {
		this.liveAdmin = liveAdmin;
	}
	public String getSpeakerName() {
		return speakerName;
	}
	public void setSpeakerName(String speakerName) {
		this.speakerName = speakerName;
	}
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	
	
}
