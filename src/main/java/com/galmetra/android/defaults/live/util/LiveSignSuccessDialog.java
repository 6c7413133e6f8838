/*
 * Shows a live check-in success dialog at 80% of the screen width that closes when its view is
 * tapped. The view is inflated and given its click handler in the constructor, and onCreate sets
 * it as the content and sizes the window.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 直播签到成功Dialog
 */
public class LiveSignSuccessDialog extends Dialog {

    private Context mContext;
    private View dialogView;

    public LiveSignSuccessDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
        this.mContext = context;
        this.dialogView = LayoutInflater.from(mContext).inflate(R.layout.live_sign_success, null);
        initComponents();
    }

    private void initComponents() {
        // A click anywhere on the root view calls cancel(), so a cancel listener, if one is set,
        // runs before the dialog is dismissed.
        this.dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window feature requests after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.dialogView);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dividing by 1.25 gives 80% of the screen width; a 1080 px wide screen yields 864 px.
        lp.width = (int) (DensityUtils.getScreenWidth(mContext) / 1.25);
        dialogWindow.setAttributes(lp);
    }
}
