/*
 * Fetches the app list for the square, stores it locally, and hands the result or error back to
 * AppSquarePresenter. The request asks for code "ALL" on platform "android" with the installed
 * version name; after the error-handling transformer unwraps the payload, a flatMap persists
 * material info and a filtered copy, then re-emits the unfiltered list to the presenter.
 */
package com.galmetra.android.defaults.square.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.constants.AppCode;
import com.galmetra.android.defaults.square.presenter.AppSquarePresenter;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class AppSquareModel extends BaseMVPModel {

	/**
	 * Callback target for both outcomes; set once in the constructor.
	 */
	private AppSquarePresenter mAppSquarePresenter;

	public AppSquareModel(AppSquarePresenter appSquarePresenter) {
		mAppSquarePresenter = appSquarePresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

	public void getMobileApps() {
		mSubscription = ServiceManager.getService(SquareService.class)
				.listMobileAppByConditionNew(AppCode.APP_SQUARE, "android",
						AppInfoUtil.getVersionName())
				.compose(RxJavaUtil.applySchedulersAndHandleError())
				.flatMap(new Func1<List<MobileApp>, Observable<List<MobileApp>>>() {
					@Override
					public Observable<List<MobileApp>> call(List<MobileApp> mobileApps) {
						MobileAppUtil.saveMaterialInfo(mobileApps);
						MobileAppLocalDataSource.saveMobileAppList(mobileApps);
						// The presenter receives every app from the server, while the stored copy
						// drops unsupported DEFAULT apps.
						return Observable.just(mobileApps);
					}
				})
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<MobileApp>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Any failure, from the request or from the save steps inside flatMap,
						// lands here and is converted before forwarding.
						AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mAppSquarePresenter.getMobileAppsFailed(errorInfo);
					}

					@Override
					public void onNext(List<MobileApp> mobileApps) {
						mAppSquarePresenter.getMobileAppsSuccess(mobileApps);
					}
				});
	}
}
