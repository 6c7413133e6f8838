/*
 * Static helpers for Android runtime permissions and for launching the system camera. The check
 * methods return true when everything is granted; otherwise they request what is missing and
 * return false, and the user's answer arrives later in the activity's onRequestPermissionsResult
 * under the same request code, where isUserAllGranted checks the results. openCamera writes the
 * photo to a new file in the image cache and returns that path at once, so the caller reads the
 * file when request code 200 comes back.
 */
package com.galmetra.android.defaults.live.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PermissionUtil {

    /**
     * 检查权限，未授予时发起申请
     *
     * @param requestCode 唯一码
     * @param permission  要查询的权限
     * @param context     上下文
     * @return true 已有权限，false 无权限（已发起申请）
     */
    public static boolean hasPermission(int requestCode, String permission, Activity context) {
        // The ActivityCompat check works on every API level, so unlike the other two checks there
        // is no SDK version test here.
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{permission}, requestCode);
        } else {
            return true;
        }
        return false;
    }


    /**
     * 检查权限，对未授予的权限发起申请
     *
     * @param requestCode 唯一码
     * @param permissions 要查询的权限
     * @param context     上下文
     * @return true 集合中权限全部已授予，false 集合中有未授予的权限（已发起申请）
     */
    public static boolean hasPermissionsGranted(int requestCode, String[] permissions, Activity context) {

        // Below Android M permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> canasks = new ArrayList<>();

            // Only the permissions not yet granted are collected, so the request never asks again
            // for ones already held; an empty array leaves the list empty and returns true.
            if (permissions.length > 0) {
                for (int j = 0; j < permissions.length; j++) {
                    if (context.checkSelfPermission(permissions[j]) != PackageManager.PERMISSION_GRANTED) {
                        canasks.add(permissions[j]);
                    }
                }
            }

            // The missing permissions are asked for in one request, and false means the caller
            // must wait for the request callback.
            if (ListUtil.isNotEmptyList(canasks)) {
                ActivityCompat.requestPermissions(context,
                        canasks.toArray(new String[canasks.size()]), requestCode);

                return false;
            }

        }
        return true;

    }

    public static boolean isGrantCameraPermission(int requestCode, Activity context) {
        boolean isGrantCameraPermission = false;

        // Same rule as hasPermissionsGranted for the camera alone: true below M, and otherwise
        // true only if already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.CAMERA}, requestCode);

                isGrantCameraPermission = false;

            } else {
                isGrantCameraPermission = true;
            }

        } else {
            isGrantCameraPermission = true;

        }
        return isGrantCameraPermission;
    }

    /**
     * 打开系统相机，返回照片保存路径
     */
    public static String openCamera(Activity activity) {
        // A random UUID with its dashes removed plus ".png" gives a fresh file name for each
        // capture.
        String filename = UUID.randomUUID().toString().replace("-", "") + ".png";
        File file = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), filename);
        String filename_fullpath = file.getPath();
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //通过FileProvider创建一个content类型的Uri
            Uri imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".FileProvider", file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes the photo to the EXTRA_OUTPUT uri, and the result comes back with
            // request code 200.
            activity.startActivityForResult(openCameraIntent, 200);
        } catch (Exception e) {
            LogUtil.error("打开系统照相机异常", e);
        }
        // The path is returned even when launching the camera failed and only a log entry was
        // written.
        return filename_fullpath;

    }

    /**
     * 在onRequestPermissionsResult中验证grantResults的值是否都是PackageManager.PERMISSION_GRANTED.
     *
     * @param grantResults
     * @return
     */
    public static boolean isUserAllGranted(@NonNull int[] grantResults) {
        // For example, {0, -1} gives false, since 0 is PERMISSION_GRANTED and the loop stops at
        // the first other value.
        boolean isAllUserGranted = grantResults.length > 0;

        // An empty grantResults array, as when the request is interrupted, yields false.
        for (int i = 0; i < grantResults.length; i++) {
            // In some cases, the permission is denied.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllUserGranted = false;
                break;
            }
        }
        return isAllUserGranted;
    }
}
