/*
 * Presenter for the navigation page; it only attaches the view and creates a TmcMainModel bound to
 * itself, with no requests or view updates of its own.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.tmc.model.TmcMainModel;
import com.galmetra.android.defaults.tmc.view.TmcMainView;

/**
 * @Description 导航页
 */
public class TmcMainPresenter extends BaseMVPPresenter<TmcMainView,TmcMainModel>  {

    public TmcMainPresenter(TmcMainView tmcMainActivityView) {
        attachView(tmcMainActivityView);
    }

    @Override
    protected TmcMainModel initModel() {
        return new TmcMainModel(this);
    }
}
