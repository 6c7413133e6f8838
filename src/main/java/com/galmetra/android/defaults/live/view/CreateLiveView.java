package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.live.domain.CreateActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;

/**
 * 创建直播
 */
public interface CreateLiveView extends BaseMVPView {
    /** 活动与推流 token 都已取到，开始直播 */
    void startLive(CreateActivityInfo activityInfo);

    /** 活动已创建 */
    void createLiveSuccess(PelvaDorActivityInfo pelvaDorActivityInfo);
}
