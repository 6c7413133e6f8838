/*
 * Holds one group with getters only. With no setters or constructor arguments, the getters return
 * null unless something fills the fields directly.
 */
package com.galmetra.android.defaults.eim.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group as the server lists it: its id, name and the user ids of the members who joined.
 */
public class EimGroup implements Serializable {
	private String groupId;
	private String groupName;
	private List<String> groupMembers;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getGroupMembers() {
		return groupMembers;
	}
}
