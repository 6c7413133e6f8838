/*
 * Binds the back ImageView field and routes its clicks to onViewClicked, then undoes both on
 * unbind. Unbinding clears the target first, so a repeated unbind throws instead of touching stale
 * views.
 */
package com.galmetra.biz.mine.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetra.biz.mine.R;

public class MineUserInfoActivity_ViewBinding implements Unbinder {
    private MineUserInfoActivity target;

    /**
     * Keeps the clicked view so unbind can remove the listener installed in the constructor.
     */
    private View view2524;

    @UiThread
    public MineUserInfoActivity_ViewBinding(MineUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineUserInfoActivity_ViewBinding(final MineUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast, so the same reference serves both the field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.ivMineUserInfoBack, "field 'ivMineUserInfoBack' and method 'onViewClicked'");
        target.ivMineUserInfoBack = Utils.castView(view, R.id.ivMineUserInfoBack, "field 'ivMineUserInfoBack'", ImageView.class);
        view2524 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMineUserInfoBack = null;

        // Removing the listener stops the view from calling back into an activity that has been
        // unbound.
        view2524.setOnClickListener(null);
        view2524 = null;
    }
}
