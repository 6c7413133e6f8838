/*
 * Serves the biz_endless_provide CC component, mapping action names to handlers for sharing,
 * course access checks and opening course, knowledge, link and share-publish screens. Two actions
 * send their result later: the share action when its menu is dismissed, and the auth check when
 * the network call finishes, so onCall returns true for them. Through IMainThread, only the share
 * action is forced onto the main thread, because it builds and shows a menu. The other handlers
 * start a screen and send success before onCall returns false.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.billy.cc.core.component.IMainThread;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.galmetra.android.bq.R;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.widget.ElsMoreMenu;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.lib.base.utils.CCUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 公共业务模块-刷屏云课堂
 */
public class BizEndlessProvideComponent implements IComponent, IMainThread {

    /**
     * Return true only for actions that send their result later; false means the result has been
     * sent or the handler returned early at its guard.
     */
    @Override
    public boolean onCall(final CC cc) {

        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {

            // The result map of like and collect states is sent from the menu's dismiss listener,
            // so CC must keep waiting.
            case "endless_share_provide":
                endlessShare(cc, context);
                // 菜单关闭时异步返回结果
                return Boolean.TRUE;

            // The result is sent from the network observer once the auth check succeeds or fails.
            case "endless_check_course_has_auth_provide":
                // 异步返回结果
                checkCourseHasAuth(cc);
                return Boolean.TRUE;

            case "endless_intent_course_provide":
                intent2Course(cc, context);
                break;
            case "endless_intent_knowledge_provide":
                intent2Knowledge(cc, context);
                break;
            case "endless_intent_link_provide":
                intent2Link(cc, context);
                break;

            //分享到发布页面
            case "provide_action_endless_share_from_self_feed":
                intent2ShareCommunitySendActivity(cc, context);
                break;

            // Unsupported action names are answered at once with CC's error result.
            default:
                CC.sendCCResult(cc.getCallId(),
                        CCResult.errorUnsupportedActionName());
                break;
        }

        return Boolean.FALSE;
    }

