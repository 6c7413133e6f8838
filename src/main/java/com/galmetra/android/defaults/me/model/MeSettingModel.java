/*
 * Backs the settings screen: it checks the latest app version, deletes the image disk cache on a
 * worker thread, starts an update download and exposes a link request. Results go back through the
 * presenter given to the constructor. Only the version check's subscription is kept, so close()
 * cancels that request alone.
 */
package com.galmetra.android.defaults.me.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.defaults.uc.api.UcService;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeSettingModel {
	/**
	 * Holds only the latest version-check subscription; calling getLatestVersionInfo again
	 * replaces it.
	 */
	private Subscription mSubscription;
	private MeSettingPresenter mMeSettingPresenter;
	public MeSettingModel(MeSettingPresenter meSettingPresenter) {
		this.mMeSettingPresenter = meSettingPresenter;
	}
	
	/**
	 * 获取最新版本信息
	 */
	public void getLatestVersionInfo(final String onlyNumberVersion) {
		// The two fixed strings and the caller's numeric version are sent together, and the reply
		// is compared with that same version in onNext.
		mSubscription = ServiceManager.getService(UcService.class)
			.getLatestAppVersion("CloudStudy20", "Android", onlyNumberVersion)
			.compose(RxJavaUtil.applySchedulersAndHandleError())
			.subscribe(new Observer<AppVersion>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Any error is turned into an AppErrorInfo and reported as a failed check.
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
			}

			@Override
			public void onNext(AppVersion appVersion) {
				// A null body counts as a failure with a resource message; otherwise
				// checkHasUpdate compares the local and server versions and picks the update or
				// no-update path.
				if(appVersion!=null){
					boolean hasUpdate = VersionUtil.checkHasUpdate(onlyNumberVersion, appVersion.getVersion());
					mMeSettingPresenter.getLatestVersionInfoSuccess(hasUpdate, appVersion);
				}else {
					AppErrorInfo appErrorInfo = new AppErrorInfo();
					appErrorInfo.setCause(ResourcesUtils.getString(R.string.app_get_latest_version_info_empty));
					mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
				}
			}
		});
	}
	
	
	/**
	 * 清除缓存　
	 */
	public void clearCache() {
		// Deletion runs on a new plain thread, so clearCacheSuccess reaches the presenter on that
		// thread, not the main thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				File imageDiskCacheDir = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance());
				deleteFile(imageDiskCacheDir);
				mMeSettingPresenter.clearCacheSuccess();
			}
		}).start();
		
		
	}
	
	/**
	 * 删除文件
	 */
	private void deleteFile(File f) {
		// Recursive delete: children go first because File.delete fails on a non-empty directory,
		// the cache root itself is removed as well, and delete results are ignored.
		if (f == null) {
			return;
		}
		if (f.isFile()) {
			f.delete();
			return;
		}
		if (f.isDirectory()) {
			File[] listFiles = f.listFiles();
			if (listFiles == null || listFiles.length == 0) {
				f.delete();
				return;
			}
			for (File e : listFiles) {
				deleteFile(e);
			}
			f.delete();
		}
	}
	
	/**
	 * 应用更新　
	 */
	public void updateApplication(Activity activity ,String url) {
		ActivityUtils.downloadFile(activity, url);
	}
	
	
	/**
	 * Returns the request without subscribing; the caller subscribes and owns it, and close() does
	 * not cancel it.
	 */
	public Observable<ResponseModel<String>> getAdaptedLink() {
		return ServiceManager.getService(UcService.class).getAdaptedLink();
	}
	
	/**
	 * 关闭请求
	 */
	public void close(){
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
}
