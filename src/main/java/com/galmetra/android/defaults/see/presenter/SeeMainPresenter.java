/*
 * Presenter for the see main screen: it attaches the given view in its constructor and supplies a
 * SeeMainModel through initModel, which keeps a reference back to this presenter.
 */
package com.galmetra.android.defaults.see.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.see.model.SeeMainModel;
import com.galmetra.android.defaults.see.view.SeeMainView;

public class SeeMainPresenter extends BaseMVPPresenter<SeeMainView,SeeMainModel> {

    public SeeMainPresenter(SeeMainView seeMainView) {
        attachView(seeMainView);
    }

    @Override
    protected SeeMainModel initModel() {
        return new SeeMainModel(this);
    }
}
