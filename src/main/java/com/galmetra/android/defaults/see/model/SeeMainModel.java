/*
 * Model half of the see main screen's MVP pair; SeeMainPresenter.initModel builds it with a back
 * reference to that presenter.
 */
package com.galmetra.android.defaults.see.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.see.presenter.SeeMainPresenter;

public class SeeMainModel extends BaseMVPModel {

    private SeeMainPresenter mSeeMainPresenter;

    @Override
    protected void detachModel() {

    }

    public SeeMainModel(SeeMainPresenter seeMainPresenter) {
        mSeeMainPresenter = seeMainPresenter;
    }
}
