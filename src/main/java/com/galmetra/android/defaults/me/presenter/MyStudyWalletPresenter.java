/*
 * Ties the study-wallet view to its model; it only attaches the view and supplies the model
 * through initModel.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.me.model.MyStudyWalletModel;
import com.galmetra.android.defaults.me.view.MyStudyWalletView;

public class MyStudyWalletPresenter extends BaseMVPPresenter<MyStudyWalletView,MyStudyWalletModel>{
    public MyStudyWalletPresenter(MyStudyWalletView mMyStudyWalletView) {
        this.attachView(mMyStudyWalletView);
    }

    /**
     * The model is given this presenter, which it stores without calling any of its methods.
     */
    @Override
    protected MyStudyWalletModel initModel() {
        return new MyStudyWalletModel(this);
    }
}
