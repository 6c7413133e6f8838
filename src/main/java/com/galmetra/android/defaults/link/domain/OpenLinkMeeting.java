/*
 * Works in two directions. The setters fill the request side: invitees, the initiator's id and
 * name, the initiator's device type and the connection type. The getters expose only the reply
 * side: meeting number, password, terminal status, and the attend and offline lists. The reply
 * fields are never set by this class, so they are filled when a reply is parsed. LinkMainActivity
 * stops a call when getTerminalStatus is "offline" and passes getMeetingNumber on, and
 * LinkPasswordDialog compares getPassword with the typed text.
 */
package com.galmetra.android.defaults.link.domain;

import com.galmetra.android.defaults.app.mapper.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A video-link meeting. Sent to create one (invitees, initiator, device and connection type);
 * returned with its number, its password, the called terminal's status and, after an invite, the
 * invitees who are already in a call (attend) or offline.
 */
public class OpenLinkMeeting implements Serializable {
	private String meetingNumber;
	private String password;
	private String terminalStatus;
	private List<UserInfo> invitees;
	private List<UserInfo> attend;
	private List<UserInfo> offline;
	private String initiatorId;
	private String initiatorName;
	private String initiatorDeviceType;
	private String connectionType;

	public String getMeetingNumber() {
		return meetingNumber;
	}

	public String getPassword() {
		return password;
	}

	public String getTerminalStatus() {
		return terminalStatus;
	}

	public List<UserInfo> getAttend() {
		return attend;
	}

	public List<UserInfo> getOffline() {
		return offline;
	}

	public void setInvitees(List<UserInfo> invitees) {
		this.invitees = invitees;
	}

	public void setInitiatorId(String initiatorId) {
		this.initiatorId = initiatorId;
	}

	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public void setInitiatorDeviceType(String initiatorDeviceType) {
		this.initiatorDeviceType = initiatorDeviceType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
}
