/*
 * Web screen for a headline detail page, opened with a URL and a title in its intent extras. It
 * inflates its own title bar showing the passed title, registers a JavaScript bridge named
 * mobile_android, and loads the URL. The title bar's return button and the hardware back key both
 * step back through the web history, and close the screen only when there is no history left.
 */
package com.galmetra.android.defaults.headline.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.character.StringUtils;

public class HeadlineWebViewActivity extends BaseWebViewActivity {

    private TextView mTitleTextView;
    private String referenceTitle;
    private X5WebView tbcWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title is read before super.onCreate, so it is already available if the base class
        // builds the title bar during that call.
        initData();
        super.onCreate(savedInstanceState);

    }

    private void initData() {
        referenceTitle = getIntent().getStringExtra("web_title");
    }

    @Override
    protected View initTitleLayout() {
        View titleView = LayoutInflater.from(this).inflate(com.galmetra.android.defaults.R.layout.headline_webview, null);
        TextView returnBtn = titleView.findViewById(com.galmetra.android.defaults.R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        //标题文字
        mTitleTextView = titleView.findViewById(com.galmetra.android.defaults.R.id.headline_webview_title_tv);
        // A missing or empty title leaves the layout's default text in place.
        if (mTitleTextView != null && StringUtils.isNotEmpty(referenceTitle)) {
            mTitleTextView.setText(referenceTitle);
        }
        return titleView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView tbcWebView) {
        // The web view is kept so that back handling can query its history.
        this.tbcWebView = tbcWebView;
        //加载对js的监听
        tbcWebView.addJavascriptInterface(new TbcJavascriptInterface(this, tbcWebView), "mobile_android");

        tbcWebView.loadUrl(getUrl());
    }

    private String home_url;

    private String getUrl() {
        String url = getIntent().getStringExtra("web_url");
        // home_url records the loaded address; isHomePage compares against it and is false when no
        // URL was passed.
        home_url = url;
        return url;
    }

    private boolean isHomePage(String url) {
        return home_url != null && home_url.equals(url);
    }

    private void handleBack() {
        if (tbcWebView.canGoBack()) {
            tbcWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed; other keys, and back's key-up, go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected TextView showPageTitle() {
        // Returns no view; the title is set on mTitleTextView in initTitleLayout instead.
        return null;
    }
}
