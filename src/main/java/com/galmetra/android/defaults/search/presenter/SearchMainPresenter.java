/*
 * Connects the search view to SearchMainModel. loadData shows progress and starts the search, and
 * the model later calls back either searchResultSuccess or searchResultFailed. Both callbacks hide
 * progress before updating the view.
 */
package com.galmetra.android.defaults.search.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.model.SearchMainModel;
import com.galmetra.android.defaults.search.view.SearchMainView;

public class SearchMainPresenter extends BaseMVPPresenter<SearchMainView, SearchMainModel> {

    public SearchMainPresenter(SearchMainView searchMainView) {
        // The model is supplied by initModel, which hands it this presenter so it can call back.
        attachView(searchMainView);
    }

    @Override
    protected SearchMainModel initModel() {

        return new SearchMainModel(this);
    }

    /**
     * Each call starts a new request; progress stays visible until one of the two callbacks below
     * runs.
     */
    public void loadData(String keyword) {
        mView.showProgress();
        mModel.searchSourceByKeyword(keyword);
    }

    /**
     * The keyword is passed through so the view can build per-category tabs for the same search.
     */
    public void searchResultSuccess(SearchResult searchResult, String keyword) {
        mView.hideProgress();
        mView.showSeacrchResultList(searchResult, keyword);
    }

    public void searchResultFailed(AppErrorInfo error) {
        mView.hideProgress();
        mView.showErrorMessage(error);
    }
}
