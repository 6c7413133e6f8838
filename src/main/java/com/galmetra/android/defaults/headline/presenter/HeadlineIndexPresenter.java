/*
 * Drives the headline category screen. A category request shows a progress indicator and asks the
 * model for categories, and the result comes back through the success or failure method, which
 * hides the progress and gives the channel list to the view for its tab bar. Every entry point
 * returns at once while no view is attached, so such calls change nothing on screen.
 */
package com.galmetra.android.defaults.headline.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.model.HeadlineIndexModel;
import com.galmetra.android.defaults.headline.view.HeadlineIndexView;

import java.util.List;

public class HeadlineIndexPresenter
        extends BaseMVPPresenter<HeadlineIndexView, HeadlineIndexModel> {

    public HeadlineIndexPresenter(HeadlineIndexView indexView) {
        attachView(indexView);
    }

    @Override
    protected HeadlineIndexModel initModel() {
        // The model gets this presenter as its constructor argument, which lets it call the public
        // success and failure methods below.
        return new HeadlineIndexModel(this);
    }

    public void getHeadlineCategorys() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        mModel.getHeadlineCategorys();
    }

    public void getHeadlineCategorysSuccess(List<HeadlineChannel> headlineChannel) {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.showKategoryBar(headlineChannel);
    }

    public void getHeadlineCategorysFailed(AppErrorInfo errorInfo,
            List<HeadlineChannel> headlineChannel) {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
        // Even on failure, the channel list passed in is still shown next to the error, so the tab
        // bar is built from whatever list the model supplies.
        mView.showKategoryBar(headlineChannel);
    }
}
