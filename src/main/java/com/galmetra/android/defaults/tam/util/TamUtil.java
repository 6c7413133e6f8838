/*
 * Static helpers for the training-activity screens that build web links, pick icons and labels,
 * format elapsed times, check charge-person rights, filter groups and open the camera, gallery,
 * detail, review and group-chat screens. The link builders all start with the protocol, host,
 * index page and current session id, then append a route fragment chosen by activity type plus the
 * ids. openActivityByState routes on the activity status to a detail page, a web view, a review
 * page or, through navigateToChatActivity, a group chat. The camera and album helpers start
 * screens for a result with fixed request codes; exitCamera and exitLocalAlbum merge the returned
 * image paths into caller-owned lists.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.PinYinUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.ui.DisGalleryActivity;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamContactInfoDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamLocalGalleryActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.bean.EventRongIMInit;
import com.galmetra.lib.base.utils.LoadingUtils;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * @描述: 纯工具类
 */

public class TamUtil {
    /**
     * The class holds only static helpers, so the private constructor stops anyone creating an
     * instance.
     */
    private TamUtil() {
    }

    /**
     * 小活动名称
     *
     * @return
     */
    public static Map<String, String> getMicroActionsName() {
        // A new map is built on each call and the labels are read from resources at that moment,
        // so they follow the app's current language. Type codes not listed here, such as
        // MICRO_SITE_SET, have no entry and give null on lookup.
        Map<String, String> map = new HashMap<String, String>();
        map.put("SIGN_IN", ResourcesUtils.getString(R.string.sign_in));
        map.put("QUICK_VOTE", ResourcesUtils.getString(R.string.quick_vote));
        map.put("MICRO_COURSE", ResourcesUtils.getString(R.string.micro_course));
        map.put("QUESTIONNAIRE", ResourcesUtils.getString(R.string.questionnaire));
        map.put("MICRO_WEBSITE", ResourcesUtils.getString(R.string.micro_website));
        map.put("EVALUATION", ResourcesUtils.getString(R.string.evaluation));
        map.put("EXAM", ResourcesUtils.getString(R.string.exam));
        map.put("PUBLIC_NOTICE", ResourcesUtils.getString(R.string.public_notice));
        return map;
    }

    /**
     * 快速投票子类型
     *
     * @return
     */
    public static Map<String, String> getQuickVoteTypeName() {
        // Like getMicroActionsName, this builds a fresh map of localized labels on each call,
        // keyed by the sub-type code of a quick vote.
        Map<String, String> map = new HashMap<String, String>();
        map.put("TRUE_OR_FALSE", ResourcesUtils.getString(R.string.tam_vote_true_or_false));
        map.put("SINGLE_3_SELECT_1", ResourcesUtils.getString(R.string.tam_vote_single_3_select_1));
        map.put("SINGLE_4_SELECT_1", ResourcesUtils.getString(R.string.tam_vote_single_4_select_1));
        map.put("MULTIPLE_ITEMS_5", ResourcesUtils.getString(R.string.tam_vote_multiple_items_5));
        map.put("MULTIPLE_ITEMS_6", ResourcesUtils.getString(R.string.tam_vote_multiple_items_6));
        map.put("MULTIPLE_ITEMS_7", ResourcesUtils.getString(R.string.tam_vote_multiple_items_7));
        return map;
    }

