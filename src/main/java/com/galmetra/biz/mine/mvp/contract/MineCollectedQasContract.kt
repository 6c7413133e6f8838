/*
 * Pairs the collected-question view and presenter. getMyCollectionQuestions loads one PageBean
 * page, whose list (possibly null) reaches showMyCollectedQuestions, and cancelCollection drops a
 * batch of QaBean items.
 */
package com.galmetra.biz.mine.mvp.contract

import com.galmetra.biz.mine.mvp.model.bean.QaBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface MineCollectedQasContract {

    interface View : IBaseView {

        fun showMyCollectedQuestions(questionList: List<QaBean>?)

        fun refreshCollectedQuestions()
    }

    interface Presenter : IPresenter<View> {

        fun getMyCollectionQuestions(page: PageBean)

        fun cancelCollection(questionList: List<QaBean>)

    }

}
