/*
 * One leaderboard's leading entry, as returned by getTopThreeRanksByTypeNew. It has getters only,
 * including an old face URL kept next to the current one.
 */
package com.galmetra.android.defaults.home.domain;

/**
 * 排行榜前三名信息
 */
public class RankList {

	/** 排行榜ID */
	private String rankId;
	/** 排行榜名称 */
	private String rankName;
	/** 排行榜状态，如 UNDER_CONSTRUCTION */
	private String rankStatus;
	/** 上榜用户名 */
	private String userName;
	/** 上榜用户头像 */
	private String faceUrl;
	private String oldFaceUrl;

	public String getRankId() {
		return rankId;
	}

	public String getRankName() {
		return rankName;
	}

	public String getRankStatus() {
		return rankStatus;
	}

	public String getUserName() {
		return userName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getOldFaceUrl() {
		return oldFaceUrl;
	}
}
