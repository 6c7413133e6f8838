/*
 * Builds the layout in code, a vertical column with the optional title bar and an X5WebView
 * filling the rest, then lets the subclass set up and load the page in initWebView. A chrome
 * client set before that records the page title when loading reaches 100 and copies it into
 * showPageTitle's view. The static fields are shared by every instance, so the last page to finish
 * sets the title.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页页面基类：上方是子类给出的标题栏，下方是网页视图
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {

    /**
     * 由子类创建；TbcJavascriptInterface 把页面发起的跳转等请求以消息发到这里
     */
    public static Handler handler;

    /**
     * 最近加载完成的网页标题
     */
    public static String webView_title;

    private X5WebView mX5WebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        View titleLayout = initTitleLayout();
        if (titleLayout != null) {
            rootLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mX5WebView = new X5WebView(this);
        // Height 0 with weight 1 makes the web view take all the height left under the title bar.
        rootLayout.addView(mX5WebView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);

        // 加载完成时记下网页标题，并显示在 showPageTitle 给出的标题上
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    webView_title = view.getTitle();
                    TextView titleView = showPageTitle();
                    if (titleView != null && webView_title != null) {
                        titleView.setText(webView_title);
                    }
                }
            }
        });
        // initWebView runs after the chrome client is set; a subclass setting its own
        // WebChromeClient there replaces this one and the title tracking with it.
        initWebView(mX5WebView);
    }

    /**
     * 标题栏，没有时返回 null
     */
    protected abstract View initTitleLayout();

    /**
     * 用网页标题更新的标题视图；返回 null 时不更新
     */
    protected TextView showPageTitle() {
        return null;
    }

    /**
     * 设置网页视图并加载页面
     */
    protected abstract void initWebView(@NonNull X5WebView webView);

    /**
     * 是否允许长按选择复制页面内容
     */
    protected void setAllowCopy(boolean allowCopy) {
        // A long-click listener returning true consumes the press so no selection starts, and null
        // restores the default; callable only after onCreate, once mX5WebView exists.
        mX5WebView.setOnLongClickListener(allowCopy ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
