/*
 * Routes taps on Umeng push notifications to a screen chosen by the "messageType" extra, after
 * recording the "title" extra through CkEventCollectionUtil (except for offline messages). If the
 * app is already running, the target is opened directly. Otherwise the type and its payload are
 * stored in the GlobalData singleton, and MainActivity is relaunched with launcher action,
 * category and flags, as if the user had tapped the app icon.
 */
package com.galmetra.android.defaults.push.ctrl;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.lib.base.GlobalData;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushMsgHandler extends UmengNotificationClickHandler {

	public PushMsgHandler() {
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		super.dealWithCustomAction(context, msg);
		// The superclass handler has already run, so a null message only skips the custom routing.
		if (msg == null) {
			return;
		}
		String urlString = "";
		Intent resultIntent = null;
		String messageType = "" ;
		String title = "";
		// With no extras, messageType stays "" rather than null, so it passes the null check
		// below, matches no case, and nothing is started.
		if(msg.extra!=null){
			messageType = msg.extra.get("messageType");
			title = msg.extra.get("title");

		}
		// A null value here means the extras exist but lack the "messageType" key.
		if (messageType == null) {
			return;
		}
		// The intent is built before the switch; for an unrecognised type it is simply dropped.
		resultIntent = new Intent();
		switch (messageType) {
		 
		case "PUBLISH_ACTIVITY":
			CkEventCollectionUtil.pushEntrancePushData(title);
			// 应用启动判断
			if (ApplicationUtil.isCurrentAppRunning(context)) {
				resultIntent.setClass(context, TamMainFragment.class);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				// This type needs no payload, so null is stored alongside the type name.
				GlobalData.getInstance().setPushMessage(
						"PUBLISH_ACTIVITY", null);
				resultIntent.setClass(context, MainActivity.class);
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(resultIntent);
			break;
		case "PUBLISH_MATERIAL":
			CkEventCollectionUtil.pushEntrancePushData(title);
			// msg.extra is non-null here, because a null extra leaves messageType empty and this
			// case could not match.
			String groupId = msg.extra.get("groupId");
			// Only the not-running branch calls startActivity; when the app is running, navigation
			// is left to TamUtil with the activity and group ids.
			if (ApplicationUtil.isCurrentAppRunning(context)) {
				String actId = msg.extra.get("activityId");
				TamUtil.getActInfoAndNavigateToChat(actId, groupId, context);
			} else {
				GlobalData.getInstance().setPushMessage(
						"PUBLISH_MATERIAL", groupId);
				resultIntent.setClass(context, MainActivity.class);
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(resultIntent);
			}
			break;
		case "custom_link":
			CkEventCollectionUtil.pushEntrancePushData(title);
			String linkUrl = msg.extra.get("link_url_content");
			if (ApplicationUtil.isCurrentAppRunning(context)) {
				// Only the running path tags the link with "push" via LinkUtil; the not-running
				// path stores the raw linkUrl.
				urlString = LinkUtil.getFormatLink(linkUrl, "push");
				resultIntent.setClass(context, AppWebViewActivity.class);
				resultIntent.putExtra("url", urlString);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				GlobalData.getInstance().setPushMessage(
						"custom_link", linkUrl);
				resultIntent.setClass(context, MainActivity.class);
				resultIntent.setAction(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(resultIntent);
			break;
          // This case records no event and stores no pending message; it only brings MainActivity
          // forward like a launcher tap.
          case "offline_push_msg":
              resultIntent.setClass(context, MainActivity.class);
              resultIntent.setAction(Intent.ACTION_MAIN);
              resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
              resultIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(resultIntent);
		}
		


	}
}
