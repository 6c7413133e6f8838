/*
 * Bottom-anchored menu dialog that inflates its layout, stretches its window to the default
 * display's width, applies an enter animation style and exposes six text views as public fields
 * for the caller to wire up. The fields stay null until onCreate runs initView, which happens on
 * first show, so listeners can only be attached after show().
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class DisMenuDialog extends Dialog {
    public DisMenuDialog(Context context) {
        super(context, R.style.comment_dialog);
        mContext = context;
    }

    private Context mContext;
    /**
     * Public so the owner can set click listeners on them; each is null before onCreate has run.
     */
    public TextView dis_camera_tv;
    public TextView dia_alum_tv;
    public TextView dis_text_tv;
    public TextView dis_audio_micro_tv;
    public TextView dia_short_video_tv;
    public TextView cancelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_menu_dialog);

        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();

        // 获取屏幕宽高
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width in pixels makes the dialog span edge to edge; height keeps the
        // existing layout value.
        params.width = display.getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.app_menu_bottom_enter_anim); // 添加动画
    }

    private void initView() {
        dis_camera_tv = (TextView) findViewById(R.id.dis_camera_tv);
        dia_alum_tv = (TextView) findViewById(R.id.dia_alum_tv);
        dis_text_tv = (TextView) findViewById(R.id.dis_text_tv);
        dis_audio_micro_tv = (TextView) findViewById(R.id.dia_audio_micro_tv);
        dia_short_video_tv = (TextView) findViewById(R.id.dia_short_video_tv);
        cancelTv = (TextView) findViewById(R.id.cancel);
    }


}
