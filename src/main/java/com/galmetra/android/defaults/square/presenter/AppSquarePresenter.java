/*
 * Mediates between AppSquareView and AppSquareModel: getMobileApps shows progress and starts the
 * load, and the model later calls one of the two callbacks, which hide progress and show the list
 * or the error.
 */
package com.galmetra.android.defaults.square.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.square.model.AppSquareModel;
import com.galmetra.android.defaults.square.view.AppSquareView;

import java.util.List;

public class AppSquarePresenter extends BaseMVPPresenter<AppSquareView, AppSquareModel> {


	public AppSquarePresenter(AppSquareView appSquareView) {
		super();
		attachView(appSquareView);
	}

	@Override
	protected AppSquareModel initModel() {
		return new AppSquareModel(this);
	}

	/**
	 * 获取MobileApp列表
	 */
	public void getMobileApps(){
		mView.showProgress();
		mModel.getMobileApps();
	}

	/**
	 * 获取MobileApp列表成功回调
	 *
	 * @param mobileApps
	 */
	public void getMobileAppsSuccess(List<MobileApp> mobileApps) {
		// A null view means nothing to update, so the result is dropped.
		if(mView == null) return;
	    mView.hideProgress();
		// An empty or null list still hides the progress but makes no view call to show it.
		if(ListUtil.isNotEmptyList(mobileApps)){
            mView.showMobileAppList(mobileApps);
		}
	}

	/**
	 * 获取MobileApp列表失败回调
	 *
	 * @param errorInfo
	 */
    public void getMobileAppsFailed(AppErrorInfo errorInfo) {
		if(mView == null) return;
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
    }

}
