/*
 * Marks a review as important or not. markImportant raises a progress indicator and passes the
 * review id and flag unchanged to the model that initModel builds with this presenter. The
 * matching success or failure method takes the indicator down, and only the failure path adds an
 * error message.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamActionReviewManageModel;
import com.galmetra.android.defaults.tam.view.TamActionReviewManageView;

public class TamActionReviewManagePresenter extends BaseMVPPresenter<TamActionReviewManageView,TamActionReviewManageModel> {	
	public TamActionReviewManagePresenter(TamActionReviewManageView view) {
		this.attachView(view);
	}

	@Override
	protected TamActionReviewManageModel initModel() {
		return new TamActionReviewManageModel(this);
	}
	
	public void markImportant(String reviewId,String flag){
		mView.showProgress();
		mModel.markImportant(reviewId,flag);
	}
	
	/**
	 * Success only hides the progress and updates nothing else in the view.
	 */
	public void markImportantSuccess()
	{
		mView.hideProgress();
	}
	
	public void markImportantFailed(AppErrorInfo error)
	{
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
}
