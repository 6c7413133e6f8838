/*
 * Holds the presenter for this screen without making requests; its detachModel is empty and does
 * not run the base class version.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.live.presenter.LiveWillPresenter;

public class LiveWillModel extends BaseMVPModel {
    private LiveWillPresenter mLiveWillPresenter;

    public LiveWillModel(LiveWillPresenter presenter) {
        mLiveWillPresenter = presenter;
    }

    @Override
    protected void detachModel() {

    }
}
