/*
 * Callbacks signalling a sent message and a passed security-code check.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface ResetPwPhoneSeccodeView extends BaseMVPView {

    void onMessageSendSuccess();

    void onSeccodeCheckSuccess();

    
}
