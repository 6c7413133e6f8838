/*
 * Collects a name and a mobile number and hands them to a listener. The finish button reads both
 * text fields and passes the raw strings through setOnSubmitClickListener's callback. The dialog
 * never dismisses itself on submit, so the listener decides whether to close it, for instance
 * after checking the values. onCreate removes the title bar and sets the window to 80% of the
 * screen width.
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
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

public class LiveLotteryBingoDialog extends Dialog {
    private View dialogView;
    private Context mContext;
    private OnSubmitClickListener mListener;

    public LiveLotteryBingoDialog(@NonNull Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.live_lottery_bingo, null);
        initComponents();
    }


    public interface OnSubmitClickListener {
        /**
         * Receives the text exactly as typed in the name and mobile fields, in that order.
         */
        void onClick(String name, String mobile);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    private void initComponents() {
        final EditText submitNickname = dialogView.findViewById(R.id.live_lottery_bingo_name);
        final EditText submitPhone = dialogView.findViewById(R.id.live_lottery_bingo_mobile);
        Button sure = dialogView.findViewById(R.id.live_lottery_bingo_finish);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed or checked, so blank fields reach the listener as empty
                // strings.
                String nickname = submitNickname.getText().toString();
                String phone = submitPhone.getText().toString();
                // The listener is called without a null check, so it must be registered before the
                // finish button can be pressed.
                mListener.onClick(nickname, phone);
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
        // 80% of the width: a 1080 px screen gives 1080 / 1.25 = 864.0, and the int cast drops any
        // fraction.
        lp.width = (int) (DensityUtils.getScreenWidth(mContext) / 1.25);
        dialogWindow.setAttributes(lp);
    }
}
