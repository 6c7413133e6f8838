/*
 * Displays the coin rules page in an X5 web view under a title bar that follows the page's own
 * title. The URL comes from GlobalH5UrlDefine.formatH5Url with the corporate code, session id and
 * app version. A chrome client moves a progress bar while the page loads, and a web view client
 * copies the page title when loading ends. The back key steps back through the page history before
 * closing, and onDestroy detaches and destroys the view.
 */
package com.galmetra.android.defaults.me.ui;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MeCoinRuleActivity extends BaseAppCompatActivity{
    private X5WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView titleText;

    /**
     * Holds the title read when a page finished loading, even when it is empty; in that case the
     * title bar keeps its previous text.
     */
    private String currentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_me_coin_detail);
        initCloseBtn();
        initView();
        initWebView();

    }

    private void initView() {
        titleText=(TextView) findViewById(R.id.me_coin_detail_title_tv);
    }

    private void initCloseBtn() {
        final TextView returnBtn = (TextView) findViewById(R.id.return_btn);
        if (null != returnBtn) {
            returnBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    finish();
                }
            });
        }
    }

    private void initWebView() {
        mWebView = (X5WebView) findViewById(R.id.me_coin_detail_webView);
        mProgressBar = (ProgressBar) findViewById(R.id.me_coin_detail_progressbar);
        String url=GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.coinRuleUrl,false, MainApplication.getCorpCode(),MainApplication.getSessionId(), AppInfoUtil.getVersionName());
        mWebView.loadUrl(""+url);
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        // The anonymous client set next is the one the view keeps, so its onPageFinished is what
        // updates the title.
        GlobalH5UrlDefine.setWebViewClient(mWebView);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                currentTitle = mWebView.getTitle();
                if (StringUtils.isNotEmpty(currentTitle)) {
                    titleText.setText(currentTitle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the view from its parent and its children before destroy(), then calling super
        // last, releases the view while the activity is still valid.
        if(null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if(null != parent){
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press whether the view went back a page or the screen
        // closed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Progress runs from 0 to 100. At 100 the bar is hidden, and nothing here shows it again for
     * later page loads.
     */
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if(newProgress == 100){
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


}
