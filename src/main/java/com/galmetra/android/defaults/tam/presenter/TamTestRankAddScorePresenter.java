/*
 * Adds one score to a list of users for an activity material. addScore shows progress and passes
 * activity id, actMatId, score and the user id list to the model in one call. On success the view
 * hides progress, shows a tip, updates the add-score button state and resets the OK button. On
 * failure it shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamTestRankAddScoreModel;
import com.galmetra.android.defaults.tam.view.TamTestRankAddScoreView;

import java.util.List;

public class TamTestRankAddScorePresenter extends BaseMVPPresenter<TamTestRankAddScoreView,TamTestRankAddScoreModel>{

    public TamTestRankAddScorePresenter(TamTestRankAddScoreView view) {
        attachView(view);
    }
    @Override
    protected TamTestRankAddScoreModel initModel() {
        return new TamTestRankAddScoreModel(this);
    }

    public void addScore(String activityId,String actMatId,Integer score,List<String> userIdList){
        mView.showProgress();
        // The whole list is passed in one model call, and the callbacks here carry no per-user
        // result.
        mModel.addScore(activityId,actMatId,score,userIdList);
    }


    public void addScoreFailed(AppErrorInfo error){
        mView.hideProgress();
        mView.showErrorMessage(error);
    }
    public void addScoreSuccess(){
        mView.hideProgress();
        mView.showSuccessTip();
        mView.updateAddScoreBtnState();
        mView.resetOkBtn();
    }
}
