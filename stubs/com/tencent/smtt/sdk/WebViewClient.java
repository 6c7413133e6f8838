// Stand-in for the Tencent X5 SDK's WebViewClient: the X5 WebView stand-in calls these from the
// android.webkit.WebViewClient of the page it holds.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
