/*
 * Lists the design stages of an activity and publishes a chosen material. Each request shows
 * progress and goes to the model created in the constructor. The ITamDesignPresenter callbacks
 * hide progress, then show the stage list, return to the chat with the published values, or show
 * the error. The view field is replaced by attachView and cleared by detachView; both fields are
 * declared at the end of the class.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.model.TamDesignModel;
import com.galmetra.android.defaults.tam.view.TamDesignView;

import java.util.List;

public class TamDesignPresenter extends BasePresenter<TamDesignView> implements ITamDesignPresenter {

	public TamDesignPresenter(TamDesignView tamDesignView) {
		this.mTamDesignView = tamDesignView;
		this.mTamDesignModel = new TamDesignModel(this);
	}
    public void getDesignList(String activityId) {
		mTamDesignView.showProgress();
		mTamDesignModel.getDesignList(activityId);
	}

	/**
	 * actMatId and materialInfo go to the model unchanged; publishActSuccess receives an actMatId
	 * and MaterialInfo and forwards both to backToTamChat.
	 */
	public void publishAct(String actMatId,MaterialInfo materialInfo) {
		mTamDesignView.showProgress();
		mTamDesignModel.publishAct(actMatId,materialInfo);
	}
	@Override
	public void attachView(TamDesignView view) {
		this.mTamDesignView = view;
	}

	@Override
	public void detachView() {
		this.mTamDesignView = null;
	}

	@Override
	public void getDesignListSuccess(List<ActStage> actStages) {
		mTamDesignView.hideProgress();
		mTamDesignView.showDesignList(actStages);
	}

	@Override
	public void getDesignListFailed(AppErrorInfo error) {
		mTamDesignView.hideProgress();
		mTamDesignView.showErrorMessage(error);
	}

	@Override
	public void publishActSuccess(String actMatId,MaterialInfo materialInfo) {
		mTamDesignView.hideProgress();
		mTamDesignView.backToTamChat(actMatId,materialInfo);
	}

	@Override
	public void publishActFailed(AppErrorInfo error) {
		mTamDesignView.hideProgress();
		mTamDesignView.showErrorMessage(error);
	}

	private TamDesignView mTamDesignView;
	/**
	 * Set only in the constructor and never reassigned, so it outlives any view swap through
	 * attachView.
	 */
	private TamDesignModel mTamDesignModel;

}
