/*
 * Drives a screen that lists the tests of an activity. getTestList shows the view's progress and
 * asks the model to load the tests for the given id. The model answers through getTestListSuccess
 * or getTestListFailed, and each of these hides the progress before showing the list or the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.model.TamTestRankModel;
import com.galmetra.android.defaults.tam.view.TamTestRankView;

import java.util.List;

public class TamTestRankPresenter extends BaseMVPPresenter<TamTestRankView, TamTestRankModel> {

	public TamTestRankPresenter(TamTestRankView view){
		attachView(view);
	}
	
	@Override
	protected TamTestRankModel initModel() {
		// The model gets this presenter so it can call the two callbacks below when the fetch
		// ends.
		return new TamTestRankModel(this);
	}

	public void getTestList(String activityId){
		mView.showProgress();
		mModel.getTestList(activityId);
	}

	public void getTestListSuccess(List<ActMatRel> testList){
		mView.hideProgress();
		mView.showTestList(testList);
	}

	public void getTestListFailed(AppErrorInfo appError) {
		mView.hideProgress();
		mView.showErrorMessage(appError);
	}
}
