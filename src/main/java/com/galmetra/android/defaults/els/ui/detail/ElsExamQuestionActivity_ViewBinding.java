/*
 * Connects ElsExamQuestionActivity to its layout by looking up each view id under a root view,
 * casting it, and storing it in the activity's fields. Clicks on the answer-sheet label, the
 * previous and next buttons and the back icon are all routed to the activity's single onClick
 * through debouncing listeners. The root is the window's decor view unless one is given. unbind
 * reverses this work once, clearing the activity fields and every listener, and a second call
 * throws.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.NoScrollViewPager;

public class ElsExamQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and nulled there to mark the bindings as cleared.
   */
  private ElsExamQuestionActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View tvCourseExamAnswerSheetView;

  private View tvCourseExamBeforeView;

  private View tvCourseExamNextView;

  private View ivCourseExamBackView;

  @UiThread
  public ElsExamQuestionActivity_ViewBinding(ElsExamQuestionActivity target) {
    // Without an explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElsExamQuestionActivity_ViewBinding(final ElsExamQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvCourseExamAnswerSheet, "field 'tvCourseExamAnswerSheet' and method 'onClick'");
    target.tvCourseExamAnswerSheet = Utils.castView(view, R.id.tvCourseExamAnswerSheet, "field 'tvCourseExamAnswerSheet'", TextView.class);
    tvCourseExamAnswerSheetView = view;
    // The debouncing wrapper filters rapid repeat clicks before forwarding the view to the
    // activity's onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpCourseExamQuestions = Utils.findRequiredViewAsType(source, R.id.vpCourseExamQuestions, "field 'vpCourseExamQuestions'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvCourseExamBefore, "field 'tvCourseExamBefore' and method 'onClick'");
    target.tvCourseExamBefore = Utils.castView(view, R.id.tvCourseExamBefore, "field 'tvCourseExamBefore'", TextView.class);
    tvCourseExamBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCourseExamNext, "field 'tvCourseExamNext' and method 'onClick'");
    target.tvCourseExamNext = Utils.castView(view, R.id.tvCourseExamNext, "field 'tvCourseExamNext'", TextView.class);
    tvCourseExamNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field in the activity, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ivCourseExamBack, "method 'onClick'");
    ivCourseExamBackView = view;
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
    ElsExamQuestionActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseExamAnswerSheet = null;
    target.vpCourseExamQuestions = null;
    target.tvCourseExamBefore = null;
    target.tvCourseExamNext = null;

    // Removing the listeners drops the views' references to the activity through the listener
    // closures.
    tvCourseExamAnswerSheetView.setOnClickListener(null);
    tvCourseExamAnswerSheetView = null;
    tvCourseExamBeforeView.setOnClickListener(null);
    tvCourseExamBeforeView = null;
    tvCourseExamNextView.setOnClickListener(null);
    tvCourseExamNextView = null;
    ivCourseExamBackView.setOnClickListener(null);
    ivCourseExamBackView = null;
  }
}
