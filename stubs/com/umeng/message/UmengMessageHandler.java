// Stand-in for Umeng push's UmengMessageHandler: the app's handler of pass-through messages overrides it;
// with no push service here, no message arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
