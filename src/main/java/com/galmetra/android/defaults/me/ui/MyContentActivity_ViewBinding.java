/*
 * Links the two RelativeLayout fields of MyContentActivity to views found by id in a source view,
 * and clears them again on unbind. The stored target reference also serves as the flag that says
 * whether binding is still live.
 */
package com.galmetra.android.defaults.me.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class MyContentActivity_ViewBinding implements Unbinder {
  private MyContentActivity target;

  @UiThread
  public MyContentActivity_ViewBinding(MyContentActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContentActivity_ViewBinding(MyContentActivity target, View source) {
    this.target = target;

    target.mMyContentPrint = Utils.findRequiredViewAsType(source, R.id.me_my_content_print, "field 'mMyContentPrint'", RelativeLayout.class);
    target.mMyContentReply = Utils.findRequiredViewAsType(source, R.id.me_my_content_reply, "field 'mMyContentReply'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContentActivity target = this.target;
    // Because the first unbind nulls target, a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyContentPrint = null;
    target.mMyContentReply = null;
  }
}
