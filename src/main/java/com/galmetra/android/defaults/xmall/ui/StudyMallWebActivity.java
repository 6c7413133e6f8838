/*
 * Shows a web page inside the base web view screen. The title bar is built with a back button,
 * initWebView installs the shared client and loads pageUrl(), and the back key walks the page
 * history before closing.
 */
package com.galmetra.android.defaults.xmall.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;

/**
 * 学习商城：按intent的 "title"、"url" 打开网页.
 */
public class StudyMallWebActivity extends BaseWebViewActivity {

    private String title;
    private String url;
    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标题和网址须在 super.onCreate 建标题栏和网页前读出
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initTitleLayout() {
        // Inflated with a null parent, so layout_ attributes on its root are ignored by the
        // inflater.
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.xmall_study_mall_web_activity, null);
        initFinishBtn(titleLayout.findViewById(R.id.return_btn));
        TextView titleTv = (TextView) titleLayout.findViewById(R.id.xmall_title_tv);
        // A missing title leaves whatever text the layout defines.
        if (title != null) {
            titleTv.setText(title);
        }
        return titleLayout;
    }

    @Override
    protected TextView showPageTitle() {
        // Returns null; the title text is set in initTitleLayout instead.
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView mWebView) {
        // Kept so onKeyDown can ask about page history.
        this.mWebView = mWebView;
        GlobalH5UrlDefine.setWebViewClient(this.mWebView);
        // Subclasses can override pageUrl() to load another page and keep this setup. A null url
        // from the intent reaches loadUrl as is.
        mWebView.loadUrl(pageUrl());
    }

    /** 要打开的网页：intent 的 "url" */
    protected String pageUrl() {
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event is handled here. Returning true stops the default back handling, so
        // the screen closes only through finish() once there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
