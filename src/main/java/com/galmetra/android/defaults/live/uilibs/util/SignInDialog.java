/*
 * Sign-in dialog with a countdown. The caller sets the id, the length in seconds and a listener
 * before showing it. Each onStart restarts a CountDownTimer from the full length, and onStop
 * cancels it, so the countdown runs only while the dialog is shown and dismisses it when time runs
 * out. Clicking sign in passes the id to the listener but does not close the dialog.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * 直播签到框：显示剩余秒数，点签到回调签到 id；倒计时结束签到关闭，框自动消失
 */
public class SignInDialog extends Dialog {
    private String mSignInId;
    private int mCountDownTime;
    private CountDownTimer mTimer;
    private OnSignInClickListener mListener;
    private TextView mTimeView;

    public interface OnSignInClickListener {
        void signIn(String id);
    }

    public SignInDialog(Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
    }

    public void setSignInId(String id) {
        mSignInId = id;
    }

    /** 签到时长，单位秒 */
    public void setCountDownTime(int time) {
        mCountDownTime = time;
    }

    public void setOnSignInClickListener(OnSignInClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_sign_in_dialog);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        mTimeView = findViewById(R.id.live_sign_in_time);
        Button signIn = findViewById(R.id.live_sign_in_btn);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.signIn(mSignInId);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cancels a timer left from an earlier start before replacing it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimeView.setText(getContext().getString(R.string.live_sign_in_time, mCountDownTime));
        // Seconds are multiplied by 1000L so the product is a long, and the timer ticks once a
        // second.
        mTimer = new CountDownTimer(mCountDownTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeView.setText(getContext().getString(R.string.live_sign_in_time,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        mTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the dialog stops, so the timer cannot dismiss it later.
        mTimer.cancel();
    }
}
