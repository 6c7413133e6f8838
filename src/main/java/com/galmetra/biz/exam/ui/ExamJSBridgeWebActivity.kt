/*
 * Hosts a local H5 exam page in a bridge web view and passes data both ways, either to take an
 * exam or to review answers. Launch settings come from an intent bundle and the paper comes from a
 * weak data cache. startLoad sends the language and the paper to the page; for a live exam it also
 * starts handler timers that autosave answers every minute and poll invigilation every three
 * minutes. Every submission path takes answer data from the page, stamps it with resultId and the
 * current cut count, and passes it to the presenter. Lifecycle callbacks count how often the app
 * is backgrounded and how many seconds it stays away.
 */
package com.galmetra.biz.exam.ui

import android.os.Bundle
import android.os.Message
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.galmetra.biz.exam.R
import com.galmetra.biz.exam.mvp.contract.ExamJSBridgeContract
import com.galmetra.biz.exam.mvp.model.bean.ExamInvigilateInfoBean
import com.galmetra.biz.exam.mvp.model.bean.ExamScoreInfoBean
import com.galmetra.biz.exam.mvp.presenter.ExamJSBridgePresenter
import com.galmetra.lib.base.doDestroy
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.constant.ExamBizConstant.ExamJSBridgeType
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.utils.WeakDataUtils
import com.galmetra.lib.jsbridge.BridgeHandler
import com.galmetra.lib.jsbridge.BridgeWebView
import com.galmetra.lib.jsbridge.CallBackFunction
import com.tencent.smtt.sdk.WebStorage

class ExamJSBridgeWebActivity : BaseMvpActivity<ExamJSBridgePresenter>(), ExamJSBridgeContract.View {

    /**
     * Every launch setting below is read from this bundle; if the bundle is absent, each of them
     * is null.
     */
    private val dataBundle by lazy {
        intent.getBundleExtra(
            "exam_jsbridge_intent_bundle_data"
        )
    }

    /**
     * Selects the mode. A null or unmatched value skips the mode branches in initView, startLoad,
     * onRestart and onStop.
     */
    private val dataType by lazy {
        dataBundle?.getInt(
            "exam_jsbridge_intent_data_type"
        )
    }

    private val examID by lazy {
        dataBundle?.getString(
            "exam_jsbridge_intent_data_exam_id"
        )
    }

    private val examTitle by lazy {
        dataBundle?.getString(
            "exam_jsbridge_intent_data_exam_title"
        )
    }

    private val examPaperIsAllowBack by lazy {
        dataBundle?.getBoolean(
            "exam_jsbridge_intent_data_exam_info_is_allow_back"
        )
    }

    /**
     * Limit on how often the app may leave the foreground during an exam. When the cut-screen flag
     * is off, Int.MAX_VALUE is used, so the check in onRestart never holds.
     */
    private val examPaperMaxCutNumbers by lazy {
        if (dataBundle?.getBoolean(
                "exam_jsbridge_intent_data_exam_info_open_cut_screen",
                false
            ) == true
        ) {
            dataBundle?.getInt(
                "exam_jsbridge_intent_data_exam_info_cut_numbers",
            ) ?: Int.MAX_VALUE
        } else {
            Int.MAX_VALUE
        }
    }

    private val examPaperViewAnswer by lazy {
        dataBundle?.getString(
            "exam_jsbridge_intent_data_exam_info_view_answer"
        )
    }

    /**
     * Untyped paper payload sent to the page as is. initData also searches it for a cached cut
     * count.
     */
    private val examPaperInfo by lazy {
        //试卷数据
        WeakDataUtils.getInstance().get<Any>(
            WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, null
        )
    }

    /**
     * Background-switch count for the current exam, seeded by initData and raised in onStop. It is
     * written into cutNum on every save and submit.
     */
    private var nowCutNumbers = 0

    /**
     * Seconds spent away from the page, counted once per second while stopped. It is sent to the
     * page in onRestart.
     */
    private var reduceTime = 0

    /**
     * Set from the page data on every save or submit, then used to fetch the score after a
     * successful submit.
     */
    private var resultId: String? = null

    override fun createPresenter(): ExamJSBridgePresenter {
        return ExamJSBridgePresenter()
    }

