/*
 * Fetches the app list through AppSquareModel and wraps the request in the view's loading state.
 * On success it passes the result as JSON to the biz_discover_provide component, and failures
 * become a toast.
 */
package com.galmetra.discover.mvp.presenter

import android.content.Context
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.discover.mvp.contract.AppSquareContract
import com.galmetra.discover.mvp.model.AppSquareModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class AppSquarePresenter : AppSquareContract.Presenter, BasePresenter<AppSquareContract.View>() {

    override fun getListMobileAppByConditionNew(showWhere: String?, platform: String?, cloudVersion: String?) {
        checkViewAttached()

        // doFinally runs after success, error or disposal, and after the success handler, so the
        // view's dismissLoading sees whatever that component call did.
        val disposable = appSquareModel.getListMobileAppByConditionNew(showWhere, platform, cloudVersion)
                .doOnSubscribe { mRootView?.showLoading() }
                .doFinally { mRootView?.dismissLoading() }
                .subscribe({
                    // The view is cast to Context here, so the attached view must be one.
                    CC.obtainBuilder("biz_discover_provide")
                            .setActionName("discover_request_savematerialinfo_and_mobileapp")
                            .setContext(mRootView as Context)
                            .setParamWithNoKey(GsonUtils.toJson(it))
                            .build()
                            .call()
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {})

        addSubscription(disposable)
    }

    private val appSquareModel = AppSquareModel()
}
