/*
 * Callbacks the presenter uses to deliver a loaded entry detail, or an error message, to the
 * screen.
 */
package com.galmetra.android.defaults.vip.detail;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo;

public interface VipCourseDetailView extends BaseMVPView {
    void getGoodsInfoSuccess(VipCourseDetailInfo data);

    void getGoodsInfoFail(String errMsg);
}
