/*
 * Serves the "biz_home_provide" component of the CC component bus, turning home-page actions into
 * screen launches. onCall reads the action name and passes the call and its context to one private
 * helper per action. Each helper runs the shared context guard, reads its parameters from the call
 * with empty-string defaults, and starts an activity from the call's context: a web view, an app
 * module, the race page, the app square, the course list or a banner target. After starting it,
 * the helper sends a success result. Unknown actions get an unsupported-action error instead.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.util.ExtendBarUtils;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.CCUtils;

/**
 * 首页组件
 */

public class BizHomeProvideComponent implements IComponent {
    /**
     * Each case hands the call and its context to one helper, and that helper is responsible for
     * sending the result.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {
            case "home_open_url_provide":
                openUrl(cc, context);
                break;
            case "home_open_default_app_module_provide":
                openDefaultAppModule(cc, context);
                break;
            case "home_open_other_app_module_race_detail_provide":
                openOtherAppModuleRaceDetail(cc, context);
                break;
            case "home_open_other_app_module_study_subject_detail_provide":
                openOtherAppModuleStudySubjectDetail(cc, context);
                break;
            case "home_open_other_app_module_all_provide":
                openOtherAppModuleAll(cc, context);
                break;
            case "home_open_other_app_module_optional_course_provide":
                openOtherAppModuleOptionalCourse(cc, context);
                break;
            case "home_open_other_app_module_banner_provide":
                openOtherAppModuleBanner(cc, context);
                break;
            default:
                // Callers asking for an action not listed here get the CC library's
                // unsupported-action-name error, not an exception.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }

        // Returning false tells the CC framework that no result will follow asynchronously; the
        // branches above send theirs through CC.sendCCResult before reaching this line.
        return false;
    }

    /**
     * Both parameters default to "", so a missing title or URL still opens AppWebViewActivity,
     * with empty "url" and "title" extras.
     */
    private void openUrl(CC cc, Context context) {
        // If this check returns true, the helper returns at once, skipping both the launch and its
        // own sendCCResult. Every helper in this class opens with the same guard.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String moduleTitle = cc.getParamItem("module_title", "");
        String moduleUrl = cc.getParamItem("module_url", "");

        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("url", moduleUrl);
        intent.putExtra("title", moduleTitle);
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openDefaultAppModule(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String moduleName = cc.getParamItem("module_name", "");

        // The cast requires the call's context to be an Activity, or a ClassCastException is
        // thrown. The display name is looked up from the same module name, and an empty string
        // goes in as the last argument.
        MobileAppUtil.openDefaultApp((Activity) context, moduleName, MobileAppUtil.getAppName(moduleName), "");

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openOtherAppModuleRaceDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The URL is protocol + host + race detail path, then the session id, app version name,
        // raceId and mobileType=android as query parameters. Whatever appendLanguageCookie returns
        // is concatenated directly after that. For example, module_detailId "42" yields
        // "…&raceId=42&mobileType=android" plus that suffix, while a missing id yields an empty
        // "raceId=".
        String url = GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + GlobalH5UrlDefine.raceDetailUrl +
                "?eln_session_id=" + MainApplication.getSessionId() +
                "&cloud_version=" + AppInfoUtil.getVersionName() +
                "&raceId=" + cc.getParamItem("module_detailId", "")
                + "&mobileType=android" + MeUtil.appendLanguageCookie();

        Intent intent = new Intent();
        intent.setClass(context, RaceWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openOtherAppModuleStudySubjectDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The loading event is recorded before the web view starts.
        CkEventCollectionUtil.ResNewSubjectLoading();
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("title", MobileAppUtil.getAppDefaultName("els_subject_manage", null));
        // The detail link for the "els_subject_manage" module is built from the passed detail id,
        // then run through LinkUtil.getFormatLink with the "STUDY" tag before it becomes the "url"
        // extra.
        intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink(
                "els_subject_manage",
                cc.getParamItem("module_detailId", "")), "STUDY"));
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openOtherAppModuleAll(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        context.startActivity(new Intent(context, AppSquareActivity.class));

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openOtherAppModuleOptionalCourse(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        Intent intent = new Intent(context, MeMyCourseActivity.class);
        // The "SELF" value goes in under "DefaultCourseStudyType", which MeMyCourseActivity can
        // read to choose its starting course type.
        intent.putExtra("DefaultCourseStudyType", "SELF");
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void openOtherAppModuleBanner(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The whole no-key parameter, defaulting to "", is parsed as JSON into a PopularizeInfo,
        // so callers must pass the banner object serialized without a key.
        PopularizeInfo popularizeInfo = GsonUtils.fromJson(cc.getParamItemWithNoKey(""), PopularizeInfo.class);

        // The banner's link title is pushed as an entrance event first. Then its source type, URL,
        // title, popularize id and resource id are handed to the shared extend-bar navigation.
        CkEventCollectionUtil.pushEntranceBannerData(popularizeInfo.getLinkTitle());

        ExtendBarUtils.intentExtendBarDetail(context, popularizeInfo.getSourceType(),
                popularizeInfo.getLinkUrl(), popularizeInfo.getLinkTitle(),
                popularizeInfo.getPopularizeId(), popularizeInfo.getResourceId());

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    @Override
    public String getName() {
        // Callers reach this component through this exact string, so renaming it breaks every
        // caller that builds a CC with it.
        return "biz_home_provide";
    }
}
