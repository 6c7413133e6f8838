/*
 * Callbacks from the model to the action-design presenter. Loading the stage list and publishing a
 * micro activity each end in one success call or one failure call. A successful publish returns
 * the new relation ID together with its MaterialInfo.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import java.util.List;

/**
 * 行动设计页的 Presenter 回调（由 Model 调用）
 */
public interface ITamDesignPresenter {

	void getDesignListSuccess(List<ActStage> actStages);

	void getDesignListFailed(AppErrorInfo error);

	void publishActSuccess(String actMatId, MaterialInfo materialInfo);

	void publishActFailed(AppErrorInfo error);
}
