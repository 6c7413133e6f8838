/*
 * Shows a titleless dialog built from the ugc_type_dialog layout, with a close button that cancels
 * it. The constructor inflates the layout and wires the button, and onCreate then sets that view
 * as content and narrows the window.
 */
package com.galmetra.android.defaults.ugc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

public class UgcTypeDialog extends Dialog {

    private View dialogView;

    private Context mContext;


    public UgcTypeDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        // Inflated with no parent, so the window attributes set in onCreate, not the layout root,
        // decide the width.
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.ugc_type_dialog, null);
        initComponents();
    }

    private void initComponents() {
        ImageView iv_close = dialogView.findViewById(R.id.ugc_type_dialog_close_btn);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width divided by 1.25 and truncated, so a 1080-pixel-wide screen
        // gives 864 pixels.
        lp.width = (int) (DensityUtils.getScreenWidth(mContext) / 1.25);
        window.setAttributes(lp);
    }

    public interface OnSureBtnClickListener {
        void onClick();
    }
}
