/*
 * Pairs UcBindingWeiXinView with a UcBindingWeiXinModel through BaseMVPPresenter; the constructor
 * attaches the view and initModel hands the new model this presenter, the same shape as
 * ResetPwSendEmailPresenter.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.uc.model.UcBindingWeiXinModel;
import com.galmetra.android.defaults.uc.view.UcBindingWeiXinView;

/**
 * 个人中心绑定微信 presenter
 */
public class UcBindingWeiXinPresenter extends BaseMVPPresenter<UcBindingWeiXinView, UcBindingWeiXinModel> {

    public UcBindingWeiXinPresenter(UcBindingWeiXinView ucBindingWeiXinView) {
        attachView(ucBindingWeiXinView);
    }

    @Override
    protected UcBindingWeiXinModel initModel() {
        return new UcBindingWeiXinModel(this);
    }
}
