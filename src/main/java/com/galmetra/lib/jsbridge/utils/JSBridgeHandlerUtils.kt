/*
 * Lets page JavaScript in a BridgeWebView ask the app to close the page, show images, share, save
 * an image, refresh user info, or open a URL or app module. Each public function registers one
 * handler name with an anonymous BridgeHandler whose payload is decoded into one of the nested
 * data classes. Most handlers log the payload as JSON and pass it on as a CC component call, named
 * by a component and an action string. The save-image handler writes files itself and replies true
 * or false, and the two open handlers reply 1 or 0 after routing through the private openUrl and
 * openModule. A page can only reach a handler after its register function has run on that web
 * view.
 */
package com.galmetra.lib.jsbridge.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.orhanobut.logger.Logger
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.ImageCompressUtils
import com.galmetra.lib.base.utils.LoadingUtils
import com.galmetra.lib.jsbridge.BridgeHandler
import com.galmetra.lib.jsbridge.BridgeWebView
import com.galmetra.lib.jsbridge.CallBackFunction
import java.io.File

/**
 * Stateless holder of registration helpers, so the same web view can be given any mix of handlers
 * by calling the matching functions.
 */
object JSBridgeHandlerUtils {

    /**
     * 关闭当前WEB界面
     * @param activity 打开WEB的Activity
     */
    fun closeWebPage(webView: BridgeWebView, activity: Activity) {
        // Any payload is accepted and ignored, and the handler finishes the activity passed in,
        // not one looked up from the web view; no reply is sent through function.
        webView.registerHandler(
            "closeWebPage",
            object : BridgeHandler<Any, Any> {
                override fun handler(data: Any?, function: CallBackFunction<Any>) {
                    activity.finish()
                }
            })
    }

    /**
     * 查看大图
     */
    fun viewBigPicture(webView: BridgeWebView) {
        // Logs the payload, then forwards it unchanged to the child_provide component when it is
        // present; a null payload does nothing and no reply is sent.
        webView.registerHandler(
            "viewBigPicture",
            object : BridgeHandler<ViewBigPictureJSBridgeDataBean, Any> {
                override fun handler(data: ViewBigPictureJSBridgeDataBean?, function: CallBackFunction<Any>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    data?.also {
                        // The bean is serialized back to JSON and passed as the unnamed parameter,
                        // so the receiving action must parse the same field names: images,
                        // position and canSave.
                        CC.obtainBuilder("child_provide")
                            .setActionName("child_event_view_big_picture_provide")
                            .setContext(webView.context)
                            .setParamWithNoKey(GsonUtils.toJson(data))
                            .build().call()
                    }
                }
            }
        )
    }

    /**
     * Payload for viewBigPicture: the image list, the index to show first, and whether saving is
     * offered.
     */
    data class ViewBigPictureJSBridgeDataBean(
        val images: List<String>?,
        val position: Int = 0,
        val canSave: Boolean = false
    )

    /**
     * 分享
     */
    fun shareSocialize(webView: BridgeWebView) {
        /**
         * Same forwarding pattern as viewBigPicture, but the share bean goes to the
         * child_share_socialize_provide action.
         */
        webView.registerHandler(
            "shareSocialize",
            object : BridgeHandler<ShareJSBridgeDataBean, Any> {
                override fun handler(data: ShareJSBridgeDataBean?, function: CallBackFunction<Any>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    data?.also {
                        CC.obtainBuilder("child_provide")
                            .setActionName("child_share_socialize_provide")
                            .setContext(webView.context)
                            .setParamWithNoKey(GsonUtils.toJson(data))
                            .build().call()
                    }
                }
            }
        )
    }

    /**
     * Share payload decoded from the page's JSON and then re-encoded for the share action, so its
     * property names are part of the bridge contract.
     */
    data class ShareJSBridgeDataBean(
        val socialType: Int?,
        val type: Int = 0,
        val image: String,
        val title: String,
        val desc: String,
        val detailUrl: String?,
        val tbcResId: String?,
        val tbcResType: String?
    )

    /**
     * 设置顶部导航栏右边按钮
     */
    fun setTitleRightBtnRegister(webView: BridgeWebView, handler: BridgeHandler<Int, *>) {
        /**
         * The caller supplies the handler, and its payload is typed as Int; only the name
         * setTitleRightBtn is fixed here.
         */
        webView.registerHandler(
            "setTitleRightBtn",
            handler
        )
    }

