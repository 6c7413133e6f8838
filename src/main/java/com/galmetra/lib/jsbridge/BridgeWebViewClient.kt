/*
 * Forwards page start and finish events to overridable hooks. On every finish it first has the
 * bridge view inject its script and flush queued messages, so the bridge is ready when
 * onCustomPageFinished runs.
 */
package com.galmetra.lib.jsbridge

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 页面加载完成时注入 js 桥；子类用 onCustomPageStarted / onCustomPageFinished 接收页面事件
 */
open class BridgeWebViewClient(private val webView: BridgeWebView) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onCustomPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webView.onPageLoaded()
        onCustomPageFinished(view, url)
    }

    open fun onCustomPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    }

    open fun onCustomPageFinished(view: WebView, url: String) {
    }
}
