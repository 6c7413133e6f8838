/*
 * Acts as the CC component named biz_community_provide, which maps each action name to a private
 * handler. Most handlers read parameters from the CC call, start a community screen on the
 * caller's activity and send a success result before onCall returns false. The short video upload
 * is the exception: it sends its result later from an RxJava observer, so onCall returns true for
 * it. The draft-send handler also replaces two shared preference entries, which the started screen
 * can read.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.dis.domain.ShortVideoBean;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisSearchTopicActivity;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleDetailActivity;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroPublishActivity;
import com.galmetra.lib.base.bean.EventIndex2Community;
import com.galmetra.lib.base.bean.EventToggleTab;
import com.galmetra.lib.base.bean.TabInfoBean;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

/**
 * 公共业务模块-社区微头条
 */
public class BizCommunityProvideComponent implements IComponent {

    /**
     * The return value tells CC whether the result arrives later: true only for the upload action,
     * false for the rest, whose handlers have already sent their result or returned early at their
     * guard.
     */
    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {

            case "community_add_topic_provide":
                intent2AddTopic(cc, context);
                break;
            // The upload handler returns at once after subscribing, and the result is sent from
            // the observer once both files finish or either fails.
            case "community_upload_short_video_provide":
                uploadShortVideo(cc);
                //调用了异步方法 不需要同步返回
                return Boolean.TRUE;
            case "community_intent_after_send_provide":
                intentAfterSend(cc, context);
                break;
            case "community_intent_self_feed_detail":
                intent2SelfFeedDetail(cc, context);
                break;
            case "community_intent_discolleague_send":
            	intent2DiscolleagueSendActivity(cc, context);
            	break;
            case "community_intent_ugcaudio_publish_send":
            	intent2UgcAudioPublishActivity(cc, context);
                break;
            // Unknown action names get an unsupported-action error right away, so the caller is
            // not left waiting.
            default:
                CC.sendCCResult(cc.getCallId(),
                        CCResult.errorUnsupportedActionName());
                break;
        }

