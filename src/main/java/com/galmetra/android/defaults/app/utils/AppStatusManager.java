/*
 * A process-wide singleton holding one int status. It starts at -1 and changes only through
 * setAppStatus, and ApplicationUtil compares it with 2.
 */
package com.galmetra.android.defaults.app.utils;

/**
 * 应用状态：-1 表示进程被系统回收后由其它页面恢复（尚未经过 MainActivity），2 表示正常启动
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
