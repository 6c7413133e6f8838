/*
 * A bottom sheet, as wide as the display, that offers history actions through three public
 * TextViews. The dialog attaches no click listeners of its own, so the caller wires them after the
 * views exist. The fields are filled in initView during onCreate, which Dialog runs on the first
 * show or create, so they are null before that.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

/**
 * DisHistoryDialog
 */
public class DisHistoryDialog extends Dialog {

    /**
     * 删除按钮
     */
    public TextView deleteTv;

    /**
     * dis_history_cancel
     */
    public TextView cancelTv;
    public TextView examineTv;

    private Context mContext;

    /**
     * DisHistoryDialog
     *
     * @param context     上下文
     */
    public DisHistoryDialog(Context context) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_history_dialog);

        // Window settings are applied after setContentView: full display width, bottom gravity and
        // the bottom enter animation.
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
        deleteTv = findViewById(R.id.dis_history_xx);
        cancelTv = findViewById(R.id.dis_history_cancel);
        examineTv = findViewById(R.id.dis_examine_xx);
        // The examine action appears only when the AUTHORIZE_FUNCTION feature is released.
        // Otherwise it is GONE and takes no space.
        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
            examineTv.setVisibility(View.VISIBLE);
        } else {
            examineTv.setVisibility(View.GONE);
        }
    }
}
