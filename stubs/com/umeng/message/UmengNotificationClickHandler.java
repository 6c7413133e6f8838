// Stand-in for Umeng push's UmengNotificationClickHandler: the app's handler of notification taps overrides
// it; with no push service here, no notification arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
