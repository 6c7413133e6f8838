package com.galmetra.android.defaults.map.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * Describe: 地图课程列表
 */
public interface MapListView extends BaseMVPView {
}
