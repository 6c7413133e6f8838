/*
 * Sends a request to start a sign-in for an activity and reports the outcome to
 * TamLaunchSignPresenter. launchSign builds a LaunchSignInfo whose time window starts now and ends
 * pEffectiveTime minutes later, posts it through TamService, and keeps the resulting Subscription.
 * Errors are split into a plain failure message or a full error object, depending on the cause
 * text. close cancels the request if it is still running.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamLaunchSignPresenter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Calendar;

import rx.Observer;
import rx.Subscription;

public class TamLaunchSignModel {
	private TamLaunchSignPresenter mLaunchSignPresenter;
	/**
	 * Holds only the most recent launchSign request, so calling launchSign twice means close can
	 * cancel only the second one.
	 */
	private Subscription mSubscription;

	public TamLaunchSignModel(TamLaunchSignPresenter pLaunchSignPresenter) {
		this.mLaunchSignPresenter = pLaunchSignPresenter;
	}

	public void launchSign(String pActivityId, final int pEffectiveTime, int pScore, boolean pEnablePic) {
		mSubscription = ServiceManager.getService(TamService.class)
				.publishSignInfoV2(getLaunchSignInfo(pActivityId, pEffectiveTime, pScore, pEnablePic))
				.compose(RxJavaUtil.<String>applySchedulersAndHandleError())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo tAppErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						// Only an error whose cause text matches the tam_launch_sign_error
						// resource is reported as a plain failure message; every other error goes
						// to the presenter as the full AppErrorInfo.
						if (tAppErrorInfo.getCause().equals(ResourcesUtils.getString(
								R.string.tam_launch_sign_error))) {
							mLaunchSignPresenter.launchSignFailed(tAppErrorInfo.getCause());
						} else {
							mLaunchSignPresenter.launchSignError(tAppErrorInfo);
						}
					}

					@Override
					public void onNext(String signId) {
						// An empty sign id leads to no presenter call at all, because onCompleted
						// does nothing.
						if (StringUtils.isNotEmpty(signId)) {
							mLaunchSignPresenter.launchSignSuccess(signId, pEffectiveTime);
						}
					}
				});
	}

	private LaunchSignInfo getLaunchSignInfo(String pActivityId, int pEffectiveTime, int pScore, boolean pEnablePic) {
		LaunchSignInfo mLaunchSignInfo = new LaunchSignInfo();
		mLaunchSignInfo.setActivityId(pActivityId);
		mLaunchSignInfo.setEffectiveTime(pEffectiveTime);
		mLaunchSignInfo.setScore(pScore);
		mLaunchSignInfo.setEnablePic(pEnablePic);
		// The end time is the start plus pEffectiveTime minutes. For example, with pEffectiveTime
		// 10 and a start of T ms, the end is T + 600000 ms. A negative value would put the end
		// before the start.
		Calendar calendar = Calendar.getInstance();
		mLaunchSignInfo.setStartTime(calendar.getTimeInMillis());
		calendar.add(Calendar.MINUTE, pEffectiveTime);
		mLaunchSignInfo.setEndTime(calendar.getTimeInMillis());
		return mLaunchSignInfo;
	}

	public void close() {
		// Safe to call before launchSign, when the field is still null, and again after the
		// request has finished.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
