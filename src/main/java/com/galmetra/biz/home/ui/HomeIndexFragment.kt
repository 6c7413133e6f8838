/*
 * Shows the custom home page H5 in an X5 WebView inside a pull-to-refresh layout, with the status
 * bar styled over that layout. Pulling down reloads the page. The refresh indicator closes when
 * the next page load starts. startLoad loads the URL and then registers the JS bridge handlers for
 * opening URLs and modules on the same WebView.
 */
package com.galmetra.biz.home.ui

import android.graphics.Bitmap
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.galmetra.biz.home.R
import com.galmetra.lib.base.base.BaseFragment
import com.galmetra.lib.base.utils.WebUrlUtils
import com.galmetra.lib.jsbridge.BridgeWebViewClient
import com.galmetra.lib.jsbridge.utils.JSBridgeHandlerUtils
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.biz_home_index_fragment.view.*

class HomeIndexFragment : BaseFragment() {

    // Built once on first access, so every later startLoad reuses the same URL with its appended
    // parameters.
    private val webUrl: String by lazy {
        WebUrlUtils.appendURLParam(WebUrlUtils.getCustomHomePageURL())
    }

    override fun layoutId() = R.layout.biz_home_index_fragment

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        with(ImmersionBar.with(this)) {
            titleBar(requireView().refreshHomeWebLayout)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun initView() {
        //设置是否启用加载更多
        requireView().refreshHomeWebLayout.setEnableLoadMore(false)
        requireView().refreshHomeWebLayout.setOnRefreshListener {
            //下拉刷新
            requireView().wvHome.reload()
        }
        //适配X5浏览器
        requireView().wvHome.webViewClient =
            object : BridgeWebViewClient(requireView().wvHome) {
                override fun onCustomPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    // Ends the refresh only when a pull-down started this load; finishRefresh(800)
                    // closes the indicator after an 800 ms delay.
                    if (requireView().refreshHomeWebLayout.state == RefreshState.Refreshing) {
                        requireView().refreshHomeWebLayout.finishRefresh(800)
                    }
                }
            }
    }

    override fun startLoad() {

        Logger.t("HomeIndexFragment").d("webUrl = $webUrl")

        //加载首页H5
        requireView().wvHome.loadUrl(webUrl)

        //注册App跳转H5页面的方法(跳转URL)
        JSBridgeHandlerUtils.jsOpenUrlRegister(requireView().wvHome)

        //注册App打开模块方法
        JSBridgeHandlerUtils.jsOpenModuleRegister(requireView().wvHome)
    }

    // Reapplies the status bar style every time the fragment becomes visible again.
    override fun onSupportVisible() {
        super.onSupportVisible()
        initImmersionBar()
    }

}
