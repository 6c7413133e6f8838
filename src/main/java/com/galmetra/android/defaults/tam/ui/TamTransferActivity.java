/*
 * Shows the transfer-application page in an X5 WebView. The address starts with the H5 base URL,
 * formatted with the corp code, session id and app version. The transfer template is then filled
 * with the signId extra and appended. A chrome client moves a progress bar as the page loads and
 * hides it at completion, and onDestroy takes the WebView apart before the activity goes away.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 轉訓申請页面
 */
public class TamTransferActivity extends AppCompatActivity {

    private X5WebView mWebview;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tam_transfer);

        initComponents();
    }

    private void initComponents(){
        initCloseBtn();
        initWebView();
    }

    private void initCloseBtn(){
        TextView close = findViewById(R.id.return_btn);
        if(close != null){
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initWebView(){
        // If the extra is absent, signId is null and String.format writes the text "null" into the
        // address.
        String signId = getIntent().getStringExtra("signId_transfer");

        mWebview = findViewById(R.id.tam_transfer_webview);
        StringBuilder urlStr = new StringBuilder();

        urlStr.append(GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.wxBaseUrl, false, MainApplication.getCorpCode(), MainApplication.getSessionId(),AppInfoUtil.getVersionName()));

        //url格式
        String urlTemplate = GlobalH5UrlDefine.tamTransferApplyUrl;
        // The template's placeholder is filled with signId, and the result follows the
        // already-formatted base part.
        urlStr.append(String.format(urlTemplate, signId));
        mWebview.loadUrl(urlStr.toString());
        LogUtil.debug(">>>>>>", urlStr.toString());

        mProgressBar = findViewById(R.id.tam_transfer__progressbar);
        // The client writes into mProgressBar, which is looked up on the line above so it is set
        // when progress callbacks arrive.
        mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
    }


    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The WebView is first detached from its parent so that destroy runs on a view no
            // longer in the hierarchy.
            ViewParent parent = mWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebview);
            }
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    private class ProgressBarWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView webView, int i) {
            //加载进度
            mProgressBar.setProgress(i);
            //当加载完成后隐藏进度条
            if(i == 100){
                // Once hidden, nothing in this class makes the bar visible again, so later page
                // loads show no progress.
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, i);
        }
    }


}
