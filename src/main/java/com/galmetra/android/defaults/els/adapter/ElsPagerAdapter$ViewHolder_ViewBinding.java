/*
 * Wires the four views of ElsPagerAdapter.ViewHolder from a page view and clears them again;
 * ButterKnife.bind in the holder's constructor is what pairs the holder with this class. The
 * constructor looks up each id under source and fails with the quoted field name when a view is
 * missing or has the wrong type.
 */
package com.galmetra.android.defaults.els.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.AnswerListView;

public class ElsPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ElsPagerAdapter.ViewHolder target;

  @UiThread
  public ElsPagerAdapter$ViewHolder_ViewBinding(ElsPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCourseQuestionType = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionType, "field 'tvCourseQuestionType'", TextView.class);
    target.tvCourseQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionNumber, "field 'tvCourseQuestionNumber'", TextView.class);
    target.tvCourseQuestionContent = Utils.findRequiredViewAsType(source, R.id.tvCourseQuestionContent, "field 'tvCourseQuestionContent'", TextView.class);
    target.lvCourseQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.lvCourseQuestionAnswer, "field 'lvCourseQuestionAnswer'", AnswerListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsPagerAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseQuestionType = null;
    target.tvCourseQuestionNumber = null;
    target.tvCourseQuestionContent = null;
    target.lvCourseQuestionAnswer = null;
  }
}
