/*
 * Drives the stage detail screen: it shows progress, takes an observable from MapStageDetailModel,
 * unwraps and schedules it through RxJavaUtil, and forwards results to the view. Each request
 * keeps its subscription in a fixed slot of mSubscription: 0 for loading, 1 for a manual
 * promotion, 2 for an automatic one. A second call of the same kind overwrites its slot. Callbacks
 * check mView for null because the response can arrive after the view has gone.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.model.MapStageDetailModel;
import com.galmetra.android.defaults.map.view.MapStageDetailView;

import rx.Observable;
import rx.Observer;

public class MapStageDetailPresenter extends BaseMVPPresenter<MapStageDetailView, MapStageDetailModel>{
	
	public MapStageDetailPresenter(MapStageDetailView mapStageDetailView) {
		this.attachView(mapStageDetailView);
	}
	
	@Override
	protected MapStageDetailModel initModel() {
		return new MapStageDetailModel(this);
	}
	
	/**
	 * Fetches the stage and fills the view in a fixed order: base info, action buttons for the
	 * stage status, steps, then the automatic promotion check.
	 */
	public void loadRoadMapStageDetail(String projectId, String stageId) {
		mView.showProgress();
		Observable<ResponseModel<MapStageDetail>> roadMapStageDetailOb = 
			   	mModel.loadStageDetail(projectId, stageId);;
		mSubscription[0] = roadMapStageDetailOb.compose(RxJavaUtil.applySchedulersAndHandleError())
		  .subscribe(new Observer<MapStageDetail>(){
			
			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				if(mView != null) {
					mView.hideProgress();
					mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
				}
			}

			@Override
			public void onNext(MapStageDetail mapStageDetail) {
				// A null detail leaves the view untouched, including the progress indicator.
				if(mapStageDetail != null && mView != null) {
					mView.hideProgress();
					mView.showStageBaseInfo(mapStageDetail);
					mView.showActionBtnByStatus(mapStageDetail);
					mView.showSteps(mapStageDetail);
					mView.checkAutoPromotion(mapStageDetail);
				}				
			}});
	}
	
	/**
	 * Manual promotion: on success the view reloads its data rather than showing a dialog, and an
	 * error is shown as an AppErrorInfo message.
	 */
	public void applyPromotion(String projectId, String stageId) {
		mView.showProgress();
		Observable<ResponseModel<Void>> applyOb = 
				   	mModel.applyPromotion(projectId, stageId);;
		mSubscription[1] = applyOb.compose(RxJavaUtil.applySchedulersAndHandleError())
				  .subscribe(new Observer<Void>(){

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						if(mView != null) {
							mView.hideProgress();
							mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
						}
					}

					@Override
					public void onNext(Void result) {
						if(mView != null) {
							mView.hideProgress();
							mView.refreshData();
						}
					}});
	}
	
	/**
	 * Same request as applyPromotion, but success opens a dialog instead of refreshing the data.
	 */
	public void autoApplyPromotion(String projectId, String stageId, boolean isLastStage) {
		mView.showProgress();
		Observable<ResponseModel<Void>> applyOb = 
				   	mModel.applyPromotion(projectId, stageId);;
		mSubscription[2] = applyOb.compose(RxJavaUtil.applySchedulersAndHandleError())
				  .subscribe(new Observer<Void>(){

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						if(mView != null) {
							mView.hideProgress();
							mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
						}
					}

					@Override
					public void onNext(Void result) {
						if(mView != null) {
							mView.hideProgress();
							// The caller's flag picks the dialog: true (the last stage) shows the
							// graduation dialog, false shows the upgrade dialog.
							if(isLastStage) {
								mView.showGraduationDialog();
							}else {
								mView.showUpgradeDialog();
							}
						}
					}});
	}

}