    /**
     * 拼装活动要访问的链接
     *
     * @return
     */
    public static String getMircoActivityLink(String type, String... id) {
        // At least one id is required: with no ids, id[0] throws ArrayIndexOutOfBoundsException.
        // The second and third ids default to empty strings.
        String firstIdString = id[0];
        String secondIdString = "";
        String thirdeIdString = "";
        if (id.length > 1) {
            secondIdString = id[1];
        }
        if (id.length > 2) {
            thirdeIdString = id[2];
        }
        StringBuilder builder = new StringBuilder();
        builder.append(GlobalH5UrlDefine.wxProtocol);
        builder.append(AppEnvConstants.host);
        builder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        builder.append(MainApplication.getSessionId());
        builder.append("#");
        // Type codes that are null or not listed here fall through to the generic activity_detail
        // route.
        if ("QUICK_VOTE".equals(type)) {
            builder.append("/quick_vote");
        } else if ("EVALUATION".equals(type)) {
            builder.append("/common" + "/tiny_evaluate");
        } else if ("EXAM".equals(type)) {
            builder.append("/common" + "/tiny_exam");
        } else if ("MICRO_COURSE".equals(type)) {
            builder.append("/tiny_course");
        } else if ("MICRO_WEBSITE".equals(type)) {
            builder.append("/website/micro_website");
        } else if ("QUESTIONNAIRE".equals(type)) {
            builder.append("/common" + "/tiny_survey");
        } else if ("MICRO_SITE_SET".equals(type)) {
            builder.append("/website/micro_site_set");
        } else if ("PUBLIC_NOTICE".equals(type)) {
            builder.append("/notice");
        } else {
            builder.append("/activity_detail");
        }

        // The path order is second id (only if not blank), first id, then third id. The third is
        // always appended, so it ends with a bare "/" when missing. For example,
        // ("MICRO_SITE_SET", "a1", "m2", "x3") gives "#/website/micro_site_set/m2/a1/x3", while
        // ("QUICK_VOTE", "a1") gives "#/quick_vote/a1/".
        if (!StringUtils.isBlank(secondIdString)) {
            builder.append("/" + secondIdString);
        }
        builder.append("/" + firstIdString);
        builder.append("/" + thirdeIdString);
        LogUtil.debug("----url-->", builder.toString());
        return builder.toString();
    }

    /**
     * 管理端实施活动
     *
     * @param type
     * @param activityId
     * @return
     */
    public static String getActionManageLink(String type, String activityId) {
        // Builds the manage-side link from the same prefix as getMircoActivityLink, but with list
        // routes. type must not be null, because type.equals is called on it.
        StringBuilder builder = new StringBuilder();
        builder.append(GlobalH5UrlDefine.wxProtocol);
        builder.append(AppEnvConstants.host);
        builder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        builder.append(MainApplication.getSessionId());
        builder.append("#");
        if (type.equals("QUICK_VOTE")) {
            builder.append("/quick_vote_list");
        } else if (type.equals("EVALUATION")) {
            builder.append("/tiny_material_list" + "/tiny_evaluate");
        } else if (type.equals("EXAM")) {
            builder.append("/tiny_material_list" + "/tiny_exam");
        } else if (type.equals("MICRO_COURSE")) {
            // MICRO_COURSE and MICRO_WEBSITE add no route, so the fragment is only "#/" followed
            // by the activity id.
            builder.append("");
        } else if (type.equals("MICRO_WEBSITE")) {
            builder.append("");
        } else if (type.equals("QUESTIONNAIRE")) {
            builder.append("/tiny_material_list" + "/tiny_survey");
        } else {
            builder.append("/activity_detail");
        }
        builder.append("/" + activityId);
        LogUtil.debug("----url-->", builder.toString());
        return builder.toString();


    }

