// Stand-in for the Tencent X5 SDK's IX5WebChromeClient: only the full-screen callback type the app uses.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
