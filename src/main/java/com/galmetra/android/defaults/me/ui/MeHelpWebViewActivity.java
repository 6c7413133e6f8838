/*
 * Loads the address passed in the help_url extra into the layout's X5WebView and offers a return
 * button that finishes the activity. initData must run before initComponents, because initWebView
 * loads the stored url. onDestroy detaches the web view from its parent, removes its children and
 * destroys it, all before the base class tears down.
 */
package com.galmetra.android.defaults.me.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;

/**
 * Description:帮助页面充当Web中转
 * 
 */
public class MeHelpWebViewActivity extends BaseAppCompatActivity {

    private X5WebView mWebView;
    private String    url;

    @Override
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_help_webview);
        initData();
        initComponents();
    }

    /**
     * 传递url <br/>
     */
    private void initData() {
        url = getIntent().getStringExtra("help_url");
    }

    private void initComponents() {
        initCloseBtn();
        initWebView();
    }

    private void initCloseBtn() {
        TextView closeBtn = (TextView) findViewById(R.id.return_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initWebView() {
        // The layout must contain me_help_webview, since the view is used without a null check.
        mWebView = (X5WebView) findViewById(R.id.me_help_webview);
        LogUtil.debug("meHelpUrl------->", url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            // Children are cleared after detaching and before destroy, and the base onDestroy runs
            // only after this cleanup.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

}
