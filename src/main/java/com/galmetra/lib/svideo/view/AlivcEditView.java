package com.galmetra.lib.svideo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.galmetra.lib.svideo.R;

/**
 * 短视频编辑界面：持有要编辑的工程，点“下一步”合成成片。
 * 预览与合成要用阿里云短视频 SDK 的编辑器，本应用中没有它，所以合成总是以失败回调结束。
 */
public class AlivcEditView extends FrameLayout {

    public interface ComposeListener {
        void onComposeStart();

        void onComposeError();

        void onComposeSuccess(String coverPath, String videoPath);
    }

    private ComposeListener composeListener;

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
    }

    public void setReplaceMusic(boolean replaceMusic) {
    }

    public void setHasRecordMusic(boolean hasRecordMusic) {
    }

    public void setComposeListener(ComposeListener composeListener) {
        this.composeListener = composeListener;
    }

    private void compose() {
        if (composeListener != null) {
            composeListener.onComposeStart();
            composeListener.onComposeError();
        }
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
