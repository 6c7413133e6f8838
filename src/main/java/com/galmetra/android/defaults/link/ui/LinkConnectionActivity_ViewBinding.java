/*
 * Binds the five views of LinkConnectionActivity by id and clears them again. Each lookup fails
 * fast if its id is missing from the layout or has another view type. unbind clears the target
 * first, so a second call throws.
 */
package com.galmetra.android.defaults.link.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class LinkConnectionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private LinkConnectionActivity target;

  @UiThread
  public LinkConnectionActivity_ViewBinding(LinkConnectionActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkConnectionActivity_ViewBinding(LinkConnectionActivity target, View source) {
    this.target = target;

    // The quoted field name feeds the error message when the view is missing.
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'mLinkTitle'", RelativeLayout.class);
    target.mLinkConnectionEt = Utils.findRequiredViewAsType(source, R.id.link_connection_et, "field 'mLinkConnectionEt'", EditText.class);
    target.mLinkConnectionTv = Utils.findRequiredViewAsType(source, R.id.link_connection_tv, "field 'mLinkConnectionTv'", TextView.class);
    target.mLinkConnectionFl = Utils.findRequiredViewAsType(source, R.id.link_connection_fl, "field 'mLinkConnectionFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkConnectionActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnBtn = null;
    target.mLinkTitle = null;
    target.mLinkConnectionEt = null;
    target.mLinkConnectionTv = null;
    target.mLinkConnectionFl = null;
  }
}
