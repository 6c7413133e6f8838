/*
 * Binds the twenty views of the course summary layout into an ElsDetailSummaryFragment and later
 * releases them. ButterKnife.bind in the fragment's onCreateView finds and constructs this class
 * for the inflated view, and the fragment's onDestroyView calls unbind, so the fields are usable
 * between those two points. Besides text views and section layouts, it supplies a TbcRatingBar and
 * the RecyclerView of teacher courses. The stored target is its only state and permits a single
 * unbind.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcRatingBar;

public class ElsDetailSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; kept only so unbind can reach its fields, and nulled there so a repeated
   * unbind is detected.
   */
  private ElsDetailSummaryFragment target;

  /**
   * Must run on the main thread, as it does from onCreateView; source is the root view inflated
   * from the summary layout.
   */
  @UiThread
  public ElsDetailSummaryFragment_ViewBinding(ElsDetailSummaryFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class makes Butter Knife throw with the
    // quoted field name, so onCreateView fails early instead of leaving a null field for
    // initComponents to hit.
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_course_name, "field 'mCourseNameTv'", TextView.class);
    target.mExpandIcon = Utils.findRequiredViewAsType(source, R.id.els_introduce_expand_icon_iv, "field 'mExpandIcon'", ImageView.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.els_introduce_name_layout, "field 'mNameLayout'", RelativeLayout.class);
    target.mCourseSenseTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_course_sense_tv, "field 'mCourseSenseTv'", TextView.class);
    target.mCourseSenseLayout = Utils.findRequiredViewAsType(source, R.id.els_intro_course_sense_layout, "field 'mCourseSenseLayout'", LinearLayout.class);
    target.mCourseObjectTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_course_object_tv, "field 'mCourseObjectTv'", TextView.class);
    target.mCourseObjectLayout = Utils.findRequiredViewAsType(source, R.id.els_intro_course_object_layout, "field 'mCourseObjectLayout'", LinearLayout.class);
    target.mCourseTargetTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_course_target_tv, "field 'mCourseTargetTv'", TextView.class);
    target.mCourseTargetLayout = Utils.findRequiredViewAsType(source, R.id.els_intro_course_target_layout, "field 'mCourseTargetLayout'", LinearLayout.class);
    target.mIntroductionLayout = Utils.findRequiredViewAsType(source, R.id.els_intro_introduction_layout, "field 'mIntroductionLayout'", LinearLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.els_introduce_course_ratingBar, "field 'mRatingBar'", TbcRatingBar.class);
    target.mEvaluateScoreTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_evaluated_score_tv, "field 'mEvaluateScoreTv'", TextView.class);
    target.mStudyNumberTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_study_number, "field 'mStudyNumberTv'", TextView.class);
    target.mPraiseCountTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_term_of_praise_count, "field 'mPraiseCountTv'", TextView.class);
    target.mLearnTimeTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_learn_time, "field 'mLearnTimeTv'", TextView.class);
    target.mCreditTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_credit, "field 'mCreditTv'", TextView.class);
    target.mTeacherTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_teacher, "field 'mTeacherTv'", TextView.class);
    target.mCompletionTv = Utils.findRequiredViewAsType(source, R.id.els_introduce_term_of_completion, "field 'mCompletionTv'", TextView.class);
    // The fragment gives this RecyclerView a layout manager and adapter only when the course has
    // teachers, but it is bound in every case.
    target.mTeacherSeriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.els_introduce_lecturer_series_recyclerView, "field 'mTeacherSeriesRecyclerView'", RecyclerView.class);
    target.mTeacherCoursesLayout = Utils.findRequiredViewAsType(source, R.id.els_introduce_teacher_courses_layout, "field 'mTeacherCoursesLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDetailSummaryFragment target = this.target;
    // Throws on a second call; the fragment unbinds once in onDestroyView, and a new binding is
    // made on each onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code still running against them, such
    // as the runnable posted by measureLineCount, meets nulls.
    target.mCourseNameTv = null;
    target.mExpandIcon = null;
    target.mNameLayout = null;
    target.mCourseSenseTv = null;
    target.mCourseSenseLayout = null;
    target.mCourseObjectTv = null;
    target.mCourseObjectLayout = null;
    target.mCourseTargetTv = null;
    target.mCourseTargetLayout = null;
    target.mIntroductionLayout = null;
    target.mRatingBar = null;
    target.mEvaluateScoreTv = null;
    target.mStudyNumberTv = null;
    target.mPraiseCountTv = null;
    target.mLearnTimeTv = null;
    target.mCreditTv = null;
    target.mTeacherTv = null;
    target.mCompletionTv = null;
    target.mTeacherSeriesRecyclerView = null;
    target.mTeacherCoursesLayout = null;
  }
}