    /**
     * 拼装活动结果要访问的链接
     *
     * @return
     */
    public static String getActionResultLink(String type, String activityId, String id, String typeId, String matId) {
        // Result-page link: the fragment is the route for the type, then id, activityId and typeId
        // in that order. type must not be null.
        StringBuilder builder = new StringBuilder();
        builder.append(GlobalH5UrlDefine.wxProtocol);
        builder.append(AppEnvConstants.host);
        builder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        builder.append(MainApplication.getSessionId());
        builder.append("#");
        if (type.equals("QUICK_VOTE")) {
            builder.append("/tiny_material_result" + "/" + "quick_vote");
        } else if (type.equals("EVALUATION")) {
            builder.append("/tiny_material_result" + "/" + "tiny_evaluate");
        } else if (type.equals("EXAM")) {
            builder.append("/tiny_material_result" + "/" + "tiny_exam");
        } else if (type.equals("MICRO_COURSE")) {
            builder.append("/tiny_course");
        } else if (type.equals("MICRO_WEBSITE")) {
            builder.append("website/micro_website");
        } else if (type.equals("QUESTIONNAIRE")) {
            builder.append("/tiny_material_result" + "/" + "tiny_survey");
        } else {
            builder.append("/activity_detail");
        }
        builder.append("/" + id);
        builder.append("/" + activityId);
        builder.append("/" + typeId);
        // Only the three material types (questionnaire, exam, evaluation) get the material id as a
        // fourth path segment. Other types ignore matId.
        if (type.equals("QUESTIONNAIRE") || type.equals("EXAM") || type.equals("EVALUATION")) {
            builder.append("/" + matId);
        }
        LogUtil.debug("----url-->", builder.toString());
        return builder.toString();

    }


    /**
     * 1、url中是否包含eln_session_id =
     * 2、如果有，截取eln_session_id 该字段信息，替换成当前登录人的sessionId
     *
     * @param link
     * @return
     */
    public static String getLinkWithCurrentSession(String link) {
        // Swaps the session id stored in a saved link for the current login's id. The old id is
        // the text between the end of "eln_session_id=" (15 characters, hence +15) and the first
        // '#'. For example, "...?eln_session_id=abc#/x" with current id "xyz" becomes
        // "...?eln_session_id=xyz#/x". String.replace swaps every occurrence of the old id text in
        // the link, not only the one in the parameter.
        if (!StringUtils.isBlank(link) && link.contains("eln_session_id=")) {
            int startIndex = link.indexOf("eln_session_id=");
            int endIndex = link.indexOf("#");
            String oldSessionIdString = link.substring(startIndex + 15, endIndex);
            String currentSessionId = MainApplication.getSessionId();
            link = link.replace(oldSessionIdString, currentSessionId);
        }
        return link;
    }

