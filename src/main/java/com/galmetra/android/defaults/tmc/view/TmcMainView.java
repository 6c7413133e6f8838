package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * The micro-course main screen that switches between the optional and the learning lists.
 */
public interface TmcMainView extends BaseMVPView {
}
