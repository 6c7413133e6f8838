/*
 * Holds the presenter for the broadcast screen and makes no requests; its detachModel override is
 * empty, so the base class version is not run.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.live.presenter.LiveBroadcastPresenter;

public class LiveBroadcastModel extends BaseMVPModel {
    private LiveBroadcastPresenter mLiveBroadcastPresenter;

    public LiveBroadcastModel(LiveBroadcastPresenter presenter) {
        mLiveBroadcastPresenter = presenter;
    }

    @Override
    protected void detachModel() {

    }
}
