/*
 * Screen callbacks for the login flow: the next page after success, a forced password change,
 * login override, fast login, error handling and a refreshed validate code.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface LoginView extends BaseMVPView {
    /**
     * Called with the ad image URL after a login succeeds.
     */
    void navigationToNextPage(String adImgUrl);
    void navigationToFirstModifyPwdActivity(String corpCode, String loginName, String oldPwd, String message);
    void navigateToLoginOverrideActivity();
    void handleLoginError(AppErrorInfo info);
    void refreshValidateCode(String validateCode);
    void navigateToFastLoginActivity();
}
