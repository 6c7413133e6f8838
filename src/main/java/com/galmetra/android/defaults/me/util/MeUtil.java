/*
 * Starts the system camera, the system image picker and an in-app crop screen from either an
 * Activity or a Fragment, and builds the web links and titles for the profile function entries.
 * The capture and pick methods only launch activities, so their results arrive in the caller's
 * onActivityResult under MeConstants.OPEN_CAMERA or OPEN_SYSTEM_ALBUM. The crop methods take a
 * photo path or a pick result Intent and start MeCropImageActivity under MeConstants.CROP_IMG.
 * getFunctionLink chooses a path per function name, adds the stored language through
 * appendLanguageCookie, and always passes its result through getWeiXinLink, which swaps the
 * protocol for web-view pages.
 */
package com.galmetra.android.defaults.me.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.constants.MeConstants;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.File;

public class MeUtil {

    /**
     * 打开照相机
     */
    public void openCamera(Activity activity, String photoPath) {
        // FileProvider.getUriForFile wraps the file in a content URI under the authority
        // "<package>.FileProvider" and throws IllegalArgumentException when photoPath lies outside
        // the provider's configured paths; that, like any other failure here, is only logged, so
        // the caller gets no result callback.
        try {
            Intent takeIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full-size image to this URI instead of
            // returning it in the result Intent, so the photo is read back from photoPath.
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".FileProvider", new File(photoPath)));
            activity.startActivityForResult(takeIntent, MeConstants.OPEN_CAMERA);
        } catch (Exception e) {
            LogUtil.error("打开系统照相机异常", e);
        }
    }

    /**
     * 打开照相机
     */
    public void openCamera(Fragment fragment, String photoPath) {
        try {
            Intent takeIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Works like the Activity version, but the result goes to the Fragment's
            // onActivityResult; a detached Fragment has a null context, and the resulting
            // exception is caught and logged.
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getApplicationContext().getPackageName() + ".FileProvider", new File(photoPath)));
            fragment.startActivityForResult(takeIntent, MeConstants.OPEN_CAMERA);
        } catch (Exception e) {
            LogUtil.error("打开系统照相机异常", e);
        }
    }

    /**
     * 打开系统相册
     */
    public void openSystemAlbum(Activity activity) {
        try {
            // ACTION_PICK on the external images URI lets the user choose one image, whose content
            // URI comes back as the result Intent's data, the input systemAlbumJumpToCropActivity
            // reads.
            Intent pick = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pick, MeConstants.OPEN_SYSTEM_ALBUM);
        } catch (Exception e) {
            LogUtil.error("打开系统相册失败", e);
        }
    }

    /**
     * 打开系统相册
     */
    public void openSystemAlbum(Fragment fragment) {
        try {
            Intent pick = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Starting from the Fragment routes the result to the Fragment rather than to its host
            // Activity.
            fragment.startActivityForResult(pick, MeConstants.OPEN_SYSTEM_ALBUM);
        } catch (Exception e) {
            LogUtil.error("打开系统相册失败", e);
        }
    }

    /**
     * activity 跳转到裁剪图片界面
     */
    public void openCropActivity(Activity activity, String photoPath) {
        // The extras match the album route except RETURN_TYPE, which is "CAMERA" here and
        // "SYSTEM_ALBUM" there.
        Intent intent = new Intent(activity, MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        intent.putExtra("PHOTO_PATH", photoPath);
        activity.startActivityForResult(intent, MeConstants.CROP_IMG);
    }

    /**
     * fragment 跳转到裁剪图片界面
     */
    public void openCropActivity(Fragment fragment, String photoPath) {
        // The host Activity is the Intent's context, while the Fragment receives the crop result.
        Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        intent.putExtra("PHOTO_PATH", photoPath);
        fragment.startActivityForResult(intent, MeConstants.CROP_IMG);
    }

    /**
     * activity 系统相册跳转到裁剪图片界面
     */
    public void systemAlbumJumpToCropActivity(Activity activity, Intent data) {
        if (data != null) {
            // A null result Intent leaves the crop screen unopened.
            Uri uri = data.getData();
            // The picked content URI is resolved to a file path through the MediaStore DATA
            // column, because the crop screen receives a path string in PHOTO_PATH, not a URI.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            // A null or empty cursor, or one without the data column, has no path to read, so the
            // crop screen is not opened.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(proj[0]);
            String imgPath = cursor.getString(columnIndex);
            cursor.close();
            Intent intent = new Intent(activity, MeCropImageActivity.class);
            intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intent.putExtra("PHOTO_PATH", imgPath);
            activity.startActivityForResult(intent, MeConstants.CROP_IMG);

        }
    }

    /**
     * fragment 系统相册跳转到裁剪图片界面
     */
    public void systemAlbumJumpToCropActivity(Fragment fragment, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // fragment.getActivity() must be non-null here, so the Fragment has to be attached
            // when its result is handled.
            Cursor cursor = fragment.getActivity().getContentResolver().query(uri, proj, null, null, null);
            // Same guards as the Activity version: a null cursor returns at once; an empty cursor
            // or a missing DATA column closes the cursor first.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(proj[0]);
            String imgPath = cursor.getString(columnIndex);
            cursor.close();
            Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
            intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intent.putExtra("PHOTO_PATH", imgPath);
            fragment.startActivityForResult(intent, MeConstants.CROP_IMG);

        }
    }

    /**
     * 获得格式化好的链接地址
     */
    public static String getFunctionLink(String functionName) {
        // Each branch appends a base path and, for /wx/html/ pages, the language query and a "#/"
        // hash route; path is appended last. For "sign_center" with no stored language the result
        // is protocol + host + "/wx/html/front/index.do?&local_=zh_CN#/mySign", and for "my_card"
        // it is protocol + host + "/imall/html/user/mobile/myCard.do?".
        StringBuilder linkBuilder = new StringBuilder();
        linkBuilder.append(GlobalH5UrlDefine.protocol);
        linkBuilder.append(AppEnvConstants.host);
        // path stays empty for "guang_hua_fulishe", "mobileCards" and any unknown name; an unknown
        // or null name yields only protocol and host.
        String path = "";
        if ("sign_center".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "mySign";
        } else if ("my_card".equals(functionName)) {
            linkBuilder.append("/imall/html/user/mobile/");
            path = "myCard.do?";
        } else if ("my_cos".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myCos";
        } else if ("my_level".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myLevel";
        } else if ("imall_exchange_record".equals(functionName)) {
            linkBuilder.append("/imall/html/user/mobile/");
            path = "exchangeRecord.do?";
        } else if ("my_collection".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myCollection";
        } else if ("my_publish".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myPublish";
        } else if ("my_comment".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myComment";
        } else if ("guang_hua_fulishe".equals(functionName)) {
            // This branch writes its whole query string itself, with the device info and OS
            // version read from DeviceInfoUtil each time the link is built.
            linkBuilder.append("/imall/html/user/mobile/");
            linkBuilder.append("mobileIndex.do?");
            linkBuilder.append("channel=ME");
            linkBuilder.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
            linkBuilder.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion());
        } else if ("my_learning_file".equals(functionName)) {
            linkBuilder.append("/wx/html/front/index.do?");
            linkBuilder.append(appendLanguageCookie());
            linkBuilder.append("#/");
            path = "myPortfolio";
        } else if ("mobileCards".equals(functionName)) {
            linkBuilder.append("/imall/html/user/mobile/");
            linkBuilder.append("mobileIndex.do?");
        }
        return getWeiXinLink(linkBuilder.append(path).toString());
    }

    /**
     * 拼接语言cookie
     */
    public static String appendLanguageCookie() {
        // Yields "&local_=" followed by the stored "languageCookie" preference, or "zh_CN" when
        // none is stored; the leading "&" means it sits directly after the "?" in getFunctionLink.
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append("&local_=");
        cookieBuilder.append(TbcSharedpreferences.get("languageCookie", "zh_CN"));
        return cookieBuilder.toString();
    }


    /**
     * 获得标题
     */
    public static String getFunctionTitle(String functionName) {
        // Covers the same names as getFunctionLink except "mobileCards"; any other name, including
        // null, gives "".
        String title = "";
        if ("sign_center".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_sign);
        } else if ("my_card".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_card);
        } else if ("my_level".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_level);
        } else if ("imall_exchange_record".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_exchange_record);
        } else if ("my_cos".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_service);
        } else if ("my_collection".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_my_collection);
        } else if ("my_publish".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_my_publish);
        } else if ("my_comment".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_my_comment);
        } else if ("guang_hua_fulishe".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_fulishe);
        } else if ("my_learning_file".equals(functionName)) {
            title = ResourcesUtils.getString(R.string.me_main_function_learning_file);
        }
        return title;
    }

    /**
     * 获得完善后微信所需要的地址
     */
    public static String getWeiXinLink(String originalLink) {
        // A /wx/html/ link, or an /imall/html/ link containing GlobalH5UrlDefine.http, has its
        // first match of GlobalH5UrlDefine.http replaced by GlobalH5UrlDefine.wxProtocol;
        // replaceFirst treats the first argument as a regular expression, and a /wx/html/ link
        // without a match is returned unchanged. A null link throws NullPointerException.
        if (originalLink.contains("/wx/html/") ||
                (originalLink.contains("/imall/html/") && originalLink.contains(GlobalH5UrlDefine.http))) {
            return originalLink.replaceFirst(GlobalH5UrlDefine.http, GlobalH5UrlDefine.wxProtocol);
        } else {
            return originalLink;
        }
    }

    //学习排序条件转义
    public static String getStudyType(String sortBy){
        // Maps one of three display labels to a server sort key; any other label gives "", and
        // sortBy must not be null because equals is called on it.
        String sortType="";
        if(sortBy.equals("最近学习")){
            sortType = "STUDYTIME";
        }else if(sortBy.equals("最近分配")){
            sortType = "TASKTIME";
        }else if(sortBy.equals("最近到期")){
            sortType = "LIMITTIME";
        }

        return sortType;
    }

    //学习进度筛选状态转义
    public static String getStudySchedule(String type){
        String sortType = "";
        // "全部" and "学习进度" both select all four statuses as one comma-separated string, and "进行中"
        // combines STUDY and HAS_EXPIRED; other labels give "", and a null type throws
        // NullPointerException.
        if(type.equals("全部")||type.equals("学习进度")){
            sortType = "STUDY,NOT_STARTED,HAS_EXPIRED,HAS_ENDED";
        }else if(type.equals("已完成")){
            sortType = "HAS_ENDED";
        }else if(type.equals("未学习")){
            sortType = "NOT_STARTED";
        }else if(type.equals("进行中")){
            sortType = "STUDY,HAS_EXPIRED";
        }
        return sortType;
    }
}
