/*
 * Binds the publish activity's four views and its three clickable views from a root view, then
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each click target gets a DebouncingOnClickListener that forwards to the activity's onClick,
 * which switches on the view id. unbind clears the activity's view fields and the listeners, and a
 * second call throws.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.util.RoundImageView;

public class UgcAudioMicroPublishActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UgcAudioMicroPublishActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View ivCommunityReleaseBackView;
  private View tvCommunityReleaseSendView;
  private View flCommunityReleaseTopicView;

  @UiThread
  public UgcAudioMicroPublishActivity_ViewBinding(UgcAudioMicroPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UgcAudioMicroPublishActivity_ViewBinding(final UgcAudioMicroPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etCommunityReleaseContent = Utils.findRequiredViewAsType(source,
        R.id.etCommunityReleaseContent, "field 'etCommunityReleaseContent'", EditText.class);
    target.tvCommunityReleaseWordCount = Utils.findRequiredViewAsType(source,
        R.id.tvCommunityReleaseWordCount, "field 'tvCommunityReleaseWordCount'", TextView.class);
    target.ivCommunityReleaseMicroAudioCover = Utils.findRequiredViewAsType(source,
        R.id.ivCommunityReleaseMicroAudioCover, "field 'ivCommunityReleaseMicroAudioCover'",
        RoundImageView.class);
    target.rlCommunityReleaseMicroAudioLayout = Utils.findRequiredViewAsType(source,
        R.id.rlCommunityReleaseMicroAudioLayout, "field 'rlCommunityReleaseMicroAudioLayout'",
        RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCommunityReleaseBack,
        "method 'onClick'");
    ivCommunityReleaseBackView = view;
    // Debouncing drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommunityReleaseSend,
        "method 'onClick'");
    tvCommunityReleaseSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCommunityReleaseTopic,
        "method 'onClick'");
    flCommunityReleaseTopicView = view;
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
    UgcAudioMicroPublishActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etCommunityReleaseContent = null;
    target.tvCommunityReleaseWordCount = null;
    target.ivCommunityReleaseMicroAudioCover = null;
    target.rlCommunityReleaseMicroAudioLayout = null;

    ivCommunityReleaseBackView.setOnClickListener(null);
    ivCommunityReleaseBackView = null;
    tvCommunityReleaseSendView.setOnClickListener(null);
    tvCommunityReleaseSendView = null;
    flCommunityReleaseTopicView.setOnClickListener(null);
    flCommunityReleaseTopicView = null;
  }
}
