/*
 * Each server request follows one path: check the view is attached, subscribe to the
 * MineIndexModel call and hand the subscription to addSubscription; a result goes to the matching
 * view callback and most errors become a toast. Queries answered by the biz_mine_provide component
 * go through callProvide, and each caller turns the CCResult into a plain value with a default.
 */
package com.galmetra.biz.mine.mvp.presenter

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.galmetra.biz.mine.mvp.contract.MineIndexContract
import com.galmetra.biz.mine.mvp.model.MineIndexModel
import com.galmetra.lib.base.base.BaseFragment
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

/**
 * Presenter for the mine index screen: profile, statistics, sign-in and online service come from
 * the server; sign-in state and unread counts come from the biz_mine_provide component.
 */
class MineIndexPresenter : BasePresenter<MineIndexContract.View>(), MineIndexContract.Presenter {
    private val mineIndexModel by lazy {
        MineIndexModel()
    }

    override fun getUserBaseInfo() {
        checkViewAttached()
        addSubscription(mineIndexModel.getUserBaseInfo().subscribe({
            mRootView?.getUserBaseInfoResult(it.bizResult)
        }, {
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        }))
    }

    override fun getUserStatisticsInfo(userId: String) {
        checkViewAttached()
        addSubscription(mineIndexModel.getUserStatisticsInfo(userId).subscribe({
            mRootView?.getUserStatisticsInfoResult(it.bizResult)
        }, {
            // Statistics failures are only printed; the user sees no toast here.
            it.printStackTrace()
        }))
    }

    override fun getOnlineServiceLink() {
        checkViewAttached()
        addSubscription(mineIndexModel.getOnlineService().subscribe({
            // A null link becomes an empty string, which MineIndexFragment takes as no link being
            // set.
            mRootView?.getOnlineServiceLinkResult(it.bizResult ?: "")
        }, {
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        }))
    }

    override fun saveSign() {
        checkViewAttached()
        addSubscription(mineIndexModel.saveSign().subscribe({
            mRootView?.saveSignResult(it)
        }, {
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        }))
    }

    override fun getUserHaveSign(fg: BaseFragment) {
        callProvide(fg, "mine_have_sign_provide") {
            // Only a Boolean true counts as signed in; a missing or false item gives false.
            mRootView?.getUserHaveSignResult(it.getDataItemWithNoKey<Boolean>() == true)
        }
    }

    override fun getUnreadCommunicationNoticeCount(fg: BaseFragment) {
        callProvide(fg, "mine_unread_communication_notice_count_provide") {
            // A missing count is passed on as 0.
            mRootView?.getUnreadCommunicationNoticeCountResult(it.getDataItemWithNoKey<Int>() ?: 0)
        }
    }

    override fun getUnreadAppNoticeCount(fg: BaseFragment) {
        callProvide(fg, "mine_unread_app_notice_count_provide") {
            mRootView?.getUnreadAppNoticeCountResult(it.getDataItemWithNoKey<Int>() ?: 0)
        }
    }

    /**
     * Asks biz_mine_provide asynchronously; only a successful answer reaches the view, on the main
     * thread.
     */
    private fun callProvide(fg: BaseFragment, actionName: String, onSuccess: (CCResult) -> Unit) {
        // This path does not call checkViewAttached; mRootView?. skips the callback when there is
        // no view.
        CC.obtainBuilder("biz_mine_provide")
            .setActionName(actionName)
            .setContext(fg.mContext)
            .build()
            .callAsyncCallbackOnMainThread(object : IComponentCallback {
                override fun onResult(cc: CC?, result: CCResult) {
                    if (result.isSuccess) {
                        onSuccess(result)
                    }
                }
            })
    }
}
