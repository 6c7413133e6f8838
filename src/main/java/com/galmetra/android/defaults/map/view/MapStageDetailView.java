/*
 * Callbacks a presenter drives on the stage detail screen: rendering a MapStageDetail's info,
 * steps and action button, checking auto promotion, refreshing, and showing dialogs.
 */
package com.galmetra.android.defaults.map.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.map.domain.MapStageDetail;

/**
 * Describe: 地图步骤数据展示
 */
public interface MapStageDetailView extends BaseMVPView {

    void refreshData();

    void showStageBaseInfo(MapStageDetail bean);

    void showSteps(MapStageDetail bean);

    void showActionBtnByStatus(MapStageDetail bean);

    void showUpgradeDialog();

    void showGraduationDialog();

    void checkAutoPromotion(MapStageDetail bean);
}
