/*
 * Drives the face screen's two operations against the attached view. Comparison shows loading,
 * subscribes to the model's Observable, forwards only the confidence value on success, and shows a
 * mapped error message on failure. Its disposable is registered through addSubscription. Saving
 * hands the image path to the biz_mine component's upload action. On the main thread it then
 * either signals the view or shows the returned error message.
 */
package com.galmetra.biz.face.mvp.presenter

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponentCallback
import com.galmetra.biz.face.mvp.contract.FaceCameraContract
import com.galmetra.biz.face.mvp.model.FaceCameraModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 *@desc :人脸识别/比对 P层
 */
class FaceCameraPresenter : BasePresenter<FaceCameraContract.View>() ,FaceCameraContract.Presenter {
    private val faceCameraModel = FaceCameraModel()

    override fun faceCompare(image_base64_1: String,image_base64_2: String) {
        // Runs before loading is shown. saveFaceDetect has no such call and relies only on the
        // null-safe mRootView.
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = faceCameraModel
            .faceCompare(image_base64_1,image_base64_2)
            .subscribe(
                Consumer {
                    mRootView?.faceCompareResult(it.confidence)
                },
                Consumer {
                    // The loading indicator is dismissed here as well as in the completion callback.
                    mRootView?.dismissLoading()
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                },
                Action {
                    mRootView?.dismissLoading()
                }
            )
        addSubscription(disposable)
    }

    override fun saveFaceDetect(imgPath: String) {
        mRootView?.showLoading()
        CC.obtainBuilder("biz_mine")
            .setActionName("mine_face_info_upload")
            .setParamWithNoKey(imgPath)
            .build()
            .callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                mRootView?.apply {
                    // The whole block is skipped when mRootView is null by the time the result
                    // arrives, so loading is not dismissed in that case.
                    dismissLoading()
                    if (result.isSuccess) {
                        saveFaceDetectResult()
                    } else {
                        showToast(result.errorMessage)
                    }
                }
            })
    }


}
