/*
 * Binds the course detail screen's views by resource id onto the fields of a
 * DmCourseDetailActivity, and releases them again in unbind. The constructor looks up each
 * required view under a root view and stores it in the matching field; unbind clears those fields
 * and can run only once per binding.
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

/**
 * Holds the bound activity until unbind; a null target marks the binding as already released.
 */
public class DmCourseDetailActivity_ViewBinding implements Unbinder {
  private DmCourseDetailActivity target;

  @UiThread
  public DmCourseDetailActivity_ViewBinding(DmCourseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DmCourseDetailActivity_ViewBinding(DmCourseDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception when the id is absent or the view
    // has another type, and the quoted field name goes into that message; so a layout change that
    // drops or retypes any of these views stops binding at once.
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_title_tv, "field 'mTitleTv'", TextView.class);
    target.mManageBtn = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_manage_btn, "field 'mManageBtn'", TextView.class);
    target.mCourseCover = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_cover, "field 'mCourseCover'", ImageView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_name, "field 'mCourseName'", TextView.class);
    target.mScoTotalCount = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_sco_total_count, "field 'mScoTotalCount'", TextView.class);
    target.mScoDownloadedCount = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_sco_downloaded_count, "field 'mScoDownloadedCount'", TextView.class);
    target.mDownloadMoreBtn = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_download_more_btn, "field 'mDownloadMoreBtn'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mAllSelectBtn = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_all_select_btn, "field 'mAllSelectBtn'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_delete_btn, "field 'mDeleteBtn'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.dm_course_detail_course_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DmCourseDetailActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding itself no longer refers
    // to the activity.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree; any use of
    // these fields after unbind sees null.
    target.mReturnBtn = null;
    target.mTitleTv = null;
    target.mManageBtn = null;
    target.mCourseCover = null;
    target.mCourseName = null;
    target.mScoTotalCount = null;
    target.mScoDownloadedCount = null;
    target.mDownloadMoreBtn = null;
    target.mRecyclerview = null;
    target.mAllSelectBtn = null;
    target.mDeleteBtn = null;
    target.mBottomLayout = null;
  }
}
