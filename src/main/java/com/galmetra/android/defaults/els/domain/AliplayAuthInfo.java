/*
 * A play credential that can be serialized: videoId, the playAuth token and the duration, of which
 * only the last two can be set.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 视频点播播放凭证.
 */
public class AliplayAuthInfo implements Serializable {
	private String videoId;
	private String playAuth;
	/** 视频时长 */
	private double duration;

	public String getVideoId() {
		return videoId;
	}

	public String getPlayAuth() {
		return playAuth;
	}

	public void setPlayAuth(String playAuth) {
		this.playAuth = playAuth;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}
}
