/*
 * Answers component calls for the personal-centre side of the app, with onCall choosing the work
 * by action name: opening screens, replacing the current user, recording analytics points and
 * fetching sign and unread counts. Replies go out through CC.sendCCResult for the call's id,
 * either before onCall returns or later from an Rx observer or an IM callback. Network requests
 * share ErrorAnsweringObserver, whose onError turns any failure into an error result, so each
 * request only writes onNext. Screen openers first run the context check, then start an activity
 * or hand off to another component.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.home.api.HomeService;
import com.galmetra.android.defaults.home.domain.DailySignInfo;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeSettingActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.nc.util.NcUtil;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.domain.QuestionVO;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import rx.Observer;

/**
 * 公共业务模块-我的
 */
public class BizMineProvideComponent implements IComponent {

    /**
     * The face upload, the sign state and the unread counts answer later, from their observers or
     * callbacks; every other action replies before onCall returns.
     */
    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {

            // Returning true here and in the other callback-answered branches tells CC that the
            // result arrives after onCall returns.
            case "mine_face_info_upload_provide":
                uploadFaceInfo(cc);
                return Boolean.TRUE;
            case "mine_update_user_info_provide":
                updateUserInfo(cc);
                break;
            case "mine_click_my_release_tag_provide":
                intent2UserFunction(cc, context, "my_publish");
                break;
            case "mine_click_my_reply_tag_provide":
                intent2UserFunction(cc, context, "my_comment");
                break;
            case "mine_open_collected_km_detail_provide":
                intent2KmDetail(cc, context);
                break;
            case "mine_open_collected_course_detail_provide":
                intent2CourseDetail(cc, context);
                break;
            case "mine_open_collected_qa_detail_provide":
                intent2QaDetail(cc, context);
                break;
            // The two analytics-only actions record a point and succeed at once; they open no
            // screen.
            case "mine_click_collection_only_analytics_provide":
                CkEventCollectionUtil.pushMeMyCollectPoint();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "mine_click_release_and_reply_only_analytics_provide":
                CkEventCollectionUtil.pushMeReplyPoint();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "mine_click_msg_notice_provide":
                intent2Activity(cc, context, NoticeCenterActivity.class);
                break;
            case "mine_click_user_info_provide":
                intent2Activity(cc, context, MeDetailInfoActivity.class);
                break;
            case "mine_click_system_settings_provide":
                intent2Activity(cc, context, MeSettingActivity.class);
                break;
            case "mine_have_sign_provide":
                getHaveSign(cc);
                return Boolean.TRUE;
            case "mine_unread_communication_notice_count_provide":
                getUnreadCommunicationNoticeCount(cc);
                return Boolean.TRUE;
            case "mine_unread_app_notice_count_provide":
                getUnreadAppNoticeCount(cc);
                return Boolean.TRUE;
            default:
                // Any action name not listed gets the library's unsupported-action error
                // immediately.
                CC.sendCCResult(cc.getCallId(),
                        CCResult.errorUnsupportedActionName());
                break;
        }
        // False means the branch has already sent its result, or a screen opener returned early
        // from its context check and sent none.
        return Boolean.FALSE;
    }

    /**
     * 上传人脸照片，返回存储文件ID
     */
    private void uploadFaceInfo(final CC cc) {
        // The single unnamed parameter is the local image path; the argument is the default used
        // when no such parameter was given.
        String imgPath = cc.getParamItemWithNoKey("");
        // The answer is the stored file's id, sent as the unnamed result value; a failed upload
        // reaches onError instead.
        FileUploadUtil.uploadFileAndGetResult(imgPath, false)
                .compose(RxJavaUtil.<FileUploadResult>applySchedulers())
                .subscribe(new ErrorAnsweringObserver<FileUploadResult>(cc) {
                    @Override
                    public void onNext(FileUploadResult result) {
                        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(result.getStoredFileId()));
                    }
                });
    }

    /**
     * 用户信息（JSON）同步到本地当前用户
     */
    private void updateUserInfo(CC cc) {
        String json = cc.getParamItemWithNoKey("");
        // The JSON is parsed into a UserInfo that replaces the application's current user, and
        // success is sent once setUserInfo returns.
        MainApplication.setUserInfo(GsonUtils.fromJson(json, UserInfo.class));
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [我的发表 / 我的评论]
     */
    private void intent2UserFunction(CC cc, Context context, String functionName) {
        // When this check is true the method returns without sending any result; the other screen
        // openers begin with the same check.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        Intent intent = new Intent(context, AppWebViewActivity.class);
        // The link comes from MeUtil for functionName ("my_publish" or "my_comment") and goes
        // through LinkUtil.getFormatLink with "ME" before the web screen loads it; the title comes
        // from the same name.
        intent.putExtra("url", LinkUtil.getFormatLink(MeUtil.getFunctionLink(functionName), "ME"));
        intent.putExtra("title", MeUtil.getFunctionTitle(functionName));
        context.startActivity(intent);
        // Success is sent as soon as the screen is started, not when it closes.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [收藏的知识详情]
     */
    private void intent2KmDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        Knowledge knowledge = GsonUtils.fromJson(cc.getParamItemWithNoKey(""), Knowledge.class);
        // The km_user app code is used three times: to build the detail link, to look up the
        // default title and as the appCode extra.
        String appCode = "km_user";
        String link = MobileAppUtil.getModelDetailLink(appCode, knowledge.getKnowledgeId(), knowledge.getFileType());
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("url", LinkUtil.getFormatLink(link, "ME"));
        intent.putExtra("title", MobileAppUtil.getAppDefaultName(appCode, null));
        intent.putExtra("appCode", appCode);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [收藏的课程详情]
     */
    private void intent2CourseDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        ElsCourseInfo course = GsonUtils.fromJson(cc.getParamItemWithNoKey(""), ElsCourseInfo.class);
        // The cast needs the context to be an Activity; whatever ElsNativeUtil decides for the
        // course, success is sent right after it returns.
        ElsNativeUtil.checkUserCanLoadCourse(course.getId(), (Activity) context);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [收藏的问答详情]：新版问答走 biz_web，否则打开问答模块的详情链接
     */
    private void intent2QaDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        QuestionVO question = GsonUtils.fromJson(cc.getParamItemWithNoKey(""), QuestionVO.class);
        String title = MobileAppUtil.getAppDefaultName("qa_wenda", null);
        // The forwarded biz_web call runs with call(), so it completes before this method goes on,
        // and its own result is not read.
        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_intent_data_title", title);
            bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.QA.getValue());
            bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getQADetailUrl(question.getQuestionId()));
            CC.obtainBuilder("biz_web")
                    .setActionName("web_intent_to_tbc_web_activity")
                    .setContext(context)
                    .addParam("web_intent_data", bundle)
                    .build()
                    .call();
        } else {
            String link = MobileAppUtil.getModelDetailLink("qa_wenda", question.getQuestionId());
            Intent intent = new Intent(context, AppWebViewActivity.class);
            intent.putExtra("url", LinkUtil.getFormatLink(link, "ME"));
            intent.putExtra("title", title);
            intent.putExtra("appCode", "qa_wenda");
            context.startActivity(intent);
        }
        // Both branches reach this line, so the answer is success whichever way the detail was
        // opened.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [消息通知 / 个人信息 / 设置]
     */
    private void intent2Activity(CC cc, Context context, Class<? extends Activity> activityClass) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The activity class comes from onCall: notice centre, user detail or settings.
        context.startActivity(new Intent(context, activityClass));
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 今天是否已签到：本周的签到记录中有今天
     */
    private void getHaveSign(final CC cc) {
        // The request goes through applySchedulersAndHandleError, and any error that still reaches
        // the observer becomes an error result.
        ServiceManager.getService(HomeService.class).getWeekSignInfo()
                .compose(RxJavaUtil.<List<DailySignInfo>>applySchedulersAndHandleError())
                .subscribe(new ErrorAnsweringObserver<List<DailySignInfo>>(cc) {
                    @Override
                    public void onNext(List<DailySignInfo> weekSignInfo) {
                        // getTodaySignStatusByWeekInfo gets the current day of week and the week's
                        // records; a non-empty value makes the answer true, an empty one false.
                        boolean haveSign = !HomeUtil.getTodaySignStatusByWeekInfo(
                                HomeUtil.getCurrentDayOfWeek(), weekSignInfo).isEmpty();
                        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(haveSign));
                    }
                });
    }

    /**
     * 即时通讯的未读消息数
     */
    private void getUnreadCommunicationNoticeCount(final CC cc) {
        // Reads the IM client's total unread count; both callbacks answer the call, one with the
        // count and one with an error.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(count));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code's string form becomes the error message.
                CC.sendCCResult(cc.getCallId(), CCResult.error(String.valueOf(errorCode)));
            }
        });
    }

    /**
     * 各应用未读通知数之和
     */
    private void getUnreadAppNoticeCount(final CC cc) {
        Map<String, List<String>> appCodeMap = new HashMap<>();
        // The request body is a map with one key, appCodes, holding the notice app codes from
        // NcUtil.
        appCodeMap.put("appCodes", NcUtil.getNoticeAppCodes());
        ServiceManager.getService(HomeService.class).countUnreadNotice(appCodeMap)
                .compose(RxJavaUtil.<Map<String, Long>>applySchedulersAndHandleError())
                .subscribe(new ErrorAnsweringObserver<Map<String, Long>>(cc) {
                    @Override
                    public void onNext(Map<String, Long> noticeCount) {
                        // Per-app unread counts are added up as a long and a null map gives 0; for
                        // example {a: 3, b: 4} sends 7, narrowed to int for the reply.
                        long sum = 0L;
                        if (noticeCount != null) {
                            for (Long count : noticeCount.values()) {
                                sum += count;
                            }
                        }
                        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey((int) sum));
                    }
                });
    }

    @Override
    public String getName() {
        // CC routes calls by this name, so callers' builders must use the same string to reach
        // these actions.
        return "biz_mine_provide";
    }

    /**
     * Answers the call with the error's cause when the request fails; onNext is the caller's.
     */
    private abstract static class ErrorAnsweringObserver<T> implements Observer<T> {
        private final CC cc;

        ErrorAnsweringObserver(CC cc) {
            this.cc = cc;
        }

        /**
         * Completion sends nothing; the answer comes from onNext or onError.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            // The throwable is converted by ThrowableUtil and only its cause text goes into the
            // error result.
            AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
            CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
        }
    }
}
