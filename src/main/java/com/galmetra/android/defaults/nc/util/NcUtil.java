/*
 * Fixed list of the app codes whose reminder settings are queried after login.
 */
package com.galmetra.android.defaults.nc.util;

import com.galmetra.android.defaults.square.constants.AppCode;

import java.util.Arrays;
import java.util.List;

/**
 * 通知中心
 */
public class NcUtil {

    /**
     * 登录后按这些应用查询提醒设置
     */
    public static List<String> getNoticeAppCodes() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(AppCode.IM_INFORMATION_CENTER, AppCode.UP_MY_COURSE, AppCode.EMS_MY_EXAM,
                AppCode.QSM_USER, AppCode.TAM_ACTIVITY_MANAGE, AppCode.LIVE_USER);
    }
}
