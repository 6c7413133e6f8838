/*
 * Model for the download index screen; it holds its presenter and leaves detach behavior entirely
 * to the base model.
 */
package com.galmetra.android.defaults.dm.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.dm.presenter.DmIndexPresenter;

public class DmIndexModel extends BaseMVPModel {

    private DmIndexPresenter mDmIndexPresenter;


    public DmIndexModel(DmIndexPresenter dmIndexPresenter) {
        mDmIndexPresenter = dmIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }


}
