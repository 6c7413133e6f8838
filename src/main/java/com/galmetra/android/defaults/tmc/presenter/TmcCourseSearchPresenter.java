/*
 * Presenter for the course search screen that loads hot search tags through its model. getHotTags
 * shows progress and calls the model. On success the tags fill both the tag list and the refresh
 * button, and on failure the error is shown. Both outcomes end by showing the history tags, so
 * they appear whether or not the hot tags load.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.model.TmcCourseSearchModel;
import com.galmetra.android.defaults.tmc.view.TmcCourseSearchView;

import java.util.List;

public class TmcCourseSearchPresenter extends BaseMVPPresenter<TmcCourseSearchView, TmcCourseSearchModel> {

    public TmcCourseSearchPresenter(TmcCourseSearchView tmcCourseSearchView) {
        attachView(tmcCourseSearchView);
    }

    @Override
    protected TmcCourseSearchModel initModel() {
        return new TmcCourseSearchModel(this);
    }

    public void getHotTags() {
        mView.showProgress();
        mModel.getHotTags();
    }

    public void getHotTagsFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
        mView.showHistoryTags();
    }

    public void getHotTagsSuccess(List<String> tagList) {
        mView.hideProgress();
        mView.setHotTagList(tagList);
        mView.setRefreshBtn(tagList);
        mView.showHistoryTags();
    }
}
