/*
 * Removes one item from the user's collections. cancelCollect shows progress and passes the
 * resource id to the model. On success the view is told to show all collections again, so the list
 * reflects the removal, while failure just shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamCollectModel;
import com.galmetra.android.defaults.tam.view.TamCollectView;

/**
 * 收藏列表
 *
 *
 */

public class TamCollectPresenter extends BaseMVPPresenter<TamCollectView,TamCollectModel> {
	public TamCollectPresenter(TamCollectView view) {
		attachView(view);
	}
	@Override
	protected TamCollectModel initModel() {
		return new TamCollectModel(this);
	}
	public void cancelCollect(String resId){
		mView.showProgress();
		mModel.cancelCollect(resId);
	}
	public void cancelCollectFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	public void cancelCollectSuccess(){
		mView.hideProgress();
		mView.showAllCollections();
	}
}