        return Boolean.FALSE;
    }

	/**
	 * 发布音频微视频
	 *
	 * @param cc
	 * @param context
	 */
	private void intent2UgcAudioPublishActivity(CC cc, Context context) {
		// When this check returns true, the method returns before starting any screen or sending a
		// result here.
		if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
		
		// Each parameter is cast to String, so a value of another type throws ClassCastException,
		// while a missing one stays null and is passed on as a null extra.
		String uGCCoverFileId = (String) cc.getParamItem("ugc_cover_path");
		String graphicList = (String) cc.getParamItem("graphic_list");
		String messageId = (String) cc.getParamItem("COMMUNITY_SEND_MESSAGE_ID");
		String referId = (String) cc.getParamItem("COMMUNITY_SEND_REFER_ID");
		String msgInfo = (String) cc.getParamItem("COMMUNITY_SEND_INTENT_DATA_STRING");
		
		Intent intent = new Intent(context,UgcAudioMicroPublishActivity.class);
		intent.putExtra("ugc_cover_path", uGCCoverFileId);
		intent.putExtra("graphic_list", graphicList);
        // The publish screen is always opened at position 0.
        intent.putExtra("pos", 0);
        intent.putExtra("messageContent", msgInfo);
        intent.putExtra("COMMUNITY_SEND_MESSAGE_ID", messageId);
        intent.putExtra("COMMUNITY_SEND_REFER_ID", referId);
        intent.putExtra("IS_FROM_BIZ_COMMUNITY", "BIZ_COMMUNITY");
        intent.putExtra("ENTER_FROM","COLLEAGUE_CIRCLE_INDEX");// from colleague circle index
		context.startActivity(intent);
		// Success is sent as soon as the screen is launched, not when publishing ends.
		CC.sendCCResult(cc.getCallId(), CCResult.success());
	}

	/**
     * 跳转同事圈
     * @param cc
     * @param context
     */
    private void intent2DiscolleagueSendActivity(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        Intent intent = new Intent(context, DisColleagueSendActivity.class);
        // Both ids are read with toString(), so the caller must supply them; a missing item throws
        // NullPointerException here.
        intent.putExtra("COMMUNITY_SEND_STORE_FILE_ID", cc.getParamItem("COMMUNITY_SEND_STORE_FILE_ID").toString());
        intent.putExtra("COMMUNITY_SEND_MESSAGE_ID", cc.getParamItem("COMMUNITY_SEND_MESSAGE_ID").toString());
        intent.putExtra("IS_FROM_BIZ_COMMUNITY", "BIZ_COMMUNITY");
       
        // 本地数据处理
        TbcSPUtils.getSP().remove("community_release_content");
        // Both draft keys are cleared first so that content or images from an earlier send cannot
        // carry over into this one.
        TbcSPUtils.getSP().remove("community_release_img_json");
        // Pictures are stored as JSON only for a non-empty list; a null or empty list leaves the
        // image key removed.
        List listStoredFile = (List)cc.getParamItem("COMMUNITY_SEND_PICTURES");
        if(listStoredFile != null && listStoredFile.isEmpty() == false) {
        	TbcSPUtils.getSP().put("community_release_img_json", GsonUtils.toJson(cc.getParamItem("COMMUNITY_SEND_PICTURES")));
        }
        
        // The text draft is stored only when it is non-empty; an empty string leaves the content
        // key removed.
        String releaseContent = cc.getParamItem("COMMUNITY_SEND_INTENT_DATA_STRING").toString();
        if(releaseContent != null && releaseContent.isEmpty() == false) {
        	TbcSPUtils.getSP().put("community_release_content", cc.getParamItem("COMMUNITY_SEND_INTENT_DATA_STRING").toString());
        }
       
        // The preference writes happen before the launch so the new screen finds the fresh draft.
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [学习动态的工作圈详情页面]
     *
     * @param cc
     * @param context
     */
    private void intent2SelfFeedDetail(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The caller must pass a Bundle under the key Bundle, whose workmateCircleItem entry is a
        // JSON string that Gson turns back into a WorkmateCircleItem object for the detail screen.
        Bundle params = (Bundle) cc.getParamItem("Bundle");
        String id = params.getString("workmateCircleItem");
        final WorkmateCircleItem item = new Gson().fromJson(id, WorkmateCircleItem.class);
        final String from = params.getString("FROM");
        Intent intent = new Intent(context, DisWorkCircleDetailActivity.class);
        intent.putExtra("workmateCircleItem", item);
        intent.putExtra("FROM", from);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * --------------------------------------------------- 各种Action接口方法 ---------------------------------------------------
     */

    /**
     * 跳转 [发布话题]
     *
     * @param cc
     * @param context
     */
    private void intent2AddTopic(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The activity is started for a result with request code 1011, so the chosen topic goes
        // back to the calling activity's onActivityResult. The cast to Activity relies on the
        // guard above.
        Intent intent = new Intent(context, DisSearchTopicActivity.class);
        ((Activity) context).startActivityForResult(intent,
                1011);
        // Success means only that the topic search was opened; the chosen topic does not travel
        // through CC.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [上传短视频文件]
     * <p>
     * 备注：本Action属于耗时操作，注意在onCall()方法返回true通知CC勿超时
     *
     * @param cc
     */
    private void uploadShortVideo(final CC cc) {

        // Missing paths fall back to the given default value instead of null.
        final String coverImagePath = cc.getParamItem(
                "COMMUNITY_SEND_INTENT_DATA_COVER_PATH", "");
        String videoStorePath = cc.getParamItem(
                "COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", "");

        // 异步调用并处理结果，需要 return true

        Observable
                .zip(
                        FileUploadUtil.uploadFileAndGetResult(coverImagePath, false),
                        FileUploadUtil.uploadVideoFileAndGetResult(videoStorePath, false),
                        (imageResult, videoResult) -> {
                            // zip calls this only after both uploads have emitted, pairing the
                            // cover's stored file id with the video's. If either upload fails, no
                            // bean is built and onError fires instead.
                            ShortVideoBean result = new ShortVideoBean();
                            result.setMicroVideoCover(imageResult.getStoredFileId());
                            result.setMicroVideoStoreFileId(videoResult.getStoredFileId());
                            return result;
                        })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<ShortVideoBean>() {
                    // Nothing is needed on completion because the result has already been sent in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable is turned into an AppErrorInfo so that its cause text can
                        // be sent back as the error message.
                        AppErrorInfo appErrorInfo = ThrowableUtil
                                .throwableToAppErrorInfo(throwable);
                        CC.sendCCResult(cc.getCallId(),
                                CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(ShortVideoBean shortVideoBean) {
                        // The bean goes back as one JSON string under the no-key slot, so the
                        // caller reads it with the no-key getter and parses it itself.
                        CC.sendCCResult(cc.getCallId(),
                                CCResult.successWithNoKey(GsonUtils.toJson(shortVideoBean)));
                    }
                });
    }

    /**
     * 跳转 [发布后的动作]
     *
     * @param cc
     * @param context
     */
    private void intentAfterSend(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The path depends on the back stack. If neither the topic detail nor the work circle
        // screen is open, the handler makes a synchronous CC call to biz_index for the main tab
        // activity class, starts it and posts two EventBus events to switch to the discover tab
        // and its community page.
        if (!ActivityUtils.isActivityExistsInStack(DisTopicDetailActivity.class)
                && !ActivityUtils.isActivityExistsInStack(DisWorkCircleActivity.class)) {
            // 主界面
            Class indexTabClazz = (Class) CC.obtainBuilder("biz_index")
                    .setActionName("index_intent_index_tab_activity")
                    .build().call().getDataItemWithNoKey();

            context.startActivity(new Intent(context, indexTabClazz));
            EventBus.getDefault().post(new EventToggleTab(TabInfoBean.TabType.DISCOVER));
            EventBus.getDefault().post(new EventIndex2Community());
        } else {
            // Otherwise the work circle screen is reused: FLAG_ACTIVITY_CLEAR_TOP removes the
            // activities above an existing instance, the extra marks that a colleague circle post
            // was just sent, and the current activity finishes.
            Intent intent = new Intent(context, DisWorkCircleActivity.class);
            intent.putExtra("TASK_SEND_COLLEAGUE_CIRCLE", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ((Activity) context).finish();
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    // 注意：本模块的组件名
    @Override
    public String getName() {
        // Callers reach this component by this exact name, so renaming it breaks every lookup.
        return "biz_community_provide";
    }
}
