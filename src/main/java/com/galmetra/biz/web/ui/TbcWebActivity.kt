/*
 * Shows a web page in a bridged X5 WebView, taking its title, URL and a type code from a bundle
 * extra on the launching intent. The type code decides which query suffix is added to the URL and
 * which JS bridge handlers are registered, and any type with no branch of its own, null included,
 * gets the annual-bill setup. The URL loads once the storage permission request ends, whether it
 * was granted or denied. File inputs on the page open Matisse through a lazily built chrome
 * client, and the picked items come back through onActivityResult under the shared request code.
 */
package com.galmetra.biz.web.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.galmetra.biz.web.R
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.constant.WebBizConstant
import com.galmetra.lib.base.doDestroy
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.PermissionUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.WebUrlUtils
import com.galmetra.lib.base.utils.X5WebVideoUtils
import com.galmetra.lib.jsbridge.BridgeHandler
import com.galmetra.lib.jsbridge.BridgeWebViewClient
import com.galmetra.lib.jsbridge.CallBackFunction
import com.galmetra.lib.jsbridge.input.FileChooserWebChromeClient
import com.galmetra.lib.jsbridge.utils.JSBridgeHandlerUtils
import com.tencent.smtt.sdk.WebView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.biz_web_tbc_activity.*

class TbcWebActivity : BaseActivity() {

    // The request code links forResult in the picker to onActivityResult, and the result code is
    // set only when leaving an online video course at the first page.
    companion object {
        // Matisse 文件选择请求码
        const val REQUEST_CODE_MATISSE_IMAGE_CHOOSE = 10001

        // 线上课程回调
        const val ONLINE_ALI_COURSE_RESULT_CODE = 511
    }

