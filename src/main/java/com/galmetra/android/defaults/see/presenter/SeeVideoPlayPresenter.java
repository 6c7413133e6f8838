/*
 * Presenter for video playback: the constructor attaches the view through attachView, and
 * initModel creates a SeeVideoPlayModel that holds this presenter, so the two refer to each other.
 */
package com.galmetra.android.defaults.see.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.see.model.SeeVideoPlayModel;
import com.galmetra.android.defaults.see.view.SeeVideoPlayView;

public class SeeVideoPlayPresenter extends BaseMVPPresenter<SeeVideoPlayView,SeeVideoPlayModel> {
    public SeeVideoPlayPresenter(SeeVideoPlayView seeVideoPlayView) {
        attachView(seeVideoPlayView);
    }

    @Override
    protected SeeVideoPlayModel initModel() {
        return new SeeVideoPlayModel(this);
    }
}
