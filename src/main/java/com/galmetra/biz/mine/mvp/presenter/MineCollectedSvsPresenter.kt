/*
 * Shows a page of the user's collected short videos and cancels collection of selected ones, with
 * a model created on first access. getCollectionVideoList supplies the page whose bizResult goes
 * to showMyCollectedShortVideos. Cancelling sends videoIds and, on success, calls
 * refreshCollectedShortVideos. Each call checks the view before subscribing.
 */
package com.galmetra.biz.mine.mvp.presenter

import com.galmetra.biz.mine.mvp.contract.MineCollectedSvsContract
import com.galmetra.biz.mine.mvp.model.MineCollectedSvsModel
import com.galmetra.biz.mine.mvp.model.bean.SvBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class MineCollectedSvsPresenter : BasePresenter<MineCollectedSvsContract.View>(), MineCollectedSvsContract.Presenter {
    private val mineCollectedSvsModel by lazy {
        MineCollectedSvsModel()
    }

    override fun getMyCollectedShortVideos(page: PageBean) {
        checkViewAttached()
        val disposable = mineCollectedSvsModel.getCollectionVideoList(page)
                .subscribe({
                    mRootView?.showMyCollectedShortVideos(it.bizResult)
                }, {
                    it.printStackTrace()
                })
        // Registered with the base presenter so that it tracks this subscription alongside the
        // others.
        addSubscription(disposable)
    }

    override fun cancelCollection(shortVideoList: List<SvBean>) {
        checkViewAttached()
        val disposable = mineCollectedSvsModel.cancleCollection(getShortVideoIdList(shortVideoList))
                .subscribe({
                    mRootView?.refreshCollectedShortVideos()
                }, {
                    // Only printed, so the view receives no failure callback from either request.
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    /**
     * 获取短视频id列表,用于取消收藏短视频
     */
    private fun getShortVideoIdList(shortVideoList: List<SvBean>): ArrayList<String> {
        // Each bean adds its videoId in list order, so three beans give three ids, duplicates
        // included.
        val list = ArrayList<String>()
        for (i in shortVideoList.indices) {
            list.add(shortVideoList[i].videoId)
        }
        return list
    }

}
