/*
 * Holds three values, hasAuth, resourceProtocol and courseStandard, each stored and returned
 * unchanged by its accessors.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 资源访问认证实体
 */
public class ElsCourseVerification implements Serializable {

	/**
	 * A Boolean that is null until set, so test it with Boolean.TRUE.equals(getHasAuth()) rather
	 * than unboxing it.
	 */
	private Boolean hasAuth;
	/**
	 * 目录访问路径
	 */
	private String resourceProtocol;

	public String getResourceProtocol() {
		return resourceProtocol;
	}
	public void setResourceProtocol(String resourceProtocol) {
		this.resourceProtocol = resourceProtocol;
	}
	public Boolean getHasAuth() {
		return hasAuth;
	}
	public void setHasAuth(Boolean hasAuth) {
		this.hasAuth = hasAuth;
	}

	private String courseStandard;

	public String getCourseStandard() {
		return courseStandard;
	}

	public void setCourseStandard(String courseStandard) {
		this.courseStandard = courseStandard;
	}
}
