/*
 * Pairs the collected-knowledge view and presenter. getMyCollectionKnowledges loads one PageBean
 * page, whose list (possibly null) reaches showMyCollectedKnowledges, and cancelCollection drops a
 * batch of KmBean items.
 */
package com.galmetra.biz.mine.mvp.contract

import com.galmetra.biz.mine.mvp.model.bean.KmBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface MineCollectedKmsContract {

    interface View : IBaseView {

        fun showMyCollectedKnowledges(knowledgeList: List<KmBean>?)

        fun refreshCollectedKnowledges()
    }

    interface Presenter : IPresenter<View> {

        fun getMyCollectionKnowledges(page: PageBean)

        fun cancelCollection(knowledgeList: List<KmBean>)

    }

}
