/*
 * Presenter for the fast mode index screen: the constructor attaches the given view, and initModel
 * builds a FastModeIndexModel with this presenter, so model and presenter reference each other.
 */
package com.galmetra.android.defaults.index.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.index.model.FastModeIndexModel;
import com.galmetra.android.defaults.index.view.FastModeIndexView;

public class FastModeIndexPresenter extends BaseMVPPresenter<FastModeIndexView, FastModeIndexModel> {

    public FastModeIndexPresenter(FastModeIndexView view) {
        attachView(view);
    }

    @Override
    protected FastModeIndexModel initModel() {
        return new FastModeIndexModel(this);
    }
}
