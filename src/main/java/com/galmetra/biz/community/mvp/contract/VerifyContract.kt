/*
 * Pairs the verify screen presenter with its view through one paged request. requestSelfFeed takes
 * a RequestSelfFeedBean and a refresh flag, and responseSelfFeed has a matching refresh parameter
 * beside the OpenPage of ColleagueComment.
 */
package com.galmetra.biz.community.mvp.contract

import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

interface VerifyContract {
    /**
     * 展示层方法
     */
    interface View : IBaseView {
        fun responseSelfFeed(page: OpenPage<ColleagueComment>, refresh: Boolean)
    }

    /**
     * 逻辑层方法
     */
    interface Presenter : IPresenter<View> {
        fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean)
    }
}
