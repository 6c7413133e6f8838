/*
 * Fetches a page of collected knowledge items and cancels collection of selected ones through a
 * model created on first use. Loaded data goes to showMyCollectedKnowledges via the response's
 * bizResult. A successful cancel triggers refreshCollectedKnowledges. Both calls run
 * checkViewAttached before subscribing and pass their disposable to addSubscription.
 */
package com.galmetra.biz.mine.mvp.presenter

import com.galmetra.biz.mine.mvp.contract.MineCollectedKmsContract
import com.galmetra.biz.mine.mvp.model.MineCollectedKmsModel
import com.galmetra.biz.mine.mvp.model.bean.KmBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class MineCollectedKmsPresenter : BasePresenter<MineCollectedKmsContract.View>(), MineCollectedKmsContract.Presenter {
    /**
     * The lazy delegate defers building the model until the first load or cancel.
     */
    private val mineCollectedKmsModel by lazy {
        MineCollectedKmsModel()
    }

    override fun getMyCollectionKnowledges(page: PageBean) {
        checkViewAttached()
        val disposable = mineCollectedKmsModel.getMyCollectionKnowledges(page)
                .subscribe({
                    mRootView?.showMyCollectedKnowledges(it.bizResult)
                }, {
                    // On error nothing reaches the view, and the stack trace is the only trace of
                    // the failure.
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    override fun cancelCollection(knowledgeList: List<KmBean>) {
        checkViewAttached()
        val disposable = mineCollectedKmsModel.cancleCollection(getKnowledgeIdList(knowledgeList))
                .subscribe({
                    mRootView?.refreshCollectedKnowledges()
                }, {
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    /**
     * 获取知识id列表,用于取消收藏知识
     */
    private fun getKnowledgeIdList(knowledgeList: List<KmBean>): ArrayList<String> {
        // The mapping uses knowledgeId rather than any other id, one entry per bean in the same
        // order, so two beans yield a two-element list.
        val list = ArrayList<String>()
        for (i in knowledgeList.indices) {
            list.add(knowledgeList[i].knowledgeId)
        }
        return list
    }

}
