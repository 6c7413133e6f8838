/*
 * Binds the activity's view fields to the views with matching ids and clears them again on unbind.
 * Each lookup is required, so a missing or wrongly typed view fails at bind time.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.scrollview.NestGridView;

public class UgcPicSelectActivity_ViewBinding implements Unbinder {
  private UgcPicSelectActivity target;

  @UiThread
  public UgcPicSelectActivity_ViewBinding(UgcPicSelectActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UgcPicSelectActivity_ViewBinding(UgcPicSelectActivity target, View source) {
    this.target = target;

    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.ugc_pic_select_next_btn, "field 'mNextStepBtn'", TextView.class);
    target.mAlbumGridView = Utils.findRequiredViewAsType(source, R.id.ugc_all_pic_gridview, "field 'mAlbumGridView'", NestGridView.class);
    target.mAllPicMainLl = Utils.findRequiredViewAsType(source, R.id.ugc_all_pic_main_ll, "field 'mAllPicMainLl'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ugc_all_pic_scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcPicSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind call hit the exception above instead of
    // clearing the fields again.
    this.target = null;

    target.mReturnBtn = null;
    target.mNextStepBtn = null;
    target.mAlbumGridView = null;
    target.mAllPicMainLl = null;
    target.mScrollView = null;
  }
}
