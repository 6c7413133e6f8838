/*
 * Connects the activity's five bound view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. unbind drops the target, so a second call fails.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.alivc.widget.AliyunVodPlayerView;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;

public class ElsDetailAliActivity_ViewBinding implements Unbinder {
  private ElsDetailAliActivity target;

  @UiThread
  public ElsDetailAliActivity_ViewBinding(ElsDetailAliActivity target) {
    // Searches the whole window, which finds the views inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElsDetailAliActivity_ViewBinding(ElsDetailAliActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which ButterKnife uses in its error when a view is
    // missing or has the wrong type.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.els_detail_alivcplayer, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.mElsDetailAlivcList = Utils.findRequiredViewAsType(source, R.id.els_detail_alivc_list, "field 'mElsDetailAlivcList'", CustomExpandableListView.class);
    target.mElsDetailCourseCoverImg = Utils.findRequiredViewAsType(source, R.id.els_detail_course_cover_img, "field 'mElsDetailCourseCoverImg'", ImageView.class);
    target.mElsDetailCoverBack = Utils.findRequiredViewAsType(source, R.id.els_detail_cover_back, "field 'mElsDetailCoverBack'", ImageView.class);
    target.mElsDetailCoverRl = Utils.findRequiredViewAsType(source, R.id.els_detail_cover_rl, "field 'mElsDetailCoverRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDetailAliActivity target = this.target;
    // The target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliyunVodPlayerView = null;
    target.mElsDetailAlivcList = null;
    target.mElsDetailCourseCoverImg = null;
    target.mElsDetailCoverBack = null;
    target.mElsDetailCoverRl = null;
  }
}
