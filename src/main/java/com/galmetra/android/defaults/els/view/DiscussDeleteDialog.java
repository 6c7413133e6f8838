/*
 * Bottom-anchored dialog offering delete actions for a discussion entry. onCreate sets the layout,
 * widens the window to the display width, pins it to the bottom and sets an enter animation. It
 * then looks up three text views and exposes them as public fields for the caller to wire.
 */
package com.galmetra.android.defaults.els.view;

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
 *  讨论删除弹窗
 */
public class DiscussDeleteDialog extends Dialog {
    /**
     * These stay null until onCreate runs, which happens when the dialog is first shown, so attach
     * click listeners only after that.
     */
    public TextView comment_sure_delete__tv, comment_delete__tv,
            cancelTv;
    private Context mContext;

    public DiscussDeleteDialog(Context context) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_discuss_delete_dialog);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度占满屏幕
        lp.width = display.getWidth();
        window.setGravity(Gravity.BOTTOM); // 显示在底部
        // The width change on lp takes effect only once it is written back here.
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.app_menu_bottom_enter_anim); //添加动画
    }

    private void initView(){
        comment_sure_delete__tv = (TextView) findViewById(R.id.comment_sure_delete);
        comment_delete__tv = (TextView) findViewById(R.id.comment_delete);
        cancelTv =  (TextView) findViewById(R.id.cancel);
    }
}
