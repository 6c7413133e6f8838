/*
 * Pairs the collected short-video view and presenter. getMyCollectedShortVideos loads one PageBean
 * page, whose list (possibly null) reaches showMyCollectedShortVideos, and cancelCollection drops
 * a batch of SvBean items.
 */
package com.galmetra.biz.mine.mvp.contract

import com.galmetra.biz.mine.mvp.model.bean.SvBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface MineCollectedSvsContract {

    interface View : IBaseView {

        fun showMyCollectedShortVideos(shortVideoList: List<SvBean>?)

        fun refreshCollectedShortVideos()
    }

    interface Presenter : IPresenter<View> {

        fun getMyCollectedShortVideos(page: PageBean)

        fun cancelCollection(shortVideoList: List<SvBean>)

    }

}
