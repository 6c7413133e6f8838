/*
 * Binds the downloading screen's views by resource id onto the fields of a DmDownloadingActivity,
 * and releases them in unbind. The constructor looks up each required view under a root view;
 * unbind nulls the same fields and refuses to run twice.
 */
package com.galmetra.android.defaults.dm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class DmDownloadingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private DmDownloadingActivity target;

  @UiThread
  public DmDownloadingActivity_ViewBinding(DmDownloadingActivity target) {
    // Uses the decor view as the search root, so it works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DmDownloadingActivity_ViewBinding(DmDownloadingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, with the quoted
    // field name in the message.
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mManageBtn = Utils.findRequiredViewAsType(source, R.id.dm_downloading_manage_btn, "field 'mManageBtn'", TextView.class);
    target.mPauseAllBtn = Utils.findRequiredViewAsType(source, R.id.dm_downloading_pause_all_btn, "field 'mPauseAllBtn'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.dm_downloading_listview, "field 'mListview'", RecyclerView.class);
    target.mAllSelectBtn = Utils.findRequiredViewAsType(source, R.id.dm_downloading_select_btn, "field 'mAllSelectBtn'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.dm_index_delete_btn, "field 'mDeleteBtn'", TextView.class);
    target.mSelectBottomLayout = Utils.findRequiredViewAsType(source, R.id.dm_downloading_select_bottom_layout, "field 'mSelectBottomLayout'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.dm_downloading_empty_view, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DmDownloadingActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset to null, so the activity holds no view
    // references after unbind.
    target.mReturnBtn = null;
    target.mManageBtn = null;
    target.mPauseAllBtn = null;
    target.mListview = null;
    target.mAllSelectBtn = null;
    target.mDeleteBtn = null;
    target.mSelectBottomLayout = null;
    target.mEmptyView = null;
  }
}
