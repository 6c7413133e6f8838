/*
 * WebView for a survey page: it turns on JavaScript and exposes a bridge named survey, whose
 * onEvent is forwarded to the listener that was set.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 问卷页面。页面通过 js 对象 survey 的 onEvent(what, data) 通知宿主，what 为 2（已提交）、3（关闭）
 */
public class SurveyView extends WebView {
    private EventListener mEventListener;

    public interface EventListener {
        void onEvent(int what, String data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onEvent(int what, String data) {
                if (mEventListener != null) {
                    mEventListener.onEvent(what, data);
                }
            }
        }, "survey");
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }
}
