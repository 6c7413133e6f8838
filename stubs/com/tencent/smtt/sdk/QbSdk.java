// Stand-in for the Tencent X5 SDK's QbSdk: there is no X5 core here, pages run in android.webkit.WebView,
// so initialisation reports that the X5 core was not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Does nothing in this stub, so the settings are dropped; the X5 SDK applies them to its core
     * before that core loads.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
