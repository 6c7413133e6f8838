/*
 * Runs the sign-management actions for one sign-in: archiving it with the status "SIGN_FILED",
 * saving users' sign results, or saving results and then archiving. Each action stores its request
 * in its own subscription field (filedSign in the inherited mSubscription), so the three can be in
 * flight at once without overwriting each other's handle. Each action reports success or failure
 * through a matching pair of TamSignManageDetailPresenter callbacks.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignManageDetailPresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TamSignManageDetailModel extends BaseMVPModel {
	private TamSignManageDetailPresenter mTamSignManageDetailPresenter;
	/**
	 * Holds the request started by updateUserSignStatus.
	 */
	private Subscription mUpdateSignSubscription;
	/**
	 * Holds the chained request started by updateAndFiled.
	 */
	private Subscription mUpdateFiledSignSubscription;

	public TamSignManageDetailModel(TamSignManageDetailPresenter pTamSignManageDetailPresenter) {
		this.mTamSignManageDetailPresenter = pTamSignManageDetailPresenter;
	}

	public void filedSign(String pSignId) {
		TamSignManageService tamSignManageService = ServiceManager.getService(TamSignManageService.class);
		mSubscription = tamSignManageService.updateSignInfoStatus(pSignId, "SIGN_FILED")
				.compose(RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mTamSignManageDetailPresenter.filedSignFailed(appErrorInfo);
					}

					@Override
					public void onNext(Void aVoid) {
						mTamSignManageDetailPresenter.filedSignSuccess();
					}
				});
	}

	/**
	 * pUserSignInfos must not be null. An empty list still sends a request carrying an empty
	 * "userSigns" list.
	 */
	public void updateUserSignStatus(List<UserSignInfo> pUserSignInfos) {
		TamSignManageService tamSignManageService = ServiceManager.getService(TamSignManageService.class);
		Map<String, List<UserSignInfo>> params = new HashMap<>();
		// This stamps each caller-owned entry with the current time before sending. Because a new
		// Date is taken on each pass, entries can differ by a millisecond or more.
		for (int i = 0; i < pUserSignInfos.size(); i++) {
			pUserSignInfos.get(i).setCreateTime(new Date().getTime());
		}
		params.put("userSigns", pUserSignInfos);
		mUpdateSignSubscription = tamSignManageService.updateSignResults(params)
				.compose(RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mTamSignManageDetailPresenter.updateSignStatusFailed(appErrorInfo);
					}

					@Override
					public void onNext(Void aVoid) {
						mTamSignManageDetailPresenter.updateSignStatusSuccess();
					}
				});
	}

	/**
	 * The results are saved first, and the sign-in is archived only after that save emits. If the
	 * save fails, archiving never starts and the single failure callback covers both steps.
	 */
	public void updateAndFiled(final String pSignId, List<UserSignInfo> pUserSignInfos) {
		final TamSignManageService tamService = ServiceManager.getService(TamSignManageService.class);
		Map<String, List<UserSignInfo>> params = new HashMap<>();
		// This uses the same per-entry time stamping as updateUserSignStatus, so each entry gets
		// its own current time.
		for (int i = 0; i < pUserSignInfos.size(); i++) {
			pUserSignInfos.get(i).setCreateTime(new Date().getTime());
		}
		params.put("userSigns", pUserSignInfos);
		mUpdateFiledSignSubscription = tamService.updateSignResults(params)
				.compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
				.flatMap(new Func1<Void, Observable<Void>>() {
					@Override
					public Observable<Void> call(Void aVoid) {
						// This step runs once for each value the save emits, using the pSignId
						// captured as final.
						return tamService.updateSignInfoStatus(pSignId, "SIGN_FILED")
								.compose(RxJavaUtil.<Void>applySchedulersAndHandleError());

					}
				})
				.compose(RxJavaUtil.<Void>applySchedulers())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mTamSignManageDetailPresenter.updateAndFiledFailed(appErrorInfo);
					}

					@Override
					public void onNext(Void aVoid) {
						// The success callback fires only after the archive step emits, meaning
						// both requests have gone through.
						mTamSignManageDetailPresenter.updateAndFiledSuccess();
					}
				});
	}

	@Override
	protected void detachModel() {

	}
}
