/*
 * Declares no members of its own and only names a narrower type of BaseMVPView.
 */
package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface LiveWillView extends BaseMVPView {
}
