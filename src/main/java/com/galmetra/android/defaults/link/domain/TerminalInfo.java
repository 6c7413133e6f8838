/*
 * A read-only terminal record with no setters, so its fields are filled by reflection such as JSON
 * parsing. Because number is a boxed Long, it stays null when the reply leaves it out.
 */
package com.galmetra.android.defaults.link.domain;

import java.io.Serializable;

/**
 * A video-link terminal: its id, its dialling number, its name and its call state ("idle",
 * "offline", "incall").
 */
public class TerminalInfo implements Serializable {
	private String terminalId;
	private Long number;
	private String terminalName;
	private String callState;

	public String getTerminalId() {
		return terminalId;
	}

	public Long getNumber() {
		return number;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public String getCallState() {
		return callState;
	}
}
