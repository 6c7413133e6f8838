/*
 * Hosts a bundled local HTML exercise page in a JS-bridge WebView, feeds it the UI language and
 * the paper data, and passes its submissions to the presenter. The intent bundle supplies the mode
 * and title, and the paper info comes from the WeakDataUtils store. startLoad loads the page,
 * registers the submit handlers, then pushes the language and either exercise-start or
 * answer-review data. The presenter reports back through showExerAnswerResult, which hands the
 * result to a CC component. Back navigation unwinds the web history first, and only start mode
 * asks before closing.
 */
package com.galmetra.biz.exam.ui

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.galmetra.biz.exam.R
import com.galmetra.biz.exam.mvp.contract.ExerJSBridgeContract
import com.galmetra.biz.exam.mvp.model.bean.ExamPagerBean
import com.galmetra.biz.exam.mvp.presenter.ExerJSBridgePresenter
import com.galmetra.lib.base.doDestroy
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.constant.ExamBizConstant
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.utils.WeakDataUtils
import com.galmetra.lib.jsbridge.BridgeHandler
import com.galmetra.lib.jsbridge.CallBackFunction
import com.tencent.smtt.sdk.WebStorage
import kotlinx.android.synthetic.main.biz_exam_jsbridge_web_activity.*

class ExerJSBridgeWebActivity : BaseMvpActivity<ExerJSBridgePresenter>(), ExerJSBridgeContract.View {

    private val dataBundle by lazy {
        intent.getBundleExtra("exer_jsbridge_intent_bundle_data")
    }
    // Null when the bundle is missing; then no paper data is sent and back closes without asking.
    private val dataType by lazy {
        dataBundle?.getInt("exer_jsbridge_intent_data_type")
    }
    private val exerID by lazy {
        dataBundle?.getString("exer_jsbridge_intent_data_exer_id")
    }
    private val exerTitle by lazy {
        dataBundle?.getString("exer_jsbridge_intent_data_exer_title")
    }
    // Typed Any and handed to the page exactly as stored.
    private val exerInfoJson by lazy {
        WeakDataUtils.getInstance().get<Any>(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, null)
    }

    override fun createPresenter(): ExerJSBridgePresenter = ExerJSBridgePresenter()

    // Runs before super.onCreate, so the page's stored web data is deleted before the WebView
    // loads it again.
    override fun onBeforeSuperCreate() {
        /*清理练习web页缓存
        * 缓存key：file:///android_asset/wxExam/index.html
        * */
        WebStorage.getInstance().deleteOrigin("file:///android_asset/wxExam/index.html")
    }

    override fun layoutId(): Int = R.layout.biz_exam_jsbridge_web_activity

    override fun initView() {
        tvExamJSBridgeWebTitle.text = exerTitle
        ivExamJSBridgeWebBack.setOnClickListener { onBackPressedSupport() }
    }

    override fun startLoad() {
        wvExamJSBridgeWeb.loadUrl("file:///android_asset/wxExam/index.html")
        // Handlers are registered before any callHandler, so the page can submit as soon as it has
        // data.
        registerHandler()
        // Shared acknowledgement: a false or null reply shows a data-error toast and closes the
        // screen.
        val callBackfunction = object : CallBackFunction<Boolean> {

            override fun onCallBack(data: Boolean?) {
                if (data != true) {
                    ToastUtils.showShort(R.string.biz_exam_data_error)
                    finish()
                }
            }
        }
        // The language comes from the languageCookie preference, with zh_CN as the default.
        wvExamJSBridgeWeb.callHandler("loadLanguage", TbcSPUtils.getSP().getString("languageCookie", "zh_CN"), callBackfunction)
        // EXER_START sends loadExerData. Otherwise EXER_ANSWER sends loadExerDataWithAnswer. Any
        // other value sends no paper data.
        dataType?.takeIf { ExamBizConstant.ExerJSBridgeType.EXER_START.value == it }?.run {
            wvExamJSBridgeWeb.callHandler("loadExerData", exerInfoJson, callBackfunction)
        } ?: dataType?.takeIf { ExamBizConstant.ExerJSBridgeType.EXER_ANSWER.value == it }?.run {
            wvExamJSBridgeWeb.callHandler("loadExerDataWithAnswer", exerInfoJson, callBackfunction)
        }
    }

    /*交卷处理（点击交卷、时间结束自动交卷）*/
    @Suppress("DEPRECATION")
    private fun registerHandler() {
        // Manual and timed-out submissions both go to the same presenter call; a null payload is
        // ignored, and the bridge callback is never answered.
        wvExamJSBridgeWeb.registerHandler("submitExerByClick", object : BridgeHandler<LinkedTreeMap<String, Any>, Any> {
            override fun handler(data: LinkedTreeMap<String, Any>?, function: CallBackFunction<out Any>) {
                data?.run { mPresenter.submitExerAnswer(data) }
            }
        })
        wvExamJSBridgeWeb.registerHandler("submitExerByTimeout", object : BridgeHandler<LinkedTreeMap<String, Any>, Any> {
            override fun handler(data: LinkedTreeMap<String, Any>?, function: CallBackFunction<out Any>) {
                data?.run { mPresenter.submitExerAnswer(data) }
            }
        })
    }

    // The bean is sent as unnamed JSON to action exer_submit_result_provide of component
    // biz_exam_provide; the screen closes only when that call succeeds.
    override fun showExerAnswerResult(infoBean: ExamPagerBean) {
        val response = CC.obtainBuilder("biz_exam_provide")
                .setActionName("exer_submit_result_provide")
                .setContext(mContext)
                .setParamWithNoKey(GsonUtils.toJson(infoBean))
                .build().call()
        if (response.isSuccess) {
            finish()
        }
    }

    override fun onBackPressedSupport() {
        //是否显示更多资源详情
        if (wvExamJSBridgeWeb.url.startsWith("file://") && wvExamJSBridgeWeb.url.contains("moreAnnex")) {
            wvExamJSBridgeWeb.loadUrl("file:///android_asset/wxExam/index.html")
            wvExamJSBridgeWeb.setNeedClearHistory(true)
            return
        }
        if (wvExamJSBridgeWeb.canGoBack()) {
            wvExamJSBridgeWeb.goBack()
        } else {
            //非开始练习类型,直接结束
            if (!(dataType != null && ExamBizConstant.ExerJSBridgeType.EXER_START.value == dataType)) {
                finish()
            } else {
                MaterialDialogUtils(mContext)
                        .message(R.string.biz_exam_exer_confirm_return)
                        .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)) { finish() }
                        .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))
                        .show()
            }
        }
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class runs its destroy.
        wvExamJSBridgeWeb.doDestroy()
        super.onDestroy()
    }

}
