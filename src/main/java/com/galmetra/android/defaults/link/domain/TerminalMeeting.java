/*
 * Serializable holder that pairs a TerminalInfo with an OpenLinkMeeting; both start null, and the
 * setters store the given references as they are.
 */
package com.galmetra.android.defaults.link.domain;

import java.io.Serializable;

public class TerminalMeeting implements Serializable{
	private TerminalInfo linkTerminalVO;
	private OpenLinkMeeting linkMeetingVO;

	public TerminalInfo getLinkTerminalVO() {
		return linkTerminalVO;
	}

	public void setLinkTerminalVO(TerminalInfo linkTerminalVO) {
		this.linkTerminalVO = linkTerminalVO;
	}

	public OpenLinkMeeting getLinkMeetingVO() {
		return linkMeetingVO;
	}

	public void setLinkMeetingVO(OpenLinkMeeting linkMeetingVO) {
		this.linkMeetingVO = linkMeetingVO;
	}
}
