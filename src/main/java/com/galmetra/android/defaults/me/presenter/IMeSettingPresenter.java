/*
 * Callbacks for the settings screen: a version check result with an update flag and version, the
 * check's failure, and the end of cache clearing.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

public interface IMeSettingPresenter {

    void getLatestVersionInfoSuccess(boolean hasUpdate, AppVersion appVersion);

    void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo);

    void clearCacheSuccess();
}
