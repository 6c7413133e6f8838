package com.galmetra.android.defaults.map.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * Describe: 地图课程数据展示
 */
public interface MapIndexView extends BaseMVPView {
}
