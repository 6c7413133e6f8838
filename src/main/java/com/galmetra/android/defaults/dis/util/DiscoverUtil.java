/*
 * Helpers for the discover screens: they map activity stage codes to localized labels, tag or
 * split lists of ActInfo by their topped flag, merge image paths from the camera or a picker
 * Intent into caller-supplied lists, and start MeCropImageActivity for result with request code
 * DisConstants.CROP_IMG. The static helpers share no state and can be called in any order. The two
 * crop launchers are instance methods, so a caller needs a DiscoverUtil object, and the cropped
 * result comes back later in that Activity's onActivityResult.
 */
package com.galmetra.android.defaults.dis.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverUtil  {
    public static final int TEXT_MAX_LENGTH = 300;
    public static final String FROM = "FROM";

    /**
     * 活动状态转换（中文） ：
     * 1.IN_PROGRESS 进行中 2.FINISHED 已结束 3.CLOSE 取消
     * 4.APPROVAL 等待审核 5.NOTPASS 未通过审核 6.STOP 报名截止
     * 7.ENROLL 已报名（只针对参加活动的用户） 8.ENROLL_FINISHED 已报名
     *（只针对报名但未参加的用户和更多活动页面）9.NOT_START 未开始
     */
    public static String getActStageText(String actStage) {
        // Starts as the empty string, which is what a null or unrecognised code returns; putting
        // the constant first in each equals call keeps a null argument from throwing.
        // COMING_ENDING is matched as well, though the list above leaves it out.
        String actStageText = "";
        if ("IN_PROGRESS".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_in_progress);
        } else if ("FINISHED".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_finished);
        } else if ("CLOSE".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_close);
        } else if ("STOP".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_stop);
        } else if ("NOTPASS".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_not_pass);
        } else if ("ENROLL_FINISHED".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll_finished);
        } else if ("ENROLL".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_enroll);
        } else if ("APPROVAL".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_approval);
        } else if ("NOT_START".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_not_start);
        } else if ("COMING_ENDING".equals(actStage)) {
            actStageText = ResourcesUtils.getString(R.string.discover_act_stage_coming_ending);
        }

        return actStageText;
    }

    /**
     * 设置活动为新媒体运营活动
     */
    public static void setOperationalActType(List<ActInfo> actList) {
        // Overwrites the type of every element in place with the fixed value act_operational;
        // nothing happens when ListUtil reports the list empty.
        if (ListUtil.isNotEmptyList(actList)) {
            for (int i = 0; i < actList.size(); i++) {
                ActInfo actInfo = actList.get(i);
                actInfo.setActType("act_operational");    //设置为新媒体运营活动类型
            }
        }
    }

    /**
     * 分离置顶与常规活动
     */
    public static Map<String, List<ActInfo>> separateTopAndNormalList(List<ActInfo> actList) {
        // Stays null when the input is empty, so callers must null-check the result rather than
        // expect two empty lists.
        Map<String, List<ActInfo>> topAndNormalActInfoMap = null;

        if (ListUtil.isNotEmptyList(actList)) {
            topAndNormalActInfoMap = new HashMap<>();
            List<ActInfo> topActList = new ArrayList<>();
            List<ActInfo> normalActList = new ArrayList<>();
            // One pass that keeps input order inside each bucket; e.g. [A topped, B, C topped]
            // gives TOPPED_ACT=[A, C] and UNTOPPED_ACT=[B].
            for (int i = 0; i < actList.size(); i ++) {
                ActInfo actInfo = actList.get(i);
                if (actInfo.isTopped()) {
                    topActList.add(actInfo);
                } else {
                    normalActList.add(actInfo);
                }
            }

            topAndNormalActInfoMap.put("TOPPED_ACT", topActList);
            topAndNormalActInfoMap.put("UNTOPPED_ACT", normalActList);
        }

        return topAndNormalActInfoMap;
    }

    /**
     * 相机的处理
     */
    public static void exitCamera(List<String> tempCameraImgList, List<String> oldCameraImageList, List<String> imagePathWithoutBase64List) {
        // Only paths whose file still exists are copied, and the contains checks keep each path at
        // most once in each target list, even across repeated calls.
        for (int i = 0; i < tempCameraImgList.size(); i++) {
            File imgFile = new File(tempCameraImgList.get(i));
            if (imgFile.exists()) {
                // When a target list is reported empty, the parameter is pointed at a fresh local
                // list, so later additions go to that new list and not to the caller's object.
                if (ListUtil.isEmptyList(oldCameraImageList)) {
                    oldCameraImageList = new ArrayList<>();
                }
                if (!oldCameraImageList.contains(tempCameraImgList.get(i))) {
                    oldCameraImageList.add(tempCameraImgList.get(i));
                }
                if (ListUtil.isEmptyList(imagePathWithoutBase64List)) {
                    imagePathWithoutBase64List = new ArrayList<>();
                }
                if (!imagePathWithoutBase64List.contains(tempCameraImgList.get(i))) {
                    imagePathWithoutBase64List.add(tempCameraImgList.get(i));
                }
            }
        }
    }

    /**
     * 进入本地相册方法的调用
     */
    public static void exitLocalAlbum(Intent imageIntent, List<String>... tempaddImgList) {
        // Missing extras become empty lists so the addAll calls below never receive null.
        ArrayList<String> photoPaths = imageIntent.getStringArrayListExtra("photo_img_path_list");
        ArrayList<String> cameraPaths = imageIntent.getStringArrayListExtra("camera_img_path_list");
        if (ListUtil.isEmptyList(photoPaths)) {
            photoPaths = new ArrayList<>();
        }
        if (ListUtil.isEmptyList(cameraPaths)) {
            cameraPaths = new ArrayList<>();
        }
        // The varargs array needs at least three slots: index 0 collects album paths, index 1
        // camera paths, and index 2 must already hold a non-null list because it is cleared, not
        // created.
        if (ListUtil.isEmptyList(tempaddImgList[0])) {
            tempaddImgList[0] = new ArrayList<>();
        }
        if (ListUtil.isEmptyList(tempaddImgList[1])) {
            tempaddImgList[1] = new ArrayList<>();
        }
        tempaddImgList[0].addAll(photoPaths);
        tempaddImgList[1].addAll(cameraPaths);
        // Index 2 is rebuilt with camera paths first; e.g. [0]=[a], [1]=[c] gives [2]=[c, a].
        // Duplicates are not removed.
        tempaddImgList[2].clear();
        tempaddImgList[2].addAll(tempaddImgList[1]);
        tempaddImgList[2].addAll(tempaddImgList[0]);
    }

    /**
     * 相机跳转
     */
    public void openCropActivity(Activity activity, String photoPath) {
        // RETURN_TYPE CAMERA marks the path as coming from the camera; the result returns to the
        // given Activity under DisConstants.CROP_IMG.
        Intent intent = new Intent(activity, MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        intent.putExtra("PHOTO_PATH", photoPath);
        activity.startActivityForResult(intent, DisConstants.CROP_IMG);
    }

    /**
     * 通过系统相册跳转至裁剪页
     */
    public void systemAlbumJumpToCropActivity(Activity activity, Intent data) {
        // A null data Intent launches nothing.
        if (data != null) {
            Uri uri = data.getData();
            // Resolves the picked content Uri to a file path through the MediaStore DATA column;
            // the method returns without launching if the query yields no cursor, no first row or
            // no such column.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return;
            }
            String photoPath;
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(proj[0]);
                if (columnIndex < 0) {
                    return;
                }
                photoPath = cursor.getString(columnIndex);
            } finally {
                // Closing in finally releases the cursor on every early return as well as on
                // success, before the crop screen starts.
                cursor.close();
            }

            Intent intentCrop = new Intent(activity, MeCropImageActivity.class);
            intentCrop.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intentCrop.putExtra("PHOTO_PATH", photoPath);
            activity.startActivityForResult(intentCrop, DisConstants.CROP_IMG);
        }
    }

}
