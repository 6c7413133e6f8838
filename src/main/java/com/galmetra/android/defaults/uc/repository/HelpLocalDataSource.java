/*
 * Writes the first_login flag to shared preferences; HelpActivity sets it to false once the guide
 * is left.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 引导页是否还需显示（首次登录标记）.
 */
public class HelpLocalDataSource {

	public static void updateFirstLoginSp(boolean isFirstLogin) {
		TbcSharedpreferences.save("first_login", isFirstLogin);
	}
}
