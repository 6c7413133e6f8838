/*
 * Binds DisColleagueSendActivity's views in the ButterKnife manner. The constructor looks up each
 * view by id inside a source view and assigns five of them to the activity's fields. Four
 * clickable views get a debouncing listener that forwards to the activity's onClick. Those four
 * views are kept in fields so unbind can detach their listeners; unbind clears everything and may
 * run only once.
 */
package com.galmetra.android.defaults.dis.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class DisColleagueSendActivity_ViewBinding implements Unbinder {
  private DisColleagueSendActivity target;

  private View sendView;

  private View imgFrameView;

  private View backView;

  private View topicView;

  @UiThread
  public DisColleagueSendActivity_ViewBinding(DisColleagueSendActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisColleagueSendActivity_ViewBinding(final DisColleagueSendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tvCommunityReleaseSend, "field 'tvCommunityReleaseSend' and method 'onClick'");
    target.tvCommunityReleaseSend = Utils.castView(view, R.id.tvCommunityReleaseSend, "field 'tvCommunityReleaseSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCommunityReleaseContent = Utils.findRequiredViewAsType(source, R.id.etCommunityReleaseContent, "field 'etCommunityReleaseContent'", EditText.class);
    target.tvCommunityReleaseWordCount = Utils.findRequiredViewAsType(source, R.id.tvCommunityReleaseWordCount, "field 'tvCommunityReleaseWordCount'", TextView.class);
    target.gvCommunityReleaseImg = Utils.findRequiredViewAsType(source, R.id.gvCommunityReleaseImg, "field 'gvCommunityReleaseImg'", GridView.class);
    view = Utils.findRequiredView(source, R.id.flCommunityReleaseImg, "field 'flCommunityReleaseImg' and method 'onClick'");
    target.flCommunityReleaseImg = Utils.castView(view, R.id.flCommunityReleaseImg, "field 'flCommunityReleaseImg'", FrameLayout.class);
    imgFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and topic views have no activity field; they are bound only for their click
    // listener and kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.ivCommunityReleaseBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCommunityReleaseTopic, "method 'onClick'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisColleagueSendActivity target = this.target;
    // target is cleared before anything else, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommunityReleaseSend = null;
    target.etCommunityReleaseContent = null;
    target.tvCommunityReleaseWordCount = null;
    target.gvCommunityReleaseImg = null;
    target.flCommunityReleaseImg = null;

    // Removing the listeners stops these views from holding callbacks that still reference the
    // activity.
    sendView.setOnClickListener(null);
    sendView = null;
    imgFrameView.setOnClickListener(null);
    imgFrameView = null;
    backView.setOnClickListener(null);
    backView = null;
    topicView.setOnClickListener(null);
    topicView = null;
  }
}
