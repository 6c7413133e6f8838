/*
 * Callbacks through which an audio-micro making screen receives its relation list, save and edit
 * results, and the user's make record.
 */
package com.galmetra.android.defaults.ugc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.UserMake;

import java.util.List;

public interface UgcAudioMicroMakeView extends BaseMVPView {

	void showAudioMicroInfo(List<AudioMicroRel> audio);

	void onSaveSuccess(String msg);

	void getUserMake(UserMake userMake);

	void onEditSuccess(String msg);

}
