/*
 * Callbacks a presenter uses to choose the operate or the statistics layout and to fill either one
 * from a UserPraiseRecord.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;

/**
 * A course's evaluation page: the vote controls, or the statistics once the user has voted.
 */
public interface TmcEvaluateView extends BaseMVPView {

    void showOperateLayout();

    void showStatisticsLayout();

    void setStatisticsInfo(UserPraiseRecord result);

    void setOperateInfo(UserPraiseRecord userPraiseRecord);
}
