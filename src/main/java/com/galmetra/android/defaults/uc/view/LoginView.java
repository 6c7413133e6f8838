package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface LoginView extends BaseMVPView {
    /**
     * Called with the user id after a login succeeds.
     */
    void navigationToNextPage(String userId);
    /**
     * Passes what the first-login password change screen needs.
     */
    void navigationToFirstModifyPwdActivity(String userId, String tenementID, String phoneNum, String password);
    void navigateToLoginOverrideActivity();
    void handleLoginError(AppErrorInfo info);
    void refreshValidateCode(String t);
    void navigateToFastLoginActivity();
}
