/*
 * Fetches the discover screen's data from DiscoverService and HomeService and hands each result to
 * DiscoverMainPresenter through a matching callback. Each public request builds the service call,
 * composes it with RxJavaUtil.applySchedulersAndHandleError, subscribes, and keeps the
 * Subscription in its own field. Its observer forwards onNext, and for some calls onError, to the
 * presenter. detachModel unsubscribes whichever of these five subscriptions are still active, so
 * their observers stop delivering results once the model is detached. getXmlyUrl alone returns its
 * Observable unsubscribed and leaves the subscribing to the caller.
 */
package com.galmetra.android.defaults.dis.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.home.api.HomeService;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class DiscoverMainModel extends BaseMVPModel {
	
	/**
	 * The presenter that receives every result; it is set in the constructor and used from all
	 * observers, so it must be non-null.
	 */
	private DiscoverMainPresenter mDiscoverMainPresenter;
	public DiscoverMainModel (DiscoverMainPresenter discoverMainPresenter) {
		mDiscoverMainPresenter = discoverMainPresenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
		// Each field is checked for null because its request may never have been made, and for
		// isUnsubscribed so a finished or already cancelled subscription is skipped.
		if (mOperationActListSubscription != null && !mOperationActListSubscription.isUnsubscribed()) {
			mOperationActListSubscription.unsubscribe();
		}
		if (mUnReadCountSubscription != null && !mUnReadCountSubscription.isUnsubscribed()) {
			mUnReadCountSubscription.unsubscribe();
		}
		if (mCanShowLinkSubscription != null && !mCanShowLinkSubscription.isUnsubscribed()) {
			mCanShowLinkSubscription.unsubscribe();
		}
		if(mDiscoveryInfosSubscription!=null&& !mDiscoveryInfosSubscription.isUnsubscribed()){
			mDiscoveryInfosSubscription.unsubscribe();
		}
		if(mRankSubscription!=null&& !mRankSubscription.isUnsubscribed()){
			mRankSubscription.unsubscribe();
		}
	}
	
	private Subscription mOperationActListSubscription;
	/** <p>探索页获取运营活动列表：</p>
	 */
	public void getOperationalActList() {
		mOperationActListSubscription = ServiceManager.getService(DiscoverService.class).listOperationalActivityInfo()
							.compose(RxJavaUtil.<List<ActInfo>>applySchedulersAndHandleError())
							.subscribe(new Observer<List<ActInfo>>() {
								
								@Override
								public void onCompleted() {
									
								}
								
								@Override
								public void onError(Throwable e) {
									// The raw throwable is converted into AppErrorInfo before it
									// goes to the presenter, which shows the error and empties the
									// activity list.
									AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
									mDiscoverMainPresenter.getOperationalActListFailed(appErrorInfo);
								}
	
								@Override
								public void onNext(List<ActInfo> actInfoList) {
									mDiscoverMainPresenter.getOperationalActListSuccess(actInfoList);
								}
							});
	}
	
	private Subscription mUnReadCountSubscription;

	/** <p>工作圈获取未读点赞数量</p>
	 */
	public void getUnReadCountAndLastFace() {
		// The request is made for the user id from MainApplication.getUserId_2(), and only
		// successful results reach the presenter.
		mUnReadCountSubscription = ServiceManager.getService(DiscoverService.class)
				.getUnReadCountAndLastFace(MainApplication.getUserId_2())
				.compose(RxJavaUtil.<WorkmateCircle>applySchedulersAndHandleError())
				.subscribe(new Observer<WorkmateCircle>() {

						@Override
						public void onCompleted() {
							
						}

						@Override
						public void onError(Throwable e) {
							
						}

						@Override
						public void onNext(WorkmateCircle workCircle) {
							mDiscoverMainPresenter.getWorkmateCircleSuccess(workCircle);
						}
					});
	}

	private Subscription mCanShowLinkSubscription;
	/** <p>判断是否开启外链</p>
	 */
	public void canShowLink() {
		// The server's Boolean is passed on as is, null included; the presenter decides what to do
		// with null.
		mCanShowLinkSubscription = ServiceManager.getService(DiscoverService.class).canShowLink()
					.compose(RxJavaUtil.<Boolean> applySchedulersAndHandleError())
					.subscribe(new Observer<Boolean>() {
						
						@Override
						public void onCompleted() {
							
						}
						
						@Override
						public void onError(Throwable e) {
							
						}

						@Override
						public void onNext(Boolean bl) {
							mDiscoverMainPresenter.canShowLinkSuccess(bl);
						}
					});
		
		
	}
	
	private Subscription mDiscoveryInfosSubscription;
	/** <p>获取网上推广信息列表</p>
	 */
	public void getDiscoveryInfos() {
		mDiscoveryInfosSubscription = ServiceManager.getService(DiscoverService.class).getDiscoveryInfos()
				.compose(RxJavaUtil.<List<PopularizeInfo>> applySchedulersAndHandleError())
				.subscribe(new Observer<List<PopularizeInfo>>() {

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						ThrowableUtil.throwableToAppErrorInfo(e);
					}

					@Override
					public void onNext(List<PopularizeInfo> discoveryInfos) {
						// A new list is built so the list from the service is left unchanged.
						List<PopularizeInfo> discoveryInfosCopy = new ArrayList<PopularizeInfo>();
						// Lists with two or more items are padded at both ends. For [A, B, C] the
						// copy becomes [A, B, C, A] after the append and [C, A, B, C, A] after the
						// insert, so the real items sit at indexes 1 to n with the last item
						// before them and the first after them. Null, empty and one-item lists are
						// passed on unchanged.
						if(ListUtil.isNotEmptyList(discoveryInfos) && 1 != discoveryInfos.size()){
							discoveryInfosCopy.addAll(discoveryInfos);
							//最后"位置0的活动"对应新增"位置N"的活动
							discoveryInfosCopy.add(discoveryInfosCopy.size(), discoveryInfos.get(0));
							//第一"位置N-1的活动"对应新增"位置－1的活动"
							discoveryInfosCopy.add(0, discoveryInfos.get(discoveryInfos.size()-1));
							mDiscoverMainPresenter.getDiscoveryInfosSuccess(discoveryInfosCopy);
						}else{
							mDiscoverMainPresenter.getDiscoveryInfosSuccess(discoveryInfos);
						}
					}
					
				});
	}
	
	/**
	 * Returns the service Observable without subscribing, so no request is sent until the caller
	 * subscribes; DiscoverMainPresenter.getXmlyUrl does that and keeps the subscription itself.
	 */
	public Observable<ResponseModel<String>> getXmlyUrl() {
		return ServiceManager.getService(DiscoverService.class).getXmlyUrl();
	}
	
	private Subscription mRankSubscription;
	/** <p>获取排行榜前三</p>
	 */
	public void getTopThreeRanksByType() {
		// Asks for the weekly top-three ranks, with the platform fixed to "Android" and the app's
		// version name from AppInfoUtil.
		mRankSubscription = ServiceManager.getService(HomeService.class).
				getTopThreeRanksByTypeNew("WEEK","Android", AppInfoUtil.getVersionName())
				.compose(RxJavaUtil.<List<RankList>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<RankList>>() {

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						// Errors are converted and forwarded so the presenter can show the rank
						// area's error state.
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mDiscoverMainPresenter.getTopThreeRanksByTypeFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<RankList> rankList) {
						mDiscoverMainPresenter.getTopThreeRanksByTypeSuccess(rankList);
					}
					
				});
	}
}
