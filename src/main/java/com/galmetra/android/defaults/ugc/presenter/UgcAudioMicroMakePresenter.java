/*
 * Mediates between the audio-micro make screen and its model. Each request method shows progress
 * and hands the work to the model. The model reports back through a matching success or failure
 * method, and each of these hides progress first. Saving a new make and editing an existing one
 * follow the same pattern, with separate success callbacks on the view. Fetched make info is
 * passed to the view whole and then as its course resource list.
 */
package com.galmetra.android.defaults.ugc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.UserMake;
import com.galmetra.android.defaults.ugc.model.UgcAudioMicroMakeModel;
import com.galmetra.android.defaults.ugc.view.UgcAudioMicroMakeView;

import java.util.List;

public class UgcAudioMicroMakePresenter extends BaseMVPPresenter<UgcAudioMicroMakeView, UgcAudioMicroMakeModel>{

	public UgcAudioMicroMakePresenter(UgcAudioMicroMakeView mView){
		attachView(mView);
	}

	@Override
	protected UgcAudioMicroMakeModel initModel() {
		// The model is given this presenter so it can call the success and failure methods below.
		return new UgcAudioMicroMakeModel(this);
	}	
	
	public void getUserMakeInfoSuccess(UserMake userMake){
		mView.hideProgress();
		mView.getUserMake(userMake);
		// showAudioMicroInfo is called even when userMake is null, and then it receives null, so
		// the view must accept a null list.
		List<AudioMicroRel> audioMicroResourceList = null;
		if (userMake != null) {
			audioMicroResourceList = userMake.getCourseResources();
		}
		mView.showAudioMicroInfo(audioMicroResourceList);
	}
	
	public void getUserMakeInfoFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	
	public void saveHarvestMake(List<AudioMicroRel> audioMicroRels){
		mView.showProgress();
		mModel.uploadPicsAudioAndSaveHarvestMake(audioMicroRels);
	}
	
	public void saveHarvestMakeSuccess(String courseUuid){
		mView.hideProgress();
		mView.onSaveSuccess(courseUuid);
	}
	public void saveHarvestMakeFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	/**
	 * Editing passes the existing make id and status through to the model unchanged.
	 */
	public void editHarvestMake(List<AudioMicroRel> audioMicroRels, String makeId, String status) {
		mView.showProgress();
		mModel.uploadPicsAndEditHarvestMake(audioMicroRels, makeId, status);
	}

	public void editHarvestMakeSuccess(String courseUuid){
		mView.hideProgress();
		mView.onEditSuccess(courseUuid);
	}
	
	public void editHarvestMakeFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
}
