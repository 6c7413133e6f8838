/*
 * Presenter for one headline news page: it only attaches the given view and creates a model bound
 * to this presenter, with no requests or callbacks of its own.
 */
package com.galmetra.android.defaults.headline.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.headline.model.HeadlineNewsModel;
import com.galmetra.android.defaults.headline.view.HeadlineNewsView;

public class  HeadlineNewsPresenter extends BaseMVPPresenter<HeadlineNewsView, HeadlineNewsModel> {

    public HeadlineNewsPresenter(HeadlineNewsView headlineNewsView) {
        attachView(headlineNewsView);
    }

    @Override
    protected HeadlineNewsModel initModel() {
        return new HeadlineNewsModel(this);
    }
}
