package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 修改密码
 */
public interface MeModifyPwView extends BaseMVPView {

    /**
     * 修改成功
     */
    void backWithNewPsw();
}
