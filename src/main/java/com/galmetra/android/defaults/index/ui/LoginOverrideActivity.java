/*
 * Interim screen that plays a loading animation and offers two choices: continue into
 * FastModeIndexActivity, or log out. Both buttons finish this activity, and onDestroy stops the
 * animation.
 */
package com.galmetra.android.defaults.index.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.index.presenter.LoginOverridePresenter;
import com.galmetra.android.defaults.index.view.LoginOverrideView;

public class LoginOverrideActivity extends BaseMVPActivity<LoginOverridePresenter>
        implements LoginOverrideView {

    @BindView(R.id.login_override_loading_gif)
    ImageView mLoadingGif;

    @BindView(R.id.login_override_loading_layout)
    LinearLayout mLoadingLayout;

    @BindView(R.id.login_override_fast_login_btn)
    Button mFastLoginBtn;

    @BindView(R.id.login_override_back_btn)
    Button mBackBtn;

    private AnimationDrawable mLoadingAnim;


    @Override
    protected LoginOverridePresenter initPresenter() {
        return new LoginOverridePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_override_activity);
        initComponents();
    }

    private void initComponents() {
        // The drawable resource is expected to be an animation list; the cast on the next line
        // fails with a ClassCastException otherwise.
        mLoadingGif.setImageResource(R.drawable.login_override_loading_anim_list);
        mLoadingAnim = (AnimationDrawable) mLoadingGif.getDrawable();
        // Started once the drawable is attached; onDestroy stops it.
        mLoadingAnim.start();

        mFastLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts fast mode first, then finishes so this screen is not left on the back
                // stack.
                startActivity(new Intent(LoginOverrideActivity.this, FastModeIndexActivity.class));
                LoginOverrideActivity.this.finish();
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before finishing, matching the exit button in fast mode.
                AppCommonUtil.logoutApp(LoginOverrideActivity.this);
                LoginOverrideActivity.this.finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not reach initComponents.
        if (mLoadingAnim != null) {
            mLoadingAnim.stop();
        }
    }
}
