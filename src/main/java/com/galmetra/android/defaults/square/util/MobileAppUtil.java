/*
 * Turns entries of an app list into navigation, titles and icons: each app is either a MobileApp
 * record or a bare app code, and this code picks the screen or web page it opens, builds the H5
 * address it loads, and supplies its display name and default icon. openApp branches on the
 * record's appType and hands off to openDefaultApp, openOtherApp, openLightApp or openMaterialApp.
 * openDefaultApp chooses an activity per app code and, for web modules, builds the page address
 * with getModelLink or getRaceModelLink and passes it through LinkUtil.getFormatLink together with
 * the entry id. Light apps that use single sign-on get their address from SquareService, and the
 * screen opens later, inside a GetUrlComplete callback. No state is kept between calls; the
 * address builders read the global host, protocol, session id, corp code and language values each
 * time they run.
 */
package com.galmetra.android.defaults.square.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.util.QtkRouter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.els.ui.ElsClassifyActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.erm.ui.ErmWebViewActivity;
import com.galmetra.android.defaults.exam.ui.ExamIndexActivity;
import com.galmetra.android.defaults.link.ui.LinkMainActivity;
import com.galmetra.android.defaults.live.ui.LiveMainActivity;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;
import com.galmetra.android.defaults.vip.VipCourseListActivity;
import com.galmetra.android.defaults.vm.ui.VmActivity;
import com.galmetra.android.defaults.wb.ui.WbMainWebViewActivity;
import com.galmetra.android.defaults.xmall.ui.StudyMallWebActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

import java.util.List;

import rx.Observer;

/**
 * Has only static methods and no fields, so each result depends on the arguments and on the global
 * values read during that call.
 */
public class MobileAppUtil {

