/*
 * Lets the user enter the code sent to their phone during password reset. Once the presenter
 * confirms the code, it passes the corp code, login name and code to the login component's
 * change-password action. The presenter reports back through onMessageSendSuccess and
 * onSeccodeCheckSuccess; the first starts a 60-second countdown driven by messages on
 * mTimerHandler, and the resend link stays hidden while it runs. A global layout listener scrolls
 * the main layout so the next-step button stays above the soft keyboard.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.uc.presenter.ResetPwPhoneSeccodePresenter;
import com.galmetra.android.defaults.uc.view.ResetPwPhoneSeccodeView;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.lib.base.constant.LoginBizConstant;

public class ResetPwPhoneSeccodeActivity
        extends BaseMVPActivity<ResetPwPhoneSeccodePresenter>
        implements ResetPwPhoneSeccodeView {

    @BindView(R.id.reset_pw_phone_seccode_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.reset_pw_phone_seccode_phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.reset_pw_phone_seccode_et)
    EditTextWithClear mSeccodeEt;
    @BindView(R.id.reset_pw_phone_seccode_next_step_btn)
    Button mNextStepBtn;
    @BindView(R.id.reset_pw_phone_seccode_resent_tv)
    TextView mResentTv;
    @BindView(R.id.reset_pw_phone_seccode_timer)
    TextView mTimerTv;

    private String mCorpCode;
    private String mLoginName;
    private String mPhoneNum;
    private String mSeccode;

    /**
     * Seconds left in the countdown. startTimer resets it to 60, and each TIMER_START message
     * shows it and then subtracts one.
     */
    public int mTimerCurrentTime = 60; // 默认60秒
    private boolean isNeedAjustWindow = true;

    public static final int TIMER_START = 0X00C8;
    public static final int TIMER_STOP = 0X0190;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity and can update the views directly.
     */
    Handler mTimerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_STOP) {
                // Removing pending TIMER_START messages ends the self-rescheduling chain below.
                if (hasMessages(TIMER_START)) {
                    removeMessages(TIMER_START);
                }
            } else if (msg.what == TIMER_START) {
                // One tick shows the current value, decrements it and posts the next tick a second
                // later. After the tick that shows 1 the value is 0, so the following tick calls
                // stopTimer instead.
                if (mTimerCurrentTime > 0) {
                    // 发送成功后实现 界面 计时倒计时
                    mTimerTv.setText(ResourcesUtils.getString(R.string.reset_password_seccode_remain_time, mTimerCurrentTime));
                    mTimerCurrentTime--;
                    sendEmptyMessageDelayed(TIMER_START, 1000);
                } else {
                    stopTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected ResetPwPhoneSeccodePresenter initPresenter() {
        return new ResetPwPhoneSeccodePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_phone_seccode_activity);
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        // Extras are read by fixed keys. PHONE_NUM must be present, because hideMidPhoneNum calls
        // replaceAll on it.
        mCorpCode = intent.getStringExtra("CORPCODE");
        mLoginName = intent.getStringExtra("LOGIN_NAME");
        mPhoneNum = intent.getStringExtra("PHONE_NUM");
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mPhoneNumTv.setText(hideMidPhoneNum(mPhoneNum));
        mSeccodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next-step button is enabled only while the code field holds text.
                if (s.length() > 0) {
                    mNextStepBtn.setEnabled(true);
                } else {
                    mNextStepBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mResentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts only when the presenter reports success through
                // onMessageSendSuccess.
                mPresenter.sendSeccodeMessage(mCorpCode, mLoginName);
            }
        });
        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopTimer only posts TIMER_STOP, so pending ticks are removed when the handler
                // reaches that message, while the resend link shows again at once.
                stopTimer();
                // Kept in mSeccode because onSeccodeCheckSuccess, called later by the presenter,
                // forwards it to the change-password action.
                mSeccode = mSeccodeEt.getText().toString();
                mPresenter.checkSeccode(mCorpCode, mLoginName, mSeccode);
            }
        });
        addLayoutListener(mMainLayout, mNextStepBtn);
    }

    /**
     * 隐藏手机号中间4位
     */
    private String hideMidPhoneNum(String phoneNum) {
        // Masks the middle four of eleven consecutive digits, so "13812345678" becomes
        // "138****5678". Text without such a run is returned unchanged.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Scrolls main so that scroll stays above the soft keyboard. The listener is never removed, so
     * it runs on every global layout pass.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        int screenHeight = main.getRootView().getHeight();// 屏幕高度
                        int statusBarHeight = screenHeight - DensityUtils.getScreenHeight(ResetPwPhoneSeccodeActivity.this);
                        // The keyboard height is what remains of the root view's height below the
                        // visible frame once statusBarHeight is taken off. Above 100 pixels, the
                        // keyboard is treated as open.
                        int softInputHeight = screenHeight - (rect.bottom + statusBarHeight); // 输入法的高度
                        if (softInputHeight > 100) {
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location); // 控件在窗体中的位置
                            // 控件底部在键盘之下的距离
                            int srollHeight = location[1] + scroll.getHeight() - rect.bottom;
                            // Layout passes keep firing while the keyboard stays open, so the flag
                            // allows only one scroll per opening.
                            if (isNeedAjustWindow) { // 计算一次调整位移
                                main.scrollTo(0, srollHeight);
                                isNeedAjustWindow = false;
                            }
                        } else { // 不可见软键盘
                            // When the keyboard closes, the scroll is undone and the flag is reset
                            // for the next opening.
                            main.scrollTo(0, 0);
                            isNeedAjustWindow = true;
                        }
                    }
                });
    }

    @Override
    public void onMessageSendSuccess() {
        startTimer();
    }

    @Override
    public void onSeccodeCheckSuccess() {
        Bundle bundle = new Bundle();
        // The bundle keys and the component and action names are string contracts with the login
        // component, and must match what it reads.
        bundle.putInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_FORGET.getValue());
        bundle.putString("data_name_modify_pwd_corp_code", mCorpCode);
        bundle.putString("data_name_modify_pwd_login_name", mLoginName);
        bundle.putString("data_name_modify_pwd_validate_code", mSeccode);
        CC.obtainBuilder("biz_login")
                .setActionName("login_intent_modify_password")
                .setContext(mContext)
                .addParam("login_intent_pwd_data", bundle)
                .build()
                .call();
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        // The first tick is posted a second later, so the text is set here as well to show the
        // full count at once.
        mTimerCurrentTime = 60; // 发送成功后重设剩余时间
        mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
        // 重新发送隐藏,倒计时显示
        mResentTv.setVisibility(View.GONE);
        mTimerTv.setVisibility(View.VISIBLE);
        mTimerTv.setText(ResourcesUtils.getString(R.string.reset_password_seccode_remain_time, mTimerCurrentTime));
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // 移除计时器
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
        // 显示 显示重新发送,隐藏倒计时
        mTimerTv.setVisibility(View.GONE);
        mResentTv.setVisibility(View.VISIBLE);
    }
}
