/*
 * Single callback telling the publish screen its publish succeeded.
 */
package com.galmetra.android.defaults.ugc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface UgcAudioMicroPublishView extends BaseMVPView {
	void onPublishSuccess();
}
