/*
 * A two-choice dialog inflated and wired in the constructor. The cancel icon just dismisses it.
 * The confirm button dismisses it and then calls the listener registered through
 * setOnSubmitClickListener, which must be set before the user can press it. onCreate removes the
 * title bar, installs the inflated view, and sets the window to the full screen width.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

public class LiveLianmaiDialog extends Dialog {
    private View dialogView;
    private Context mContext;
    private OnSubmitClickListener mListener;

    public LiveLianmaiDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.live_lianmai_dialog, null);
        initComponents();
    }

    public interface OnSubmitClickListener {
        void onClick();
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    private void initComponents() {
        ImageView connectionCancel = dialogView.findViewById(R.id.live_connection_cancel);
        connectionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button connectionConfig = dialogView.findViewById(R.id.live_connection_config);
        connectionConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // dismiss runs before the callback, so the caller's code runs after the dialog has
                // already started closing.
                mListener.onClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dividing by 1 keeps the whole screen width, for example 720 px stays 720 px.
        lp.width = DensityUtils.getScreenWidth(mContext) / 1;
        dialogWindow.setAttributes(lp);
    }
}
