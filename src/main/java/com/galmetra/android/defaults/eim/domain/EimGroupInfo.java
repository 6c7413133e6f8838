/*
 * Holds a pair of group lists with getters only; either list reads as null when it was not filled.
 */
package com.galmetra.android.defaults.eim.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The user's groups in two lists: the training-activity groups and the plain user groups.
 */
public class EimGroupInfo implements Serializable {
	private List<EimGroup> tamGroups;
	private List<EimGroup> ucGroups;

	public List<EimGroup> getTamGroups() {
		return tamGroups;
	}

	public List<EimGroup> getUcGroups() {
		return ucGroups;
	}
}
