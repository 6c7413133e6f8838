/*
 * Has only getters and no constructor arguments, so its four values can be filled only by
 * reflection, as JSON parsing does. Being Serializable lets CallAnswerActivity receive it as the
 * "linkPush" Intent extra. That screen shows the initiator's name from it and joins or rejects its
 * meeting number.
 */
package com.galmetra.android.defaults.link.domain;

import java.io.Serializable;

/**
 * A video-link push as it arrives in the JSON of a custom push message. type "INVITE" asks the user
 * to join the initiator's meeting; other types (the invitee is busy, refused, ...) are broadcast to
 * the running call screen.
 */
public class LinkPushDomain implements Serializable {
	private String type;
	private String meetingNumber;
	private String initiatorId;
	private String initiatorName;

	public String getType() {
		return type;
	}

	public String getMeetingNumber() {
		return meetingNumber;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public String getInitiatorName() {
		return initiatorName;
	}
}
