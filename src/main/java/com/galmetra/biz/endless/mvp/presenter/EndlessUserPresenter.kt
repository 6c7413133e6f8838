/*
 * Loads one page of a user's videos for the given type and userId, shows loading first, and passes
 * the same type back to the view with the page's bizResult.
 */
package com.galmetra.biz.endless.mvp.presenter

import com.galmetra.biz.endless.mvp.contract.EndlessUserContract
import com.galmetra.biz.endless.mvp.model.EndlessUserModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

class EndlessUserPresenter : BasePresenter<EndlessUserContract.View>(), EndlessUserContract.Presenter {

    private val model = EndlessUserModel()

    override fun getUserVideoList(pageBean: PageBean, type: Int, userId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.getUserVideoList(pageBean, type, userId)
                .doFinally {
                    mRootView?.dismissLoading()
                }
                .subscribe({
                    mRootView?.getUserVideoListResult(type, it.bizResult)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                })
        addSubscription(disposable)
    }

}
