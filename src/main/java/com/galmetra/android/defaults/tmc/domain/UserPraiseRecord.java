/*
 * Serializable holder of a course's praise and unpraise counts plus the user's own status. The
 * counts are Integer, so they are null until set.
 */
package com.galmetra.android.defaults.tmc.domain;

import java.io.Serializable;

/**
 * A course's praise counts together with the current user's own vote (status USEFUL or USELESS,
 * empty while the user has not voted). Sent back with the course id and the chosen status to
 * vote.
 */
public class UserPraiseRecord implements Serializable {
	/**
	 * Only written through setCourseId; nothing in this class reads it back.
	 */
	private String courseId;
	private String status;
	private Integer praiseCount;
	private Integer unPraiseCount;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Integer getUnPraiseCount() {
		return unPraiseCount;
	}

	public void setUnPraiseCount(Integer unPraiseCount) {
		this.unPraiseCount = unPraiseCount;
	}
}
