/*
 * Builds a new AppClientInfo on each call. It fills in fixed app id, OS flag and terminal values,
 * then adds device details, the app version name and any stored access login id, so each caller
 * gets a current snapshot.
 */
package com.galmetra.android.defaults.uc.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;

public class AppClientInfoUtil {
	
	/**
	 * Description 获取appclientinfo
	 */
	public static AppClientInfo getAppClientInfo(){
		AppClientInfo clientInfo = new AppClientInfo();
		clientInfo.setAppId("CloudStudy20");
		clientInfo.setDeviceId(DeviceInfoUtil.getDeviceId(MainApplication.getInstance()));
		clientInfo.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
		clientInfo.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());
		clientInfo.setOsFlag("and");
		clientInfo.setTerminal("APP_ANDROID");
		clientInfo.setClientVersion(AppInfoUtil.getVersionName());
		// Falls back to an empty string when no access login id has been saved.
		clientInfo.setAccessLoginId(TbcSharedpreferences.get("UC_LOGIN_ACCESS_ID", ""));
		return clientInfo;
	}
}
