/*
 * Binds LoginOverrideActivity's four annotated views by id under a root view, defaulting to the
 * window's decor view, and unbinds them by nulling each field. A second unbind throws because the
 * target is cleared on the first.
 */
package com.galmetra.android.defaults.index.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class LoginOverrideActivity_ViewBinding implements Unbinder {
    private LoginOverrideActivity target;

    @UiThread
    public LoginOverrideActivity_ViewBinding(LoginOverrideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginOverrideActivity_ViewBinding(LoginOverrideActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when its id is missing from the root or
        // the view has a different type.
        target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.login_override_loading_gif, "field 'mLoadingGif'", ImageView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.login_override_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mFastLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_override_fast_login_btn, "field 'mFastLoginBtn'", Button.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.login_override_back_btn, "field 'mBackBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginOverrideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the null check above catches any repeated call.
        this.target = null;

        target.mLoadingGif = null;
        target.mLoadingLayout = null;
        target.mFastLoginBtn = null;
        target.mBackBtn = null;
    }
}
