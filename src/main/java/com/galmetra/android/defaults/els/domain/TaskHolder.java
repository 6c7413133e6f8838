/*
 * Tracks one download task by its id, size, completion flag and a position value, as a
 * Serializable bean with plain accessors.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

public class TaskHolder implements Serializable{
	private int donwloadId;
	private Long size;
	private boolean complete;
	/**
	 * Exposed as getPos and setPos; as a primitive int it reads 0 until set, while size, a boxed
	 * Long, reads null.
	 */
	private int mPos;

	public int getPos() {
		return mPos;
	}

	public void setPos(int pos) {
		this.mPos = pos;
	}

	public int getDonwloadId() {
		return donwloadId;
	}

	public void setDonwloadId(int donwloadId) {
		this.donwloadId = donwloadId;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

}
