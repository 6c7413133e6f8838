/*
 * Model for the downloading-list screen, created by its presenter's initModel and holding a back
 * reference to that presenter; detaching only defers to the base class.
 */
package com.galmetra.android.defaults.dm.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.dm.presenter.DmDownloadingPresenter;

public class DmDownloadingModel extends BaseMVPModel {

    private DmDownloadingPresenter mDmDownloadingPresenter;

    public DmDownloadingModel(
            DmDownloadingPresenter dmDownloadingPresenter) {
        mDmDownloadingPresenter = dmDownloadingPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }


}
