/*
 * Connects FastModeIndexActivity's BindView fields to views found by id under a root view, and
 * clears them again on unbind. The single-argument constructor uses the window's decor view as
 * that root, so the content view must already be set. unbind may run only once: the binder drops
 * its target first, so a second call throws.
 */
package com.galmetra.android.defaults.index.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class FastModeIndexActivity_ViewBinding implements Unbinder {
    private FastModeIndexActivity target;

    @UiThread
    public FastModeIndexActivity_ViewBinding(FastModeIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastModeIndexActivity_ViewBinding(FastModeIndexActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type;
        // the quoted field name identifies the failing field in the message.
        target.mTipBtn = Utils.findRequiredViewAsType(source, R.id.fast_login_tip_btn, "field 'mTipBtn'", Button.class);
        target.mExamTitleTv = Utils.findRequiredViewAsType(source, R.id.fast_login_exam_title_tv, "field 'mExamTitleTv'", TextView.class);
        target.mLiveTitleTv = Utils.findRequiredViewAsType(source, R.id.fast_login_live_title_tv, "field 'mLiveTitleTv'", TextView.class);
        target.mExitModeBtn = Utils.findRequiredViewAsType(source, R.id.fast_login_exit_mode_btn, "field 'mExitModeBtn'", TextView.class);
        target.mExamIconIv = Utils.findRequiredViewAsType(source, R.id.fast_login_exam_icon_iv, "field 'mExamIconIv'", ImageView.class);
        target.mLiveIconIv = Utils.findRequiredViewAsType(source, R.id.fast_login_live_icon_iv, "field 'mLiveIconIv'", ImageView.class);
        target.mRaceIconIv = Utils.findRequiredViewAsType(source, R.id.fast_login_race_icon_iv, "field 'mRaceIconIv'", ImageView.class);
        target.mFastLoginQuickMySubjectIconIv = Utils.findRequiredViewAsType(source, R.id.fast_login_quick_my_subject_icon_iv, "field 'mFastLoginQuickMySubjectIconIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastModeIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the view references held by the activity.
        target.mTipBtn = null;
        target.mExamTitleTv = null;
        target.mLiveTitleTv = null;
        target.mExitModeBtn = null;
        target.mExamIconIv = null;
        target.mLiveIconIv = null;
        target.mRaceIconIv = null;
        target.mFastLoginQuickMySubjectIconIv = null;
    }
}
