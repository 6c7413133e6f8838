/*
 * Shows the screen telling the user that a reset email was sent, with the address from the
 * EMAIL_ADDRESS extra partly masked in the tip text. Both the on-screen back button and the
 * hardware back key go to LoginActivity through handleBack instead of just closing this screen.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.uc.presenter.ResetPwSendEmailPresenter;
import com.galmetra.android.defaults.uc.view.ResetPwSendEmailView;

public class ResetPwSendEmailActivity
        extends BaseMVPActivity<ResetPwSendEmailPresenter>
        implements ResetPwSendEmailView {

    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.reset_pw_send_email_tip_tv)
    TextView mTipTv;

    private String mEmailAddr;

    @Override
    protected ResetPwSendEmailPresenter initPresenter() {
        return new ResetPwSendEmailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_send_email_activity);
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        mEmailAddr = intent.getStringExtra("EMAIL_ADDRESS");
    }

    private void initComponents() {
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mTipTv.setText(ResourcesUtils.getString(R.string.reset_pw_email_send_tip, hideEmail(mEmailAddr)));
    }

    private String hideEmail(String emailAddr) {
        final String regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)";
        return emailAddr.replaceAll(regex, "$1****$3$4");
    }

    private void handleBack() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP finishes the activities above an existing LoginActivity in the task, this one
        // included, rather than stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            // Returning true skips the default back handling, so the key never just finishes this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
