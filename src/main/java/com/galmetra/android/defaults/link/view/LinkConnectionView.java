/*
 * Marker view contract for the link connection screen: it adds nothing to BaseMVPView.
 */
package com.galmetra.android.defaults.link.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface LinkConnectionView  extends BaseMVPView {

}
