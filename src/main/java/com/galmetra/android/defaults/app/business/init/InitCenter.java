/*
 * Application setup in two phases. initBeforeLogin initialises shared preferences and then resets
 * every server address to its startup value. initAfterLogin releases the current database session
 * so the next access opens one for the logged-in user. initEnvConfig can also be called on its own
 * to undo a login's server change.
 */
package com.galmetra.android.defaults.app.business.init;

import android.app.Application;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.db.DaoSessionUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.api.UrlConstant;

/**
 * 应用的初始化：启动时（登录前）与登录成功后
 */
public class InitCenter {

    /**
     * 启动时：本地存储与服务器环境
     */
    public static void initBeforeLogin(Application application) {
        TbcSharedpreferences.init(application);
        initEnvConfig();
    }

    /**
     * 服务器环境恢复为启动时的设置（AppEnvConstants.DEFAULT_HOST / DEFAULT_HOST_HEADER）
     */
    public static void initEnvConfig() {
        AppEnvConstants.host_header = AppEnvConstants.DEFAULT_HOST_HEADER;
        AppEnvConstants.host = AppEnvConstants.DEFAULT_HOST;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
        AppEnvConstants.customBaseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.custom_baseDir + "/";
        UrlConstant.INSTANCE.setBASE_URL(AppEnvConstants.host_header + AppEnvConstants.host);
        UrlConstant.INSTANCE.setWEB_BASE_URL(AppEnvConstants.host_header + AppEnvConstants.host);
    }

    /**
     * 登录成功后：数据库会话按登录用户重新打开（GreenDaoContext 按用户ID分目录）
     */
    public static void initAfterLogin(Application application) {
        DaoSessionUtil.releaseDaoSession();
    }
}
