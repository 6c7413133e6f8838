/*
 * Connects the voice-preview view to a UgcVoicePreviewModel built with this presenter; it has no
 * methods beyond this setup, so the model reports nothing through it.
 */
package com.galmetra.android.defaults.ugc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.ugc.model.UgcVoicePreviewModel;
import com.galmetra.android.defaults.ugc.view.UgcVoicePreviewView;

public class UgcVoicePreviewPresenter extends BaseMVPPresenter<UgcVoicePreviewView, UgcVoicePreviewModel>{

	public UgcVoicePreviewPresenter(UgcVoicePreviewView mView){
		attachView(mView);
	}

	@Override
	protected UgcVoicePreviewModel initModel() {
		return new UgcVoicePreviewModel(this);
	}	
}
