/*
 * Shows a lottery result layout with one button that closes the dialog. It takes no listener, so
 * callers react through the standard Dialog cancel or dismiss listeners. onCreate removes the
 * title bar and sizes the window to 80% of the screen width.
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

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

public class LiveLotteryNoBingoDialog extends Dialog {
    private View dialogView;
    private Context mContext;

    public LiveLotteryNoBingoDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.live_lottery_no_bingo, null);
        initComponents();
    }


    private void initComponents() {
        Button partake = dialogView.findViewById(R.id.live_lottery_no_bingo_partake);
        partake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so any OnCancelListener set by the caller fires,
                // just as when the back key closes the dialog.
                cancel();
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
        // For example, a 1440 px screen gives 1440 / 1.25 = 1152 px.
        lp.width = (int) (DensityUtils.getScreenWidth(mContext) / 1.25);
        dialogWindow.setAttributes(lp);
    }
}
