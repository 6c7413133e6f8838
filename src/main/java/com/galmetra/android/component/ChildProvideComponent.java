/*
 * Exposes app features to other modules through the CC component bus under the name
 * "child_provide": onCall reads the action name and sends each call to a private handler. Each
 * handler reads its single keyless parameter, either a plain string or a JSON string that Gson
 * turns into ShareData, EventCollection or ViewBigPictureData. It then starts a share, dialog or
 * activity and sends the CC result itself. The handlers that need an Activity stop right after
 * CCUtils.checkContextInstanceOfActivity returns true, before they cast the context.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.els.widget.ElsShareDialog;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildProvideComponent implements IComponent {

    @Override
    public String getName() {
        // CC callers must use this exact string as the component name to reach the actions handled
        // in onCall.
        return "child_provide";
    }

    @Override
    public boolean onCall(CC cc) {
        // Action names are matched exactly; any name not listed falls through to default and gets
        // an unsupported-action error.
        String actionName = cc.getActionName();
        Context context = cc.getContext();
        switch (actionName) {
            // 判断该应用是否安装
            case "child_check_app_exist_provide":
                // The keyless parameter is an app code string, and "" is used when the caller sent
                // none.
                String appCode = cc.getParamItemWithNoKey("");
                boolean exist = MobileAppUtil.appIsExistByAppCode(appCode);
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(exist));
                break;
            // 登录
            case "child_intent_login_provide":
                intentLoginActivity(cc, context);
                break;

            // 分享
            case "child_share_socialize_provide":
                shareSocialize(cc, context);
                break;
            // 分享图片
            case "child_share_socialize_image_provide":
                shareSocializeImage(cc, context);
                break;
            // 图片分享到社区
            case "child_share_image_to_community_provide":
                shareImage2Community(cc, context);
                break;
            // 事件统计
            case "child_event_statistics_provide":
                eventStatistics(cc);
                break;
            // 查看大图
            case "child_event_view_big_picture_provide":
                viewBigPicture(cc, context);
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        }
        // Every handler sends its result before returning, so false is returned to show the call
        // is not kept open for a later result.
        return false;
    }

    private void intentLoginActivity(CC cc, Context context) {
        if(CCUtils.checkContextInstanceOfActivity(cc)){
            return;
        }
        // The app is logged out before the calling Activity is finished, so the logout runs while
        // that context is still alive.
        AppCommonUtil.logoutApp(context);
        ((Activity) context).finish();
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void shareSocialize(CC cc, Context context) {
        if(CCUtils.checkContextInstanceOfActivity(cc)){
            return;
        }
        Activity activity = (Activity) context;
        String jsonString = cc.getParamItemWithNoKey("");
        // Gson builds ShareData with its no-argument constructor, so fields missing from the JSON
        // keep their defaults of type 0 and socialType -1.
        ShareData shareData = GsonUtils.fromJson(jsonString, ShareData.class);
        LiveShare liveShare = new LiveShare(activity);
        // socialType picks the target: 0 shows the chooser dialog, 1 shares to TS circle, 2 to a
        // WeChat friend and 3 to WeChat circle. Any other value, including the default -1, shares
        // nothing but still reports success. For example {"socialType":2,"type":1} calls
        // wxFriendShare with title, desc, image and detailUrl.
        if (shareData.socialType == 0) {
            // The dialog callback runs only when the user taps a channel, which is after the
            // success result below has already been sent. In each channel, type 0 shares only the
            // image and any other type shares a link card.
            ElsShareDialog shareDialog = new ElsShareDialog(activity, index -> {
                if (index == ElsShareDialog.WXFRIEND) {
                    if (shareData.type == 0) {
                        liveShare.wxFriendShareImage(shareData.image);
                    } else {
                        liveShare.wxFriendShare(shareData.title, shareData.desc, shareData.image,
                                shareData.detailUrl);
                    }
                } else if (index == ElsShareDialog.WXCIRCLE) {
                    if (shareData.type == 0) {
                        liveShare.wxCircleShareImage(shareData.image);
                    } else {
                        liveShare.wxCircleShare(shareData.title, shareData.desc,
                                shareData.image, shareData.detailUrl);
                    }
                } else if (index == ElsShareDialog.TSCIRCLE) {
                    if (shareData.type == 0) {
                        liveShare.tsCircleShareImage(shareData.image);
                    } else {
                        liveShare.tsCircleShare(shareData.tbcResId, shareData.image, shareData.title,
                                shareData.detailUrl, shareData.desc, shareData.tbcResType);
                    }
                }
            });
            shareDialog.show();
        } else if (shareData.socialType == 1) {
            if (shareData.type == 0) {
                liveShare.tsCircleShareImage(shareData.image);
            } else {
                liveShare.tsCircleShare(shareData.tbcResId, shareData.image, shareData.title,
                        shareData.detailUrl, shareData.desc, shareData.tbcResType);
            }
        } else if (shareData.socialType == 2) {
            if (shareData.type == 0) {
                liveShare.wxFriendShareImage(shareData.image);
            } else {
                liveShare.wxFriendShare(shareData.title, shareData.desc, shareData.image,
                        shareData.detailUrl);
            }
        } else if (shareData.socialType == 3) {
            if (shareData.type == 0) {
                liveShare.wxCircleShareImage(shareData.image);
            } else {
                liveShare.wxCircleShare(shareData.title, shareData.desc,
                        shareData.image, shareData.detailUrl);
            }
        }
        // Success here means only that sharing was started or the dialog shown, not that anything
        // was shared.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * Plain Gson target for the share JSON; field names must match the JSON keys exactly.
     */
    private static class ShareData {
        String tbcResId;
        /**
         * 0 means an image-only share; any other value sends a link card with title, desc and
         * detailUrl.
         */
        int type = 0;
        int socialType = -1;
        String image;
        String title;//分享的标题
        String desc;//分享的摘要、内容概括
        String detailUrl;
        String tbcResType;
    }

    private void shareSocializeImage(CC cc, Context context) {
        if(CCUtils.checkContextInstanceOfActivity(cc)){
            return;
        }
        Activity activity = (Activity) context;
        // Unlike the other handlers, the parameter is read without a default and cast straight to
        // String.
        String image = (String) cc.getParamItemWithNoKey();
        LiveShare liveShare = new LiveShare(activity);
        ElsShareDialog shareDialog = new ElsShareDialog(activity, index -> {
            if (index == ElsShareDialog.WXFRIEND) {
                liveShare.wxFriendShareImage(image);
                // Each channel also records an annual-bill share event with its own tag: "WX",
                // "PYQ" or "TSQ".
                CkEventCollectionUtil.annualBillShare("WX");
            } else if (index == ElsShareDialog.WXCIRCLE) {
                liveShare.wxCircleShareImage(image);
                CkEventCollectionUtil.annualBillShare("PYQ");
            } else if (index == ElsShareDialog.TSCIRCLE) {
                liveShare.tsCircleShareImage(image);
                CkEventCollectionUtil.annualBillShare("TSQ");
            }
        });
        shareDialog.show();
        // Sent right after the dialog opens, so the caller does not learn which channel the user
        // picked.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void shareImage2Community(CC cc, Context context) {
        if(CCUtils.checkContextInstanceOfActivity(cc)){
            return;
        }
        String paramItemWithNoKey = (String) cc.getParamItemWithNoKey();
        List<String> localImgList = new ArrayList<>();
        localImgList.add(paramItemWithNoKey);
        // The single image is stored as a one-item JSON list, for example "a.jpg" becomes
        // ["a.jpg"]. It is saved before the activity starts, so the list is already in place when
        // DisColleagueSendActivity opens with from_share set.
        TbcSPUtils.getSP().put("community_release_img_json", GsonUtils.toJson(localImgList));
        Intent intent = new Intent(context, DisColleagueSendActivity.class);
        intent.putExtra("from_share", true);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void eventStatistics(CC cc) {
        EventCollection eventCollection = GsonUtils
                .fromJson(cc.getParamItemWithNoKey(""), EventCollection.class);
        // Gson returns null for an empty parameter, so nothing is saved, but success is still
        // sent.
        if (eventCollection != null) {
            CkEventCollectionUtil.saveEventCollection(eventCollection);
        }
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    private void viewBigPicture(CC cc, Context context) {
        if(CCUtils.checkContextInstanceOfActivity(cc)){
            return;
        }
        String jsonString = cc.getParamItemWithNoKey("");
        ViewBigPictureData viewBigPictureData = GsonUtils
                .fromJson(jsonString, ViewBigPictureData.class);
        Intent intent = new Intent(context, CommonShowImageActivity.class);
        // Gson creates List fields as ArrayList, which is what makes this cast hold for JSON
        // input.
        intent.putStringArrayListExtra("url", (ArrayList<String>) viewBigPictureData.images);
        intent.putExtra("save_img", viewBigPictureData.canSave);
        // position is the index in images of the picture to show first, for example 2 opens the
        // third URL.
        intent.putExtra("position", viewBigPictureData.position);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * Gson target for the view-picture JSON: the image URLs, whether saving is allowed, and the
     * start index.
     */
    private static class ViewBigPictureData {

        boolean canSave;
        List<String> images;
        int position;
    }

}