    override fun layoutId(): Int = R.layout.biz_web_tbc_activity

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)// 状态栏字体是深色，不写默认为亮色
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initData() {
        // 窗口使用半透明像素格式
        window.setFormat(PixelFormat.TRANSLUCENT)
    }

    // Each of these lazy values reads the intent once, on first use. If the bundle extra is
    // missing, all of them are null.
    private val dataBundle: Bundle? by lazy { intent.getBundleExtra("web_intent_data") }
    // When the bundle exists but has no type key, getInt gives 0 rather than null, so 0 goes
    // through the type checks like any other value.
    private val webType: Int? by lazy { dataBundle?.getInt("web_intent_data_type") }
    private val webTitle: String? by lazy { dataBundle?.getString("web_intent_data_title") }
    // The raw URL goes through appendURLParam and then gets a suffix chosen by the web type. Every
    // non-empty suffix starts with '&', so it extends the query string that comes back. A missing
    // URL makes webUrl null.
    private val webUrl: String? by lazy {
        dataBundle?.getString("web_intent_data_url")
            ?.let {
                StringBuilder().append(WebUrlUtils.appendURLParam(it)).append(
                    when (webType) {
                        WebBizConstant.WebJSBridgeType.ANNUAL_BILL.value -> "&__LUO__UP__COOKIE__=true"
                        // The Boolean is written into the URL as text, for example
                        // "&isShowWxShare=true" when WeChat sharing is released.
                        WebBizConstant.WebJSBridgeType.QA.value -> "&isShowWxShare=${
                            FunctionReleaseUtils.isReleaseFunction(
                                FunctionName.WECHAT_SHARE
                            )
                        }"
                        else -> ""
                    }
                ).toString()
            }
    }

    override fun initView() {
        tvTbcWebTitle.text = webTitle
        ivTbcWebBack.setOnClickListener { onBackPressedSupport() }
        tvTbcWebClose.setOnClickListener { finish() }

        bridgeWebView.webChromeClient = fileChooserWebChromeClient
        // When the page finishes, the page's own title is used only if no title came in the
        // intent. The close button shows only while there is history, because in that case back
        // steps through the page instead of leaving.
        bridgeWebView.webViewClient = object : BridgeWebViewClient(bridgeWebView) {
            override fun onCustomPageFinished(view: WebView, url: String) {
                if (webTitle == null) {
                    tvTbcWebTitle.text = view.title
                }
                tvTbcWebClose.visibility = if (view.canGoBack()) View.VISIBLE else View.GONE
            }
        }

        // Handlers are registered here in initView, and the URL is loaded later by startLoad.
        setupJSBridgeWithWebType(webType)
    }

    override fun startLoad() {
        // The grant callback and the deny callback both load the URL. A denial only adds a toast.
        PermissionUtils.requestStorage({ startLoadUrl() }, {
            ToastUtils.showShort("拒绝授予相关权限，可能导致部分功能异常")
            startLoadUrl()
        })
    }

    private fun startLoadUrl() {
        Logger.t("TbcWebActivity")
            .d("webTitle = $webTitle\nwebUrl = $webUrl")
        bridgeWebView.loadUrl(webUrl)
    }

    // OTHER_LINK and LEARNING_FILE register no handlers. The else branch calls this method again
    // once with ANNUAL_BILL, which has a branch of its own, so the recursion stops there.
    private fun setupJSBridgeWithWebType(type: Int?) {
        when (type) {
            WebBizConstant.WebJSBridgeType.OTHER_LINK.value -> {
            }
            WebBizConstant.WebJSBridgeType.ONLINE_VIDEO_COURSE.value -> {//线上课程
                X5WebVideoUtils.removeDownloadAndShare(window.decorView)
                tvTbcWebRight.visibility = View.VISIBLE
                tvTbcWebRight.text = ResUtils.getString(R.string.full_screen)
                tvTbcWebRight.setOnClickListener {
                    // Any orientation other than portrait counts as full screen. A tap from there
                    // restores the bars and portrait, and a tap from portrait resets the bars and
                    // switches to landscape.
                    val requestedOrientation = this.requestedOrientation
                    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        initImmersionBar()
                        tvTbcWebRight.text = ResUtils.getString(R.string.full_screen)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    } else {
                        ImmersionBar.with(this).apply {
                            reset()
                            init()
                        }
                        tvTbcWebRight.text = ResUtils.getString(R.string.exit_full_screen)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    }
                }
            }
            WebBizConstant.WebJSBridgeType.LEARNING_FILE.value -> {//学习课件
            }
            WebBizConstant.WebJSBridgeType.AUTH_CENTER.value,
            WebBizConstant.WebJSBridgeType.WORK_CENTER.value -> {
                JSBridgeHandlerUtils.jsOpenModuleRegister(bridgeWebView)
                JSBridgeHandlerUtils.saveImageRegister(bridgeWebView)
            }
            WebBizConstant.WebJSBridgeType.ANNUAL_BILL.value -> {
                // When the page sends 1, a share icon appears. Other values leave the icon as it
                // is. Tapping the icon asks the page for "getShareData" and passes the returned
                // image, which may be null, to the "child_provide" component's share action.
                JSBridgeHandlerUtils.setTitleRightBtnRegister(bridgeWebView, object : BridgeHandler<Int?, Any> {
                    override fun handler(data: Int?, function: CallBackFunction<out Any>) {
                        Logger.t("JSBridge").d(GsonUtils.toJson(data))
                        if (data == 1) {
                            ivTbcWebRight.apply {
                                visibility = View.VISIBLE
                                setImageResource(R.drawable.ic_share_black)
                                setOnClickListener {
                                    bridgeWebView.callHandler(
                                        "getShareData",
                                        null,
                                        object : CallBackFunction<JSBridgeHandlerUtils.ShareJSBridgeDataBean?> {
                                            override fun onCallBack(data: JSBridgeHandlerUtils.ShareJSBridgeDataBean?) {
                                                Logger.t("JSBridge").d(GsonUtils.toJson(data))
                                                CC.obtainBuilder("child_provide")
                                                    .setActionName("child_share_socialize_image_provide")
                                                    .setContext(mContext)
                                                    .setParamWithNoKey(data?.image)
                                                    .build()
                                                    .call()
                                            }
                                        })
                                }
                            }
                        }
                    }

                })
                JSBridgeHandlerUtils.saveImageRegister(bridgeWebView)
                JSBridgeHandlerUtils.updateUserInfoRegister(bridgeWebView)
            }
            WebBizConstant.WebJSBridgeType.CERTIFICATION.value -> {
                JSBridgeHandlerUtils.saveImageRegister(bridgeWebView)
            }
            WebBizConstant.WebJSBridgeType.QA.value -> {//问卷调查
                JSBridgeHandlerUtils.shareSocialize(bridgeWebView)
                JSBridgeHandlerUtils.viewBigPicture(bridgeWebView)
                JSBridgeHandlerUtils.closeWebPage(bridgeWebView, this)
            }
            else -> setupJSBridgeWithWebType(WebBizConstant.WebJSBridgeType.ANNUAL_BILL.value)
        }
    }

    // Built on first use. The callback gets the page's accepted types and whether the input allows
    // more than one item.
    private val fileChooserWebChromeClient: FileChooserWebChromeClient by lazy {
        FileChooserWebChromeClient.createBuild { acceptType: Array<String>, multiple: Boolean ->
            fun mimeTypes(): Set<MimeType> {
                var hasImg = false
                var hasVideo = false
                // map is used only for its side effects. If the types include both an image and a
                // video, all types are allowed. If they include only video, only video is allowed.
                // Anything else, including an empty array, falls back to images.
                acceptType.map {
                    if (MimeType.isImage(it)) hasImg = true
                    if (MimeType.isVideo(it)) hasVideo = true
                }
                return when {
                    hasImg && hasVideo -> MimeType.ofAll()//同时选择图片和视频--所有类型
                    hasVideo -> MimeType.ofVideo()//单视频
                    else -> MimeType.ofImage()
                }
            }

            // A multiple input allows up to 9 items and a single input allows 1. The capture
            // authority is the package name plus ".FileProvider", so a FileProvider with that
            // authority has to be declared for camera capture to work.
            fun startMatisse(capture: Boolean) {
                Matisse.from(this)
                    .choose(mimeTypes())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_TBC) //选中状态颜色
                    .capture(capture)//是否使用拍照
                    .maxSelectable(if (multiple) 9 else 1)
                    .captureStrategy(
                        CaptureStrategy(
                            true, packageName + ".FileProvider"
                        )
                    )
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .forResult(REQUEST_CODE_MATISSE_IMAGE_CHOOSE)
            }

            // Without camera permission the picker still opens, but without the capture option.
            PermissionUtils.requestCamera({
                startMatisse(true)
            }, {
                ToastUtils.showShort("无相机权限，无法拍照")
                startMatisse(false)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked. Any return under this request code is forwarded.
        if (requestCode == REQUEST_CODE_MATISSE_IMAGE_CHOOSE) {
            // A null Intent is forwarded as null rather than skipped. Otherwise the picked Uris
            // are passed on as an array.
            fileChooserWebChromeClient.onReceiveValue(if (data != null) {
                Matisse.obtainResult(data).toTypedArray()
            } else null)
        }
    }

    // Back first steps through the WebView history. Only at the first page does the activity
    // itself close.
    override fun onBackPressedSupport() {
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack()
            return
        }
        // For a video course, the page is asked to "saveRecordWhileClose" and its reply is
        // ignored. The result code is set before super closes the activity.
        if (webType == WebBizConstant.WebJSBridgeType.ONLINE_VIDEO_COURSE.value) {
            bridgeWebView.callHandler("saveRecordWhileClose", null, object : CallBackFunction<Boolean?> {
                override fun onCallBack(data: Boolean?) {

                }
            })
            setResult(ONLINE_ALI_COURSE_RESULT_CODE)
        }
        super.onBackPressedSupport()
    }

    override fun onResume() {
        super.onResume()
        // The WebView's resume and pause follow the activity's own resume and pause.
        bridgeWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        bridgeWebView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is torn down through the doDestroy extension after super.onDestroy.
        bridgeWebView.doDestroy()
    }
}
