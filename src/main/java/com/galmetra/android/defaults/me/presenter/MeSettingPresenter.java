/*
 * Runs the settings screen: actions show a progress bar and call the model, and the model's
 * callbacks hide the bar and choose the dialog or message to show. It keeps its own view
 * reference, which detachView sets to null.
 */
package com.galmetra.android.defaults.me.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.me.model.MeSettingModel;
import com.galmetra.android.defaults.me.view.MeSettingView;

public class MeSettingPresenter extends BasePresenter<MeSettingView> implements IMeSettingPresenter {
	private MeSettingModel mMeSettingModel;
	private MeSettingView mMeSettingView;
	
	public MeSettingPresenter(MeSettingView meSettingView) {
		this.mMeSettingView = meSettingView;
		// The model is created once here and keeps this presenter for its callbacks.
		this.mMeSettingModel = new MeSettingModel(this);
	}
	
	
	/**
	 * 获取最新版本信息
	 */
	public void getLatestVersionInfo(final String onlyNumberVersion) {
		mMeSettingView.showProgressBar();
		mMeSettingModel.getLatestVersionInfo(onlyNumberVersion);
	}
	
	/**
	 * 清除缓存　
	 */
	public void clearCache() {
		// clearCacheSuccess, which hides this bar, is called from the model's worker thread.
		mMeSettingView.showProgressBar();
		mMeSettingModel.clearCache();
	}
	
	/**
	 * 应用更新　
	 */
	public void updateApplication(Activity activity ,String url) {
		// No progress bar here; the download goes straight to the model.
		mMeSettingModel.updateApplication(activity,url);
	}
	
	
	@Override
	public void attachView(MeSettingView meSettingView) {
		this.mMeSettingView = meSettingView;
	}

	@Override
	public void detachView() {
		this.mMeSettingView = null;
	}
	
	
	@Override
	public void getLatestVersionInfoSuccess(boolean hasUpdate, AppVersion appVersion) {
		mMeSettingView.hideProgressBar();
		// hasUpdate comes from comparing the local and server versions: true opens the version
		// dialog with the server data, false opens the no-update dialog.
		if (hasUpdate) {
			mMeSettingView.showVersionInfoDialog(appVersion);
		}else {
			mMeSettingView.showNoUpdateDialog();
		}

	}
	
	@Override
	public void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo) {
		mMeSettingView.hideProgressBar();
		mMeSettingView.showErrorMessage(appErrorInfo);
	}

	@Override
	public void clearCacheSuccess() {
		mMeSettingView.hideProgressBar();
		mMeSettingView.showClearCacheSuccessMessage();
		
	}
}
