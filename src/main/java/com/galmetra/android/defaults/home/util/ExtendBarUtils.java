/*
 * Routes a tap on a home extension-bar item to the screen for that item, choosing by its type
 * string. The one static method either starts an activity with the extras that screen reads, makes
 * a component call, or hands the business id to a helper from another module. The link-type
 * branches use link, title and extendId, and most other branches use businessId. A type that
 * matches no branch opens nothing.
 */
package com.galmetra.android.defaults.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.live.util.CircleToLiveUtil;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.constant.WebBizConstant;

public class ExtendBarUtils {
	
	/**
	 * For "LINK" and "POPULARIZE_SDGH", link must be non-null because contains is called on it;
	 * for "COURSE", context must be an Activity because it is cast.
	 */
	public static void intentExtendBarDetail(Context context, String extentBarType, String link, final String title, String extendId, String businessId) {
		if("LINK".equals(extentBarType) || "POPULARIZE_SDGH".equals(extentBarType)) {
			// Mall links, meaning an "/imall/" path with a category or goods-detail page, open in
			// the function web view with a formatted URL and title but no channel or popularize
			// id.
			if (link.contains("/imall/") && (link.contains("/mobileCategory.do") || link.contains("/goodsDetail.do"))){
				Intent intent = new Intent(context, MeFunctionWebViewActivity.class);
				intent.putExtra("url", LinkUtil.getFormatLink(link, "android_banner"));
				intent.putExtra("title", title);
				context.startActivity(intent);
			}else if (link.contains("universal-h5-system/annualBill/index")){
				// The annual-bill page is not started by Intent; its title, raw URL and bridge
				// type are packed into a Bundle and sent as "web_intent_data" through the
				// "biz_web" component action.
				Bundle bundle=new Bundle();
				bundle.putString("web_intent_data_title",title);
				bundle.putString("web_intent_data_url",link);
				bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.ANNUAL_BILL.getValue());
				CC.obtainBuilder("biz_web")
						.setActionName("web_intent_to_tbc_web_activity")
						.setContext(context)
						.addParam("web_intent_data",bundle)
						.build()
						.call();
			}else {
				// Every other link opens the app web view, tagged with channel "BANNER" and the
				// extendId as popularizeId.
				Intent intent = new Intent(context, AppWebViewActivity.class);
				intent.putExtra("url", LinkUtil.getFormatLink(link, "android_banner"));
				intent.putExtra("title", title);
				intent.putExtra("channel", "BANNER");
				intent.putExtra("popularizeId", extendId);
				context.startActivity(intent);
			}
		} else if ("COURSE".equals(extentBarType)) {
			ElsNativeUtil.checkUserCanLoadCourse(businessId, (Activity)context);
		}  else if ("ACTIVITY".equals(extentBarType)) {
			// The detail screen gets the businessId as activityId plus two flags, need_authority
			// and is_extension, both set to true.
			Intent intent = new Intent();
			intent.putExtra("activityId", businessId);
			intent.putExtra("need_authority", true);
			intent.putExtra("is_extension", true);
			intent.setClass(context, TamActivityDetailActivity.class);
			context.startActivity(intent);
		} else if ("MICRO_COURSE".equals(extentBarType) || "MICRO_WEBSITE".equals(extentBarType)){
			Intent courseAndWeb = new Intent(context, AppWebViewActivity.class);
			// The URL is built from the type and businessId alone, with the other two arguments
			// null, and no title extra is passed.
			String url = TamUtil.getMircoActivityLink(extentBarType, null, businessId, null);
			courseAndWeb.putExtra("url", LinkUtil.getFormatLink(url, "android_banner"));
			context.startActivity(courseAndWeb);
		} else if ("SUBJECT".equals(extentBarType)){
			Intent intent = new Intent(context, ElsMainActivity.class);
			// The title comes from the default name of the "els_subject_manage" module, not from
			// the title argument.
			intent.putExtra("title", MobileAppUtil.getAppDefaultName("els_subject_manage", null));
			String elsSubjectUrl = MobileAppUtil.getModelDetailLink("els_subject_manage", businessId);
			elsSubjectUrl = LinkUtil.getFormatLink(elsSubjectUrl, "android_banner");
			intent.putExtra("url", elsSubjectUrl);
			context.startActivity(intent);
		} else if ("SURVEY".equals(extentBarType) || "EXAM".equals(extentBarType)){
			// Surveys and exams share one task-detail helper, which gets the type so it can tell
			// them apart.
			TaskUtil.navigateToTaskDetail(extentBarType, businessId, "android_banner", title, context);
		} else if ("RACE".equals(extentBarType)){
			Intent intent = new Intent();
			intent.setClass(context, RaceWebViewActivity.class);
			// The race URL is assembled by plain concatenation of host, path, session id,
			// platform, app version and raceId, plus the language suffix from MeUtil. businessId
			// is appended as it stands.
			String url = GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + GlobalH5UrlDefine.raceDetailUrl + "?eln_session_id=" + MainApplication.getSessionId()
					+ "&mobileType=android" + "&cloud_version=" + AppInfoUtil.getVersionName() + "&raceId=" + businessId + MeUtil.appendLanguageCookie();
			intent.putExtra("url", url);
			context.startActivity(intent);
		} else if ("LIVE".equals(extentBarType)) {
			CircleToLiveUtil.enterLiveDetailActivity(businessId, context);
		} else if("COLL".equals(extentBarType)) {
			// Collection items open a discussion topic, with businessId passed as topicId.
			Intent intent = new Intent(context,DisTopicDetailActivity.class);
			intent.putExtra("topicId", businessId);
			context.startActivity(intent);
		}
	}

}