    /**
     * Clears the page's web storage for the asset origin so it does not keep state between
     * sessions. Screenshots stay allowed for admins or when the "my_exam" preference is false;
     * otherwise FLAG_SECURE blocks them.
     */
    override fun onBeforeSuperCreate() {
        //清除H5缓存
        WebStorage.getInstance().deleteOrigin("file:///android_asset/wxExam/index.html")
        val userInfoBean = GlobalData.getInstance().userInfo
        if (userInfoBean?.adminRole == true || !TbcSPUtils.getSP().getBoolean("my_exam", false)) {
            //允许截屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            //防止录屏或截屏
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun layoutId() = R.layout.biz_exam_jsbridge_web_activity

    /**
     * Picks up the count from an earlier session so that leaving and re-entering cannot reset it.
     */
    override fun initData() {
        // Serialises the cached paper and reads bizResult.examCache.cutNum. A missing key gives
        // 0.0, and any exception gives 0; for example, a cached 2.0 becomes 2.
        nowCutNumbers = try {
            JsonUtils.getDouble(
                JsonUtils.getJSONObject(
                    JsonUtils.getJSONObject(
                        GsonUtils.toJson(examPaperInfo), "bizResult", null
                    ), "examCache", null
                ), "cutNum", 0.0
            ).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvExamJSBridgeWebTitle).text = examTitle
        findViewById<ImageView>(R.id.ivExamJSBridgeWebBack).setOnClickListener {
            onBackPressedSupport()
        }
        // Shows a one-time notice for the mode. A null allow-back flag counts as not allowed.
        when (dataType) {
            ExamJSBridgeType.EXAM_START.value -> {
                if (examPaperIsAllowBack != true) {
                    MaterialDialogUtils(mContext).message(R.string.biz_exam_not_retreat)
                        .positiveButton(
                            text = StringFormatUtils.formatColorCharSequence(
                                R.string.okay,
                                R.color.red_remind
                            )
                        )
                        .show()
                }
            }
            ExamJSBridgeType.EXAM_ANSWER.value -> {
                // Each known answer-visibility mode maps to a message string; an unknown or null
                // mode gives null, so no dialog appears.
                when (examPaperViewAnswer) {
                    "no" -> {
                        R.string.biz_exam_view_answer_no
                    }
                    "allowAll" -> {
                        R.string.biz_exam_view_answer_allow_all
                    }
                    "allowSome" -> {
                        R.string.biz_exam_view_answer_allow_some
                    }
                    "noRight" -> {
                        R.string.biz_exam_view_answer_no_right
                    }
                    "showRight" -> {
                        R.string.biz_exam_view_answer_show_right
                    }
                    else -> {
                        null
                    }
                }?.let {
                    MaterialDialogUtils(mContext).message(it)
                        .positiveButton(
                            text = StringFormatUtils.formatColorCharSequence(
                                R.string.okay,
                                R.color.red_remind
                            )
                        )
                        .show()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Registers the page-to-native submit handlers and then makes the native-to-page calls.
     */
    override fun startLoad() {
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).loadUrl(
            "file:///android_asset/wxExam/index.html"
        )
        registerHandler()

        // Shared by all load calls below: any reply other than true, null included, shows a data
        // error and closes the screen.
        val autoDismissCallback = object : CallBackFunction<Boolean> {
            override fun onCallBack(data: Boolean?) {
                if (data != true) {
                    showToast(ResUtils.getString(R.string.biz_exam_data_error))
                    finish()
                }
            }
        }

        // The language comes from the "languageCookie" preference and falls back to "zh_CN".
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
            "loadLanguage",
            TbcSPUtils.getSP().getString("languageCookie", "zh_CN"),
            autoDismissCallback
        )

        when (dataType) {
            ExamJSBridgeType.EXAM_START.value -> {
                findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                    "loadExamData",
                    examPaperInfo,
                    autoDismissCallback
                )
                // Timers run only in exam mode; review mode loads the paper with answers and
                // nothing else.
                startCountdown()
            }
            ExamJSBridgeType.EXAM_ANSWER.value -> {
                findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                    "loadExamDataWithAnswer",
                    examPaperInfo,
                    autoDismissCallback
                )
            }
        }
    }

    /**
     * The two handlers do the same work: submit by the user and submit on timeout. A null payload
     * is ignored and nothing is submitted.
     */
    private fun registerHandler() {
        //点击交卷时H5主动调用安卓方法
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).registerHandler(
            "submitExamByClick",
            object : BridgeHandler<LinkedTreeMap<String, Any>?, Any> {
                override fun handler(
                    data: LinkedTreeMap<String, Any>?,
                    function: CallBackFunction<out Any>
                ) {
                    data?.let {
                        resultId = "${it["resultId"]}"
                        // Overwrites any cutNum the page sent with the native count, stored as a
                        // string.
                        it["cutNum"] =
                            "$nowCutNumbers"
                        mPresenter.submitExamAnswer(it)
                    }
                }
            }
        )

        //考试时间到时H5主动调用安卓方法
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).registerHandler(
            "submitExamByTimeout",
            object : BridgeHandler<LinkedTreeMap<String, Any>?, Any> {
                override fun handler(
                    data: LinkedTreeMap<String, Any>?,
                    function: CallBackFunction<out Any>
                ) {
                    data?.let {
                        resultId = "${it["resultId"]}"
                        it["cutNum"] =
                            "$nowCutNumbers"
                        mPresenter.submitExamAnswer(it)
                    }
                }
            }
        )

    }