    /**
     * 保存图片
     */
    fun saveImageRegister(webView: BridgeWebView) {
        // Replies true once a save has been started from Base64 or once a download has been saved,
        // and false for a null payload, a rejected name, a failed download or a payload with
        // neither source.
        webView.registerHandler(
            "saveImage",
            object : BridgeHandler<SaveImageJSBridgeDataBean, Boolean> {
                override fun handler(data: SaveImageJSBridgeDataBean?, function: CallBackFunction<Boolean>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    if (data != null) {
                        // Every saved image goes into this one directory; the page only picks the
                        // file name.
                        val filePath: String = CommonConstant.TBC_IMG_DIR
                        // A null name becomes the text "null" through Kotlin's toString on a
                        // nullable value, so it still passes the directory check as a plain file
                        // name.
                        val fileName: String = data.name.toString()
                        when {
                            // The name is checked before either source is used, so a rejected name
                            // replies false even when BASE64 or url is present.
                            !isInsideDir(filePath, fileName) -> {
                                function.onCallBack(false)
                            }
                            // BASE64 wins over url when both are set; an empty string counts as
                            // missing and falls through to the url branch.
                            !data.BASE64.isNullOrEmpty() -> {
                                // Decodes the payload into raw image bytes, which are written and
                                // compressed synchronously before true is sent.
                                val bytes: ByteArray = EncodeUtils.base64Decode(data.BASE64)
                                ImageCompressUtils.saveAndCompressImage(webView.context, bytes, filePath, fileName, true)
                                function.onCallBack(true)
                            }
                            !data.url.isNullOrEmpty() -> {
                                // The URL path is asynchronous: the handler returns at once and
                                // the reply comes later from onResourceReady or onLoadFailed.
                                ImageLoaderUtils.downLoadImageFile(webView.context, data.url, object : CustomTarget<File>() {
                                    override fun onLoadStarted(placeholder: Drawable?) {
                                        // A loading indicator covers the download; each of the two
                                        // reply callbacks dismisses it before replying.
                                        LoadingUtils.showLoading(webView.context)
                                    }

                                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                        LoadingUtils.dismissLoading()
                                        // Glide hands over the downloaded file, which is read
                                        // fully into memory and saved through the same compress
                                        // path as the Base64 branch.
                                        val bytes = FileIOUtils.readFile2BytesByStream(resource)
                                        ImageCompressUtils.saveAndCompressImage(webView.context, bytes, filePath, fileName, true)
                                        function.onCallBack(true)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        LoadingUtils.dismissLoading()
                                        function.onCallBack(false)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }
                                })
                            }
                            else -> {
                                // Reached when the name is accepted but both BASE64 and url are
                                // null or empty.
                                function.onCallBack(false)
                            }
                        }
                    } else {
                        function.onCallBack(false)
                    }
                }
            }
        )
    }

    /**
     * BASE64 and url are alternative sources; name is the target file name inside the image
     * directory.
     */
    data class SaveImageJSBridgeDataBean(
        val BASE64: String?,
        val url: String?,
        val name: String?
    )

    /**
     * Resolves both paths to canonical form so ".." parts and links are resolved before comparing;
     * for example, with dir "/d" the name "a.jpg" gives "/d/a.jpg", which starts with "/d/" and is
     * accepted, while "../a.jpg" gives "/a.jpg" and is rejected.
     */
    private fun isInsideDir(dir: String, name: String): Boolean {
        return try {
            val base = File(dir).canonicalFile
            val target = File(base, name).canonicalFile
            // Appending the separator stops a sibling such as "/d2/a.jpg" from matching the prefix
            // "/d", and it also rejects an empty name, which resolves to the directory itself.
            target.path.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            // Any error while resolving a path is treated as being outside the directory.
            false
        }
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfoRegister(webView: BridgeWebView) {
        // The payload is only logged; the handler always asks biz_mine to update user info and
        // sends no reply.
        webView.registerHandler(
            "updateUserInfo",
            object : BridgeHandler<Any, Any> {
                override fun handler(data: Any?, function: CallBackFunction<Any>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    CC.obtainBuilder("biz_mine")
                        .setActionName("mine_update_user_info")
                        .build()
                        .call()
                }
            }
        )
    }

    /**
     * 首页WEB跳转一个新的WEB或者Activity
     */
    fun jsOpenUrlRegister(webView: BridgeWebView) {
        // Replies 1 when a URL was given and handed to openUrl, else 0; the 1 means the request
        // was dispatched, not that a page opened.
        webView.registerHandler(
            "jsOpenUrl",
            object : BridgeHandler<HomeJSBridgeDataBean, Int> {
                override fun handler(data: HomeJSBridgeDataBean?, function: CallBackFunction<Int>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    if (data?.url != null) {
                        openUrl(webView.context, data)
                        function.onCallBack(1)
                    } else {
                        function.onCallBack(0)
                    }
                }
            }
        )
    }

    /**
     * 首页WEB跳转一个UI模块
     */
    fun jsOpenModuleRegister(webView: BridgeWebView) {
        // Unlike jsOpenUrl, this replies 1 for any non-null payload, whether or not openModule
        // finds a matching branch for its type and name.
        webView.registerHandler(
            "jsOpenModule",
            object : BridgeHandler<HomeJSBridgeDataBean, Int> {
                override fun handler(data: HomeJSBridgeDataBean?, function: CallBackFunction<Int>) {
                    Logger.t("JSBridge").d(GsonUtils.toJson(data))
                    if (data != null) {
                        openModule(webView.context, data)
                        function.onCallBack(1)
                    } else {
                        function.onCallBack(0)
                    }
                }
            }
        )
    }

    /**
     * One shape shared by jsOpenUrl and jsOpenModule: url, useJSBridge and title drive openUrl,
     * while type, name, detailId and detailObject drive openModule.
     */
    data class HomeJSBridgeDataBean(
        val url: String?,
        val useJSBridge: Boolean?,
        val title: String?,
        val type: Int?,
        val name: String?,
        val detailId: String?,
        val detailObject: Any?
    )

    /**
     * useJSBridge chooses the target: true opens the app's own bridge web activity, while false or
     * null hands the URL to the home component.
     */
    private fun openUrl(context: Context, data: HomeJSBridgeDataBean) {
        if (data.useJSBridge == true) {
            val builder: CC.Builder = CC.obtainBuilder("biz_web")
                .setActionName("web_intent_to_tbc_web_activity")
                .setContext(context)
            // The bridge web activity takes its title and URL inside one Bundle under
            // web_intent_data, not as separate parameters.
            val bundle = Bundle()
            bundle.putString("web_intent_data_title", data.title)
            bundle.putString("web_intent_data_url", data.url)
            builder.addParam("web_intent_data", bundle)
                .build()
                .call()
        } else {
            // This branch passes title and URL as two named parameters, module_title and
            // module_url.
            CC.obtainBuilder("biz_home_provide")
                .setActionName("home_open_url_provide")
                .setContext(context)
                .addParam("module_title", data.title)
                .addParam("module_url", data.url)
                .build()
                .call()
        }
    }

    /**
     * Routes on type first: 0 picks a fixed screen by name, 1 opens a default module by name, and
     * any other value, including null, is treated as a banner and receives detailObject as JSON.
     */
    private fun openModule(context: Context, data: HomeJSBridgeDataBean) {
        when (data.type) {
            0 -> {
                // For type 0 the name chooses the action; names that match no branch open nothing,
                // while the caller has already replied 1.
                when (data.name) {
                    "activity_detail" -> {

                    }
                    "course_detail" -> {
                        // Detail branches like this one serialize detailObject to JSON as the
                        // unnamed parameter, so its shape is whatever the page sent.
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_course_detail_provide")
                            .setContext(context)
                            .setParamWithNoKey(GsonUtils.toJson(data.detailObject))
                            .build()
                            .call()
                    }
                    "exam_detail" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_exam_detail_provide")
                            .setContext(context)
                            .setParamWithNoKey(GsonUtils.toJson(data.detailObject))
                            .build()
                            .call()
                    }
                    "oem_detail" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_evaluation_detail_provide")
                            .setContext(context)
                            .setParamWithNoKey(GsonUtils.toJson(data.detailObject))
                            .build()
                            .call()
                    }
                    "global_search" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_search_provide")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    "arrange_courses" -> {
                        CC.obtainBuilder("biz_task")
                            .setActionName("task_intent_task_issued_courses")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    "study_map_detail" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_study_map_detail_provide")
                            .setContext(context)
                            .setParamWithNoKey(GsonUtils.toJson(data.detailObject))
                            .build()
                            .call()
                    }
                    "study_subject_detail" -> {
                        // The study subject and race branches send only detailId under
                        // module_detailId, not detailObject.
                        CC.obtainBuilder("biz_home_provide")
                            .setActionName("home_open_other_app_module_study_subject_detail_provide")
                            .setContext(context)
                            .addParam("module_detailId", data.detailId)
                            .build()
                            .call()
                    }
                    "headline" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_headline_news_provide")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    "race_detail" -> {
                        CC.obtainBuilder("biz_home_provide")
                            .setActionName("home_open_other_app_module_race_detail_provide")
                            .setContext(context)
                            .addParam("module_detailId", data.detailId)
                            .build()
                            .call()
                    }
                    "optional_course" -> {
                        CC.obtainBuilder("biz_home_provide")
                            .setActionName("home_open_other_app_module_optional_course_provide")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    "activity" -> {
                        CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_activity_provide")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    "all" -> {
                        CC.obtainBuilder("biz_discover")
                            .setActionName("discover_action_home_open_other_app_module_all")
                            .setContext(context)
                            .build()
                            .call()
                    }
                    else -> {

                    }
                }
            }
            1 -> {
                // Type 1 leaves the choice of module to the home component, which receives only
                // the name.
                CC.obtainBuilder("biz_home_provide")
                    .setActionName("home_open_default_app_module_provide")
                    .setContext(context)
                    .addParam("module_name", data.name)
                    .build()
                    .call()
            }
            else -> {
                // Example: a payload with type 2 or with no type arrives here, and a null
                // detailObject is still serialized and sent.
                CC.obtainBuilder("biz_home_provide")
                    .setActionName("home_open_other_app_module_banner_provide")
                    .setContext(context)
                    .setParamWithNoKey(GsonUtils.toJson(data.detailObject))
                    .build()
                    .call()
            }
        }
    }
}
