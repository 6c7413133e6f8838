/*
 * Model for the study-wallet screen; it keeps its presenter, and its detach step only hands off to
 * the base class.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.me.presenter.MyStudyWalletPresenter;

public class MyStudyWalletModel extends BaseMVPModel{
    private MyStudyWalletPresenter mMyStudyWalletPresenter;
    public MyStudyWalletModel(MyStudyWalletPresenter myStudyWalletPresenter){
        this.mMyStudyWalletPresenter = myStudyWalletPresenter;
    }
    /**
     * No extra cleanup beyond the base class.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
