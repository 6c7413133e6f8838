/*
 * Defines the contract between the mine index screen and its presenter. Each presenter request has
 * a matching result callback on the view: user base info, statistics for a userId, the online
 * service link, sign-in, sign state and two unread notice counts. The sign-state request and both
 * unread-count requests take the calling BaseFragment as an argument. The view declares only
 * success results here.
 */
package com.galmetra.biz.mine.mvp.contract

import com.galmetra.biz.mine.mvp.model.bean.SignInInfoBean
import com.galmetra.biz.mine.mvp.model.bean.UserStatisticsBean
import com.galmetra.lib.base.base.BaseFragment
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.UserInfoBean

interface MineIndexContract {
    interface View : IBaseView {
        /**
         * 用户的基本信息
         * */
        fun getUserBaseInfoResult(userInfoBean: UserInfoBean)

        /**
         * 用户的统计信息
         * */
        fun getUserStatisticsInfoResult(userStatisticsBean: UserStatisticsBean)

        /**
         * 线上服务的链接
         * */
        fun getOnlineServiceLinkResult(link: String)

        /**
         * 签到结果
         * */
        fun saveSignResult(signInInfoBean: SignInInfoBean)

        /**
         * 获取用户是否已经签到的结果
         * */
        fun getUserHaveSignResult(haveSign: Boolean)

        /**
         * Receives the count requested by getUnreadCommunicationNoticeCount; the app notice count
         * arrives through its own callback below.
         */
        fun getUnreadCommunicationNoticeCountResult(count: Int)
        fun getUnreadAppNoticeCountResult(count: Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 获取用户的基本信息
         * */
        fun getUserBaseInfo()

        /**
         * 获取用户的统计信息
         * */
        fun getUserStatisticsInfo(userId: String)

        /**
         * 获取线上服务地址
         * */
        fun getOnlineServiceLink()

        /**
         * 签到
         * */
        fun saveSign()

        /**
         * 获取用户是否已经签到
         * */
        fun getUserHaveSign(fg: BaseFragment)

        /**
         *获取未读消息数
         * */
        fun getUnreadCommunicationNoticeCount(fg: BaseFragment)
        /**
         * Requests the app notice count, kept apart from the communication count, and pairs with
         * getUnreadAppNoticeCountResult.
         */
        fun getUnreadAppNoticeCount(fg: BaseFragment)
    }
}
