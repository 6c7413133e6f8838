/*
 * Read-only carrier whose two values are exposed only through getters. It is Serializable, which
 * lets it be put into an Intent or Bundle.
 */
package com.galmetra.android.defaults.ry.domain;

import java.io.Serializable;

/**
 * The server's answer to the RongCloud token request: the user's IM token and the app key it was
 * issued for.
 */
public class RyHttpResult implements Serializable {
	private String token;
	private String appKey;

	public String getToken() {
		return token;
	}

	public String getAppKey() {
		return appKey;
	}
}
