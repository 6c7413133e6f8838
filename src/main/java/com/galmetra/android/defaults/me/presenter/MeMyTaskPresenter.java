/*
 * Loads the user's novice task list: loadData shows progress and asks the model, which answers
 * through the success or failure method below, and each of those hides the progress first.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.me.model.MeMyTaskModel;
import com.galmetra.android.defaults.me.view.MeMyTaskView;

import java.util.List;

public class MeMyTaskPresenter extends BaseMVPPresenter<MeMyTaskView,MeMyTaskModel>{
    public MeMyTaskPresenter(MeMyTaskView mMeMyTaskView){
        this.attachView(mMeMyTaskView);
    }
    @Override
    protected MeMyTaskModel initModel() {
        return new MeMyTaskModel(this);
    }
    public void loadData(){
        mView.showProgress();
        mModel.loadMyTaskInfo();
    }
    /**
     * Both callbacks use mView without a check, so the view must still be attached when the model
     * answers.
     */
    public void loadMyTaskInfoSuccess(List<NoviceTask> noviceTasks){
        mView.hideProgress();
        mView.loadMyTaskInfoSuccess(noviceTasks);

    }

    public void loadMyTaskInfoFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
