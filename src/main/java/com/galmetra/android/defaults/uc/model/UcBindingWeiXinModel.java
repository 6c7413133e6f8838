/*
 * Model part of the WeiXin binding screen's MVP trio: it stores the presenter given at
 * construction and overrides detachModel only to defer to the base class.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.uc.presenter.UcBindingWeiXinPresenter;

/**
 * 个人中心绑定微信 model
 *
 */
public class UcBindingWeiXinModel extends BaseMVPModel {

    private UcBindingWeiXinPresenter mUcBindingWeiXinPresenter;

    public UcBindingWeiXinModel(UcBindingWeiXinPresenter mUcBindingWeiXinPresenter) {
        this.mUcBindingWeiXinPresenter = mUcBindingWeiXinPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
