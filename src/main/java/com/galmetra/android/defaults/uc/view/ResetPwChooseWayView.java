/*
 * Screen callbacks for choosing between phone and email to reset a password, and for each step's
 * result.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface ResetPwChooseWayView extends BaseMVPView {

    void setPhoneSellectionState(Boolean choosePhone);
    void showVerifyCode(String code);
    void onGetBindPhoneNumSuccess(String phone);
    void onEmailSendSuccess(String email);
    
}
