/*
 * Handles publishing from the community send screen: uploading a short video through a CC
 * component and then saving its info via the model, posting a colleague message, and updating a
 * colleague message and its status. For the video, the CC callback parses the upload result into a
 * ShortVideoBean and only then starts the Rx save, so one loading indicator spans both steps. Rx
 * results reach the view through result callbacks, errors become toasts through ExceptionHandle,
 * and each subscription is passed to addSubscription.
 */
package com.galmetra.biz.community.mvp.presenter

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.community.mvp.contract.CommunitySendContract
import com.galmetra.biz.community.mvp.model.CommunitySendModel
import com.galmetra.biz.community.mvp.model.bean.OpenColleagueMessage
import com.galmetra.biz.community.mvp.model.bean.SendColleagueBean
import com.galmetra.biz.community.mvp.model.bean.ShortVideoBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class CommunitySendPresenter : BasePresenter<CommunitySendContract.View>(), CommunitySendContract.Presenter {

    private val communitySendModel = CommunitySendModel()

    /** 上传视频 */
    override fun uploadShortVideoAndSave(coverPath: String, videoPath: String) {
        mRootView?.showLoading()
        CC.obtainBuilder("biz_community_provide")
                .setActionName("community_upload_short_video_provide")
                .addParam("COMMUNITY_SEND_INTENT_DATA_COVER_PATH", coverPath)
                .addParam("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", videoPath)
                .build()
                .callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                    if (result.isSuccess) {
                        // The upload component returns its result as a JSON string stored without
                        // a key, and "" is the fallback passed when no such item exists.
                        val bean = GsonUtils.fromJson<ShortVideoBean>(
                                result.getDataItemWithNoKey(""),
                                ShortVideoBean::class.java
                        )
                        // 请求后台API 保存视频信息
                        checkViewAttached()
                        // Loading shown before the upload is dismissed here once the save ends; if
                        // the upload fails, the else branch dismisses it and shows a toast.
                        val disposable = communitySendModel.saveMicroVideo(bean)
                                .doFinally {
                                    mRootView?.dismissLoading()
                                }
                                .subscribe({ response ->
                                    mRootView?.uploadShortVideoAndSaveResult(response.bizResult)
                                }, {
                                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                                })

                        addSubscription(disposable)
                    } else {
                        mRootView?.dismissLoading()
                        mRootView?.showToast(result.errorMessage)
                    }
                })
    }

    override fun sendColleague(bean: SendColleagueBean) {
        checkViewAttached()
        // The third subscribe lambda is onComplete, so dismissLoading here runs only when the
        // stream completes, not after an error.
        val disposable = communitySendModel.sendColleague(bean)
                .subscribe({
                    // A response whose bizResult is null counts as success; for example, a
                    // completed send with no bizResult reports true to the view.
                    if (it.bizResult == null) {
                        mRootView?.sendColleagueResult(true)
                    } else {
                        mRootView?.sendColleagueResult(it.bizResult!!)
                    }
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun sendUpdateColleagueAndStatus(bean: OpenColleagueMessage) {
        checkViewAttached()
        val disposable = communitySendModel.sendUpdateColleagueAndStatus(bean)
                .doOnSubscribe {
                    mRootView?.showLoading()
                }
                .doFinally {
                    mRootView?.dismissLoading()
                }
                .subscribe({
                    // Reports back the content of the request bean, not data taken from the
                    // response.
                    mRootView?.sendUpdateColleagueAndStatusResult(bean.content)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {

                })
        addSubscription(disposable)
    }
}
