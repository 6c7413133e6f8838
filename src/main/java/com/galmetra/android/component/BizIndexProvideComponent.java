/*
 * Serves the "biz_index_provide" component, which backs the main index screen through the CC
 * component bus. onCall branches on the action name. Tab actions return new fragment instances as
 * no-key data, and event actions record a tab event and report success. The remaining actions go
 * to private helpers, which run the shared context guard, then start a job service, open a screen
 * or replay a stored push message before sending success. The home tab depends on a feature flag:
 * it either makes a synchronous call to the "biz_home" component or builds a local HomeFragment.
 */
package com.galmetra.android.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.service.CkJobIntentService;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.dis.ui.DiscoverMainFragment;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.home.util.ExtendBarUtils;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.res.ui.ResIndexFragment;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroMakeActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页组件
 */

public class BizIndexProvideComponent implements IComponent{
    /**
     * Tab and event actions are handled inline, while navigation and service actions are delegated
     * to helpers that send their own results.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {
            case "index_tab_home_provide":
                SupportFragment homeFragment;
                // When the custom home page feature is released, the fragment comes from a
                // blocking call to the "biz_home" component's
                // "home_new_instance_home_index_fragment" action. Otherwise a local HomeFragment
                // is built.
                if (FunctionReleaseUtils.isReleaseFunction(FunctionName.CUSTOM_HOME_PAGE)) {
                    CC homeCC = CC.obtainBuilder("biz_home")
                            .setActionName("home_new_instance_home_index_fragment")
                            .build();

                    CCResult homeCallResult = homeCC.call();

                    // The other component's no-key data item is assigned to a SupportFragment, so
                    // that component must return a fragment of that type.
                    homeFragment = homeCallResult.getDataItemWithNoKey();
                } else {
                    homeFragment = HomeFragment.newInstance();
                }
                // Every tab fragment is returned as no-key data, so the caller reads it back with
                // getDataItemWithNoKey.
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(homeFragment));
                break;
            case "index_tab_resources_provide":
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(ResIndexFragment.newInstance()));
                break;
            case "index_tab_discover_provide":
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(DiscoverMainFragment.newInstance()));
                break;
            case "index_event_collection_task_provide":
                // The four event actions only record a tab event and report success; none of them
                // opens any screen.
                CkEventCollectionUtil.pushTastFragmentTab();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "index_event_collection_resources_provide":
                CkEventCollectionUtil.pushResFragmentTab();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "index_event_collection_discover_provide":
                CkEventCollectionUtil.pushFindFragmentTab();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "index_event_collection_mine_provide":
                CkEventCollectionUtil.pushMyFragmentTab();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "index_start_ck_job_service_provide":
                startCKJobService(cc, context);
                break;
            case "index_intent_advert_popup_detail_provide":
                intentAdvertPopupDetail(cc, context);
                break;
            case "index_intent_push_message_provide":
                intentPushMessage(cc, context);
                break;
            case "index_intent_community_provide":
                intentCommunity(cc, context);
                break;
            case "index_intent_community_post_provide":
                intentCommunityPost(cc, context);
                break;
            case "index_intent_community_micro_audio_provide":
                intentCommunityMicroAudio(cc, context);
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }

        // Returning false tells the CC framework that no result will follow asynchronously.
        return false;
    }

    private void startCKJobService(CC cc, Context context) {
        // If this check returns true, the helper returns without enqueuing the job or sending a
        // result itself. The same guard opens every helper below.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The job is enqueued with 123 as its JobIntentService job id and an Intent carrying no
        // extras.
        CkJobIntentService.enqueueWork(context, CkJobIntentService.class, 123,
                new Intent(context, CkJobIntentService.class));

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void intentAdvertPopupDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // All five parameters default to "" and are forwarded in this order to the same extend-bar
        // navigation the banner action uses.
        String sourceType = cc.getParamItem("sourceType", "");
        String linkUrl = cc.getParamItem("linkUrl", "");
        String linkTitle = cc.getParamItem("linkTitle", "");
        String popularizeId = cc.getParamItem("popularizeId", "");
        String resourceId = cc.getParamItem("resourceId", "");

        ExtendBarUtils.intentExtendBarDetail(context, sourceType, linkUrl,
                linkTitle, popularizeId, resourceId);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void intentPushMessage(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The push type and value come from the GlobalData singleton, not from the call's
        // parameters, so they must be stored there before this action runs.
        String pushMessageType = GlobalData.getInstance().getPushMessageType();
        String pushMessageValue = GlobalData.getInstance().getPushMessageValue();

        // An empty type skips navigation, but the stored push data is still cleared below and
        // success is sent. For example, type "PUBLISH_MATERIAL" with value v calls
        // navigateToChatActivity(context, v, "", "", "", "", false).
        if (StringUtils.isNotEmpty(pushMessageType)) {
            Intent intent;
            switch (pushMessageType) {
                case "custom_link":
                    intent = new Intent(context, AppWebViewActivity.class);
                    // For "custom_link", the value is treated as a link and formatted with the
                    // "push" tag before it opens in a web view.
                    intent.putExtra("url", LinkUtil.getFormatLink(pushMessageValue, "push"));
                    context.startActivity(intent);
                    break;
                case "PUBLISH_ACTIVITY":
                    // This branch casts the context to Activity and opens the
                    // "tam_activity_manage" module with "push" as the last argument. The pushed
                    // value is not used here.
                    MobileAppUtil.openDefaultApp((Activity) context, "tam_activity_manage",
                            MobileAppUtil.getAppDefaultName("tam_activity_manage", null), "push");
                    break;
                case "PUBLISH_MATERIAL":
                    TamUtil.navigateToChatActivity(context, pushMessageValue, "", "", "", "", false);
                    break;
                // Unrecognised push types open nothing but still fall through to the clearing
                // step.
                default:
                    break;
            }
        }

        //跳转之后清除设置的推送数据
        GlobalData.getInstance().setPushMessage(null, null);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void intentCommunity(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The colleague-circle event is recorded before the work circle screen starts.
        CkEventCollectionUtil.pushFindColleguePoint();
        context.startActivity(new Intent(context, DisWorkCircleActivity.class));

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void intentCommunityPost(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        context.startActivity(new Intent(context, DisColleagueSendActivity.class));

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void intentCommunityMicroAudio(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The audio maker opens only when the permission check returns true for write storage,
        // read storage and audio recording. Success is sent either way, so callers can't tell
        // whether the screen opened.
        if (PermissionUtil.hasPermissionsGranted(123, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, (Activity) context)) {
            context.startActivity(new Intent(context, UgcAudioMicroMakeActivity.class));
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    @Override
    public String getName() {
        // Callers reach this component through this exact string.
        return "biz_index_provide";
    }

}
