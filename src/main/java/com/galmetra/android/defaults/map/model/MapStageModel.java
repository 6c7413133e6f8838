/*
 * Loads a project's road map stages and pushes the outcome back to the presenter instead of
 * returning it. The presenter calls loadRoadMapStageList after showing progress; this class
 * subscribes itself and answers through getMapStageListSuccess or getMapStageListFailed.
 */
package com.galmetra.android.defaults.map.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.presenter.MapStagePresenter;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class MapStageModel extends BaseMVPModel{
	
	private MapStagePresenter mMapStagePresenter;
	
	public MapStageModel (MapStagePresenter mapStagePresenter) {
		mMapStagePresenter = mapStagePresenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}
	
	/**
	 * 加载路线图阶段
	 * @param projectId
	 */
	public void loadRoadMapStageList(String projectId) {
		MapService service = ServiceManager.getService(MapService.class);
		Observable<ResponseModel<List<MapStageDetail>>> roadMapStageListOb = 
						service.loadRoadMapStageList(projectId);;
		// The shared transformer turns ResponseModel<List<MapStageDetail>> into the bare list, as
		// the observer's element type shows, and also sets the schedulers.
		roadMapStageListOb.compose(RxJavaUtil.applySchedulersAndHandleError())
		  .subscribe(new Observer<List<MapStageDetail>>(){

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				// The Throwable is converted here so the presenter receives an AppErrorInfo, never
				// the raw exception.
				AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
				mMapStagePresenter.getMapStageListFailed(error);
			}

			@Override
			public void onNext(List<MapStageDetail> roadMapList) {
				mMapStagePresenter.getMapStageListSuccess(roadMapList);
			}});						
	}
	

}
