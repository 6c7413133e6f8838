/*
 * Pairs a LiveFinishView with a LiveFinishModel that receives this presenter; the class adds
 * nothing beyond attaching the view in its constructor and creating the model.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.live.model.LiveFinishModel;
import com.galmetra.android.defaults.live.view.LiveFinishView;

public class LiveFinishPresenter extends BaseMVPPresenter<LiveFinishView,LiveFinishModel> {
    public LiveFinishPresenter(LiveFinishView view) {
        attachView(view);
    }

    @Override
    protected LiveFinishModel initModel() {
        return new LiveFinishModel(this);
    }
}
