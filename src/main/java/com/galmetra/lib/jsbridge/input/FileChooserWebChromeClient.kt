/*
 * Lets a web page's file inputs be served by the host app. Both chooser hooks store the page's
 * result callback and pass the accepted types and a multi-select flag to a FileChooserCallBack.
 * The host then calls onReceiveValue with the picked URIs, and they go to the stored callback.
 * Instances come only from createBuild.
 */
package com.galmetra.lib.jsbridge.input

import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class FileChooserWebChromeClient private constructor(private val callBack: FileChooserCallBack) : WebChromeClient() {
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Kept so onReceiveValue can answer later; returning true means this client will deliver
        // the result.
        uploadMessageAboveL = filePathCallback
        callBack.onFileChooser(fileChooserParams.acceptTypes, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE)

        return true
    }

    override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        uploadMessage = valueCallback
        // This single-Uri hook always reports multiple as false.
        callBack.onFileChooser(arrayOf(acceptType), false)
    }

    // Hands the picked files to whichever chooser request is pending, then clears it
    fun onReceiveValue(results: Array<Uri>?) {
        // The array callback is checked first, so if both are set, the single-Uri one stays
        // pending.
        if (null != uploadMessageAboveL){
            uploadMessageAboveL?.onReceiveValue(results)
            uploadMessageAboveL = null
        } else if (null != uploadMessage) {
            uploadMessage?.onReceiveValue(
                if (null == results || results.isEmpty()) null else results[0]
            )
            uploadMessage = null
        }
    }

    interface FileChooserCallBack {
        fun onFileChooser(acceptType: Array<String>, multiple: Boolean)
    }

    companion object {
        fun createBuild(callBack: FileChooserCallBack): FileChooserWebChromeClient {
            return FileChooserWebChromeClient(callBack)
        }

        /**
         * Wraps the lambda in a FileChooserCallBack.
         */
        fun createBuild(callBack: (acceptType: Array<String>, multiple: Boolean) -> Unit): FileChooserWebChromeClient {
            val callBack1 = object : FileChooserCallBack {
                override fun onFileChooser(acceptType: Array<String>, multiple: Boolean) {
                    callBack(acceptType, multiple)
                }
            }
            return FileChooserWebChromeClient(callBack1)
        }
    }
}
