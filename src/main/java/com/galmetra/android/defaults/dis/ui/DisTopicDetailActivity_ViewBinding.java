/*
 * Binds the views of a topic detail layout to fields of DisTopicDetailActivity and sends clicks on
 * six of those views to the activity's onClick method. The constructor finds each view by resource
 * id under a root view and casts it to the field's type. For each clickable view it also keeps the
 * raw view in a private field, so that unbind can later remove its listener. unbind clears every
 * activity field and listener; it must follow the constructor, and a second call throws.
 */
package com.galmetra.android.defaults.dis.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galmetra.android.defaults.R;

public class DisTopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; unbind sets it to null and uses that null as its
   * guard against a repeated call.
   */
  private DisTopicDetailActivity target;

  /**
   * This and the five fields below keep only the views that got a click listener, so unbind can
   * detach exactly those listeners.
   */
  private View ivTopicDetailBackClick;

  private View ivTopicDetailReleaseClick;

  private View disTopicDefaultClick;

  private View disTopicPraiseClick;

  private View disTopicCommentClick;

  private View disTopicRewardClick;

  @UiThread
  public DisTopicDetailActivity_ViewBinding(DisTopicDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisTopicDetailActivity_ViewBinding(final DisTopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Finds the untyped view first so one reference fills both the typed field and the click slot;
    // the description names both the field and the method for error reporting.
    view = Utils.findRequiredView(source, R.id.ivTopicDetailBack, "field 'ivTopicDetailBack' and method 'onClick'");
    target.ivTopicDetailBack = Utils.castView(view, R.id.ivTopicDetailBack, "field 'ivTopicDetailBack'", ImageView.class);
    ivTopicDetailBackClick = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick with the clicked view, so the activity must tell
        // the sources apart by the view's id.
        target.onClick(v);
      }
    });
    target.tvTopicDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicDetailTitle, "field 'tvTopicDetailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopicDetailRelease, "field 'ivTopicDetailRelease' and method 'onClick'");
    target.ivTopicDetailRelease = Utils.castView(view, R.id.ivTopicDetailRelease, "field 'ivTopicDetailRelease'", ImageView.class);
    ivTopicDetailReleaseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disTopicDetailTitle = Utils.findRequiredViewAsType(source, R.id.dis_topic_detail_title, "field 'disTopicDetailTitle'", TextView.class);
    target.disTopicDetailColleagueCount = Utils.findRequiredViewAsType(source, R.id.dis_topic_detail_colleague_count, "field 'disTopicDetailColleagueCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dis_topic_default, "field 'disTopicDefault' and method 'onClick'");
    target.disTopicDefault = Utils.castView(view, R.id.dis_topic_default, "field 'disTopicDefault'", TextView.class);
    disTopicDefaultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ImageView fields bound here and after the praise, comment and reward views get no click
    // listener and so have no click slot to clear.
    target.disTopicDetailDefaultLine = Utils.findRequiredViewAsType(source, R.id.dis_topic_detail_default_line, "field 'disTopicDetailDefaultLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dis_topic_praise, "field 'disTopicPraise' and method 'onClick'");
    target.disTopicPraise = Utils.castView(view, R.id.dis_topic_praise, "field 'disTopicPraise'", TextView.class);
    disTopicPraiseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disTopicPraiseLine = Utils.findRequiredViewAsType(source, R.id.dis_topic_praise_line, "field 'disTopicPraiseLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dis_topic_comment, "field 'disTopicComment' and method 'onClick'");
    target.disTopicComment = Utils.castView(view, R.id.dis_topic_comment, "field 'disTopicComment'", TextView.class);
    disTopicCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disTopicCommentLine = Utils.findRequiredViewAsType(source, R.id.dis_topic_comment_line, "field 'disTopicCommentLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dis_topic_reward, "field 'disTopicReward' and method 'onClick'");
    target.disTopicReward = Utils.castView(view, R.id.dis_topic_reward, "field 'disTopicReward'", TextView.class);
    disTopicRewardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disTopicRewardLine = Utils.findRequiredViewAsType(source, R.id.dis_topic_reward_line, "field 'disTopicRewardLine'", ImageView.class);
    target.disTopicViewpager = Utils.findRequiredViewAsType(source, R.id.dis_topic_viewpager, "field 'disTopicViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything, so a second call
    // reaches the guard and throws instead of running again.
    DisTopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds no references to the bound views.
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivTopicDetailBack = null;
    target.tvTopicDetailTitle = null;
    target.ivTopicDetailRelease = null;
    target.disTopicDetailTitle = null;
    target.disTopicDetailColleagueCount = null;
    target.disTopicDefault = null;
    target.disTopicDetailDefaultLine = null;
    target.disTopicPraise = null;
    target.disTopicPraiseLine = null;
    target.disTopicComment = null;
    target.disTopicCommentLine = null;
    target.disTopicReward = null;
    target.disTopicRewardLine = null;
    target.disTopicViewpager = null;

    // Each click slot is non-null here because the constructor set all six. Removing the listeners
    // stops these views from calling back into the activity.
    ivTopicDetailBackClick.setOnClickListener(null);
    ivTopicDetailBackClick = null;
    ivTopicDetailReleaseClick.setOnClickListener(null);
    ivTopicDetailReleaseClick = null;
    disTopicDefaultClick.setOnClickListener(null);
    disTopicDefaultClick = null;
    disTopicPraiseClick.setOnClickListener(null);
    disTopicPraiseClick = null;
    disTopicCommentClick.setOnClickListener(null);
    disTopicCommentClick = null;
    disTopicRewardClick.setOnClickListener(null);
    disTopicRewardClick = null;
  }
}
