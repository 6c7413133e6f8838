/*
 * Callbacks for the settings screen: showing and hiding a progress bar, the outcome of the update
 * check, and confirmation that the cache was cleared.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

/**
 * 设置
 */
public interface MeSettingView extends BaseMVPView {

    void showProgressBar();

    void hideProgressBar();

    /**
     * 有新版本
     */
    void showVersionInfoDialog(AppVersion appVersion);

    /**
     * 已是最新版本
     */
    void showNoUpdateDialog();

    void showClearCacheSuccessMessage();
}
