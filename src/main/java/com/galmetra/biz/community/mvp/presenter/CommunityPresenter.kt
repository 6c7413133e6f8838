/*
 * Drives the community screen: it loads a page of community entries through the model via Rx, and
 * asks the biz_mine component, through a CC call, for the user's TBC coin count. Each request
 * shows loading on the attached view and dismisses it when done. Success goes to a view result
 * callback and failure to a toast. The Rx subscription is registered with addSubscription so the
 * base presenter holds it.
 */
package com.galmetra.biz.community.mvp.presenter

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponentCallback
import com.galmetra.biz.community.mvp.contract.CommunityContract
import com.galmetra.biz.community.mvp.model.CommunityModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

class CommunityPresenter : BasePresenter<CommunityContract.View>(), CommunityContract.Presenter {

    private val model = CommunityModel()

    override fun getCommunityList(bean: PageBean) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.getCommunityList(bean)
                .doFinally {
                    mRootView?.dismissLoading()
                }
                .subscribe({
                    mRootView?.getCommunityListResult(it)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                })
        addSubscription(disposable)
    }

    /** 获取用户拥有的TBC数量 */
    override fun getUserTbcCoinCount() {
        mRootView?.showLoading()
        CC.obtainBuilder("biz_mine").setActionName("mine_user_tbc_coin_count")
                .build().callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                    mRootView?.dismissLoading()
                    if (result.isSuccess) {
                        mRootView?.getUserTbcCoinCountResult(result.getDataItemWithNoKey(0))
                    } else {
                        mRootView?.showToast(result.errorMessage)
                    }
                })
    }
}
