/*
 * Holds one organization-level switch for the app ranking feature, false until set.
 */
package com.galmetra.android.defaults.uc.domain;

/**
 * 机构功能设置.
 * 
 * <p>
 * 
 * 
 */
public class FunctionSetting {
    /** 是否启用应用排行 */
	private boolean enableAppRank;

	public boolean isEnableAppRank() {
		return enableAppRank;
	}

	public void setEnableAppRank(boolean enableAppRank) {
		this.enableAppRank = enableAppRank;
	}
}