    /**
     * 判断编辑权限：当前登录人是否在活动负责人列表（逗号分隔）中
     *
     * @param managerId 活动负责人
     * @param userId    当前登录人的id
     * @return
     */
    public static boolean isManager(String managerId, String userId) {
        // If either id is blank, this returns false. Otherwise managerId is split on commas and
        // each part is compared to userId exactly, with no trimming. So "u1,u2" matches "u2", but
        // "u1, u2" does not match "u2" because of the space.
        boolean flag = false;
        if (StringUtils.isBlank(managerId) || StringUtils.isBlank(userId)) {
        } else {
            String[] chargePersonIdArray = managerId.split(",");
            for (int i = 0; i < chargePersonIdArray.length; i++) {
                if (userId.equals(chargePersonIdArray[i])) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Same check as isManager, compared against the logged-in user's id from
     * MainApplication.getUserId_2.
     */
    public static boolean isCurrentUserManager(String chargePersonid){
        return isManager(chargePersonid,MainApplication.getUserId_2());
    }
    /**
     * 签到获取 有效签到时间  值为所设时间除以1000*60
     *
     * @param laInfo
     * @return
     */
    public static int getSignEffectiveTime(LaunchSignInfo laInfo) {
        // Gives the sign-in window in whole minutes: the absolute difference in milliseconds is
        // divided by 60000 and truncated. For example, 150000 ms gives 2. The absolute value means
        // swapped start and end times still give a positive count.
        return (int) (Math.abs(laInfo.getEndTime() - laInfo.getStartTime()) / 1000 / 60);
    }

    /**
     * 获取活动目标使用时间，时间格式是00:00:00。小时全部是两位，如果小时小于10，使用时填0.如：05:18:01
     *
     * @param usetime     开始时间
     * @param responeDate 当前时间
     * @return
     */
    public static String getUseTime(Date usetime, Date responeDate) {
        // If either date is null, or the end is before the start, the result is "00:00:00".
        // Otherwise the millisecond difference is formatted the same way as in the long overload
        // below.
        if (usetime != null && responeDate != null) {
            long useTimes = responeDate.getTime() - usetime.getTime();
            String result = "00:00:00";
            if (useTimes < 0) {
                return result;
            }
            // Under one hour only minutes and seconds are shown after a fixed "00:" prefix. From
            // one hour up, whole hours are taken by integer division by 3600000 and zero-padded
            // below 10. For example, 3723000 ms gives hours 1 and "02:03", so "01:02:03". Hours of
            // 100 or more print with three or more digits.
            if (useTimes >= 0 && useTimes < 3600000L) {
                result = "00:" + getTime(useTimes);
            } else if (useTimes >= 3600000L) {
                Long hours = useTimes / 3600000L;
                if (hours < 10L) {
                    result = "0" + hours + ":" + getTime(useTimes);
                } else {
                    result = hours + ":" + getTime(useTimes);
                }
            }
            return result;
        } else {
            return "00:00:00";
        }
    }

    /**
     * 获取活动目标使用时间，时间格式是00:00:00。小时全部是两位，如果小时小于10，使用时填0.如：05:18:01
     *
     * @param usetime     开始时间，毫秒数
     * @param responeDate 当前时间，毫秒数
     * @return
     */
    public static String getUseTime(long usetime, long responeDate) {
        // Same formatting as the Date overload, working directly on millisecond timestamps. A
        // negative span (end before start) gives "00:00:00".
        long useTimes = responeDate - usetime;
        String result = "00:00:00";
        if (useTimes < 0) {
            return result;
        }
        if (useTimes >= 0 && useTimes < 3600000L) {
            result = "00:" + getTime(useTimes);
        } else if (useTimes >= 3600000L) {
            // Whole hours come from dividing the span by 3600000. They are zero-padded to two
            // digits below 10 and printed in full above that. The minutes and seconds come from
            // getTime.
            Long hours = useTimes / 3600000L;
            if (hours < 10L) {
                result = "0" + hours + ":" + getTime(useTimes);
            } else {
                result = hours + ":" + getTime(useTimes);
            }
        }
        return result;
    }

    /**
     * 获取分钟和秒钟，时间格式是00:00,分钟秒钟全部是两位，如果不够两位使用时填0
     *
     * @param totalSenconds 传入的时间是毫秒
     * @return
     */
    private static String getTime(long totalSenconds) {
        // Shows the duration as if it were a point in time and formats only its minutes and
        // seconds, so whole hours drop out. For example, 3723000 ms formats as "02:03". A new
        // formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        return simpleDateFormat.format(new Date(totalSenconds));
    }

    /**
     * 根据类型设置活动图标
     *
     * @param type
     * @param actionIcon
     * @return
     */
    public static void setActionIconByType(String type, ImageView actionIcon) {
        // Types not listed here, including null, leave the ImageView's current image unchanged.
        // MICRO_SITE_SET reuses the micro-website icon.
        if ("SIGN_IN".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_sign);
        } else if ("QUICK_VOTE".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_vote);
        } else if ("MICRO_COURSE".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_tiny_course);
        } else if ("QUESTIONNAIRE".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_survey);
        } else if ("MICRO_WEBSITE".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_website);
        } else if ("EVALUATION".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_evaluate);
        } else if ("EXAM".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_exam);
        } else if ("MICRO_SITE_SET".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_website);
        } else if ("PUBLIC_NOTICE".equals(type)) {
            actionIcon.setImageResource(R.drawable.tam_action_public_notice);
        }
    }

    /**
     * 根据活动状态打开不同的界面
     *
     * @param bean
     * @param activity
     */
    public static void openActivityByState(ActInfo bean, Activity activity) {
        // Statuses that no branch matches, including null, open nothing.
        String status = bean.getStatus();
        if ("ENROLL".equals(status)
                || "APPROVAL".equals(status)
                || "NOTPASS".equals(status)
                || "ENROLL_FINISHED".equals(status)) {// 含报名中、审批中、未通过和已截止
            Intent intent = new Intent(activity, TamActivityDetailActivity.class);
            intent.putExtra("activityId", bean.getActivityId());
            activity.startActivity(intent);
        } else if ("NOT_START".equals(status)
                || "STOP".equals(status)) {
            // A null micro-site flag counts as false. Before the activity starts, a micro-site
            // activity opens its web link built from the activity, material and act-material ids.
            // Any other activity opens the normal detail page.
            if (bean.getMircoSet() != null && bean.getMircoSet()) {//小型微站在开始之前显示链接
                String url = TamUtil.getMircoActivityLink("MICRO_SITE_SET"
                        , bean.getActivityId(), bean.getMaterialId(), bean.getActMatId());
                Intent intent = new Intent(activity, TamWebViewActivity.class);
                intent.putExtra("web_url", url);
                activity.startActivity(intent);
            } else {//普通界面
                Intent intent = new Intent(activity, TamActivityDetailActivity.class);
                intent.putExtra("activityId", bean.getActivityId());
                activity.startActivity(intent);
            }
        } else if ("IN_PROGRESS".equals(status)
                || "FINISHED".equals(status)) {
            String activityId = bean.getActivityId();
            String activityName = bean.getActivityName();
            String chargePersonid = bean.getChargePersonid();
            // The flag is unboxed only after a null check, because navigateToChatActivity takes a
            // primitive boolean.
            boolean mircoset = false;
            if (bean.getMircoSet() != null) {
                mircoset = bean.getMircoSet();
            }
            navigateToChatActivity(activity, bean.getGroupId(), activityId, activityName, chargePersonid, status, mircoset);
        } else if ("CLOSE".equals(status)) {
            // Closed activities go to the review screen, with normal chat turned on and the charge
            // person, state, name and micro-site flag passed as extras.
            Intent intent = new Intent(activity, TamActionReviewActivity.class);
            intent.putExtra("activityId", bean.getActivityId());
            intent.putExtra("activity_charge_preson_id", bean.getChargePersonid());
            intent.putExtra("activityState", bean.getStatus());
            intent.putExtra("activityName", bean.getActivityName());
            intent.putExtra("mircoSet", bean.getMircoSet());
            intent.putExtra("normalChatEnable", true);
            activity.startActivity(intent);
        }
    }

    public static void navigateToChatActivity(Context context, String groupId, String activityId, String activityName, String chargePersonid, String status, boolean mircoset) {
        // 先初始化聊天工具，成功后进入群聊界面
        LoadingUtils.INSTANCE.showLoading(context);
        EventBus.getDefault().post(new EventRongIMInit(new EventRongIMInit.InitResultListener() {
            @Override
            public void initResult(boolean success) {
                LoadingUtils.INSTANCE.dismissLoading();
                if (success) {
                    Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName)
                            .buildUpon()
                            .appendPath("conversation")
                            .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                            .appendQueryParameter("targetId", groupId)
                            .appendQueryParameter("title", activityName)
                            .build();

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("activity_charge_preson_id", chargePersonid);
                    intent.putExtra("activityState", status);
                    intent.putExtra("mircoSet", mircoset);
                    context.startActivity(intent);
                } else {
                    // On failure a short toast is shown and no screen is opened.
                    ToastUtils.showShort("沟通功能初始化失败");
                }
            }
        }));


    }

    /**
     * 打开系统相机
     *
     * @param activity
     * @return
     */
    public static List<String> openCamera(Activity activity) {
        // Starts the system camera with request code 100 and returns a one-item list holding the
        // target file path. The path is returned before any photo is taken, so callers should pass
        // it to exitCamera, which keeps only paths whose file exists. The FileProvider authority
        // is the package name plus ".FileProvider", and it must match the provider declared for
        // the app.
        List<String> imagePathLists = new ArrayList<String>();
        // 调用系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 生成存储照片的文件
        File file = QaAndWbCommunal.generateFile();
        imagePathLists.clear();
        imagePathLists.add(file.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT
                , FileProvider.getUriForFile(activity
                        , activity.getApplicationContext().getPackageName() + ".FileProvider", file));
        activity.startActivityForResult(intent, 100);
        return imagePathLists;
    }

    /**
     * 打开后台管理的相机
     */
    public static String openBackCamera(Activity activity) {
        // 调用系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 生成存储照片的文件
        File file = QaAndWbCommunal.generateFile();
        // Same flow as openCamera, but with request code 111 and a single path string returned
        // instead of a list.
        String imagePath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT
                , FileProvider.getUriForFile(activity
                        , activity.getApplicationContext().getPackageName() + ".FileProvider", file));
        activity.startActivityForResult(intent, 111);
        return imagePath;
    }

    public static void openBackSystemAlbum(Activity activity) {
        // Opens the system image picker with request code 222. A failure to start it is only
        // logged, so the caller gets no result callback.
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(i, 222);
        } catch (Exception e) {
            LogUtil.error("打开系统相册失败", e);
        }
    }

    public static String disOpenCamera(Activity activity) {
        // 调用系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 生成存储照片的文件
        File file = QaAndWbCommunal.generateFile();
        // Same as openBackCamera but with request code 100, the same code openCamera uses, so the
        // result handler cannot tell the two apart by code alone.
        String imagePath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT
                , FileProvider.getUriForFile(activity
                        , activity.getApplicationContext().getPackageName() + ".FileProvider", file));
        activity.startActivityForResult(intent, 100);
        return imagePath;
    }

    /**
     * 拍照之后回调函数，把已存在的照片加入列表
     *
     * @param paths             拍照照片路径
     * @param cameraImgPathList 拍照照片路径列表
     * @param photoVideoPaths   全部照片路径列表
     */
    public static void exitCamera(List<String> paths, ArrayList<String> cameraImgPathList, ArrayList<String> photoVideoPaths) {
        // Each path whose file exists is added to both lists, but only if that list does not
        // already hold it. Paths whose file is missing are skipped, so a camera screen closed
        // without a photo adds nothing, provided no file was left at that path.
        for (int i = 0; i < paths.size(); i++) {
            if (new File(paths.get(i)).exists()) {
                if (!cameraImgPathList.contains(paths.get(i))) {
                    cameraImgPathList.add(paths.get(i));
                }
                if (!photoVideoPaths.contains(paths.get(i))) {
                    photoVideoPaths.add(paths.get(i));
                }
            }
        }
    }

    /**
     * 打开系统相册
     *
     * @param activity
     * @param cameraPaths
     * @param localVideoPaths
     */
    public static void openSystemAlbum(Activity activity, ArrayList<String> cameraPaths, ArrayList<String> localVideoPaths) {
        // Opens the in-app gallery with request code 200, passing the current camera and album
        // paths. exitLocalAlbum reads the result back under these same two keys.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("camera_img_path_list", cameraPaths);
        intent.putStringArrayListExtra("photo_img_path_list", localVideoPaths);
        intent.setClass(activity, TamLocalGalleryActivity.class);
        activity.startActivityForResult(intent, 200);
    }


    /**
     * 打开系统相册--讨论管理
     *
     * @param activity
     * @param gridPathList
     */
    public static void disOpenSystemAlbum(Activity activity, ArrayList<String> gridPathList) {
        // Also uses request code 200, the same as openSystemAlbum, so the result handler has to
        // know which gallery it opened.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("grid_img_path_list", gridPathList);
        intent.setClass(activity, DisGalleryActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * 从相册返回
     *
     * @param data
     * @param imgPathLists [0]相册照片路径，[1]拍照照片路径，[2]合并后的全部路径
     */
    public static void exitLocalAlbum(Intent data, ArrayList<String>... imgPathLists) {
        // Missing or empty extras in the returned intent are treated as empty lists, so the addAll
        // calls below never receive null.
        ArrayList<String> photoListString = data.getStringArrayListExtra("photo_img_path_list");
        ArrayList<String> cameraListString = data.getStringArrayListExtra("camera_img_path_list");

        if (ListUtil.isEmptyList(photoListString)) {
            photoListString = new ArrayList<>();
        }
        if (ListUtil.isEmptyList(cameraListString)) {
            cameraListString = new ArrayList<>();
        }

        // imgPathLists needs at least three entries, and imgPathLists[2] must be non-null because
        // it is cleared without a check. An empty [0] or [1] is swapped for a new list only inside
        // this array.
        if (ListUtil.isEmptyList(imgPathLists[0])) {
            imgPathLists[0] = new ArrayList<>();
        }
        if (ListUtil.isEmptyList(imgPathLists[1])) {
            imgPathLists[1] = new ArrayList<>();
        }

        // The returned paths are appended without removing duplicates. Then [2] is rebuilt as the
        // camera paths followed by the album paths, so its order is camera first.
        imgPathLists[1].addAll(cameraListString);
        imgPathLists[0].addAll(photoListString);
        imgPathLists[2].clear();
        imgPathLists[2].addAll(imgPathLists[1]);
        imgPathLists[2].addAll(imgPathLists[0]);
    }


    public static  void  openContactsInfoActivity(Context context,String userId,String userName,String activity_charge_preson_id,String activity_group_id){
        // Opens a contact's detail page for one activity group, passing the user, the activity's
        // charge person ids and the group id as extras.
        Intent intent = new Intent(context, TamContactInfoDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("activity_charge_preson_id", activity_charge_preson_id);
        intent.putExtra("activity_group_id", activity_group_id);
        context.startActivity(intent);
    }

    public static List<EimGroup> filterGroupData(String mFilterStr, List<EimGroup> groups) {
        List<EimGroup> filterDateList = new ArrayList<EimGroup>();
        List<EimGroup> mSortList = groups;
        // An empty or null filter returns the same list that was passed in, not a copy. Otherwise
        // a new list is built.
        if (TextUtils.isEmpty(mFilterStr)) {
            mSortList = groups;
        } else {
            filterDateList.clear();
            for (EimGroup sortModel : groups) {
                String name = sortModel.getGroupName();
                // A group matches, ignoring case, when its name contains the filter or the first
                // letters of its name in pinyin contain it. For example, filter "ab" matches a
                // name "Abc", and also any name whose pinyin first letters contain "AB". Group
                // names must not be null.
                if (name.toUpperCase().contains(mFilterStr.toUpperCase()) ||
                        PinYinUtil.getFirstSpell(name).toUpperCase()
                                .contains(mFilterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
            mSortList = filterDateList;
        }
        return mSortList;
    }

    public static void navigateToScoreBoard(String activityId, Context context) {
        // Opens the score board for one activity; the activity id is its only extra.
        Intent intent = new Intent(context, TamScoreBoardActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    public static void getActInfoAndNavigateToChat(String activityId, String groupId, Context context){
        // Fetches the activity info, then opens the group chat for the given groupId using the
        // name, charge person, status and micro-site flag from the response. Scheduling and error
        // handling come from RxJavaUtil's transformer. This observer does nothing on error or
        // completion, and a null response opens nothing.
        ServiceManager.getService(TamService.class).findActivityInfoForSendMessage(activityId)
                .compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(new Observer<ActInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ActInfo bean) {
                if (bean != null) {
                    TamUtil.navigateToChatActivity(context, groupId, activityId, bean.getActivityName(), bean.getChargePersonid(), bean.getStatus(), bean.getMircoSet() != null && bean.getMircoSet());
                }
            }
        });
    }
}
