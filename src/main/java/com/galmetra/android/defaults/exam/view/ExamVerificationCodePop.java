/*
 * Popup that shows the user's masked mobile number, lets them request a verification code and type
 * it in, and reports both actions to an ExamVerificationCodeListener. Tapping request starts a
 * 60-second countdown driven by mTimerHandler, which swaps the request button for timer text until
 * stopTimer restores it. Confirm stops the countdown, passes a non-empty code to the listener and
 * dismisses; cancel only dismisses. The listener must be set before either button is tapped, since
 * both handlers call it without a check.
 */
package com.galmetra.android.defaults.exam.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.character.StringUtils;

import razerdp.basepopup.BasePopupWindow;

/*
 * ExamVerificationCodePop
 * 输入验证码页面
 */

public class ExamVerificationCodePop extends BasePopupWindow {
    /**
     * Message codes for mTimerHandler. TIMER_START is both the first and each repeating tick, and
     * TIMER_STOP cancels pending ticks.
     */
    public static final int TIMER_START = 200;
    public static final int TIMER_STOP = 400;
    /**
     * Masked form of mobile for display, set only when mobile has exactly 11 characters.
     */
    public String mobileNew;
    public Context context;
    public String mobile;
    public String mVerificationCode;
    /**
     * Seconds left. startTimer resets it to 60, and each tick decrements it by one.
     */
    public int mTimerCurrentTime = 60;//计时器时间
    private ViewHolder holder;
    private ExamVerificationCodeListener listener;

    public ExamVerificationCodePop(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExamVerificationCodeListener getListener() {
        return listener;
    }

    public void setListener(ExamVerificationCodeListener listener) {
        this.listener = listener;
    }

    private void init() {
        mobile = MainApplication.getUserInfo().getMobile();
        // An 11-character number keeps its first three and last four characters, so 13812345678
        // becomes 138****5678. Other lengths leave mobileNew unset.
        if (mobile.length() == 11) {
            mobileNew = mobile.substring(0, 3) + "****" + mobile
                    .substring(7, mobile.length());
        }
        // Binds the holder to the popup's content view, the layout created in onCreateContentView.
        holder = new ViewHolder(getContentView());

        holder.mTvExamVerificationCodeNumber.setText(ResourcesUtils
                .getString(R.string.exam_detail_pop_mobile, mobileNew));
        holder.mTvExamVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the request goes out, so the timer text replaces the
                // request button at once.
                startTimer();
                listener.getExamVerificationCode();
            }
        });

        holder.mTvExamVerificationCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping first restores the request button even when the entered code is empty
                // and the popup stays open.
                stopTimer();
                mVerificationCode = holder.mEtExamVerificationCode.getText().toString();
                if (StringUtils.isNotEmpty(mVerificationCode)) {
                    listener.checkExamVerificationCode(mVerificationCode);
                    // The popup closes only after a non-empty code has been handed to the
                    // listener.
                    dismiss();
                } else {
                    Toast.makeText(context, ResourcesUtils
                            .getString(R.string.login_text_verification_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mTvExamVerificationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.exam_verification_code_pop);
    }

    /**
     * Created without a Looper, so it uses the Looper of the thread constructing the popup; ticks
     * and their view updates run on that thread.
     */
    Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_START:
                    // Each tick shows the current value, decrements it, and schedules the next
                    // tick one second later. For example, startTimer shows 60, ticks then show 60,
                    // 59, and so on down to 1, and the tick that finds 0 calls stopTimer.
                    if (mTimerCurrentTime > 0) {
                        holder.mTvExamVerificationCodeTimer.setText(ResourcesUtils
                                .getString(R.string.reset_password_seccode_remain_time,
                                        mTimerCurrentTime));
                        mTimerCurrentTime--;
                        sendEmptyMessageDelayed(TIMER_START, 1000);
                    } else {
                        stopTimer();
                    }

                    break;
                case TIMER_STOP:
                    // Removing the queued tick is what actually ends the countdown; stopTimer only
                    // posts this message.
                    if (hasMessages(TIMER_START)) {
                        removeMessages(TIMER_START);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void startTimer() {
        // Resetting to 60 makes each request restart the countdown. The first tick is posted a
        // second later, so the text is set directly below.
        mTimerCurrentTime = 60;
        mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
        holder.mLlExamVerificationCode.setBackgroundResource(R.drawable.exam_btn_gray_shape_4);
        holder.mTvExamVerificationCode.setVisibility(View.GONE);
        holder.mTvExamVerificationCodeTimer.setVisibility(View.VISIBLE);
        holder.mTvExamVerificationCodeTimer.setText(ResourcesUtils
                .getString(R.string.reset_password_seccode_remain_time, mTimerCurrentTime));
    }

    public void stopTimer() {
        // Cancellation goes through the handler queue, while the views switch back at once.
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
        holder.mTvExamVerificationCode.setVisibility(View.VISIBLE);
        holder.mTvExamVerificationCodeTimer.setVisibility(View.GONE);
        holder.mLlExamVerificationCode.setBackgroundResource(R.drawable.exam_btn_red_shape);
    }


    /**
     * Implemented by the caller. getExamVerificationCode is called on each request tap, and
     * checkExamVerificationCode receives the non-empty entered code on confirm.
     */
    public interface ExamVerificationCodeListener {
        void getExamVerificationCode();

        void checkExamVerificationCode(String captcha);

    }

    /**
     * Holds the popup's views. Its fields are filled by the generated
     * ExamVerificationCodePop$ViewHolder_ViewBinding, so they must not be private.
     */
    static class ViewHolder {
        @BindView(R.id.tvExamVerificationCodeNumber)
        TextView mTvExamVerificationCodeNumber;
        @BindView(R.id.etExamVerificationCode)
        EditText mEtExamVerificationCode;
        @BindView(R.id.tvExamVerificationCode)
        TextView mTvExamVerificationCode;
        @BindView(R.id.tvExamVerificationCodeTimer)
        TextView mTvExamVerificationCodeTimer;
        @BindView(R.id.llExamVerificationCode)
        LinearLayout mLlExamVerificationCode;
        @BindView(R.id.tvExamVerificationCancel)
        TextView mTvExamVerificationCancel;
        @BindView(R.id.tvExamVerificationCheck)
        TextView mTvExamVerificationCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
