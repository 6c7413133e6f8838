/*
 * Sets itself up as a full-width sheet at the bottom of the screen and looks up its three options.
 * The pictures themselves are handled by whoever sets the camera and album listeners.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * Bottom menu of the post screen for adding pictures: take a photo, pick from the album, cancel.
 * The option TextViews are public and are set in onCreate, so callers show the dialog before
 * setting their listeners; cancel closes it.
 */
public class DisSendDialog extends Dialog {

    public TextView dis_camera_tv;
    public TextView dia_alum_tv;
    public TextView cancelTv;

    public DisSendDialog(Context context) {
        super(context, R.style.comment_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_send_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is changed on the window's attributes and then written back, so the sheet
        // spans the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
        dis_camera_tv = findViewById(R.id.dis_camera_tv);
        dia_alum_tv = findViewById(R.id.dia_alum_tv);
        cancelTv = findViewById(R.id.cancel);
        // A caller that sets its own listener on cancelTv replaces this one, and the dialog then
        // no longer closes on cancel by itself.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
