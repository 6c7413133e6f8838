/*
 * Loads an OpenPage of ColleagueComment through VerifyModel and reports it to the attached
 * VerifyContract.View. Loading is shown on subscribe and dismissed in doFinally, and errors appear
 * as a toast before the SmartRefreshLayout refresh is finished.
 */
package com.galmetra.biz.community.mvp.presenter

import android.app.Activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.VerifyContract
import com.galmetra.biz.community.mvp.model.VerifyModel
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class VerifyPresenter : BasePresenter<VerifyContract.View>(), VerifyContract.Presenter {
    private val verifyModel: VerifyModel = VerifyModel()
    /**
     * The refresh flag is forwarded unchanged to responseSelfFeed. On error, the view is cast to a
     * plain Activity to find smart_refresh_layout.
     */
    override fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean) {
        checkViewAttached()
        val disposable = verifyModel.requestSelfFeed(requestSelfFeedBean)
                .doOnSubscribe {
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    // Runs on error, completion or disposal alike, so the loading indicator is
                    // dismissed whichever way the request ends.
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { data: OpenPage<ColleagueComment> ->
                            this.getMRootView()?.responseSelfFeed(data, refresh)
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as Activity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        this.addSubscription(disposable)
    }
}
