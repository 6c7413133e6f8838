/*
 * Looks up thirteen views of an inflated layout by resource id and stores them in fields of an
 * ElsDetailStudyFragment, then clears those same fields on unbind. The constructor fills four
 * sections: pretest, course study, course evaluate and posttest. Each section gets a status image,
 * an arrow image and a layout, and the course study section also gets a CustomExpandableListView
 * of chapters. The held target is the only state: it is set in the constructor and nulled in
 * unbind, so each instance can unbind once.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;

public class ElsDetailStudyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written; it stays non-null from construction until the first unbind
   * and serves as the flag that detects a second unbind.
   */
  private ElsDetailStudyFragment target;

  @UiThread
  public ElsDetailStudyFragment_ViewBinding(ElsDetailStudyFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view is not of the given
    // class, Butter Knife throws with the quoted field name in its message, so no field is left
    // silently null.
    target.mPretestStatusImg = Utils.findRequiredViewAsType(source, R.id.els_detail_study_pretest_status_img, "field 'mPretestStatusImg'", ImageView.class);
    target.mPretestArrow = Utils.findRequiredViewAsType(source, R.id.els_detail_study_pretest_arrow, "field 'mPretestArrow'", ImageView.class);
    target.mPretestLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_study_pretest_layout, "field 'mPretestLayout'", LinearLayout.class);
    target.mCourseStudyStatusImg = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_study_status_img, "field 'mCourseStudyStatusImg'", ImageView.class);
    target.mCourseStudyArrow = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_study_arrow, "field 'mCourseStudyArrow'", ImageView.class);
    target.mCourseStudyLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_study_layout, "field 'mCourseStudyLayout'", LinearLayout.class);
    target.mChapterExpandableLv = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_study_chapter_expandable_list, "field 'mChapterExpandableLv'", CustomExpandableListView.class);
    target.mCourseEvaluateStatusImg = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_evaluate_status_img, "field 'mCourseEvaluateStatusImg'", ImageView.class);
    target.mCourseEvaluateArrow = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_evaluate_arrow, "field 'mCourseEvaluateArrow'", ImageView.class);
    target.mCourseEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_study_course_evaluate_layout, "field 'mCourseEvaluateLayout'", LinearLayout.class);
    target.mPosttestStatusImg = Utils.findRequiredViewAsType(source, R.id.els_detail_study_posttest_status_img, "field 'mPosttestStatusImg'", ImageView.class);
    target.mPosttestArrow = Utils.findRequiredViewAsType(source, R.id.els_detail_study_posttest_arrow, "field 'mPosttestArrow'", ImageView.class);
    target.mPosttestLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_study_posttest_layout, "field 'mPosttestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDetailStudyFragment target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // fragment even if the binding object itself is kept.
    this.target = null;

    target.mPretestStatusImg = null;
    target.mPretestArrow = null;
    target.mPretestLayout = null;
    target.mCourseStudyStatusImg = null;
    target.mCourseStudyArrow = null;
    target.mCourseStudyLayout = null;
    target.mChapterExpandableLv = null;
    target.mCourseEvaluateStatusImg = null;
    target.mCourseEvaluateArrow = null;
    target.mCourseEvaluateLayout = null;
    target.mPosttestStatusImg = null;
    target.mPosttestArrow = null;
    target.mPosttestLayout = null;
  }
}
