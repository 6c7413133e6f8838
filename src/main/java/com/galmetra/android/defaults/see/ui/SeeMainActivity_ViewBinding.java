/*
 * Looks up the five views that SeeMainActivity declares with @BindView, stores them in its fields,
 * and clears them again on unbind. Each lookup goes by view id and fails, naming the quoted field,
 * if the view is missing or of another type.
 */
package com.galmetra.android.defaults.see.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class SeeMainActivity_ViewBinding implements Unbinder {
  private SeeMainActivity target;

  @UiThread
  public SeeMainActivity_ViewBinding(SeeMainActivity target) {
    // With only the activity given, lookups search its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeMainActivity_ViewBinding(SeeMainActivity target, View source) {
    this.target = target;

    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.see_main_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    target.mScanGridImg = Utils.findRequiredViewAsType(source, R.id.see_main_scan_grid_anim_iv, "field 'mScanGridImg'", ImageView.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.see_main_no_result_layout, "field 'mNoResultLayout'", LinearLayout.class);
    target.mRetryBtn = Utils.findRequiredViewAsType(source, R.id.see_main_retry_btn, "field 'mRetryBtn'", TextView.class);
    target.mHelpBtn = Utils.findRequiredViewAsType(source, R.id.see_main_help_btn, "field 'mHelpBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMainActivity target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so any later use of them in the activity finds null.
    target.mPreviewLayout = null;
    target.mScanGridImg = null;
    target.mNoResultLayout = null;
    target.mRetryBtn = null;
    target.mHelpBtn = null;
  }
}
