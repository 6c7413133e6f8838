package com.galmetra.android.defaults.map.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * @Description:  搜索
 * @ClassName: MapSearchView
 */

public interface MapSearchView extends BaseMVPView {
}
