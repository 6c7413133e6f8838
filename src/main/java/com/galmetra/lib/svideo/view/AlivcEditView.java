/*
 * Shows a single Next button; compose reads the project JSON saved at projectUri, grabs a frame
 * from its only clip and reports through ComposeListener. setParam must run before Next is
 * pressed, because compose reads projectUri.
 */
package com.galmetra.lib.svideo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.galmetra.lib.svideo.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;

/**
 * 短视频编辑界面：持有要编辑的工程，点“下一步”合成成片。
 * 预览与带特效的合成要用阿里云短视频 SDK 的编辑器，本应用中没有它：只有一段视频的工程不必渲染，
 * 合成交回这段视频，并取它开头的一帧存进缓存作封面；取不到帧（或工程不止一段）时以失败回调结束。
 */
public class AlivcEditView extends FrameLayout {

    /**
     * Callbacks run on the main thread, where the click calls compose; onComposeStart always comes
     * first, and exactly one of onComposeError or onComposeSuccess follows it.
     */
    public interface ComposeListener {
        void onComposeStart();

        void onComposeError();

        void onComposeSuccess(String coverPath, String videoPath);
    }

    private ComposeListener composeListener;
    private Uri projectUri;

    public AlivcEditView(Context context) {
        this(context, null);
    }

    public AlivcEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button next = new Button(context);
        next.setText(R.string.svideo_edit_next);
        next.setOnClickListener(v -> compose());
        addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * 工程与输出参数由编辑器使用（见类说明）
     *
     * @param param 输出参数
     * @param projectUri 工程配置文件
     * @param hasTailAnimation 是否加片尾
     * @param isMixRecord 是否合拍
     */
    public void setParam(AliyunVideoParam param, Uri projectUri, boolean hasTailAnimation, boolean isMixRecord) {
        // Only the project location is kept; the output parameters and both flags are not stored.
        this.projectUri = projectUri;
    }

    public void setReplaceMusic(boolean replaceMusic) {
    }

    public void setHasRecordMusic(boolean hasRecordMusic) {
    }

    public void setComposeListener(ComposeListener composeListener) {
        this.composeListener = composeListener;
    }

    private void compose() {
        if (composeListener == null) {
            return;
        }
        composeListener.onComposeStart();
        Clip video = null;
        // The timestamp gives every compose its own cover file, named svideo_cover_, then the
        // current milliseconds, then .jpg.
        File cover = new File(getContext().getCacheDir(), "svideo_cover_" + System.currentTimeMillis() + ".jpg");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (Reader reader = new FileReader(projectUri.getPath())) {
            List<Clip> clips = new Gson().fromJson(reader, Project.class).clips;
            // Zero clips and two or more clips both skip the frame grab, so video stays null and
            // the error callback runs; a missing clips array throws a NullPointerException, which
            // is caught below with the same result.
            if (clips.size() == 1) {
                retriever.setDataSource(clips.get(0).source);
                // getFrameAtTime takes microseconds, so multiplying by 1000 treats startTime as
                // milliseconds: 1500 becomes 1,500,000.
                Bitmap frame = retriever.getFrameAtTime(clips.get(0).startTime * 1000);
                if (frame != null) {
                    try (OutputStream out = new FileOutputStream(cover)) {
                        // video is set only after the cover is written, so success is reported
                        // only when the cover file exists.
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    video = clips.get(0);
                }
            }
        } catch (IOException | RuntimeException e) {
            // 工程读不出或视频打不开：按合成失败处理
        } finally {
            try {
                // The retriever is released on every path, including failures.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        if (video != null) {
            composeListener.onComposeSuccess(cover.getPath(), video.source);
        } else {
            composeListener.onComposeError();
        }
    }

    /** 导入器写下的工程（见 AliyunImportCreator）中合成要用的部分 */
    private static class Project {
        List<Clip> clips;
    }

    private static class Clip {
        /**
         * A startTime missing from the JSON stays 0, so the cover comes from the beginning of the
         * video.
         */
        String source;
        long startTime;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return 是否由编辑界面处理了返回键（没有打开的编辑面板，所以不处理）
     */
    public boolean onBackPressed() {
        return false;
    }
}
