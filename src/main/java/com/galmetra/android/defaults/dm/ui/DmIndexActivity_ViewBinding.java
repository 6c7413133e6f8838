/*
 * Binds the index screen's views by resource id onto the fields of a DmIndexActivity, and releases
 * them again in unbind. The constructor searches one root view for the list, the selection bar,
 * the edit and delete buttons, a block of views for the downloading entry, and the empty view.
 * unbind nulls exactly those fields and can be called once.
 */
package com.galmetra.android.defaults.dm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class DmIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
   */
  private DmIndexActivity target;

  @UiThread
  public DmIndexActivity_ViewBinding(DmIndexActivity target) {
    // Searches from the window's decor view, so the activity's content view must be in place
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DmIndexActivity_ViewBinding(DmIndexActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a wrong view type makes findRequiredViewAsType
    // throw, and the quoted field name appears in that message.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.dm_main_listview, "field 'mListview'", RecyclerView.class);
    target.mSelectBottomLayout = Utils.findRequiredViewAsType(source, R.id.dm_main_select_bottom_layout, "field 'mSelectBottomLayout'", RelativeLayout.class);
    // mEditBtn is bound to the view with id right_btn, so any layout this activity uses must
    // contain that id.
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mEditBtn'", TextView.class);
    // These downloading-entry views are looked up in the same root as the rest, so their ids must
    // be present in the activity's own view tree.
    target.mDownloadingItemCheckBtn = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_check_btn, "field 'mDownloadingItemCheckBtn'", ImageView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.dm_index_delete_btn, "field 'mDeleteBtn'", TextView.class);
    target.mAllSelectBtn = Utils.findRequiredViewAsType(source, R.id.dm_index_all_select_btn, "field 'mAllSelectBtn'", TextView.class);
    target.mDownloadingLayout = Utils.findRequiredViewAsType(source, R.id.dm_index_list_downloading_layout, "field 'mDownloadingLayout'", LinearLayout.class);
    target.mDownloadingTaskCountTv = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_downloading_count_iv, "field 'mDownloadingTaskCountTv'", TextView.class);
    target.mFirstDownloadingTaskNameTv = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_downloading_name_tv, "field 'mFirstDownloadingTaskNameTv'", TextView.class);
    target.mDownloadingTaskProgressBar = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_downloading_progressbar, "field 'mDownloadingTaskProgressBar'", ProgressBar.class);
    target.mDownloadingTaskProgressTv = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_progress_tv, "field 'mDownloadingTaskProgressTv'", TextView.class);
    target.mDownloadingTaskStateTv = Utils.findRequiredViewAsType(source, R.id.dm_index_list_item_downloading_state_tv, "field 'mDownloadingTaskStateTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.dm_index_empty_view, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DmIndexActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding stops referring to the activity.
    this.target = null;

    // All thirteen fields bound above are set to null here; a field added to the constructor must
    // also be cleared here.
    target.mListview = null;
    target.mSelectBottomLayout = null;
    target.mEditBtn = null;
    target.mDownloadingItemCheckBtn = null;
    target.mDeleteBtn = null;
    target.mAllSelectBtn = null;
    target.mDownloadingLayout = null;
    target.mDownloadingTaskCountTv = null;
    target.mFirstDownloadingTaskNameTv = null;
    target.mDownloadingTaskProgressBar = null;
    target.mDownloadingTaskProgressTv = null;
    target.mDownloadingTaskStateTv = null;
    target.mEmptyView = null;
  }
}
