/*
 * Model half of the fast mode index screen, holding the presenter that created it; it fetches no
 * data, and its detach step only defers to the base model.
 */
package com.galmetra.android.defaults.index.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.index.presenter.FastModeIndexPresenter;

public class FastModeIndexModel extends BaseMVPModel {

    private FastModeIndexPresenter mFastModeIndexPresenter;

    public FastModeIndexModel(FastModeIndexPresenter fastModeIndexPresenter) {
        this.mFastModeIndexPresenter = fastModeIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
