// Stand-in for the Tencent X5 SDK's ValueCallback: Android's own callback type, so it is handed on to android.webkit.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
