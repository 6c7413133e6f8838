/*
 * Builds its content in onCreate the first time it is shown, and closes on any touch by the user.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;

/**
 * Tells the user the reward was sent; a tap on it or beside it closes it.
 */
public class DisRedPacketSuccessDialog extends Dialog {

    public DisRedPacketSuccessDialog(Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_red_packet_success_dialog);
        setCanceledOnTouchOutside(true);
        // A tap on the dialog's own content closes it; touches outside its window cancel it
        // through the line above.
        findViewById(R.id.dis_red_packet_success_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
