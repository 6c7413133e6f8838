/*
 * Model for the main navigation screen; it holds its presenter but makes no requests, and its
 * detachModel override is empty.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.tmc.presenter.TmcMainPresenter;

public class TmcMainModel extends BaseMVPModel {

    private TmcMainPresenter mTmcMainPresenter;

    public TmcMainModel(TmcMainPresenter tmcMainPresenter) {
        mTmcMainPresenter = tmcMainPresenter;
    }

    @Override
    protected void detachModel() {
    }
}
