/*
 * Builds share content from a title, description, thumbnail and link or image, and sends it
 * through the Umeng share SDK to WeChat chats, WeChat Moments or a WeChat mini program, or hands
 * it to the in-app colleague circle screens. Each WeChat method picks a thumbnail (the given URL,
 * decoded base64 bytes or a bundled drawable), wraps it in a UMWeb, UMMin or UMImage, and starts a
 * ShareAction whose callback is a CustomShareListener. That listener shows success, failure or
 * cancel toasts and, for the "KM" type, marks a novice task complete. The colleague circle methods
 * build a ColleagueShare or an image path and start an activity, routing the result to the
 * activity or the fragment the helper was built from.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.share.constants.ShareMedia;
import com.galmetra.android.defaults.share.domain.ShareResult;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.constant.CommonConstant;
import com.galmetra.lib.base.utils.ImageCompressUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播分享util
 */
public class LiveShare {

    /**
     * Host activity used as the Context for every UMImage, ShareAction, Intent and toast; it is
     * also what each listener holds weakly.
     */
    private Activity mActivity;
    /**
     * Null when built from an Activity; only the colleague circle methods read it, to choose
     * whether a video share result returns to this fragment or to the activity.
     */
    private Fragment mFragment;

    public LiveShare(Activity activity) {
        mActivity = activity;
    }

    /**
     * The activity is read once from the fragment here, so the fragment should already be
     * attached; a detached fragment leaves mActivity null for every later share.
     */
    public LiveShare(Fragment fragment) {
        mFragment = fragment;
        mActivity = fragment.getActivity();
    }

