/*
 * Supplies the stage detail screen with two network requests. Each method looks up MapService
 * through ServiceManager and returns the request's observable without subscribing, so the
 * presenter picks the schedulers and handles the results.
 */
package com.galmetra.android.defaults.map.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.presenter.MapStageDetailPresenter;

import rx.Observable;

public class MapStageDetailModel extends BaseMVPModel{
	private MapStageDetailPresenter mMapStageDetailPresenter;
	
	public MapStageDetailModel (MapStageDetailPresenter mapStageDetailPresenter) {
		mMapStageDetailPresenter = mapStageDetailPresenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}
	
	/**
	 * Returns the stage detail still wrapped in ResponseModel; no request runs until the caller
	 * subscribes.
	 */
	public Observable<ResponseModel<MapStageDetail>> loadStageDetail(String projectId, String stageId){
		MapService service = ServiceManager.getService(MapService.class);
		return service.loadRoadMapStageDetail(projectId, stageId);
	}
	
	/**
	 * Sends a promotion request for the stage; the Void payload means only success or failure
	 * reaches the caller.
	 */
	public Observable<ResponseModel<Void>> applyPromotion(String projectId, String stageId) {
		MapService service = ServiceManager.getService(MapService.class);
		return service.applicationPromotion(projectId, stageId);
	}
}
