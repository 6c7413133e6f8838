/*
 * Passes a video picked in the system picker on to the editor: initView opens the picker at once,
 * onActivityResult reads the chosen item's path, MIME type and duration from the media store, and
 * starts SVideoEditorActivity with a one-item MediaInfo list under key_media_info. The activity
 * finishes after each picker result, whether or not a video was chosen.
 */
package com.galmetra.biz.svideo.demo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galmetra.biz.svideo.R;
import com.galmetra.lib.base.base.BaseActivity;
import com.galmetra.lib.svideo.bean.MediaInfo;

import java.util.ArrayList;

/**
 * 导入本地视频：用系统选择器选取一个视频，带着它的信息进入编辑页
 */
public class SVideoMediaActivity extends BaseActivity {
    private static final int REQUEST_CODE_PICK_VIDEO = 1001;

    @Override
    protected int layoutId() {
        return R.layout.biz_svideo_media_activity;
    }

    @Override
    protected void initView() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        pick.setType("video/*");
        startActivityForResult(pick, REQUEST_CODE_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes return here without finishing.
        if (requestCode != REQUEST_CODE_PICK_VIDEO) {
            return;
        }
        // Cancel, missing data or a missing URI skip the editor but still reach finish().
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            MediaInfo info = queryMediaInfo(data);
            if (info != null) {
                ArrayList<MediaInfo> media = new ArrayList<>();
                media.add(info);
                Intent intent = new Intent(this, SVideoEditorActivity.class);
                intent.putParcelableArrayListExtra("key_media_info", media);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * 从媒体库读出所选视频的路径、类型和时长
     */
    private MediaInfo queryMediaInfo(Intent data) {
        // Column order fixes the indexes read below: 0 path, 1 MIME type, 2 duration.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                // An empty result gives null; the finally block closes the cursor on this path
                // too.
                return null;
            }
            MediaInfo info = new MediaInfo();
            info.filePath = cursor.getString(0);
            info.mimeType = cursor.getString(1);
            info.duration = cursor.getInt(2);
            info.startTime = 0;
            return info;
        } finally {
            cursor.close();
        }
    }
}
