/*
 * Runs keyword searches for live activities. loadData shows progress and delegates to the model,
 * which is built with this presenter, and searchLiveSuccess or searchLiveFailed later hide the
 * progress and update the view. A successful search that returns no rows is shown as an empty
 * result, not as an error.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.model.LiveSearchModel;
import com.galmetra.android.defaults.live.view.LiveSearchView;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

public class LiveSearchPresenter extends BaseMVPPresenter<LiveSearchView,LiveSearchModel> {
    public LiveSearchPresenter(LiveSearchView view) {
        attachView(view);
    }

    @Override
    protected LiveSearchModel initModel() {
        return new LiveSearchModel(this);
    }

    public void loadData(String keyWord){
        if (null != mView){
            mView.showProgress();
        }
        mModel.searchSourceByKeyword(keyWord);
    }

    /**
     * showSearchLives(true) marks the no-results state. A null page, or rows that
     * ListUtil.isNotEmptyList rejects, both take that path without touching the list. For example,
     * a page with three rows first fills the list with all three and then calls
     * showSearchLives(false).
     */
    public void searchLiveSuccess(Page<PelvaDorActivityInfo> pelvaDorActivityInfoPage){
        if (null != mView){
            mView.hideProgress();
            if (null != pelvaDorActivityInfoPage) {
                List<PelvaDorActivityInfo> pelvaDorActivities = pelvaDorActivityInfoPage.getRows();
                if(ListUtil.isNotEmptyList(pelvaDorActivities)){
                    mView.showSeacrchLiveList(pelvaDorActivities);
                    mView.showSearchLives(false);
                }else {
                    mView.showSearchLives(true);
                }
            } else {
                mView.showSearchLives(true);
            }
        }
    }

    public void searchLiveFailed(AppErrorInfo errorInfo){
        if (null != mView){
            mView.hideProgress();
            mView.showErrorMessage(errorInfo);
        }
    }
}
