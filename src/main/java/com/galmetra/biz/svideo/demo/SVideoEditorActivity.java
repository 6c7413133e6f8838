/*
 * Hosts an AlivcEditView that edits a short video project and, after composing, passes the cover
 * and video paths to the biz_community send action through CC. The project comes from a JSON file
 * path in the intent or, when that is absent, is built from a MediaInfo list with the Aliyun
 * import API. Lifecycle callbacks, activity results and back presses are forwarded to the edit
 * view, and an EventFinishSVideoAct posted on the event bus closes the screen.
 */
package com.galmetra.biz.svideo.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.billy.cc.core.component.CC;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.lib.base.base.BaseActivity;
import com.galmetra.lib.base.bean.EventFinishSVideoAct;
import com.galmetra.lib.base.utils.LoadingUtils;
import com.galmetra.lib.svideo.R;
import com.galmetra.lib.svideo.bean.MediaInfo;
import com.galmetra.lib.svideo.view.AlivcEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SVideoEditorActivity extends BaseActivity {
    /**
     * Public key for the boolean extra read in initView; callers that use this constant are sure
     * to match the name read there.
     */
    public final static String INTENT_PARAM_KEY_HAS_RECORD_MUSIC = "hasRecordMusic";

    private AlivcEditView editView;

    private AliyunVideoParam mVideoParam;

    @Override
    protected void initImmersionBar() {
        // Hides the system bars so the editor uses the full screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to event-bus delivery, which is what lets onEventFinish receive
        // EventFinishSVideoAct.
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_alivc_svideo_editor;
    }

    @Override
    protected void initView() {
        editView = findViewById(R.id.alivc_edit_view);
        Intent intent = getIntent();

        // mVideoParam must be set before getProjectJsonPath runs, because that method hands it to
        // the importer; it is null when the extra is missing.
        mVideoParam = (AliyunVideoParam) intent.getSerializableExtra("video_param");
        boolean hasTailAnimation = getIntent().getBooleanExtra("hasTailAnimation", false);

        Uri uri;
        // An existing project file takes priority; when neither this path nor key_media_info is
        // supplied, the media list is null and getProjectJsonPath throws a NullPointerException on
        // size().
        String projectJsonPath = intent.getStringExtra("project_json_path");
        if (projectJsonPath != null) {
            uri = Uri.fromFile(new File(projectJsonPath));
        } else {
            ArrayList<MediaInfo> media = intent.getParcelableArrayListExtra("key_media_info");
            uri = Uri.fromFile(new File(getProjectJsonPath(media)));
        }
        editView.setParam(mVideoParam, uri, hasTailAnimation, false);

        boolean isReplaceMusic = intent.getBooleanExtra("isReplaceMusic", false);
        editView.setReplaceMusic(isReplaceMusic);
        boolean hasRecordMusic = intent.getBooleanExtra(INTENT_PARAM_KEY_HAS_RECORD_MUSIC, false);
        editView.setHasRecordMusic(hasRecordMusic);

        // Loading is shown when composing starts and dismissed on both error and success, so the
        // spinner never outlives the compose.
        editView.setComposeListener(new AlivcEditView.ComposeListener() {
            @Override
            public void onComposeStart() {
                LoadingUtils.INSTANCE.showLoading(SVideoEditorActivity.this);
            }

            @Override
            public void onComposeError() {
                LoadingUtils.INSTANCE.dismissLoading();
                Toast.makeText(SVideoEditorActivity.this, "合成失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComposeSuccess(String coverPath, String videoPath) {
                LoadingUtils.INSTANCE.dismissLoading();
                // 携带封面和视频路径跳转到发布页
                Bundle bundle = new Bundle();
                bundle.putString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH", coverPath);
                bundle.putString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", videoPath);
                // The editor closes only if the CC call reports success; otherwise the user stays
                // here with the loading dialog already dismissed.
                if (CC.obtainBuilder("biz_community")
                        .setActionName("community_intent_send_activity")
                        .setContext(SVideoEditorActivity.this)
                        .addParam("COMMUNITY_SEND_INTENT_DATA", bundle)
                        .build()
                        .call().isSuccess()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // editView is assigned only in initView, so this and the later callbacks skip forwarding
        // if that has not run yet or the view was not found.
        if (editView != null) {
            editView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (editView != null) {
            editView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editView != null) {
            editView.onStop();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, so
     * finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(EventFinishSVideoAct act) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editView != null) {
            editView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (editView != null) {
            editView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (editView != null) {
            editView.onStart();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The edit view gets the back press first; the activity handles it and closes only when
        // the view does not consume it.
        if (editView == null || !editView.onBackPressed()) {
            // 退出Activity
            super.onBackPressedSupport();
            finish();
        }
    }

    /**
     * Builds a project file from the chosen media and returns its path. Video clips span startTime
     * to startTime plus duration, so a clip with startTime 2000 and duration 5000 covers 2000 to
     * 7000; images get only a duration. Items whose mime type starts with neither video nor image
     * are skipped.
     */
    private String getProjectJsonPath(List<MediaInfo> mediaInfo) {
        AliyunIImport importor = AliyunImportCreator.getImportInstance(this);
        importor.setVideoParam(mVideoParam);
        int size = mediaInfo.size();
        for (int i = 0; i < size; i++) {
            MediaInfo info = mediaInfo.get(i);
            if (info.mimeType.startsWith("video")) {
                AliyunVideoClip clip = new AliyunVideoClip.Builder()
                        .source(info.filePath)
                        .startTime(info.startTime)
                        .endTime(info.startTime + info.duration)
                        .build();
                importor.addMediaClip(clip);
            } else if (info.mimeType.startsWith("image")) {
                AliyunImageClip clip = new AliyunImageClip.Builder()
                        .source(info.filePath)
                        .duration(info.duration)
                        .build();
                importor.addMediaClip(clip);
            }
        }
        String path = importor.generateProjectConfigure();
        // The importer is released only after the configuration path has been generated, so the
        // returned path is captured before its resources go away.
        importor.release();
        return path;
    }
}
