/*
 * Dialog inflated from live_invited_dialog that touches outside do not cancel. Its agree and
 * refuse buttons get the listeners stored through the two setters. Both setters must therefore be
 * called before the dialog is first shown.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;

/**
 * 主播邀请上麦：接受或拒绝
 */
public class InvitedDialog extends Dialog {
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public InvitedDialog(Context context) {
        super(context, R.style.app_dialog_with_shadow_theme);
    }

    public void setPositiveOnClickListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_invited_dialog);
        setCanceledOnTouchOutside(false);
        // The listeners are read only here, when the dialog is created, so a setter called
        // afterwards does not reach the buttons. A null listener leaves that button with no click
        // handler.
        findViewById(R.id.live_invited_agree).setOnClickListener(mPositiveListener);
        findViewById(R.id.live_invited_refuse).setOnClickListener(mNegativeListener);
    }
}
