/*
 * Model for video playback in the MVP pair; SeeVideoPlayPresenter.initModel builds it and passes
 * itself in, and detachModel releases nothing.
 */
package com.galmetra.android.defaults.see.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.see.presenter.SeeVideoPlayPresenter;

public class SeeVideoPlayModel extends BaseMVPModel {

    private SeeVideoPlayPresenter mSeeVideoPlayPresenter;

    @Override
    protected void detachModel() {

    }

    public SeeVideoPlayModel(SeeVideoPlayPresenter seeVideoPlayPresenter) {
        mSeeVideoPlayPresenter = seeVideoPlayPresenter;
    }
}
