/*
 * Serializable bean describing one expert terminal: expert profile text (ids, area, name,
 * authority type, introduction, head image), a connection count, a device serial, a status, a
 * search type and a nested TerminalInfo. LinkMainModel creates one with only searchType set and
 * sends it as the query to listTerminal. The same type comes back as the list entries from
 * listTerminal and listTerminalInfo. Every field starts null and is changed only through its
 * setter.
 */
package com.galmetra.android.defaults.link.domain;

import java.io.Serializable;

public class OpenLinkTerminal implements Serializable {
	private String expertId;
	private String expertUserId;
	private String expertArea;
	private String expertName;
	private String authorityType;

	private String expertIntroduce;

	private String expertHeadImg;

	/**
	 * Boxed Integer, so it stays null until set; callers that unbox it must check for null first.
	 */
	private Integer connectionTimes;

	/**
	 * The accessors are named getTerminalInfo/setTerminalInfo, so accessor-based tools see a
	 * property called terminalInfo, while Java serialization records the field as terminal.
	 */
	private TerminalInfo terminal;

	public TerminalInfo getTerminalInfo() {
		return terminal;
	}

	public void setTerminalInfo(TerminalInfo terminal) {
		this.terminal = terminal;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getExpertUserId() {
		return expertUserId;
	}

	public void setExpertUserId(String expertUserId) {
		this.expertUserId = expertUserId;
	}

	public Integer getConnectionTimes() {
		return connectionTimes;
	}

	public void setConnectionTimes(Integer connectionTimes) {
		this.connectionTimes = connectionTimes;
	}

	public String getExpertHeadImg() {
		return expertHeadImg;
	}

	public void setExpertHeadImg(String expertHeadImg) {
		this.expertHeadImg = expertHeadImg;
	}

	private String deviceSN;
	private String status;

	/**
	 * LinkMainModel sets this to "USER" on the query bean, and that is the only field it fills
	 * before calling listTerminal.
	 */
	private String searchType;

	public String getExpertArea() {
		return expertArea;
	}

	public void setExpertArea(String expertArea) {
		this.expertArea = expertArea;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getAuthorityType() {
		return authorityType;
	}

	public void setAuthorityType(String authorityType) {
		this.authorityType = authorityType;
	}

	public String getExpertIntroduce() {
		return expertIntroduce;
	}

	public void setExpertIntroduce(String expertIntroduce) {
		this.expertIntroduce = expertIntroduce;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

}
