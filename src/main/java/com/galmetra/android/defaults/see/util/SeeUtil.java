/*
 * Builds the two H5 page addresses by joining the scheme prefix, host and H5 base path from the
 * environment constants with a hash route that picks the help page or the feedback page.
 */
package com.galmetra.android.defaults.see.util;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;

/**
 * AR 扫描的 H5 页面地址（服务器地址取自 AppEnvConstants）
 */
public class SeeUtil {

    /** 使用帮助 */
    public static String getHelpUrl() {
        return AppEnvConstants.host_header + AppEnvConstants.host + GlobalH5UrlDefine.wxBaseUrl + "#/seeHelp";
    }

    /** 问题反馈 */
    public static String getQuestionUrl() {
        return AppEnvConstants.host_header + AppEnvConstants.host + GlobalH5UrlDefine.wxBaseUrl + "#/seeQuestion";
    }
}
