/*
 * Voice preview view type that adds nothing to BaseMVPView.
 */
package com.galmetra.android.defaults.ugc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface UgcVoicePreviewView extends BaseMVPView {

}