    /**
     * The first autosave runs one minute after start, and the first invigilation poll after three
     * minutes.
     */
    private fun startCountdown() {
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_ONE_MIN, MS_ONE_MIN)
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_THREE_MIN, MS_THREE_MIN)
    }

    /**
     * Only the exam timers are removed here. The once-a-second away counter is managed by onStop
     * and onRestart.
     */
    private fun stopCountdown() {
        mHandler.removeMessages(COUNTDOWN_EVERY_ONE_MIN)
        mHandler.removeMessages(COUNTDOWN_EVERY_THREE_MIN)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            COUNTDOWN_EVERY_ONE_MIN -> {

                // Argument 0 is used only on this autosave path. The reply goes to holdExamAnswer,
                // while the submit paths pass 1 and call submitExamAnswer.
                findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                    "getExamAnswerData",
                    0,
                    object : CallBackFunction<LinkedTreeMap<String, Any>> {
                        override fun onCallBack(data: LinkedTreeMap<String, Any>?) {
                            data?.let {
                                resultId = "${it["resultId"]}"
                                it["cutNum"] =
                                    "$nowCutNumbers"
                                mPresenter.holdExamAnswer(it)
                            }
                        }
                    })

                // Re-arms itself, so autosaves repeat every minute until stopCountdown runs.
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_ONE_MIN, MS_ONE_MIN)
            }
            COUNTDOWN_EVERY_THREE_MIN -> {
                // This poll does not re-arm itself; getExamInvigilateInfoResult does. If examID is
                // null, or no result comes back, polling stops.
                examID?.let { mPresenter.getExamInvigilateInfo(it) }
            }
            // Keeps counting while the activity is stopped; onRestart removes the pending message
            // and sends the total to the page.
            COUNTDOWN_EVERY_SECOND -> {
                reduceTime++
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_SECOND, MS_ONE_SECOND)
            }
            else -> {

            }
        }
    }

    /**
     * When the server reports a forced submission, pulls the answers with argument 1 and submits
     * them.
     */
    override fun getExamInvigilateInfoResult(infoBean: ExamInvigilateInfoBean) {
        if (infoBean.isSubmit) {
            ToastUtils.showShort(R.string.biz_exam_forced_delivery)
            findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                "getExamAnswerData",
                1,
                object : CallBackFunction<LinkedTreeMap<String, Any>> {
                    override fun onCallBack(data: LinkedTreeMap<String, Any>?) {
                        data?.let {
                            resultId = "${it["resultId"]}"
                            it["cutNum"] =
                                "$nowCutNumbers"
                            mPresenter.submitExamAnswer(it)
                        }
                    }
                })
        }
        // Re-arms the next poll even after a forced submit; submitExamAnswerResult then removes it
        // through stopCountdown.
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_THREE_MIN, MS_THREE_MIN)
    }

    /**
     * Timers stop on both outcomes, so after a failed submission neither autosave nor polling
     * resumes.
     */
    override fun submitExamAnswerResult(result: Boolean) {
        stopCountdown()
        if (result) {
            resultId?.let {
                // Fetches the score two seconds after the submit succeeds. If no resultId was
                // recorded, nothing is fetched.
                mHandler.postDelayed({ mPresenter.getExamScoreWhenSubmitSuccess(it) }, 2000)
            }
        } else {
            ToastUtils.showShort(R.string.biz_exam_submit_fail)
            dismissLoading()
        }
    }

    /**
     * Passes the score as JSON, without a key, to the "exam_submit_result_provide" action. The
     * screen closes only if that call reports success.
     */
    override fun getExamScoreWhenSubmitSuccessResult(infoBean: ExamScoreInfoBean) {
        val result = CC.obtainBuilder("biz_exam_provide")
            .setActionName("exam_submit_result_provide")
            .setContext(mContext)
            .setParamWithNoKey(GsonUtils.toJson(infoBean))
            .build().call()

        if (result.isSuccess) {
            finish()
        }
    }

    /**
     * Runs when the activity returns from stopped, after onStop has already counted the switch.
     */
    override fun onRestart() {
        super.onRestart()
        if (ExamJSBridgeType.EXAM_START.value == dataType) {
            // For example, with a limit of 3, the third time the app comes back from the
            // background the count is 3, so 3 >= 3 and the answers are submitted.
            if (nowCutNumbers >= examPaperMaxCutNumbers) {
                ToastUtils.showShort(
                    ResUtils.getString(
                        R.string.biz_exam_screen_cuts,
                        examPaperMaxCutNumbers
                    )
                )
                findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                    "getExamAnswerData",
                    1,
                    object : CallBackFunction<LinkedTreeMap<String, Any>> {
                        override fun onCallBack(data: LinkedTreeMap<String, Any>?) {
                            data?.let {
                                resultId = "${it["resultId"]}"
                                it["cutNum"] =
                                    "$nowCutNumbers"
                                mPresenter.submitExamAnswer(it)
                            }
                        }
                    })
            }
        }
        mHandler.removeMessages(COUNTDOWN_EVERY_SECOND)
        // Reports the seconds spent away. The counter is cleared only when the page answers true;
        // otherwise the time carries into the next report.
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
            "reduceTime",
            reduceTime,
            object : CallBackFunction<Boolean> {
                override fun onCallBack(data: Boolean?) {
                    if (data == true) {
                        reduceTime = 0
                    }
                }
            }
        )
    }


    override fun onStop() {
        super.onStop()
        // Counts a switch only when the whole app has left the foreground, so moving to another
        // screen of this app does not count.
        if (ExamJSBridgeType.EXAM_START.value == dataType && !AppUtils.isAppForeground()) {
            nowCutNumbers++
        }
        // Runs in every mode and starts the once-a-second away counter until onRestart.
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_EVERY_SECOND, MS_ONE_SECOND)
    }

    /**
     * Uses web history first. In review mode it then closes directly; during an exam, leaving
     * requires confirming a submission.
     */
    override fun onBackPressedSupport() {
        if (findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).canGoBack()) {
            findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).goBack()
        } else {
            if (ExamJSBridgeType.EXAM_START.value != dataType) {
                finish()
                return
            }
            MaterialDialogUtils(mContext).message(R.string.biz_exam_confirm_return)
                .positiveButton(
                    text = StringFormatUtils.formatColorCharSequence(
                        R.string.okay,
                        R.color.red_remind
                    )
                ) {
                    findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).callHandler(
                        "getExamAnswerData",
                        1,
                        object : CallBackFunction<LinkedTreeMap<String, Any>> {
                            override fun onCallBack(data: LinkedTreeMap<String, Any>?) {
                                // With no answer data, leaves without submitting and shows the
                                // submit-fail message.
                                if (data == null) {
                                    showToast(ResUtils.getString(R.string.biz_exam_submit_fail))
                                    finish()
                                } else {
                                    resultId = "${data["resultId"]}"
                                    data["cutNum"] =
                                        "$nowCutNumbers"
                                    mPresenter.submitExamAnswer(data)
                                }
                            }
                        })
                }
                .negativeButton(
                    text = StringFormatUtils.formatColorCharSequence(
                        R.string.cancel,
                        R.color.gray_9
                    )
                )
                .show()
        }
    }

    /**
     * Message codes for mHandler and the timer intervals in milliseconds.
     */
    companion object {
        private const val COUNTDOWN_EVERY_ONE_MIN = 10001
        private const val COUNTDOWN_EVERY_THREE_MIN = 10002
        private const val COUNTDOWN_EVERY_SECOND = 10003

        private var MS_ONE_MIN = 60000L
        private var MS_THREE_MIN = 180000L
        private const val MS_ONE_SECOND = 1000L
    }

    /**
     * Tears down the web view before the base class destroys the activity.
     */
    override fun onDestroy() {
        findViewById<BridgeWebView>(R.id.wvExamJSBridgeWeb).apply {
            doDestroy()
        }
        super.onDestroy()
    }
}
