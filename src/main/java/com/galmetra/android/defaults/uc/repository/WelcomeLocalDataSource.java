/*
 * Keeps the whole CloudSetting as one json string under a single preference key and answers each
 * feature switch by reading it back. Every switch getter parses the stored json again on each
 * call, so a new save is seen at once.
 */
package com.galmetra.android.defaults.uc.repository;

import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.lib.base.utils.TbcSPUtils;

/**
 * 云设置的本地存储：整份设置（含轮播列表）以json保存，各开关从中读取，未保存或未设置时为关闭.
 */
public class WelcomeLocalDataSource {

	private static final String CLOUD_SETTING = "cloud_setting";

	public static void saveCloudSetting(CloudSetting cloudSetting) {
		// A null setting is ignored, so the last saved json stays in place.
		if (cloudSetting != null) {
			TbcSPUtils.getSP().put(CLOUD_SETTING, GsonUtils.toJson(cloudSetting));
		}
	}

	public static CloudSetting getCloudSetting() {
		return GsonUtils.fromJson(TbcSPUtils.getSP().getString(CLOUD_SETTING), CloudSetting.class);
	}

	/** 师友圈开关 */
	public static boolean getEnabledColleague() {
		CloudSetting cloudSetting = getCloudSetting();
		// Boolean.TRUE.equals counts both null and false as off, e.g. a saved setting whose
		// colleague field is unset returns false.
		return cloudSetting != null && Boolean.TRUE.equals(cloudSetting.getEnabledColleague());
	}

	/** 微视听开关 */
	public static boolean getEnableMicroListen() {
		CloudSetting cloudSetting = getCloudSetting();
		return cloudSetting != null && Boolean.TRUE.equals(cloudSetting.getEnabledMicroListen());
	}

	/** AR开关 */
	public static boolean getEnableAR() {
		CloudSetting cloudSetting = getCloudSetting();
		return cloudSetting != null && Boolean.TRUE.equals(cloudSetting.getEnabledAR());
	}

	/** 上墙（投飞）开关 */
	public static boolean getEnabledOnWall() {
		CloudSetting cloudSetting = getCloudSetting();
		// The on-wall switch is read from getEnabledProjection.
		return cloudSetting != null && Boolean.TRUE.equals(cloudSetting.getEnabledProjection());
	}

	/** 轮播图自动播放 */
	public static boolean getBannerAutoScroll() {
		CloudSetting cloudSetting = getCloudSetting();
		return cloudSetting != null && Boolean.TRUE.equals(cloudSetting.getAutoCarousel());
	}
}
