/*
 * Binds a LiveWillView to a LiveWillModel built with this presenter; apart from construction and
 * model creation, it has no methods of its own.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.live.model.LiveWillModel;
import com.galmetra.android.defaults.live.view.LiveWillView;

public class LiveWillPresenter extends BaseMVPPresenter<LiveWillView,LiveWillModel> {
    public LiveWillPresenter(LiveWillView view) {
        attachView(view);
    }

    @Override
    protected LiveWillModel initModel() {
        return new LiveWillModel(this);
    }
}
