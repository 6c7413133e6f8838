/*
 * Presenter for the link connection screen: the constructor passes the given view to attachView,
 * and initModel builds a LinkConnectionModel that is handed this presenter.
 */
package com.galmetra.android.defaults.link.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.link.model.LinkConnectionModel;
import com.galmetra.android.defaults.link.view.LinkConnectionView;

public class LinkConnectionPresenter extends BaseMVPPresenter<LinkConnectionView, LinkConnectionModel> {

    public LinkConnectionPresenter(LinkConnectionView view) {
        attachView(view);
    }

    @Override
    protected LinkConnectionModel initModel() {
        return new LinkConnectionModel(this);
    }

}
