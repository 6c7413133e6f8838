/*
 * Filters the server's app list against locally supported codes, saves it as JSON, and looks
 * single apps up again by code. saveMobileAppList stores through GlobalData, while the lookups
 * read the "mobile_app_list" preference and parse it on every call.
 */
package com.galmetra.android.defaults.square.repository;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.constants.AppCode;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileAppLocalDataSource {

	/**
	 * Codes of DEFAULT apps the client handles; a DEFAULT app whose code is missing here is
	 * dropped before saving.
	 */
	private static String[] localAppList = new String[]{
			AppCode.UP_MY_COURSE,//我的培训
			AppCode.EMS_MY_EXAM,//在线考试
			AppCode.QSM_USER,//我的问卷
			AppCode.WB_USER,//微博
			AppCode.QA_WENDA,//问答
			AppCode.IM_INFORMATION_CENTER,//信息中心
			AppCode.KM_USER,//知识库
			AppCode.ELS_SUBJECT_MANAGE,//管理者专题
			AppCode.TAM_ACTIVITY_MANAGE,//学习地图
			AppCode.WP_OA,//OA系统
			AppCode.ELS_MY_ROAD_MAP,//学习地图
			AppCode.OEM_USER,//内训师
			AppCode.CMSINNER_USER,//新闻资讯
			AppCode.AF_MY_APPROVEFLOW,//移动审批
			AppCode.EMS_MARKING_CENTER,//阅卷中心
			AppCode.VM_USER,//投票
			AppCode.APP_SQUARE,
			AppCode.LIVE_USER,//我的直播
			AppCode.ELS_MOBILE_MY_COURSE,//我要学
			AppCode.MY_TMS, AppCode.MY_ERM, AppCode.LINK, AppCode.IS_NEIGOU_USER, AppCode.AUTH_CENTER, AppCode.WORK_CENTER, AppCode.ELS_COURSE_CLASSIFICATION
	};

	public static void saveMobileAppList(List<MobileApp> mobileApps) {
		GlobalData.getInstance().saveAllMobileAppList(GsonUtils.toJson(getFilterMobileApps(mobileApps)));
	}

	/**
	 * Keeps order and applies the check only to apps typed "DEFAULT"; any other type, including
	 * null, passes through. Example: DEFAULT "km_user" is kept, DEFAULT "my_card" is dropped. A
	 * null list throws NullPointerException.
	 */
	public static List<MobileApp> getFilterMobileApps(List<MobileApp> mobileApps) {
		List<MobileApp> filterMobileApps = new ArrayList<>();
		for (int i = 0; i < mobileApps.size(); i++) {
			MobileApp mobileApp = mobileApps.get(i);
			// Rebuilt on each pass but never modified.
			List<String> allowList = Arrays.asList(localAppList);
			// DEFAULT apps are kept only if they are supported locally
			if ("DEFAULT".equals(mobileApp.getAppType())) {
				if (allowList.contains(mobileApp.getAppCode())) {
					filterMobileApps.add(mobileApp);
				}
			} else {
				filterMobileApps.add(mobileApp);
			}
		}
		return filterMobileApps;
	}


	/**
	 * 根据appCode获取应用名称
	 * @param appCode
	 * @return
	 */
	public static String getMobileAppName(String appCode) {
        // Returns "" when no stored app matches; for an app with an empty name, MobileAppUtil
        // supplies a default name from the code.
        MobileApp currentMobileApp = getMobileAppByAppCode(appCode);
        if (ObjectUtils.isEmpty(currentMobileApp)) {
			return "";
		}

		String appName = currentMobileApp.getAppName();
		if(StringUtils.isEmpty(appName)){
			appName = MobileAppUtil.getAppDefaultName(appCode,appName);
		}

        return appName;
	}


	/**
	 * 按照appCode获取单个应用
	 * @param appCode
	 * @return
	 */
	public static MobileApp getMobileAppByAppCode(String appCode) {
		String mobileString = TbcSPUtils.INSTANCE.getSP().getString("mobile_app_list");
		List<MobileApp> mobileApps = GsonUtils.fromJson(mobileString, new TypeToken<List<MobileApp>>() {
		}.getType());
		// A null parse result yields null rather than failing in the loop.
		if (mobileApps == null) return null;
        for (MobileApp mobileApp : mobileApps) {
          // The first app with an equal code wins, so duplicates after it are never returned; a
          // null appCode throws NullPointerException once the list is non-empty.
          if (appCode.equals(mobileApp.getAppCode())) {
              return mobileApp;
          }
        }

        return null;
	}


}