    /**
     * 朋友圈(带微信)分享
     */
    public void socializeShare(String title, String subtitle, String imgUrl, String url){
        // A null type means a successful share here never reaches the "KM" novice task branch in
        // the listener.
        UMShareListener mShareListener = new CustomShareListener(mActivity, null);
        UMImage mIns = null;
        // A blank or null imgUrl falls back to the bundled live cover drawable, so the web card
        // always has a thumbnail.
        if(StringUtils.isNotBlank(imgUrl)) {
            mIns = new UMImage(mActivity, imgUrl);
        }else {
            mIns = new UMImage(mActivity, R.drawable.live_list_item_default_cover);
        }
        //web 页面
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(mIns);
        web.setDescription(subtitle);

        // Unlike the other methods, open() shows a share board with WeChat Moments and WeChat, and
        // the user picks the target; the other methods send straight to one platform with share().
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN)
                .withMedia(web).setCallback(mShareListener).open();
    }

    /**
     * 微信好友分享
     */
    public void wxFriendShare(String title, String discription, String icon, String url) {
        // Passes a null type, so success shows only the toast and skips the novice task.
        wxFriendShare(title, discription, icon, url, null);
    }
    /**
     * 微信好友分享
     */
    public void wxFriendShare(String title, String discription, String icon, String url, String type) {
        // The type reaches the listener; only "KM" triggers the novice task when the share
        // succeeds.
        UMShareListener mShareListener = new CustomShareListener(mActivity, type);

        UMImage thumb = null;
        if (StringUtils.isNotBlank(icon)) {
            thumb = new UMImage(mActivity, icon);
        } else {/* 设置默认图标 */
            thumb = new UMImage(mActivity, R.drawable.dis_message_default_course_img);
        }
        //web 页面
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(discription);

        // Sends straight to a WeChat chat with no share board.
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * 分享图片到微信会话
     */
    public void wxFriendShareImage(String bitmapStr) {

        UMImage image = null;

        // 由外部传入图片
        if (StringUtils.isNotBlank(bitmapStr)) {
            // Any string starting with "http" (so "https" too) is loaded as a remote image URL;
            // every other non-blank string is treated as base64 image bytes.
            if (bitmapStr.startsWith("http")) {
                image = new UMImage(mActivity, bitmapStr);
            } else {
                // The base64 text is decoded to raw bytes and then to a Bitmap, so the caller must
                // pass encoded image data, not a file path.
                byte[] bytes = EncodeUtils.base64Decode(bitmapStr);
                Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                image = new UMImage(mActivity, bitmap);
            }
            // The shared image serves as its own thumbnail; the default-logo branch below sets no
            // separate thumbnail.
            image.setThumb(image);

        } else {/* 设置默认图标 */
            image = new UMImage(mActivity, R.drawable.app_logo);
        }

        // The one-argument listener leaves type null, so image shares never trigger the novice
        // task.
        UMShareListener custom = new CustomShareListener(mActivity);

        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(custom)
                .share();
    }

    /**
     * 微信小程序分享
     */
    public void wxMiniProgramShare(String title, String discription, String icon, String webPageUrl, String type,
                                   String path, String userName) {
        // The type goes to the listener just as in the web shares; a blank icon falls back to the
        // default course drawable.
        UMShareListener mShareListener = new CustomShareListener(mActivity, type);
        UMImage thumb = null;
        if (StringUtils.isNotBlank(icon)) {
            thumb = new UMImage(mActivity, icon);
        } else {/* 设置默认图标 */
            thumb = new UMImage(mActivity, R.drawable.dis_message_default_course_img);
        }

        //创建miniProgram对象
        UMMin min = new UMMin(webPageUrl);
        //设置封面图片
        min.setThumb(thumb);
        //标题
        min.setTitle(discription);
        //描述
        min.setDescription(discription);
        //设置小程序页面路径
        min.setPath(path);
        //设置原始id
        min.setUserName(userName);
        // The mini program card is sent to a WeChat chat; path and userName pick the mini program
        // page and account, and webPageUrl is the link given to the UMMin.
        new ShareAction(mActivity)
                .withMedia(min)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(mShareListener).share();
    }

    /**
     * 朋友圈
     */
    public void wxCircleShare(String title, String discription, String icon, String url) {
        // Passes a null type, so a successful Moments share only shows the toast.
        wxCircleShare(title, discription, icon, url, null);
    }
    /**
     * 朋友圈
     */
    public void wxCircleShare(String title, String discription, String icon, String url, String type) {
        // Same thumbnail fallback as the friend share, but the card goes to WeChat Moments.
        UMShareListener mShareListener = new CustomShareListener(mActivity, type);
        UMImage thumb = null;
        if (StringUtils.isNotBlank(icon)) {
            thumb = new UMImage(mActivity, icon);
        } else {/* 设置默认图标 */
            thumb = new UMImage(mActivity, R.drawable.dis_message_default_course_img);
        }
        //web 页面
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(discription);

        // No share board here either; share() sends straight to Moments.
        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(mShareListener).share();
    }

    /**
     * 分享图片到朋友圈
     */
    public void wxCircleShareImage(String bitmapStr) {

        UMImage image = null;

        // 由外部传入图片
        if (StringUtils.isNotBlank(bitmapStr)) {
            // Same source rule as wxFriendShareImage: an "http" prefix means a URL, anything else
            // non-blank is decoded as base64.
            if (bitmapStr.startsWith("http")) {
                image = new UMImage(mActivity, bitmapStr);
            } else {
                byte[] bytes = EncodeUtils.base64Decode(bitmapStr);
                Bitmap bitmap = ImageUtils.bytes2Bitmap(bytes);
                image = new UMImage(mActivity, bitmap);
            }
            // The image doubles as its own thumbnail; only the default logo branch skips this.
            image.setThumb(image);

        } else {/* 设置默认图标 */
            image = new UMImage(mActivity, R.drawable.app_logo);
        }

        UMShareListener custom = new CustomShareListener(mActivity);

        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(custom)
                .share();
    }

    /**
     * 分享图片到同事圈
     */
    public void tsCircleShareImage(String imagePath) {
        // Blank or null input returns at once with no toast and no screen opened.
        if (!StringUtils.isNotBlank(imagePath)) {
            return;
        }
        String path = imagePath;
        // Non-URL input is base64 image data; it is decoded, compressed and saved to the app image
        // directory so the send screen gets a local path.
        if (!imagePath.startsWith("http")) {
            String tbcImgDir = CommonConstant.INSTANCE.getTBC_IMG_DIR();
            // The file name is the current time in milliseconds plus ".jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            byte[] bytes = EncodeUtils.base64Decode(imagePath);
            ImageCompressUtils.INSTANCE.saveAndCompressImage(mActivity, bytes, tbcImgDir, fileName, false);
            // The directory string is joined directly to the file name, so it must end with a path
            // separator for the result to name the saved file.
            path = tbcImgDir + fileName;
        }
        List<String> result = new ArrayList<>();
        result.add(path);
        // The path goes out as a one-element JSON list in shared preferences under
        // "community_release_img_json", not in the intent extras.
        TbcSPUtils.getSP().put("community_release_img_json", GsonUtils.toJson(result));
        Intent intent = new Intent(mActivity, DisColleagueSendActivity.class);
        // The extra tells the send screen it was opened from a share.
        intent.putExtra("from_share", true);
        mActivity.startActivity(intent);
    }

    /**
     * 分享内容到同事圈
     */
    public void tsCircleShare(String id, String imagePath, String shareTitle, String shareUrl, String shareDescription, String type) {
        // When the colleague circle is off, no screen opens and the user only sees a centered
        // toast.
        if (WelcomeLocalDataSource.getEnabledColleague()) {
            ColleagueShare share = new ColleagueShare();
            share.setResourceType(type);
            share.setResourceId(id);
            share.setImageUrl(imagePath);
            share.setShareTitle(shareTitle);
            share.setShareUrl(shareUrl);
            share.setShareDescription(shareDescription);

            Intent intent = new Intent(mActivity, DisColleagueSendShareActivity.class);
            Bundle bundle = new Bundle();
            // The ColleagueShare goes in as a Serializable under "shareKmDetail".
            bundle.putSerializable("shareKmDetail", share);
            intent.putExtras(bundle);

            // The request code depends on the type: "KM" gets 108 through the activity, the two
            // video types get 10002, and every other type starts with no result expected.
            if("KM".equals(type)){
                mActivity.startActivityForResult(intent, 108);
            }else if("SVM_VIDEO_COURSE".equals(type) || "MICRO_VIDEO".equals(type)){
                // With a fragment, its startActivityForResult is used so the 10002 result arrives
                // in that fragment's onActivityResult, not only in the activity's.
                if(mFragment == null){
                    mActivity.startActivityForResult(intent, 10002);
                }else{
                    mFragment.startActivityForResult(intent, 10002);
                }
            }else{
                mActivity.startActivity(intent);
            }

        } else {
            ActivityUtils.showCenterShortToast(mActivity, ResourcesUtils.getString(R.string.colleague_circle_unopened));
        }
    }

    /**
     * Same flow as tsCircleShare, but also sends the message id, its content and activityCode (as
     * "publishType") and marks the entry as "verifyActivity"; the request codes follow the same
     * type rules.
     */
    public void tsCircleShareMessageContent(String id, String imagePath, String shareTitle, String shareUrl, String shareDescription, String type,
                                            String messageId, String content, String activityCode) {
        if (WelcomeLocalDataSource.getEnabledColleague()) {
            ColleagueShare share = new ColleagueShare();
            share.setResourceType(type);
            share.setResourceId(id);
            share.setImageUrl(imagePath);
            share.setShareTitle(shareTitle);
            share.setShareUrl(shareUrl);
            share.setShareDescription(shareDescription);

            Intent intent = new Intent(mActivity, DisColleagueSendShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shareKmDetail", share);
            intent.putExtras(bundle);
            // These extras are added after the bundle, so they sit beside "shareKmDetail" in the
            // same intent.
            intent.putExtra("ENTER_FROM", "verifyActivity");
            intent.putExtra("messageId", messageId);
            intent.putExtra("messageContent", content);
            intent.putExtra("publishType", activityCode);

            if("KM".equals(type)){
                mActivity.startActivityForResult(intent, 108);
            }else if("SVM_VIDEO_COURSE".equals(type) || "MICRO_VIDEO".equals(type)){
                if(mFragment == null){
                    mActivity.startActivityForResult(intent, 10002);
                }else{
                    mFragment.startActivityForResult(intent, 10002);
                }
            }else{
                mActivity.startActivity(intent);
            }

        } else {
            ActivityUtils.showCenterShortToast(mActivity, ResourcesUtils.getString(R.string.colleague_circle_unopened));
        }
    }
    /**
     * 分享的回调
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * A weak reference, so a pending share callback does not keep a finished activity alive;
         * get() may return null once the activity is gone.
         */
        private WeakReference<Activity> mActivity;
        /**
         * Stays null with the one-argument constructor; only "KM" changes onResult.
         */
        private String type;

        private CustomShareListener(Activity activity, String type) {
            mActivity = new WeakReference<>(activity);
            this.type = type;
        }

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Nothing happens when the share starts; all feedback comes from the result, error and
         * cancel callbacks.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Results from these 13 platforms end silently: no toast and no novice task.
            if (share_media == SHARE_MEDIA.MORE || share_media == SHARE_MEDIA.SMS
                    || share_media == SHARE_MEDIA.EMAIL
                    || share_media == SHARE_MEDIA.FLICKR
                    || share_media == SHARE_MEDIA.FOURSQUARE
                    || share_media == SHARE_MEDIA.TUMBLR
                    || share_media == SHARE_MEDIA.POCKET
                    || share_media == SHARE_MEDIA.PINTEREST
                    || share_media == SHARE_MEDIA.LINKEDIN
                    || share_media == SHARE_MEDIA.INSTAGRAM
                    || share_media == SHARE_MEDIA.GOOGLEPLUS
                    || share_media == SHARE_MEDIA.YNOTE
                    || share_media == SHARE_MEDIA.EVERNOTE) {
                return;
            }
            // Runs only after the platform filter and before the success string is read for the
            // toast.
            LanguageUtil.getInstance().setConfiguration();
            ShareResult result = new ShareResult();
            result.setShareState("success");
            ActivityUtils.showShortToast(mActivity.get(), ResourcesUtils.getString(R.string.live_share_success));
            // Only a "KM" share that succeeds on a platform not in the filter completes the
            // "TASK_KM_SHARE" novice task.
            if("KM".equals(type)){
                NoviceTaskUtil.noviceTaskCompleted(mActivity.get(), "TASK_KM_SHARE", "km_user");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Unlike onResult, this runs before the platform filter, so it also runs for filtered
            // platforms.
            LanguageUtil.getInstance().setConfiguration();
            if (share_media == SHARE_MEDIA.MORE || share_media == SHARE_MEDIA.SMS
                    || share_media == SHARE_MEDIA.EMAIL
                    || share_media == SHARE_MEDIA.FLICKR
                    || share_media == SHARE_MEDIA.FOURSQUARE
                    || share_media == SHARE_MEDIA.TUMBLR
                    || share_media == SHARE_MEDIA.POCKET
                    || share_media == SHARE_MEDIA.PINTEREST
                    || share_media == SHARE_MEDIA.LINKEDIN
                    || share_media == SHARE_MEDIA.INSTAGRAM
                    || share_media == SHARE_MEDIA.GOOGLEPLUS
                    || share_media == SHARE_MEDIA.YNOTE
                    || share_media == SHARE_MEDIA.EVERNOTE) {
                return;
            }
            ShareResult result = new ShareResult();
            result.setShareState("fail");
            result.setShareType(ShareMedia.mediaMap.get(share_media));
            ActivityUtils.showShortToast(mActivity.get(), ResourcesUtils.getString(R.string.live_share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // onCancel has no platform filter, so every cancel shows the toast, whatever the
            // platform.
            LanguageUtil.getInstance().setConfiguration();
            ShareResult result = new ShareResult();
            result.setShareState("cancel");
            result.setShareType(ShareMedia.mediaMap.get(share_media));
            ActivityUtils.showShortToast(mActivity.get(), ResourcesUtils.getString(R.string.live_cancel_share));
        }
    }
}
