/*
 * Asks the model whether the user may create an activity, and passes the answer, or an error, to
 * the view so it can show or hide its create button.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.live.model.LiveMainModel;
import com.galmetra.android.defaults.live.view.LiveMainView;

public class LiveMainPresenter extends BaseMVPPresenter<LiveMainView,LiveMainModel> {

    public LiveMainPresenter(LiveMainView view) {
        attachView(view);
    }

    @Override
    protected LiveMainModel initModel() {
        return new LiveMainModel(this);
    }

    public void isCanCreateActivity(String userId,String corpCode){
        mModel.canCreateActivity(userId,corpCode);
    }

    /**
     * Both result methods call mView without a null check, so they must run only while a view is
     * attached.
     */
    public void getCanCreateActivityInfoSuccess(Boolean isCanCreate){
        mView.showCreateActivityBtn(isCanCreate);
    }

    public void getCanCreateActivityInfoFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);
    }
}
