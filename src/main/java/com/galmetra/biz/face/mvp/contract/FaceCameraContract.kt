/*
 * Pairs a presenter with a view. The presenter compares two base64 face images or saves one image
 * path, and the view receives the comparison confidence or a save signal.
 */
package com.galmetra.biz.face.mvp.contract

import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 *@desc : 人脸识别契约类
 */
interface FaceCameraContract {
    /**
     * V 界面的显示与隐藏，不包含业务逻辑
     */
    interface View : IBaseView {
        fun faceCompareResult(confidence: Double)
        fun saveFaceDetectResult()

    }

    /**
     * P 处理V或者M的逻辑
     */
    interface Presenter : IPresenter<View> {
        fun faceCompare(image_base64_1: String,image_base64_2: String)
        fun saveFaceDetect(imgPath: String)
    }
}