	/**
	 * @Description 跳转到考试模块
	 */
	public static void openExamModule(Context mContext) {
		// Uses an explicit intent with no extras or flags; the caller in this file passes an
		// Activity, so no new-task flag is needed to start it.
		Intent intent = new Intent();
		intent.setClass(mContext, ExamIndexActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * @Description 打开应用
	 * @param activity 上下文
	 * @param app 应用信息
	 * @param entryId 入口ID
	 */
	public static void openApp(Activity activity, MobileApp app, String entryId) {
		// Each type is compared by calling equals on the literal, so a null or unrecognised
		// appType matches no branch and nothing opens.
		String appType = app.getAppType();
		if ("DEFAULT".equals(appType)) {
			// The title handed on is the localized default whenever the server name is empty or
			// still equals the built-in Chinese name. For example, up_my_course with that built-in
			// name becomes the course_center string, while a custom name is kept unchanged.
			openDefaultApp(activity, app.getAppCode(), MobileAppUtil.getAppDefaultName(app.getAppCode(), app.getAppName()), entryId);
		} else if ("OTHER".equals(appType)) {
			openOtherApp(activity, app);
		} else if ("LIGHT_APP".equals(appType)) {
			openLightApp(activity, app);
		} else if ("MATERIAL".equals(appType)) {
			openMaterialApp(activity, app);
		} else if ("ALL".equals(appType)) {
			// ALL makes a CC call with component "biz_discover" and action
			// "discover_intent_activity"; the value returned by call() is not read.
			CC.obtainBuilder("biz_discover").setActionName("discover_intent_activity").setContext(activity).build().call();
		}
	}

	/**
	 * Chooses a screen for a built-in app code. Most branches only set the target class and
	 * extras, then fall through to the one startActivity at the end. Branches that navigate some
	 * other way (chat list, exam, qtk, the three web-component calls) or refuse (link_link) return
	 * early so the half-built intent is never started. Codes up to els_study_mall match
	 * case-insensitively; from ems_my_exam on they match exactly, so "EMS_MY_EXAM" would reach the
	 * generic H5 branch.
	 */
	public static void openDefaultApp(Activity activity, String appCode, String modelName, String entryId) {
		// Built up front and shared by every branch that falls through; the branches that return
		// early simply drop it.
		Intent intent = new Intent();
		if ("im_information_manager".equalsIgnoreCase(appCode)) {
			EimUtil.navigateToChatListActivity(activity);
			return;
		}
		else if ("tam_activity_manage".equalsIgnoreCase(appCode)) {//线下活动
			// Sets the target class only; no title or url extra is attached for this code.
			intent.setClass(activity, TamMainFragment.class);
		}else if ("els_course_center".equalsIgnoreCase(appCode)) {//微课
			intent.setClass(activity, TmcMainActivity.class);
		}
		else if ("els_study_subject".equalsIgnoreCase(appCode) || "els_subject_manage".equalsIgnoreCase(appCode) || "quick_my_subject".equalsIgnoreCase(appCode)) {//学习专题
			intent.setClass(activity, ElsMainActivity.class);
			intent.putExtra("title", modelName);
			// The page is getModelLink(appCode) formatted with entryId; three codes share this
			// screen but get different routes, e.g. quick_my_subject ends in #/quickMySubject and
			// the other two in #/mySubject.
			intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode), entryId));
		} else if ("els_my_road_map".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, MapIndexActivity.class);
		} else if ("up_my_course".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, ElsIndexActivity.class);
		} else if ("ems_race_manage".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, RaceWebViewActivity.class);
			intent.putExtra("title", modelName);
			// The race address is built from modelName, the display title, rather than from
			// appCode, so a renamed app carries its current title into the titleName parameter.
			intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getRaceModelLink(modelName), entryId));
		} else if ("vm_user".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, VmActivity.class);
		} else if ("wb_user".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, WbMainWebViewActivity.class);
			intent.putExtra("title", modelName);
			intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode), entryId));
		} else if ("live_user".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, LiveMainActivity.class);
			// This screen reads the name under "model_name" instead of "title" and gets no url
			// extra.
			intent.putExtra("model_name", modelName);
		} else if ("els_mobile_my_course".equalsIgnoreCase(appCode)) {// 我的课程
			intent.setClass(activity, MeMyCourseActivity.class);
		} else if ("erm_my_erm".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, ErmWebViewActivity.class);
			intent.putExtra("title", modelName);
			intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode), entryId));
		} else if ("els_vip_course".equalsIgnoreCase(appCode)) {// 新课速递
			intent.setClass(activity, VipCourseListActivity.class);
		} else if ("els_study_mall".equalsIgnoreCase(appCode)) {
			intent.setClass(activity, StudyMallWebActivity.class);
			intent.putExtra("title", modelName);
			intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode), entryId));
		} else if("ems_my_exam".equals(appCode)){
			// Delegates to openExamModule, which starts its own intent, so returning here keeps a
			// second, empty start from happening.
			openExamModule(activity);
			return;
		} else if ("link_link".equals(appCode)) {
			// Two gates, checked in order: the LINK feature must be released, then the device must
			// be on Lollipop (API 21) or later. Failing either shows a toast and returns without
			// opening anything.
			if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.LINK)) {
				ActivityUtils.showCenterShortToast(activity, "请在pc端激活时光易见");
				return;
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				ActivityUtils.showShortToast(activity, R.string.elink_not_support_5);
				return;
			}
			intent.setClass(activity, LinkMainActivity.class);
		}else if ("qtk".equals(appCode)) {

			// The router resolves the target and navigates on its own, so the local intent is
			// discarded.
			QtkRouter.getLinkAndNavigate(activity);
			return;
		}
		else if("els_course_classification".equals(appCode)){
			intent.setClass(activity, ElsClassifyActivity.class);
		}
		else if ("qlf_manage".equals(appCode)) {
			// The title comes from the locally stored name for "qlf_manage", not from modelName;
			// the bundle goes under "web_intent_data" with bridge type AUTH_CENTER and the
			// auth-center URL.
			Bundle bundle = new Bundle();
			bundle.putString("web_intent_data_title", MobileAppLocalDataSource.getMobileAppName("qlf_manage"));
			bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.AUTH_CENTER.getValue());
			bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getAuthCenterURL());
			CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity").setContext(activity).addParam("web_intent_data", bundle).build().call();
			return;
		} else if ("asm_manage".equals(appCode)) {
			Bundle bundle = new Bundle();
			// Same bundle layout as qlf_manage, but the title is the app_work_center string and
			// the bridge type is WORK_CENTER.
			bundle.putString("web_intent_data_title", ResUtils.INSTANCE.getString(R.string.app_work_center));
			bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.WORK_CENTER.getValue());
			bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getWorkCenterURL());
			CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity").setContext(activity).addParam("web_intent_data", bundle).build().call();
			return;
		} else if ("qa_wenda".equals(appCode) && FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)) {
			Bundle bundle = new Bundle();
			bundle.putString("web_intent_data_title", modelName);
			bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.QA.getValue());
			bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getQAUrl());
			CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity").setContext(activity).addParam("web_intent_data", bundle).build().call();
			return;
		} else// 其余h5模块
		 {
			// Catches every remaining code, unknown ones included. For a code getModelLink does
			// not list, the page is just the protocol and host formatted with entryId.
			intent.setClass(activity, AppWebViewActivity.class);
			intent.putExtra("appCode", appCode);
			intent.putExtra("title", modelName);
			if ("km_user".equals(appCode)) {
				// The knowledge-center address comes from LinkUtil and does not use entryId.
				intent.putExtra("url", LinkUtil.createKnowledgeCenterUrl());
			} else {
				intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelLink(appCode), entryId));
			}
		}
		// The only launch point for the branches that did not return.
		activity.startActivity(intent);
	}

	/**
	 * 其它应用
	 */
	private static void openOtherApp(final Activity activity, final MobileApp mobileApp) {

		// Installation is checked by apk id. If the app is missing, a two-button dialog offers the
		// download from the record's apkDownloadUrl.
		if (ApplicationUtil.isExistApp(mobileApp.getApkId(), activity)) {
			ApplicationUtil.openApp(mobileApp.getApkId(), activity);
		} else {
			new TbcDialog.Builder().context(activity).setTitle("提示").setContent("您还没有安装该应用，是否下载？").setBtnList(new int[]{R.string.app_cancel, R.string.app_ok}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {

				@Override
				public void itemSelected(String text, int position, Dialog dialog) {
					// Buttons follow the order of the id array, so position 1 is app_ok and only
					// that choice starts the download; the dialog is dismissed on either choice.
					if (position == 1) {
						ActivityUtils.downloadFile(activity, mobileApp.getApkDownloadUrl());
					}
					dialog.dismiss();
				}
			}).setShadow(true).build().show();
		}
	}

	/**
	 * 轻应用
	 */
	private static void openLightApp(final Activity activity, final MobileApp mobileApp) {
		
		// Without single sign-on the callback runs before getLigthUrl returns. With it, the
		// callback runs only once the request delivers a value, and an empty or null URL opens
		// nothing.
		getLigthUrl(mobileApp, new GetUrlComplete() {

			@Override
			public void onComplete(String url) {
				if (StringUtils.isNotEmpty(url)) {
					Intent intent = new Intent(activity, AppWebViewActivity.class);
					// Without single sign-on the stored apkDownloadUrl is the page address and
					// gets formatted with the fixed entry "SQUARE". A single-sign-on URL from the
					// service is used exactly as returned.
					if(!mobileApp.getSingleSignOn()){
						intent.putExtra("url", LinkUtil.getFormatLink(url, "SQUARE"));
					}else{
						intent.putExtra("url", url);
					}
					intent.putExtra("title", mobileApp.getAppName());
					activity.startActivity(intent);
				}
			}
		});
		
	}

	/**
	 * 获取轻应用url
	 */
	private static void getLigthUrl(MobileApp mobileApp, final GetUrlComplete com) {
		// For non-single-sign-on apps the stored apkDownloadUrl is reported as the URL right away.
		// Otherwise the app id is sent to singleSignUrl and each emitted string is passed on.
		// Failures reach onError, which does nothing here, so the callback is not invoked.
		if (!mobileApp.getSingleSignOn()) {
			com.onComplete(mobileApp.getApkDownloadUrl());
		} else {
			ServiceManager.getService(SquareService.class).singleSignUrl(mobileApp.getAppId()).compose(RxJavaUtil.<String>applySchedulersAndHandleError()).subscribe(new Observer<String>() {
				
				@Override
				public void onNext(String response) {
					com.onComplete(response);
				}
				
				@Override
				public void onCompleted() {
				}
				
				@Override
				public void onError(Throwable error) {
				}
			});
		}
	}
	
	/**
	 * A one-method callback for a resolved light-app URL; it may run synchronously or after a
	 * network response, so implementations must not assume either.
	 */
	public interface GetUrlComplete {
		
		public void onComplete(String url);
	}

	/**
	 * 线下活动专用应用
	 */
	private static void openMaterialApp(Activity activity, MobileApp mobileApp) {
		// Values stored on the record come first; materialInfo fills only those left empty. For
		// example, an empty sourceType with materialInfo holding a type takes that type. With no
		// materialInfo, both stored values, possibly null, go to TamUtil as they are.
		String sourceType = mobileApp.getSourceType();
		String materialId = mobileApp.getMaterialId();
		MaterialInfo materialInfo = mobileApp.getMaterialInfo();
		if (materialInfo != null) {
			if (StringUtils.isEmpty(sourceType)) {
				sourceType = materialInfo.getSourceType();
			}
			if (StringUtils.isEmpty(materialId)) {
				materialId = materialInfo.getMaterialId();
			}
		}

		// The second and fourth arguments are passed as null; the page opens under the app name
		// with no entry-id formatting.
		String url = TamUtil.getMircoActivityLink(sourceType, null, materialId, null);
		String title = mobileApp.getAppName();
		Intent intent = new Intent(activity, AppWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	private static void openAppSquareActivity(Activity activity) {
		// Starts AppSquareActivity with no extras.
		Intent intent = new Intent();
		intent.setClass(activity, AppSquareActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The URL comes from getUserCenterModuleLink formatted with entryId, and the title from
	 * getMeFunctionTitle. The two tables share only "sign_center", so a code known to only one of
	 * them gets an empty title or an address with only the header and host.
	 */
	public static void openUserCenterModule(String moduleCode, String entryId, Activity activity) {
		Intent intent = new Intent(activity, AppWebViewActivity.class);
		String url = LinkUtil.getFormatLink(getUserCenterModuleLink(moduleCode), entryId);
		String title = getMeFunctionTitle(moduleCode);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	/**
	 * Builds the list page for a module code. wp_oa is a plain http address carrying the session
	 * id as elsSign. Every other code starts with wxProtocol plus host, and a code with no branch
	 * returns just that prefix.
	 */
	public static String getModelLink(String moduleCode) {
		StringBuilder okhttpUrl = new StringBuilder();
		if ("wp_oa".equals(moduleCode)) {
			okhttpUrl.append("http://").append(AppEnvConstants.host);
			okhttpUrl.append("/oa/html/workflowInstanceMobile/workflowInstanceMobile.toBudgetab.do?elsSign=")
					.append(MainApplication.getSessionId());
			return okhttpUrl.toString();
		}
		okhttpUrl.delete(0, okhttpUrl.length());
		okhttpUrl.append(GlobalH5UrlDefine.wxProtocol);
		okhttpUrl.append(AppEnvConstants.host);
		// Most routes use "/wx/html/front/index.do" followed by "#/route". qa_wenda, km_user,
		// im_information_center, oem_user, qsm_user and ems_my_exam also insert "?" and the
		// language cookie before the hash. For example, qa_wenda gives
		// protocol+host+"/wx/html/front/index.do?"+cookie+"#/myQa".
		if ("qa_wenda".equals(moduleCode)) {//问答
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myQa");
		} else if ("km_user".equals(moduleCode)) {//资料中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myKm");
		} else if ("im_information_center".equals(moduleCode)) {//消息中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myMsg");
		} else if ("els_my_road_map".equals(moduleCode)) {//学习地图
			// The learning map uses its own selectMap.do page instead of index.do, with no
			// language value.
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/elsMap/selectMap.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myLeanRoadMap");
		} else if ("oem_user".equals(moduleCode)) {//评估
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myOem");
		} else if ("els_study_subject".equals(moduleCode)) {//学习专题
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("mySubject");
		} else if ("cmsinner_user".equals(moduleCode)) {//资讯
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myNews");
		} else if ("af_my_approveflow".equals(moduleCode)) {//审批
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myAf");
		} else if ("ems_marking_center".equals(moduleCode)) {//阅卷中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myJudge");
		} else if ("is_store_user".equals(moduleCode)) {//积分商城
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myIsStore");
		} else if ("wb_user".equals(moduleCode)) {//微博
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myWb");
		} else if ("qsm_user".equals(moduleCode)) {//调查中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myQuestionnaire");
		} else if ("up_my_course".equals(moduleCode)) {//课程中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myCourse");
		} else if ("ems_my_exam".equals(moduleCode)) {//考试中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("myExam");
		} else if ("els_subject_manage".equals(moduleCode)) {//学习专题
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("mySubject");
		} else if ("quick_my_subject".equals(moduleCode)) {//我的专题
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("quickMySubject");
		} else if ("ems_race_manage".equals(moduleCode)) {
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("mySubject");
		} else if ("tms_my_tms".equals(moduleCode)) {//线下培训
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myTms");
		} else if ("erm_my_erm".equals(moduleCode)) {//报名中心
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("#/");
			okhttpUrl.append("myErm");
		} else if ("els_study_mall".equals(moduleCode)) {//学习商城
			// Returns right away with the xmall page; it has no hash route and no query string.
			okhttpUrl.append("/xmall/mobile/index");
			okhttpUrl.append("/index.html");
			return okhttpUrl.toString();
		} else if ("is_neigou_user".equals(moduleCode)) {
			// 光华商城（内购）
			okhttpUrl.append("/is/html/neigou/neigou.user.do");
			// The session id, corp code and app version name are concatenated into the query as
			// given, followed by mobileType=android.
			okhttpUrl.append("?eln_session_id=" + MainApplication.getSessionId());
			okhttpUrl.append("&corp_code=" + MainApplication.getCorpCode());
			okhttpUrl.append("&cloud_version=" + AppInfoUtil.getVersionName());
			okhttpUrl.append("&mobileType=android");
		}
		return okhttpUrl.toString();
	}

	/**
	 * Produces protocol+host+"/race-mobile/mobile/index.do?titleName="+moduleName, followed
	 * directly by whatever appendLanguageCookie returns. For example, moduleName "Race" gives
	 * ".../index.do?titleName=Race" plus the cookie text.
	 */
	public static String getRaceModelLink(String moduleName) {
		StringBuilder okhttpUrl = new StringBuilder();
		okhttpUrl.append(GlobalH5UrlDefine.wxProtocol);
		okhttpUrl.append(AppEnvConstants.host);
		okhttpUrl.append("/race-mobile/mobile/index.do");
		okhttpUrl.append("?");
		okhttpUrl.append("titleName").append("=").append(moduleName);
		okhttpUrl.append(MeUtil.appendLanguageCookie());
		return okhttpUrl.toString();
	}

	/**
	 * The varargs carry an optional detail id (id[0]) and file type (id[1]); a missing one
	 * defaults to "". Every result starts with protocol+host+"/wx/html/front".
	 * im_information_center, cmsinner_user, is_store_user, wb_user, ems_race_manage, tms_my_tms
	 * and erm_my_erm append only a fixed name and ignore both ids. An unlisted code returns just
	 * the prefix.
	 */
	public static String getModelDetailLink(String moduleCode, String... id) {
		StringBuilder okhttpUrl;
		okhttpUrl = new StringBuilder();
		String deatlId = "";
		String fileType = "";
		if (id.length > 0) {
			deatlId = id[0];
		}
		if (id.length > 1) {
			fileType = id[1];
		}
		okhttpUrl.append(GlobalH5UrlDefine.wxProtocol);
		okhttpUrl.append(AppEnvConstants.host);
		okhttpUrl.append("/wx/html/front");
		if ("qa_wenda".equals(moduleCode)) {//问答
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/");
			okhttpUrl.append("toQuestionDetail/");
			okhttpUrl.append(deatlId);
		} else if ("km_user".equals(moduleCode)) {//资料中心
			// mp4 and mp3 (matched case-insensitively) go to the hash-route viewer ending in "/0";
			// other types go to kmView.do. Both then get "&corpcode=". For example,
			// ("km_user","k1","pdf") gives ".../wx/html/front/km/kmView.do?knowledgeId=k1" plus
			// the cookie, then "&corpcode=" and the corp code.
			if ("mp4".equalsIgnoreCase(fileType) || "mp3".equalsIgnoreCase(fileType)) {
				okhttpUrl.append("/index.do");
				okhttpUrl.append("?");
				okhttpUrl.append(MeUtil.appendLanguageCookie());
				okhttpUrl.append("#/");
				okhttpUrl.append("toKnowledgeView/");
				okhttpUrl.append(deatlId);
				okhttpUrl.append("/0");
			} else {
				okhttpUrl.append("/km/kmView.do?knowledgeId=");
				okhttpUrl.append(deatlId);
				okhttpUrl.append(MeUtil.appendLanguageCookie());
			}
			okhttpUrl.append("&corpcode=");
			okhttpUrl.append(MainApplication.getCorpCode());
		} else if ("im_information_center".equals(moduleCode)) {//消息中心
			okhttpUrl.append("myMsg");
		} else if ("els_my_road_map".equals(moduleCode)) {//学习地图
			okhttpUrl.append("/elsMap/difStage.do?rmProjectId=");
			okhttpUrl.append(deatlId);
			// Reads the saved language directly, defaulting to "zh_CN", so with nothing saved the
			// URL ends in "&local_=zh_CN".
			String languageCookie = TbcSharedpreferences.get("languageCookie", "zh_CN");
			okhttpUrl.append("&").append("local_=").append(languageCookie);
		} else if ("oem_user".equals(moduleCode)) {//评估
			okhttpUrl.append("/oem/objectList.do?projectId=");
			okhttpUrl.append(deatlId);
			okhttpUrl.append(MeUtil.appendLanguageCookie());
		} else if ("els_study_subject".equals(moduleCode)) {//学习专题
			okhttpUrl.append("/index.do#/subjectDetail/");
			okhttpUrl.append(deatlId);
		} else if ("cmsinner_user".equals(moduleCode)) {//资讯
			okhttpUrl.append("myNews");
		} else if ("af_my_approveflow".equals(moduleCode)) {//审批
			okhttpUrl.append("/index.do#/myAf/");
			okhttpUrl.append(deatlId);
		} else if ("ems_marking_center".equals(moduleCode)) {//阅卷中心
			okhttpUrl.append("/index.do#/toMarking/");
			okhttpUrl.append(deatlId);
		} else if ("is_store_user".equals(moduleCode)) {//积分商城
			okhttpUrl.append("myIsStore");
		} else if ("wb_user".equals(moduleCode)) {//微博
			okhttpUrl.append("myWb");
		} else if ("qsm_user".equals(moduleCode)) {//调查中心
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
			okhttpUrl.append("#/qsmInfo/");
			okhttpUrl.append(deatlId);
			okhttpUrl.append("/ENTER");
		} else if ("up_my_course".equals(moduleCode)) {//课程中心
			// corpCode is added as a query parameter before the hash, and the course id after
			// "#/courseInfo/".
			okhttpUrl.append("/index.do?");
			okhttpUrl.append("corpCode=");
			okhttpUrl.append(MainApplication.getCorpCode());
			okhttpUrl.append("#/courseInfo/");
			okhttpUrl.append(deatlId);
		} else if ("ems_my_exam".equals(moduleCode)) {//考试中心
			okhttpUrl.append("/index.do#/myExam/examTrans/");
			okhttpUrl.append(deatlId);
			okhttpUrl.append(MeUtil.appendLanguageCookie());
		} else if ("els_subject_manage".equals(moduleCode)) {//学习专题
			okhttpUrl.append("/index.do#/subjectDetail/");
			okhttpUrl.append(deatlId);
		} else if ("ems_race_manage".equals(moduleCode)) {
			okhttpUrl.append("mySubject");
		} else if ("tms_my_tms".equals(moduleCode)) {
			okhttpUrl.append("myTms");
		} else if ("erm_my_erm".equals(moduleCode)) {
			okhttpUrl.append("myErm");
		} else if ("is_neigou_user".equals(moduleCode)) {
			// Same path as in getModelLink, but only the language cookie is added here, without
			// the session, corp or version parameters.
			okhttpUrl.append("/is/html/neigou/neigou.user.do");
			okhttpUrl.append("?");
			okhttpUrl.append(MeUtil.appendLanguageCookie());
		}
		return okhttpUrl.toString();
	}

	/**
	 * @Description 获取页面模块链接
	 */
	public static String getUserCenterModuleLink(String moduleCode) {
		// Starts with AppEnvConstants.host_header rather than wxProtocol. Only sign_center sets
		// url, to append the "mySign" route after "#/"; the other codes leave url empty, so the
		// page path ends the address, and an unknown code yields only header plus host.
		StringBuilder okhttpUrl = new StringBuilder();
		okhttpUrl.append(AppEnvConstants.host_header);
		okhttpUrl.append(AppEnvConstants.host);
		String url = "";
		if ("mobileCouponList".equals(moduleCode)) {//我的优惠券
			okhttpUrl.append("/imall/html/user/mobile");
			okhttpUrl.append("/mobileCouponList.do");
		} else if ("mobileCards".equals(moduleCode)) {//我的名片
			okhttpUrl.append("/imall/html/user/mobile");
			okhttpUrl.append("/mobileCards.do");
		} else if ("shipping_address".equals(moduleCode)) {//收货地址
			okhttpUrl.append("/imall/html/user/mobile");
			okhttpUrl.append("/cardAddress.do");
		} else if ("sign_center".equals(moduleCode)) {//每日打卡 签到
			okhttpUrl.append("/wx/html/front");
			okhttpUrl.append("/index.do");
			okhttpUrl.append("?");
			okhttpUrl.append("#/");
			url = "mySign";
		}

		return okhttpUrl.append(url).toString();
	}

	public static String getAppName(String appCode) {
		// The locally stored name wins. An empty one falls back to the localized default, and a
		// code that has no default gives "".
		String appName = MobileAppLocalDataSource.getMobileAppName(appCode);
		if (StringUtils.isEmpty(appName)) {
			appName = getAppDefaultName(appCode, appName);
		}
		return appName;
	}

	/**
	 * An empty appName, or one still equal to the built-in Chinese name (oldAppName), is replaced
	 * with name; any other value is kept. For example, a custom "Mall" for els_study_mall stays
	 * "Mall", while a value equal to that code's built-in name becomes the els_study_mall string.
	 */
	private static String getAppDefaultNameChange(String appName, String oldAppName, String name) {
		if (StringUtils.isNotEmpty(appName)) {
			if (appName.equals(oldAppName)) {
				appName = name;
			}
		} else {
			appName = name;
		}
		return appName;
	}

	/**
	 * @Description 默认应用编号对应的应用名
	 */
	public static String getAppDefaultName(String moduleCode) {
		// Returns fixed Chinese labels rather than string resources, and "" for unlisted codes. It
		// covers fewer codes than the two-argument overload: quick_my_subject and
		// els_course_classification return "" here.
		String appName = "";
		if ("up_my_course".equals(moduleCode)) {//课程中心
			appName = "课程中心";
		} else if ("ems_my_exam".equals(moduleCode)) {//考试中心
			appName = "考试中心";
		} else if ("qsm_user".equals(moduleCode)) {//调查中心
			appName = "调查中心";
		} else if ("qsm_user".equals(moduleCode)) {//调查中心
			appName = "调查中心";
		} else if ("wb_user".equals(moduleCode)) {//微博
			appName = "微博";
		} else if ("qa_wenda".equals(moduleCode)) {//问答
			appName = "问答";
		} else if ("vm_user".equals(moduleCode)) {//视频直播
			appName = "视频直播";
		} else if ("im_information_center".equals(moduleCode)) {//消息中心
			appName = "消息中心";
		} else if ("uc_personal_manage".equals(moduleCode)) {//帮助中心
			appName = "寻求帮助";
		} else if ("km_user".equals(moduleCode)) {//资料中心
			appName = "资料中心";
		} else if ("els_subject_manage".equals(moduleCode) || "els_study_subject".equals(moduleCode)) {//学习专题
			appName = "学习专题";
		} else if ("ems_race_manage".equals(moduleCode)) {//竞赛
			appName = "竞赛";
		} else if ("im_information_manager".equals(moduleCode)) {//沟通
			appName = "沟通";
		} else if ("tam_activity_manage".equals(moduleCode)) {// 线下活动
			appName = "线下活动";
		} else if ("els_course_center".equals(moduleCode)) {// 微课
			appName = "微课";
		} else if ("wp_oa".equals(moduleCode)) {//我的OA
			appName = "我的OA";
		} else if ("ALL".equals(moduleCode)) {//全部应用
			appName = "全部应用";
		} else if ("ems_marking_center".equals(moduleCode)) {// 阅卷中心
			appName = "评卷中心";
		}  else if ("els_my_road_map".equals(moduleCode)) {// 学习地图
			appName = "学习地图";
		} else if ("oem_user".equals(moduleCode)) {// 我的评估
			appName = "我的评估";
		} else if ("cmsinner_user".equals(moduleCode)) {// 我的资讯
			appName = "我的资讯";
		} else if ("af_my_approveflow".equals(moduleCode)) {// 我的审核
			appName = "审核中心";
		} else if ("is_store_user".equals(moduleCode)) {// 我的积分商城
			appName = "积分商城";
		} else if ("live_user".equals(moduleCode)) {// 我的直播
			appName = "我的直播";
		} else if ("els_mobile_my_course".equals(moduleCode)) {// 我的课程
			appName = "我的课程";
		} else if ("tms_my_tms".equals(moduleCode)) {// 线下培训
			appName = "线下培训";
		} else if ("erm_my_erm".equals(moduleCode)) {// 报名中心
			appName = "报名中心";
		} else if ("els_vip_course".equals(moduleCode)) {// 新课速递
			appName = "新课速递";
		} else if ("els_study_mall".equals(moduleCode)) {// 学习商城
			appName = "学习商城";
		} else if ("link_link".equals(moduleCode)) {// 易见
			appName = "易见";
		} else if ("is_neigou_user".equals(moduleCode)) {// 光华商城
			appName = "光华商城";
		}else if ("qtk".equals(moduleCode)) {// 时光轻听
			appName = "时光轻听";
		}
		return appName;
	}

	public static String getAppDefaultName(String moduleCode, String appName) {
		// An unlisted code returns "" even when appName is not empty, so the name given is
		// discarded for such codes, and openApp passes that empty title on.
		String name = "";
		if ("up_my_course".equals(moduleCode)) {//课程中心
			name = getAppDefaultNameChange(appName, "课程中心", ResourcesUtils.getString(R.string.course_center));
		} else if ("ems_my_exam".equals(moduleCode)) {//考试中心
			name = getAppDefaultNameChange(appName, "考试中心", ResourcesUtils.getString(R.string.exam_center));
		} else if ("qsm_user".equals(moduleCode)) {//调查中心
			name = getAppDefaultNameChange(appName, "调查中心", ResourcesUtils.getString(R.string.investigation_center));
		} else if ("wb_user".equals(moduleCode)) {//微博
			name = getAppDefaultNameChange(appName, "微博", ResourcesUtils.getString(R.string.weibo));
		} else if ("qa_wenda".equals(moduleCode)) {//问答
			name = getAppDefaultNameChange(appName, "问答", ResourcesUtils.getString(R.string.home_common_model_qa));
		} else if ("vm_user".equals(moduleCode)) {//视频直播
			// The built-in and replacement values are the same literal, so the result is either
			// the custom name or that literal.
			name = getAppDefaultNameChange(appName, "视频直播", "视频直播");
		} else if ("im_information_center".equals(moduleCode)) {//消息中心
			name = getAppDefaultNameChange(appName, "消息中心", ResourcesUtils.getString(R.string.message_center));
		} else if ("uc_personal_manage".equals(moduleCode)) {//帮助中心
			name = getAppDefaultNameChange(appName, "寻求帮助", "寻求帮助");
		} else if ("km_user".equals(moduleCode)) {//资料中心
			name = getAppDefaultNameChange(appName, "资料中心", ResourcesUtils.getString(R.string.reference_center));
		} else if ("els_subject_manage".equals(moduleCode) || "els_study_subject".equals(moduleCode) || "quick_my_subject".equals(moduleCode)) {//学习专题
			name = getAppDefaultNameChange(appName, "学习专题", ResourcesUtils.getString(R.string.res_index_topics));
		} else if ("ems_race_manage".equals(moduleCode)) {//竞赛
			name = getAppDefaultNameChange(appName, "竞赛", ResourcesUtils.getString(R.string.home_task_race));
		} else if ("im_information_manager".equals(moduleCode)) {//沟通
			name = getAppDefaultNameChange(appName, "沟通", ResourcesUtils.getString(R.string.eim_model_default_name));
		} else if ("tam_activity_manage".equals(moduleCode)) {// 线下活动
			name = getAppDefaultNameChange(appName, "线下活动", ResourcesUtils.getString(R.string.tam_main_title_text));
		} else if ("els_course_center".equals(moduleCode)) {// 微课
			name = getAppDefaultNameChange(appName, "微课", ResourcesUtils.getString(R.string.home_task_micro));
		} else if ("wp_oa".equals(moduleCode)) {//我的OA
			name = getAppDefaultNameChange(appName, "我的OA", ResourcesUtils.getString(R.string.my_oa));
		} else if ("ALL".equals(moduleCode)) {//全部应用
			name = getAppDefaultNameChange(appName, "全部应用", ResourcesUtils.getString(R.string.home_all_app));
		} else if ("ems_marking_center".equals(moduleCode)) {// 阅卷中心
			name = getAppDefaultNameChange(appName, "评卷中心", ResourcesUtils.getString(R.string.grading_center));
		}  else if ("els_my_road_map".equals(moduleCode)) {// 学习地图
			name = getAppDefaultNameChange(appName, "学习地图", ResourcesUtils.getString(R.string.learning_map));
		} else if ("oem_user".equals(moduleCode)) {// 我的评估
			name = getAppDefaultNameChange(appName, "我的评估", ResourcesUtils.getString(R.string.my_evaluation));
		} else if ("cmsinner_user".equals(moduleCode)) {// 我的资讯
			name = getAppDefaultNameChange(appName, "我的资讯", ResourcesUtils.getString(R.string.my_information));
		} else if ("af_my_approveflow".equals(moduleCode)) {// 我的审核
			name = getAppDefaultNameChange(appName, "审核中心", ResourcesUtils.getString(R.string.verifying_center));
		} else if ("is_store_user".equals(moduleCode)) {// 我的积分商城
			name = getAppDefaultNameChange(appName, "积分商城", ResourcesUtils.getString(R.string.conversion_mall));
		} else if ("live_user".equals(moduleCode)) {// 我的直播
			name = getAppDefaultNameChange(appName, "我的直播", ResourcesUtils.getString(R.string.my_live));
		} else if ("els_mobile_my_course".equals(moduleCode)) {// 我的课程
			name = getAppDefaultNameChange(appName, "我的课程", ResourcesUtils.getString(R.string.els_main_title));
		} else if ("tms_my_tms".equals(moduleCode)) {// 线下培训
			name = getAppDefaultNameChange(appName, "线下培训", ResourcesUtils.getString(R.string.offline_courses));
		} else if ("erm_my_erm".equals(moduleCode)) {// 报名中心
			name = getAppDefaultNameChange(appName, "报名中心", ResourcesUtils.getString(R.string.my_erm));
		} else if ("els_vip_course".equals(moduleCode)) {// 新课速递
			name = getAppDefaultNameChange(appName, "新课速递", ResourcesUtils.getString(R.string.vip_course));
		} else if ("els_study_mall".equals(moduleCode)) {// 学习商城
			name = getAppDefaultNameChange(appName, "学习商城", ResourcesUtils.getString(R.string.els_study_mall));
		} else if ("link_link".equals(moduleCode)) {// 易见
			name = getAppDefaultNameChange(appName, "易见", "易见");
		} else if ("is_neigou_user".equals(moduleCode)) {// 光华商城
			name = getAppDefaultNameChange(appName, "光华商城", "光华商城");
		} else if ("qtk".equals(moduleCode)) {// 时光轻听
			name = getAppDefaultNameChange(appName, "时光轻听", ResourcesUtils.getString(R.string.res_index_time_light_listen));
		}else if ("els_course_classification".equals(moduleCode)) {// 课程分类
			name = getAppDefaultNameChange(appName, "课程分类", "课程分类");
		}
		return name;
	}


	public static String getMeFunctionTitle(String code) {
		// Each known code maps to a string resource; anything else, null included, yields "".
		String title = "";
		if ("sign_center".equals(code)) {//签到
			title = ResourcesUtils.getString(R.string.me_main_function_sign);
		} else if ("my_card".equals(code)) {//名片
			title = ResourcesUtils.getString(R.string.me_main_function_card);
		} else if ("my_level".equals(code)) {//等级
			title = ResourcesUtils.getString(R.string.me_main_function_level);
		} else if ("imall_exchange_record".equals(code)) {//兑换记录
			title = ResourcesUtils.getString(R.string.me_main_function_exchange_record);
		} else if ("my_cos".equals(code)) {//我的服务
			title = ResourcesUtils.getString(R.string.me_main_function_service);
		} else if ("my_collection".equals(code)) {//我的收藏
			title = ResourcesUtils.getString(R.string.me_main_function_my_collection);
		} else if ("my_publish".equals(code)) {//我的发表
			title = ResourcesUtils.getString(R.string.me_main_function_my_publish);
		} else if ("my_comment".equals(code)) {//我的评论
			title = ResourcesUtils.getString(R.string.me_main_function_my_comment);
		} else if ("guang_hua_fulishe".equals(code)) {//光华福利社
			title = ResourcesUtils.getString(R.string.me_main_function_fulishe);
		} else if ("my_learning_file".equals(code)) {//学习档案
			title = ResourcesUtils.getString(R.string.me_main_function_learning_file);
		}
		return title;
	}

	/**
	 * @Description 应用是否存在
	 */
	public static boolean appIsExistByAppCode(String appCode) {
		// True exactly when the local data source returns a record for the code; nothing beyond
		// non-null is checked.
		boolean isExist = false;
		MobileApp mobileApp = MobileAppLocalDataSource.getMobileAppByAppCode(appCode);
		if (mobileApp != null) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * Copies sourceType and materialId from the nested materialInfo onto the record, overwriting
	 * existing values; openMaterialApp does the reverse and keeps stored values first. A null list
	 * is ignored, but a null element throws a NullPointerException at getMaterialInfo.
	 */
	public static void saveMaterialInfo(List<MobileApp> apps) {
		if (apps != null) {
			for (int i = 0; i < apps.size(); i++) {
				MobileApp app = apps.get(i);
				if (app.getMaterialInfo() != null) {
					app.setSourceType(app.getMaterialInfo().getSourceType());
					app.setMaterialId(app.getMaterialInfo().getMaterialId());
				}
			}
		}
	}

	/**
	 * @param appCode 应用编码
	 * @return 默认应用图标id
	 * @Description 获得默认的应用的图标id
	 */
	public static int getAppDefaultIcon(String appCode) {
		// Matches case-insensitively and falls back to app_default_normal. els_study_subject and
		// quick_my_subject are not listed, so they get the fallback icon, while els_subject_manage
		// has its own.
		if ("up_my_course".equalsIgnoreCase(appCode)) {
			return R.drawable.new_course_center;
		} else if ("ems_my_exam".equalsIgnoreCase(appCode)) {
			return R.drawable.app_ems_normal;
		} else if ("qsm_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_qsm_normal;
		} else if ("wb_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_wb_normal;
		} else if ("qa_wenda".equalsIgnoreCase(appCode)) {
			return R.drawable.app_qa_normal;
		} else if ("im_information_center".equalsIgnoreCase(appCode)) {
			return R.drawable.app_nc_normal;
		} else if ("uc_personal_manage".equalsIgnoreCase(appCode)) {
			return R.drawable.app_shp_normal;
		} else if ("km_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_km_normal;
		} else if ("els_subject_manage".equalsIgnoreCase(appCode)) {
			return R.drawable.app_els_subject_normal;
		} else if ("ems_race_manage".equalsIgnoreCase(appCode)) {
			return R.drawable.app_ems_race_normal;
		} else if ("im_information_manager".equalsIgnoreCase(appCode)) {
			return R.drawable.app_im_manager_normal;
		} else if ("tam_activity_manage".equalsIgnoreCase(appCode)) {
			return R.drawable.app_tam_activity_normal;
		} else if ("els_course_center".equalsIgnoreCase(appCode)) {
			return R.drawable.app_micro_course_center_normal;
		} else if ("wp_oa".equalsIgnoreCase(appCode)) {
			return R.drawable.app_oa_normal;
		} else if ("els_my_road_map".equalsIgnoreCase(appCode)) {
			return R.drawable.app_map_normal;
		} else if ("oem_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_oem_normal;
		} else if ("cmsinner_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_cms_normal;
		} else if ("ems_marking_center".equalsIgnoreCase(appCode)) {// 阅卷中心
			return R.drawable.app_ems_judge_normal;
		} else if ("af_my_approveflow".equalsIgnoreCase(appCode)) {
			return R.drawable.app_af_normal;
		} else if ("is_store_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_is_normal;
		} else if ("vm_user".equalsIgnoreCase(appCode)) {
			return R.drawable.app_vm_normal;
		} else if ("ALL".equalsIgnoreCase(appCode)) {
			return R.drawable.app_square_normal_new;
		} else if ("live_user".equalsIgnoreCase(appCode)) {// 我的直播
			return R.drawable.app_live_normal;
		} else if ("els_mobile_my_course".equalsIgnoreCase(appCode)) {// 我的课程
			return R.drawable.me_main_app_my_course;
		} else if ("tms_my_tms".equalsIgnoreCase(appCode)) {// 线下培训
			return R.drawable.app_my_tms;
		} else if ("erm_my_erm".equalsIgnoreCase(appCode)) {// 报名中心
			return R.drawable.app_my_erm;
		} else if ("els_vip_course".equalsIgnoreCase(appCode)) {// 新课速递
			return R.drawable.app_vip_course;
		} else if ("els_study_mall".equalsIgnoreCase(appCode)) {// 学习商城
			return R.drawable.app_study_mall;
		} else if ("link_link".equalsIgnoreCase(appCode)) {// 易见
			return R.drawable.my_link;
		} else if ("is_neigou_user".equalsIgnoreCase(appCode)) {// 光华商城
			return R.drawable.is_neigou_user;
		} else if ("qtk".equalsIgnoreCase(appCode)) {// 时光轻听
			return R.drawable.time_light_listen_img;
		}else if ("qlf_manage".equalsIgnoreCase(appCode)) {// 认证中心
			return R.drawable.ic_auth_center;
		}else if ("asm_manage".equalsIgnoreCase(appCode)) {// 工作中心
			return R.drawable.ic_work_center;
		}else if ("els_course_classification".equalsIgnoreCase(appCode)) {// 课程分类
			return R.drawable.app_els_course_classification;
		}
		return R.drawable.app_default_normal;
	}
}
