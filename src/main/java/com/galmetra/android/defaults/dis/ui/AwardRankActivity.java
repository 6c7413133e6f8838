/*
 * Loads an award ranking page into an X5 web view. The rank type comes from the launching intent's
 * "type" extra and is appended as a rankType parameter to the formatted award-rank URL. A chrome
 * client drives a progress bar while the page loads. onCreate must run initData before
 * initComponents so the URL includes the type, and setWebSetting after it because mWebView is only
 * assigned in initWebView.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class AwardRankActivity extends BaseAppCompatActivity {
    /**
     * Rank type read in initData and used only when building the URL in initWebView.
     */
    String type = "";
    private X5WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_award_rank);
        initData();
        initComponents();
        // Must run after initComponents, because mWebView is assigned in initWebView and is null
        // before then.
        setWebSetting();
    }

    private void setWebSetting() {
        // 0: 允许混合内容
        mWebView.getSettings().setMixedContentMode(0);
    }

    /**
     * 读取排行类型
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
    }

    private void initComponents() {
        initCloseBtn();
        initWebView();
    }

    private void initWebView() {
        mWebView = (X5WebView) findViewById(R.id.award_rank_list_webView);
        String url = GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.awardRankUrl, false, MainApplication.getCorpCode(), MainApplication.getSessionId(), AppInfoUtil.getVersionName());

        // Appended after everything formatH5Url returns, so the rank type is always the last
        // parameter.
        String type2 = "&rankType=" + type;
        mWebView.loadUrl(url + type2);
        mProgressBar = (ProgressBar) findViewById(R.id.award_rank_list_progressbar);

        // Load progress goes to ProgressBarWebChromeClient, and page navigation handling is handed
        // to GlobalH5UrlDefine.setWebViewClient.
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        GlobalH5UrlDefine.setWebViewClient(mWebView);
    }

    /**
     * 初始化关闭按钮，为关闭按钮设置事件监听器
     */
    private void initCloseBtn() {
        TextView returnBtn = (TextView) findViewById(R.id.return_btn);
        // A layout without a return_btn is tolerated; the screen then simply has no close button.
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is detached from its parent and emptied of child views before
            // destroy(), so no layout still references the destroyed view.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * ProgressBar进度条设置控制
     */
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // Progress runs from 0 to 100. The bar is hidden once a load reports 100, and nothing
            // here makes it visible again.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
