/*
 * Pairs one presenter request, submitting an exercise answer, with one view callback that receives
 * the resulting ExamPagerBean.
 */
package com.galmetra.biz.exam.mvp.contract

import com.galmetra.biz.exam.mvp.model.bean.ExamPagerBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 * description : ExerJSBridge MVP 契约
 */
interface ExerJSBridgeContract {
    interface View : IBaseView {
        fun showExerAnswerResult(infoBean: ExamPagerBean)
    }

    interface Presenter : IPresenter<View> {
        fun submitExerAnswer(exerInfo: Any)
    }
}
