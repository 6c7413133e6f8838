// Stand-in for Umeng push's PushAgent: there is no push service here, so registering and binding an
// alias answer with a failure, and no message ever reaches the handlers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final String NOT_AVAILABLE = "push service not available";
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
        // The failure arrives at once, on the caller's thread; Umeng push sends its answer later,
        // from a thread of its own.
        callback.onFailure("-1", NOT_AVAILABLE);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, NOT_AVAILABLE);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }
}
