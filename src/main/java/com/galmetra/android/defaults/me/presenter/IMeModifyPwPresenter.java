/*
 * Callback pair that reports either a successful password change or a failure with an
 * AppErrorInfo.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface IMeModifyPwPresenter {

    void modifyPassWordSuccess();

    void modifyPassWordFailed(AppErrorInfo appErrorInfo);
}
