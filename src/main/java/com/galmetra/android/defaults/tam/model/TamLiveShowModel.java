/*
 * Loads the members of an activity in two chained requests and hands them, sorted, to
 * TamLiveShowPresenter. The first request fetches the ids of attending users. flatMap turns each
 * list of ids into a contact lookup through EimService, keyed by the corporation code. A non-empty
 * contact list has its pinyin filled in and is then sorted before it is passed on. An empty list,
 * or an error from either request, reaches the presenter as a failure. close cancels the whole
 * chain.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class TamLiveShowModel {
	private Subscription mSubscription;
	private TamLiveShowPresenter mLiveShowPresenter;
	
	public TamLiveShowModel(TamLiveShowPresenter pLiveShowPresenter) {
		this.mLiveShowPresenter = pLiveShowPresenter;
	}

	public void getMemberList(String pActivityId) {
		// The subscription covers both requests, so unsubscribing in close stops whichever stage
		// is still running.
		mSubscription = ServiceManager.getService(TamService.class).loadAllAttendUserIdByActivityId(pActivityId)
				.compose(RxJavaUtil.<List<String>>applySchedulersAndHandleError())
				.flatMap(new Func1<List<String>, Observable<List<EimContacts>>>() {
					@Override
					public Observable<List<EimContacts>> call(List<String> pUserIds) {
						EimService tEimService = ServiceManager.getService(EimService.class);
						Map<String, List<String>> params = new HashMap<>();
						// The service receives the ids under the key "userIds".
						params.put("userIds", pUserIds);
						return tEimService.loadContactsWithPinyinByUserIds(MainApplication.getCorpCode(), params)
								.compose(RxJavaUtil.<List<EimContacts>>applySchedulersAndHandleError());

					}
				})
				.compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
				.subscribe(new Observer<List<EimContacts>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// This is reached by an error from either the id lookup or the contact
						// lookup, and the presenter cannot tell which one failed.
						AppErrorInfo tThrowableToAppErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mLiveShowPresenter.getMemberListFailed(tThrowableToAppErrorInfo);
					}

					@Override
					public void onNext(List<EimContacts> pEimContacts) {
						if (ListUtil.isNotEmptyList(pEimContacts)) {
							// Pinyin is filled in before sorting, and Collections.sort reorders
							// the list in place, so the presenter gets the same list object,
							// reordered.
							EimUtil.fillPinYin(pEimContacts);
							Collections.sort(pEimContacts, new PinyinComparator());
							mLiveShowPresenter.getMemberListSuccess(pEimContacts);
						} else {
							// An empty contact list is reported through the failure path with a
							// fixed cause message, not as a success with no members.
							AppErrorInfo mAppErrorInfo = new AppErrorInfo();
							mAppErrorInfo.setCause("活动成员列表为空");
							mLiveShowPresenter.getMemberListFailed(mAppErrorInfo);
						}
					}
				});
	}

	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
