/*
 * Connects a LiveBroadcastView to a LiveBroadcastModel that is built with a reference back to this
 * presenter; the constructor attaches the view, and no further operations are declared here.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.live.model.LiveBroadcastModel;
import com.galmetra.android.defaults.live.view.LiveBroadcastView;

public class LiveBroadcastPresenter extends BaseMVPPresenter<LiveBroadcastView,LiveBroadcastModel> {

    public LiveBroadcastPresenter(LiveBroadcastView view) {
        attachView(view);
    }

    @Override
    protected LiveBroadcastModel initModel() {
        return new LiveBroadcastModel(this);
    }
}
