/*
 * Retrieves a page of the user's collected questions and removes questions from that collection
 * through a lazily created model. The page's bizResult goes to showMyCollectedQuestions.
 * Cancelling maps each bean to its questionId and calls refreshCollectedQuestions once the model's
 * stream succeeds. Errors on either path are printed, not shown to the view.
 */
package com.galmetra.biz.mine.mvp.presenter

import com.galmetra.biz.mine.mvp.contract.MineCollectedQasContract
import com.galmetra.biz.mine.mvp.model.MineCollectedQasModel
import com.galmetra.biz.mine.mvp.model.bean.QaBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class MineCollectedQasPresenter : BasePresenter<MineCollectedQasContract.View>(), MineCollectedQasContract.Presenter {
    private val mineCollectedQasModel by lazy {
        MineCollectedQasModel()
    }

    override fun getMyCollectionQuestions(page: PageBean) {
        checkViewAttached()
        // The page object goes to the model unchanged, so which slice loads is decided entirely by
        // the caller's PageBean.
        val disposable = mineCollectedQasModel.getMyCollectionQuestions(page)
                .subscribe({
                    mRootView?.showMyCollectedQuestions(it.bizResult)
                }, {
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    override fun cancelCollection(questionList: List<QaBean>) {
        checkViewAttached()
        // The view refresh runs only on success, so a failed cancel leaves the displayed list as
        // it was.
        val disposable = mineCollectedQasModel.cancleCollection(getQuestionIdList(questionList))
                .subscribe({
                    mRootView?.refreshCollectedQuestions()
                }, {
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    /**
     * 获取帖子id列表,用于取消收藏帖子
     */
    private fun getQuestionIdList(questionList: List<QaBean>): ArrayList<String> {
        // An empty questionList gives an empty id list, which is still sent to the model.
        val list = ArrayList<String>()
        for (i in questionList.indices) {
            list.add(questionList[i].questionId)
        }
        return list
    }

}
