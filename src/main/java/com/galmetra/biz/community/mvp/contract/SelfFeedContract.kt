/*
 * Pairs the personal feed presenter with its view, one View callback for each Presenter method.
 * The two feed requests take a refresh flag, and their page callbacks have a matching refresh
 * parameter. deleteSingleItem and deleteSingleItemSuccess share a position. getToDetail and
 * getToDetailSuccess share a context and a from string, and the callback also receives the loaded
 * WorkmateCircleItem.
 */
package com.galmetra.biz.community.mvp.contract

import android.content.Context

import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

interface SelfFeedContract {
    /**
     * 展示层方法
     */
    interface View : IBaseView {
        fun responseSelfFeedSuccess(page: OpenPage<ColleagueComment>, refresh: Boolean)
        fun deleteAllSuccess()
        fun deleteSingleItemSuccess(position: Int)
        fun getToDetailSuccess(workmateCircleItem: WorkmateCircleItem, context: Context, from: String)
        fun responseSystemFeed(page: OpenPage<ColleagueComment>, refresh: Boolean)
    }

    /**
     * 逻辑层方法
     */
    interface Presenter : IPresenter<View> {
        fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean)
        fun requestSystemFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean)
        /**
         * Takes no id, and its callback deleteAllSuccess carries no data.
         */
        fun deleteAll()
        fun deleteSingleItem(commentId: String?, position: Int)
        fun getToDetail(commentId: String?, context: Context, from: String)
    }
}