    /**
     * Reads the video share fields plus message id, content and publish type and hands them to
     * LiveShare, with an empty string as the second argument, to open the colleague circle publish
     * flow.
     */
    private void intent2ShareCommunitySendActivity(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        String id = (String)cc.getParamItem("endless_share_videoId");
        String name = (String)cc.getParamItem("endless_share_videoName");
        String imageId = (String)cc.getParamItem("endless_share_videoUrl");
        String strType = (String)cc.getParamItem("endless_share_videoType");
        String description = (String)cc.getParamItem("endless_share_description");
        String messageId = (String)cc.getParamItem("messageId");
        String data =  (String)cc.getParamItem("messageContent");
        String publishType = (String)cc.getParamItem("publishType");
        // The cast to Activity relies on the guard at the start of the method.
        LiveShare liveShare = new LiveShare((Activity)context);
        liveShare.tsCircleShareMessageContent(id, "", name, imageId, description, strType,
                messageId, data,publishType);
        // Success is sent right after the share call and does not wait for the user to publish.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * --------------------------------------------------- 各种Action接口方法 ---------------------------------------------------
     */

    /**
     * 跳转 [刷屏云课堂分享]
     *
     * @param cc
     * @param context
     */
    private void endlessShare(final CC cc, Context context) {

        // When this check returns true, no menu is shown and no result is sent from this method,
        // although onCall still returns true.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        final String shareVideoId = (String) cc.getParamItem("endless_share_videoId");
        final String shareVideoName = (String) cc.getParamItem("endless_share_videoName");
        final String shareVideoImageId = (String) cc.getParamItem("endless_share_videoUrl");
        final String shareVideoType = (String) cc.getParamItem("endless_share_videoType");
        final String shareDescription = (String) cc.getParamItem("endless_share_description");
        // Casting to the primitive boolean unboxes the value, so a missing isCollection or isAgree
        // parameter throws NullPointerException before the menu is built.
        final boolean shareIsCollection = (boolean) cc.getParamItem("endless_share_isCollection");
        final boolean shareIsAgree = (boolean) cc.getParamItem("endless_share_isAgree");

        // The menu is shown first, then its listeners and starting button states are set on the
        // same instance.
        ElsMoreMenu mMoreMenu = new ElsMoreMenu(context);
        mMoreMenu.showByEndless();
        mMoreMenu.setItemSelectedListener(new ElsMoreMenu.ItemSelectedListener() {
            // A single LiveShare bound to the calling activity is created with the listener and
            // reused for each colleague circle share tap.
            private LiveShare liveShare = new LiveShare((Activity) context);

            // Mutable copies of the captured final flags let each tap flip the state. For example,
            // with isCollection true, the first COLLECT tap sets it to false and deselects the
            // button, and a second tap selects it again.
            boolean isCollection = shareIsCollection;
            boolean isAgree = shareIsAgree;

            @Override
            public void itemSelected(int itemId) {
                switch (itemId) {
                    case ElsMoreMenu.TSCIRCLE: // 分享到同事圈
                        // Sharing to the colleague circle only happens when that feature is
                        // enabled locally; otherwise a short toast explains that it is not open.
                        if (WelcomeLocalDataSource.getEnabledColleague()) {
                            liveShare.tsCircleShare(shareVideoId, "", shareVideoName, shareVideoImageId,
                                    shareDescription, shareVideoType);
                        } else {
                            ToastUtils.showShort(R.string.colleague_circle_unopened);
                        }
                        break;
                    case ElsMoreMenu.COLLECT: // 收藏
                        isCollection = !isCollection;
                        mMoreMenu.setCollectBtnSelected(isCollection);
                        break;
                    case ElsMoreMenu.LIKE: // 点赞
                        isAgree = !isAgree;
                        mMoreMenu.setLikeBtnSelected(isAgree);
                        break;
                }
            }
        });

        // 监听消失
        mMoreMenu.setOnDismissListener(dialog -> {
            // The result reads the menu's own selected states rather than the listener's copies,
            // so the sent AGREE and COLLECTION values match what the menu last showed.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("AGREE", mMoreMenu.getLikeIsSelected());
            resultMap.put("COLLECTION", mMoreMenu.getCollectIsSelected());

            CC.sendCCResult(cc.getCallId(),
                    CCResult.success(resultMap));

            // Each dismissal logs the map sent back to the caller under a fixed tag.
            Logger.t("EndlessVideoItemViewHolder").e("------   onDismissListener   ------\n" + GsonUtils.toJson(resultMap));
        });

        // The incoming flags set the starting button states, so the dismiss result equals the
        // input if the user taps nothing.
        mMoreMenu.setCollectBtnSelected(shareIsCollection);
        mMoreMenu.setLikeBtnSelected(shareIsAgree);
    }

    /**
     * 跳转 [检查课程是否有权限]
     *
     * @param cc
     */
    private void checkCourseHasAuth(final CC cc) {

        // The client info tells the server this is an Android client ("and") and gives the app's
        // version name.
        String resourceId = (String) cc.getParamItem("endless_course_resourceId");
        AppClientInfo clientInfo = new AppClientInfo();
        clientInfo.setClientVersion(AppUtils.getAppVersionName());
        clientInfo.setOsFlag("and");

        // The server checks whether the current user can load this resource on mobile, and the
        // result is delivered through RxJavaUtil's schedulers.
        ServiceManager.getService(ElsService.class)
                .checkUserCanLoadCourseForMobile(resourceId, clientInfo)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<ElsCourseVerification>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is still sent as a success result, with only
                        // checkCourseHasAuth_authCause in the map, so callers must check which
                        // keys are present. For example, a null cause becomes "", giving
                        // {checkCourseHasAuth_authCause: ""}.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        String cause = appErrorInfo.getCause() == null ? "" : appErrorInfo.getCause();

                        // 接口异常不能对应刷屏需要的字段
                        Map<String, Object> mapResult = new HashMap<>();
                        mapResult.put("checkCourseHasAuth_authCause", cause);


                        CC.sendCCResult(cc.getCallId(), CCResult.success(mapResult));
                    }

                    @Override
                    public void onNext(ElsCourseVerification elsCourseVerification) {

                        // A null hasAuth from the server counts as false.
                        boolean hasAuth = elsCourseVerification.getHasAuth() == null ? false : elsCourseVerification.getHasAuth().booleanValue();
                        String protocol = elsCourseVerification.getResourceProtocol();
                        String courseStandard = elsCourseVerification.getCourseStandard();

                        Map<String, Object> mapResult = new HashMap<>();
                        // On success the map holds three keys (course standard, hasAuth and
                        // protocol) and never the cause key.
                        mapResult.put("checkCourseHasAuth_courseStandard", courseStandard);
                        mapResult.put("checkCourseHasAuth_hasAuth", hasAuth);
                        mapResult.put("checkCourseHasAuth_protocol", protocol);

                        CC.sendCCResult(cc.getCallId(), CCResult.success(mapResult));
                    }
                });
    }

    /**
     * 跳转 [其他课程]
     *
     * @param cc
     * @param context
     */
    private void intent2Course(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        String resourceId = (String) cc.getParamItem("endless_course_resourceId");
        String courseProtocal = (String) cc.getParamItem("endless_course_protocol");
        // The course standard is read under the same key name that the auth check returns, so a
        // caller can pass the check's value straight through.
        String courseStandard = (String) cc.getParamItem("checkCourseHasAuth_courseStandard");
        ElsCourseInfo course = new ElsCourseInfo();
        course.setId(resourceId);
        // Only when the corp flag is true and the standard is not ONLINEVIDEOCOURSE does the
        // course open through ElsNativeUtil with its protocol. The constant is on the left of
        // equals, so a null standard also takes this branch, while ONLINEVIDEOCOURSE or a false
        // flag opens the detail screen.
        if (MainApplication.isIsZoDZCorp()&&!"ONLINEVIDEOCOURSE".equals(courseStandard)){
            ElsNativeUtil.openElsMainActivity((Activity) context,course, courseProtocal);
        }else {
            Intent intent = new Intent(context, ElsDetailNewActivity.class);
            intent.putExtra("courseId", course.getId());
            context.startActivity(intent);
        }
        // Success is sent whichever branch opened the course.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [可信知识详情]
     *
     * @param cc
     * @param context
     */
    private void intent2Knowledge(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String resourceId = (String) cc.getParamItem("endless_knowledge_resourceId");
        String resourcename = (String) cc.getParamItem("endless_knowledge_resourceName");
        String subType = (String) cc.getParamItem("endless_knowledge_subType");
        // The knowledge detail link is built for the km_user app from the resource id and subtype,
        // then formatted with res before it is loaded in the web view.
        String url = LinkUtil.getFormatLink(
                MobileAppUtil.getModelDetailLink("km_user", resourceId, subType),
                "res");
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", resourcename);
        // appCode km_user is passed along so the web view knows which app module the page belongs
        // to.
        intent.putExtra("appCode", "km_user");
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [外链链接]
     *
     * @param cc
     * @param context
     */
    private void intent2Link(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The caller's URL and title go to the web view unchanged, without the formatting that the
        // knowledge link gets.
        String url = (String) cc.getParamItem("endless_link_linkUrl");
        String title = (String) cc.getParamItem("endless_link_resourceName");
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * True forces the share action onto the main thread because it creates and shows a menu;
     * returning null leaves every other action on the thread CC would use by default.
     */
    @Override
    public Boolean shouldActionRunOnMainThread(String actionName, CC cc) {

        if ("endless_share_provide".equals(actionName)) {
            return true;
        }

        // 其余action使用默认分配的线程
        return null;
    }

    // 注意：本模块的组件名
    @Override
    public String getName() {
        // Callers reach this component by this exact name, so renaming it breaks every lookup.
        return "biz_endless_provide";

    }
}
