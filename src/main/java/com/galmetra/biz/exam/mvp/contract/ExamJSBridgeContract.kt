/*
 * Defines the MVP pair for the exam web page. The presenter takes save, submit, invigilation and
 * score requests, and the view receives results through three callbacks. holdExamAnswer has no
 * matching callback in View.
 */
package com.galmetra.biz.exam.mvp.contract

import com.galmetra.biz.exam.mvp.model.bean.ExamInvigilateInfoBean
import com.galmetra.biz.exam.mvp.model.bean.ExamScoreInfoBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

interface ExamJSBridgeContract {
    interface View : IBaseView {
        fun submitExamAnswerResult(result: Boolean)

        fun getExamInvigilateInfoResult(infoBean: ExamInvigilateInfoBean)

        fun getExamScoreWhenSubmitSuccessResult(infoBean: ExamScoreInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun holdExamAnswer(examInfo: Any)

        fun submitExamAnswer(examInfo: Any)

        fun getExamInvigilateInfo(examId: String)

        fun getExamScoreWhenSubmitSuccess(resultId: String)
    }
}
