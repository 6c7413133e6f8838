/*
 * Keeps the presenter for the finish screen but makes no requests; detachModel is overridden
 * empty, so the base class version is not run.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.live.presenter.LiveFinishPresenter;

public class LiveFinishModel extends BaseMVPModel {
    private LiveFinishPresenter mLiveFinishPresenter;

    public LiveFinishModel(LiveFinishPresenter presenter) {
        mLiveFinishPresenter = presenter;
    }

    @Override
    protected void detachModel() {

    }
}
