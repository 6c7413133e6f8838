/*
 * Marker view contract that adds nothing beyond what BaseMVPView declares.
 */
package com.galmetra.android.defaults.index.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface LoginOverrideView extends BaseMVPView {
}
