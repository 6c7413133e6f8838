/*
 * Model half of the voice-preview screen; it keeps the presenter that created it but adds no
 * loading or saving, and detachModel only defers to the base class.
 */
package com.galmetra.android.defaults.ugc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.ugc.presenter.UgcVoicePreviewPresenter;

public class UgcVoicePreviewModel extends BaseMVPModel{

	
	private UgcVoicePreviewPresenter mUgcVoicePreviewPresenter;
	
	public UgcVoicePreviewModel(UgcVoicePreviewPresenter ugcVoicePreviewPresenter) {
		this.mUgcVoicePreviewPresenter = ugcVoicePreviewPresenter;
	}

	protected void detachModel() {
		super.detachModel();
	}

}
