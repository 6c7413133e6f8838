/*
 * Handles Umeng custom messages that arrive without a notification tap. The message is acted on
 * only on Lollipop or later, when its custom payload is non-empty, and while the app is running.
 * The payload is parsed as JSON into a LinkPushDomain. An "INVITE" type opens CallAnswerActivity;
 * anything else is broadcast with action "link". Both paths carry the parsed object under the
 * "linkPush" extra.
 */
package com.galmetra.android.defaults.push.ctrl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvirex.util.JsonUtil;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.link.domain.LinkPushDomain;
import com.galmetra.android.defaults.link.ui.CallAnswerActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushMsgUnClickHandle extends UmengMessageHandler{
    
    @Override
    public void dealWithCustomMessage(Context context, final UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        System.out.println("===PushMsgUnClickHandle.dealWithCustomMessage==current="+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Returns when the custom payload is empty.
        if (!StringUtils.isNotEmpty(msg.custom)) {
            return;
        }
        if (!ApplicationUtil.isCurrentAppRunning(context)) {
            return;
        }
        LinkPushDomain linkPushDomain = JsonUtil.toObject(msg.custom, LinkPushDomain.class);
        // A payload that parses to null takes the else branch, so the broadcast then carries a
        // null "linkPush" extra.
        if (linkPushDomain != null && linkPushDomain.getType().equals("INVITE")) {
            Intent activityIntent = new Intent(context, CallAnswerActivity.class);
            activityIntent.putExtra("linkPush", linkPushDomain);
            // FLAG_ACTIVITY_NEW_TASK is required because the given context is not necessarily an
            // Activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } else {
            Intent calledIntent = new Intent();
            calledIntent.setAction("link");
            calledIntent.putExtra("linkPush", linkPushDomain);
            context.sendBroadcast(calledIntent);
        }

    }
}
