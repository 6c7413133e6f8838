/*
 * Presenter for the discover screen that starts each request through DiscoverMainModel and turns
 * the model's success and failure callbacks into DiscoverMainView updates. The operational
 * activity list and getXmlyUrl show progress before the request and hide it on both outcomes.
 * getXmlyUrl differs from the other requests: it gets the Observable from the model and subscribes
 * to it here.
 */
package com.galmetra.android.defaults.dis.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.model.DiscoverMainModel;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class DiscoverMainPresenter extends BaseMVPPresenter<DiscoverMainView , DiscoverMainModel>{
	
	public DiscoverMainPresenter(DiscoverMainView discoverMainView) {
		attachView(discoverMainView);
	}
	
	@Override
	protected DiscoverMainModel initModel() {
		return new DiscoverMainModel(this);
	}
	
	/** <p>探索页获取运营活动列表：</p>
	 */
	public void getOperationalActList() {
		mView.showProgress();
		mModel.getOperationalActList();
	}

	/** <p>探索页获取运营活动列表：成功</p>
	 */
	public void getOperationalActListSuccess(List<ActInfo> actInfoList) {
		mView.hideProgress();
		// Types are set on the items only when the list has entries; the view receives the list
		// either way, even when it is null or empty.
		if (ListUtil.isNotEmptyList(actInfoList)) {
			DiscoverUtil.setOperationalActType(actInfoList);
		}
		mView.showDiscoverActList(actInfoList);
	}

	/** <p>探索页获取运营活动列表：失败</p>
	 */
	public void getOperationalActListFailed(AppErrorInfo appErrorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
		// After the error message the view is still given a list call, with null.
		mView.showDiscoverActList(null);
	}
	
	/**
	 * <p>工作圈获取未读点赞数量</p>
	 */
	public void getWorkmateCircleSuccess (WorkmateCircle workCircle){
		mView.showWorkmateCircle(workCircle);
	}
	
	/**
	 * <p>工作圈获取未读点赞数量</p>
	 */
	public void getWorkmateCircle() {
		mModel.getUnReadCountAndLastFace();
	}
	
	/**
	 * <p>判断是否开启外链</p>
	 */
	public void canShowLink() {
		mModel.canShowLink();
	}

	/**
	 * <p>判断是否开启外链：成功</p>
	 */
	public void canShowLinkSuccess(Boolean bl) {
		// A null result is dropped, so the view is told only when the server sent a value.
		if(bl != null) {
			mView.showLink(bl);
		}
	}
	
	/**
	 * <p>获取网上推广信息列表</p>
	 */
	public void getDiscoveryInfos(){
		mModel.getDiscoveryInfos();
	}

	/**<p>获取网上推广信息列表：成功</p>
	 */
	public void getDiscoveryInfosSuccess(List<PopularizeInfo> discoveryInfos){
		if(mView == null){
			return;
		}
		// An empty or null list is not shown, so the banner keeps whatever it showed before.
		if(ListUtil.isNotEmptyList(discoveryInfos)){
			mView.showBannerBoard(discoveryInfos);
		}
	}
	
	/**<p>获取网上推广信息列表：失败</p>
	 */
	public void getDiscoveryInfosFailed(AppErrorInfo appErrorInfo){
		if(mView == null){
			return;
		}
		mView.showErrorMessage(appErrorInfo);
	}
	/**<p>获取排行榜数据</p>
	 */
	public void getTopThreeRanksByType(){
		mModel.getTopThreeRanksByType();
	}
	/**<p>获取排行榜数据:成功</p>
	 */
	public void getTopThreeRanksByTypeSuccess(List<RankList> rankList){
		// A null or empty list is handled as a failure with null error info.
		if(ListUtil.isEmptyList(rankList)){
			getTopThreeRanksByTypeFailed(null);
			return;
		}
		if(mView!=null){
			mView.showRankListMessage(rankList);
		}

	}
	/**<p>获取排行榜数据:失败</p>
	 */
	public void getTopThreeRanksByTypeFailed(AppErrorInfo appErrorInfo){
		mView.showRankListMessageError(appErrorInfo);
	}

	public void getXmlyUrl() {
		mView.showProgress();

		Observable<ResponseModel<String>> observable = mModel.getXmlyUrl();
		// Composing with the String type unwraps the ResponseModel to its String payload; the
		// subscription is stored in slot 0 of the inherited mSubscription array.
		mSubscription[0] = observable.compose(RxJavaUtil.<String>applySchedulersAndHandleError())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Progress is hidden on both outcomes so the spinner shown above is always
						// cleared.
						mView.hideProgress();
						mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(String url) {
						mView.hideProgress();
						mView.openXmly(url);
					}
				});
	}

}
