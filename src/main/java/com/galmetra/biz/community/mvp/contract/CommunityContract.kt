/*
 * Pairs the community list presenter with its view. Each Presenter request has a matching View
 * callback: getCommunityList answers through getCommunityListResult, and getUserTbcCoinCount
 * answers through getUserTbcCoinCountResult.
 */
package com.galmetra.biz.community.mvp.contract

import com.galmetra.biz.community.mvp.model.bean.CommunityListBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

/**
 * 描述：  同伴圈列表界面契约类
 *
 */
interface CommunityContract {
    /**
     * 展示层方法
     */
    interface View : IBaseView {
        // ------ 1. 请求结果数据 --------
        /**
         * 获取同伴圈列表 结果
         */
        fun getCommunityListResult(bean: CommunityListBean)

        /**
         * The coin amount arrives as a plain Int.
         */
        fun getUserTbcCoinCountResult(coinAmount: Int)
    }

    /**
     * 逻辑层方法
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取同伴圈列表
         * @param bean 请求数据
         */
        fun getCommunityList(bean: PageBean)

        fun getUserTbcCoinCount()

    }
}
