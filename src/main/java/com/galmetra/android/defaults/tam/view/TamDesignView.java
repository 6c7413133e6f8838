/*
 * Action design view that shows the stage list and returns to the activity chat with an actMatId
 * and a MaterialInfo.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import java.util.List;

/**
 * 行动设计
 */
public interface TamDesignView extends BaseMVPView {

	void showDesignList(List<ActStage> stageList);

	void backToTamChat(String actMatId, MaterialInfo materialInfo);
}
