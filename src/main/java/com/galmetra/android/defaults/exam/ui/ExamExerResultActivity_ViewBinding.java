/*
 * Looks up each view of the exercise result screen by resource id inside a source view and stores
 * it in the matching field of ExamExerResultActivity, then sets all those fields back to null in
 * unbind. The one-argument constructor searches the window's decor view, so it can only find the
 * views once the activity's content view has been set. The fields are assigned directly from this
 * class, so the activity must keep them non-private and in this package. unbind works once: it
 * clears target, so a second call throws.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.ArcProgress;

public class ExamExerResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared,
   * which unbind uses to reject a repeated call.
   */
  private ExamExerResultActivity target;

  @UiThread
  public ExamExerResultActivity_ViewBinding(ExamExerResultActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamExerResultActivity_ViewBinding(ExamExerResultActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view cannot be cast to
    // the given class; the quoted field name only serves to identify the field in that error
    // message.
    target.mExamExerResultProgress = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_progress, "field 'mExamExerResultProgress'", ArcProgress.class);
    target.mExamExerResultLimitTimeTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_limit_time_tv, "field 'mExamExerResultLimitTimeTv'", TextView.class);
    target.mExamExerResultLimitTimeTipsTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_limit_time_tips_tv, "field 'mExamExerResultLimitTimeTipsTv'", TextView.class);
    target.mExamExerResultLimitLl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_limit_ll, "field 'mExamExerResultLimitLl'", LinearLayout.class);
    target.mExamExerResultTotalscoreTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_totalscore_tv, "field 'mExamExerResultTotalscoreTv'", TextView.class);
    target.mExamExerResultTotalscoreTipsTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_totalscore_tips_tv, "field 'mExamExerResultTotalscoreTipsTv'", TextView.class);
    target.mExamExerResultTotalscoreLl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_totalscore_ll, "field 'mExamExerResultTotalscoreLl'", LinearLayout.class);
    target.mExamExerResultCl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_cl, "field 'mExamExerResultCl'", ConstraintLayout.class);
    target.mExamExerResultWrongTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_wrong_tv, "field 'mExamExerResultWrongTv'", TextView.class);
    // Bound as a RecyclerView, so the layout element with this id must be a RecyclerView or a
    // subclass of it, or the cast fails.
    target.mExamExerResultWrongRl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_wrong_rl, "field 'mExamExerResultWrongRl'", RecyclerView.class);
    // Plain findRequiredView with no class argument, so any View type under this id is accepted
    // and stored uncast.
    target.mExamExerResultWrongLine = Utils.findRequiredView(source, R.id.exam_exer_result_wrong_line, "field 'mExamExerResultWrongLine'");
    target.mExamExerResultRightTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_right_tv, "field 'mExamExerResultRightTv'", TextView.class);
    target.mExamExerResultRightRl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_right_rl, "field 'mExamExerResultRightRl'", RecyclerView.class);
    target.mExamExerResultWrongLl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_wrong_ll, "field 'mExamExerResultWrongLl'", LinearLayout.class);
    target.mExamExerResultAnswerAnalysisTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_answer_analysis_tv, "field 'mExamExerResultAnswerAnalysisTv'", TextView.class);
    target.mExamExerResultTryagainTv = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_tryagain_tv, "field 'mExamExerResultTryagainTv'", TextView.class);
    target.mExamExerResultBottomFl = Utils.findRequiredViewAsType(source, R.id.exam_exer_result_bottom_fl, "field 'mExamExerResultBottomFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing views means a second unbind call
    // hits the null check and throws instead of clearing twice.
    ExamExerResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the activity from keeping the old view tree reachable through
    // these fields after unbind.
    target.mExamExerResultProgress = null;
    target.mExamExerResultLimitTimeTv = null;
    target.mExamExerResultLimitTimeTipsTv = null;
    target.mExamExerResultLimitLl = null;
    target.mExamExerResultTotalscoreTv = null;
    target.mExamExerResultTotalscoreTipsTv = null;
    target.mExamExerResultTotalscoreLl = null;
    target.mExamExerResultCl = null;
    target.mExamExerResultWrongTv = null;
    target.mExamExerResultWrongRl = null;
    target.mExamExerResultWrongLine = null;
    target.mExamExerResultRightTv = null;
    target.mExamExerResultRightRl = null;
    target.mExamExerResultWrongLl = null;
    target.mExamExerResultAnswerAnalysisTv = null;
    target.mExamExerResultTryagainTv = null;
    target.mExamExerResultBottomFl = null;
  }
}
