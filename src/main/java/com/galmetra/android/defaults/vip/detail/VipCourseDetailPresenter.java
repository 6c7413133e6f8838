/*
 * Turns a list entry into request parameters, shows progress, and starts the model's request. It
 * then hides progress and forwards the model's success or failure to the view.
 */
package com.galmetra.android.defaults.vip.detail;

import android.text.TextUtils;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;

import java.util.HashMap;
import java.util.Map;

public class VipCourseDetailPresenter extends BaseMVPPresenter<VipCourseDetailView, VipCourseDetailModel> {

    public VipCourseDetailPresenter(VipCourseDetailView view) {
        attachView(view);
    }

    @Override
    protected VipCourseDetailModel initModel() {
        return new VipCourseDetailModel(this);
    }


    public void getGoodsInfo(VipCourseInfo vipCourseInfo) {
        mView.showProgress();
        // Exactly two keys are sent: goodsId plus one of the item ids.
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put("goodsId", vipCourseInfo.getGoodsId());

        // orderItemId 与 codeItemId 二选一
        if (!TextUtils.isEmpty(vipCourseInfo.getOrderItemId())) {
            paramMap.put("orderItemId", vipCourseInfo.getOrderItemId());
        } else {
            paramMap.put("codeItemId", vipCourseInfo.getCodeItemId());
        }
        mModel.getGoodsInfo(paramMap);
    }

    /**
     * Progress is hidden before the view's callback in both outcomes, so the loading state ends
     * whichever way the request goes.
     */
    public void getGoodsInfoFail(String errMsg) {
        mView.hideProgress();
        mView.getGoodsInfoFail(errMsg);
    }

    public void getGoodsInfoSuccess(VipCourseDetailInfo data) {
        mView.hideProgress();
        mView.getGoodsInfoSuccess(data);
    }
}
