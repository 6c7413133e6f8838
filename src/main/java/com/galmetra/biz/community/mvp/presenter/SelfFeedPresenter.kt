/*
 * Drives the self-feed screen by turning each view request into one RxJava call on a SelfFeedModel
 * and routing the outcome back to the attached view. Every method follows the same order:
 * checkViewAttached, build the model stream, show loading on subscription, dismiss it in
 * doFinally, deliver data or an error toast, then pass the disposable to addSubscription. The view
 * is read again through getMRootView in each callback, so if it is null there, the ?.-guarded view
 * calls do nothing.
 */
package com.galmetra.biz.community.mvp.presenter

import android.content.Context

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.SelfFeedContract
import com.galmetra.biz.community.mvp.model.SelfFeedModel
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.biz.community.ui.SelfFeedsActivity
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.exception.ExceptionHandle

class SelfFeedPresenter : BasePresenter<SelfFeedContract.View>(), SelfFeedContract.Presenter {

    /**
     * A single model instance that all five request methods below go through.
     */
    private val selfFeedModel = SelfFeedModel()

    /**
     * Loads an OpenPage of ColleagueComment for the given request. The refresh flag is not read
     * here; it is forwarded unchanged, together with the page, to responseSelfFeedSuccess.
     */
    override fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean) {
        checkViewAttached()
        val disposable = selfFeedModel.requestSelfFeed(requestSelfFeedBean)
                .doOnSubscribe {
                    // Runs when the stream is subscribed, so the loading indicator appears before
                    // any result or error arrives.
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    // doFinally fires after completion, after an error or on disposal, so the
                    // loading indicator is dismissed on every exit path.
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { data: OpenPage<ColleagueComment> ->
                            this.getMRootView()?.responseSelfFeedSuccess(data,refresh)
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as SelfFeedsActivity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        // The onComplete handler is empty because all work happens in onNext and onError. The
        // error handler also finishes the SmartRefreshLayout refresh, which it finds by casting
        // the view to SelfFeedsActivity.
        this.addSubscription(disposable)
    }

    /**
     * Deletes all items through the model. The BaseResponse body is ignored, and success is
     * reported only by calling deleteAllSuccess with no data.
     */
    override fun deleteAll() {
        checkViewAttached()
        val disposable = selfFeedModel.deleteAll()
                .doOnSubscribe {
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { _: BaseResponse<Void> ->
                            this.getMRootView()?.deleteAllSuccess()
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as SelfFeedsActivity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        this.addSubscription(disposable)
    }

    /**
     * commentId may be null and is passed to the model as is. The position is never sent with the
     * request; it is only handed back to deleteSingleItemSuccess, so the caller's index returns
     * unchanged on success.
     */
    override fun deleteSingleItem(commentId: String?,position: Int) {
        checkViewAttached()
        val disposable = selfFeedModel.deleteSingleItem(commentId)
                .doOnSubscribe {
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { _: BaseResponse<Void> ->
                            this.getMRootView()?.deleteSingleItemSuccess(position)
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as SelfFeedsActivity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        this.addSubscription(disposable)
    }

    /**
     * Fetches one WorkmateCircleItem by commentId. The context and from arguments play no part in
     * the request; they are handed back with the item to getToDetailSuccess. On error this method
     * still finishes the list's refresh, just as the feed requests do.
     */
    override fun getToDetail(commentId: String?, context: Context, from: String) {
        checkViewAttached()
        val disposable = selfFeedModel.getColleagueDetail(commentId)
                .doOnSubscribe {
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { data: WorkmateCircleItem ->
                            this.getMRootView()?.getToDetailSuccess(data,context,from)
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as SelfFeedsActivity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        this.addSubscription(disposable)
    }

    /**
     * Follows the same flow as requestSelfFeed, but calls requestSystemFeed on the model and
     * delivers the page and refresh flag to responseSystemFeed.
     */
    override fun requestSystemFeed(requestSelfFeedBean: RequestSelfFeedBean, refresh: Boolean) {
        checkViewAttached()
        val disposable = selfFeedModel.requestSystemFeed(requestSelfFeedBean)
                .doOnSubscribe {
                    this.getMRootView()?.showLoading()
                }
                .doFinally {
                    this.getMRootView()?.dismissLoading()
                }.subscribe(
                        { data: OpenPage<ColleagueComment> ->
                            this.getMRootView()?.responseSystemFeed(data,refresh)
                        },
                        { t: Throwable ->
                            this.getMRootView()?.showToast(ExceptionHandle.handleMessage(t))
                            (this.getMRootView() as SelfFeedsActivity).findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        },
                        {
                        }
                )
        this.addSubscription(disposable)
    }
}
