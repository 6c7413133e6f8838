package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorDetailInfo;

/**
 * 直播详情
 */
public interface LiveDetailView extends BaseMVPView {
    /** 显示嘉宾、主讲人 */
    void showGuest(PelvaDorDetailInfo pelvaDorDetailInfo);

    /** 拿到直播 token 后发起直播（观众则存下它进入观看） */
    void startLive(String accessTokenStr);

    /** 并发数校验结果 */
    void checkTotalConcurrent(Boolean isActive);

    /** 账户余额 */
    void getCoinAmount(Integer amount);

    /** 支付（预约）结果 */
    void getPayStatus(Boolean payStatus);

    /** 重新取到的活动信息 */
    void setOpenPelvaDorActivity(PelvaDorActivityInfo pelvaDorActivityInfo);
}
