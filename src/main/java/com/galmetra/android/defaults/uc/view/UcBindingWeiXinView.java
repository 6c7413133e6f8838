/*
 * Adds no methods to BaseMVPView, only a distinct view type.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface UcBindingWeiXinView extends BaseMVPView {
    
}
