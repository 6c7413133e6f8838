/*
 * A bottom sheet, as wide as the display, with camera, album and cancel options exposed as public
 * TextViews. It sets no listeners and never dismisses itself, so the caller attaches every
 * handler. The fields are assigned during onCreate, so they are null until the dialog is first
 * shown or created.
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

/**
 * dis修改背景弹出相机或相册
 */
public class DisMenuChangeBackgroundDialog extends Dialog {

    /**
     * dia_alum_tv
     */
    public TextView dia_alum_tv;

    /**
     * dis_camera_tv
     */
    public TextView dis_camera_tv;

    /**
     * 取消
     */
    public TextView cancelTv;

    private Context mContext;


    /**
     * DisMenuChangeBackgroundDialog
     *
     * @param context 上下文
     */
    public DisMenuChangeBackgroundDialog(Context context) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_menu_change_background_dialog);
        // Window sizing runs after setContentView: full display width, bottom gravity and the
        // bottom enter animation.
        initWindowParams();
        initView();
    }

    /**
     * initWindowParams
     */
    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim); //添加动画
    }

    /**
     * initView
     */
    private void initView() {
        dis_camera_tv = findViewById(R.id.dis_camera_tv);
        dia_alum_tv = findViewById(R.id.dis_alum_tv);
        cancelTv = findViewById(R.id.cancel);

    }


}
