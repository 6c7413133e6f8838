/*
 * Wires the seven views of an exam pager page into an ElsExamPagerAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id in the page's root view and casts it to the
 * field's type, and unbind nulls the same fields. unbind may run only once per binding object.
 */
package com.galmetra.android.defaults.els.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.PagerAnswerListView;

public class ElsExamPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ElsExamPagerAdapter.ViewHolder target;

  @UiThread
  public ElsExamPagerAdapter$ViewHolder_ViewBinding(ElsExamPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, Butter Knife
    // throws an exception naming the field given in the quoted text.
    target.tvCourseQuestionType = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionType, "field 'tvCourseQuestionType'", TextView.class);
    target.tvCourseQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionNumber, "field 'tvCourseQuestionNumber'", TextView.class);
    target.tvCourseQuestionIsRight = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionIsRight, "field 'tvCourseQuestionIsRight'", TextView.class);
    target.tvCourseQuestionContent = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionContent, "field 'tvCourseQuestionContent'", TextView.class);
    target.lvCourseQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.lvCourseQuestionAnswer, "field 'lvCourseQuestionAnswer'", PagerAnswerListView.class);
    target.tvCourseQuestionRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionRightAnswer, "field 'tvCourseQuestionRightAnswer'", TextView.class);
    target.tvCourseQuestionAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionAnswerAnalysis, "field 'tvCourseQuestionAnswerAnalysis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsExamPagerAdapter.ViewHolder target = this.target;
    // Because the target is cleared first, any later unbind call fails here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseQuestionType = null;
    target.tvCourseQuestionNumber = null;
    target.tvCourseQuestionIsRight = null;
    target.tvCourseQuestionContent = null;
    target.lvCourseQuestionAnswer = null;
    target.tvCourseQuestionRightAnswer = null;
    target.tvCourseQuestionAnswerAnalysis = null;
  }
}
