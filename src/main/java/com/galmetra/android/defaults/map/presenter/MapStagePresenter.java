/*
 * Presenter for the stage list screen. getMapStageList shows progress and hands the project id to
 * MapStageModel, which subscribes itself and later calls back getMapStageListSuccess or
 * getMapStageListFailed. Both callbacks hide progress.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.model.MapStageModel;
import com.galmetra.android.defaults.map.view.MapStageView;

import java.util.List;

public class MapStagePresenter extends BaseMVPPresenter<MapStageView, MapStageModel>{
	
	public MapStagePresenter(MapStageView mapStageView) {
		this.attachView(mapStageView);
	}
	
	@Override
	protected MapStageModel initModel() {
		return new MapStageModel(this);
	}
	
	/**
	 * No result is returned here; the outcome arrives later through one of the two callbacks
	 * below.
	 */
	public void getMapStageList(String projectId) {
		mView.showProgress();
		mModel.loadRoadMapStageList(projectId);
	}

	/**
	 * 处理加载路线图阶段返回的结果
	 * @param roadMapStageList
	 */
	public void getMapStageListSuccess(List<MapStageDetail> roadMapStageList) {
		// The view may be detached before the network result arrives, so both callbacks do nothing
		// when mView is null.
		if(mView != null) {
			mView.hideProgress();
			mView.getMapStageList(roadMapStageList);
		}	
	}
	
	public void getMapStageListFailed(AppErrorInfo error) {
		if(mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(error);
		}
	}

}
