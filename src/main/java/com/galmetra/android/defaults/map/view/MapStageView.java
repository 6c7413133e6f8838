/*
 * Single callback through which a presenter hands the loaded list of map stage details to the map
 * list screen.
 */
package com.galmetra.android.defaults.map.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.map.domain.MapStageDetail;

import java.util.List;

/**
 * Describe: 地图列表数据展示
 */
public interface MapStageView extends BaseMVPView {

    void getMapStageList(List<MapStageDetail> beans);
}
