/*
 * Binds the eight view fields of ElsDownloadNewActivity in the ButterKnife style: the constructor
 * looks each id up under a root view and assigns it to the matching field, and unbind clears them
 * again. The binding keeps a reference to the activity until unbind drops it.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;

public class ElsDownloadNewActivity_ViewBinding implements Unbinder {
  private ElsDownloadNewActivity target;

  @UiThread
  public ElsDownloadNewActivity_ViewBinding(ElsDownloadNewActivity target) {
    // The one-argument form uses the window decor view as the root, so it only finds the views
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElsDownloadNewActivity_ViewBinding(ElsDownloadNewActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so removing any of these ids from the layout breaks binding.
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.els_download_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.els_download_listview, "field 'mListview'", CustomExpandableListView.class);
    target.mDownloadAllBtn = Utils.findRequiredViewAsType(source, R.id.els_download_all, "field 'mDownloadAllBtn'", TextView.class);
    target.mNewsBadgeTv = Utils.findRequiredViewAsType(source, R.id.els_news_badge_tv, "field 'mNewsBadgeTv'", TextView.class);
    target.mSeeDownloadBtn = Utils.findRequiredViewAsType(source, R.id.els_search_answer, "field 'mSeeDownloadBtn'", LinearLayout.class);
    target.mMemorySize = Utils.findRequiredViewAsType(source, R.id.memorySize, "field 'mMemorySize'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.els_downloaded_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDownloadNewActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnBtn = null;
    target.mTitleLayout = null;
    target.mListview = null;
    target.mDownloadAllBtn = null;
    target.mNewsBadgeTv = null;
    target.mSeeDownloadBtn = null;
    target.mMemorySize = null;
    target.mBottomLayout = null;
  }
}
