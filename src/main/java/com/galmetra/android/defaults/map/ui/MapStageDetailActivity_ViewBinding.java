/*
 * Connects MapStageDetailActivity's view fields to the views of its inflated layout through
 * ButterKnife's Unbinder contract, and releases them again. Both constructors end in the
 * two-argument form, which looks up each field by resource id under a root view. The activity's
 * content view must already be set, or the lookups find nothing. unbind first clears the stored
 * target and then nulls each of the 26 fields set in the constructor, so the activity no longer
 * holds its views; any later unbind throws.
 */
package com.galmetra.android.defaults.map.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class MapStageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null value to detect a
   * repeated call.
   */
  private MapStageDetailActivity target;

  @UiThread
  public MapStageDetailActivity_ViewBinding(MapStageDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapStageDetailActivity_ViewBinding(MapStageDetailActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity instance.
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view is not the
    // requested class; the quoted field text is used only to name the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_title_tv, "field 'mTitleTv'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_action_btn, "field 'mActionBtn'", Button.class);
    target.mActionBtnMaskLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_action_btn_mask_layout, "field 'mActionBtnMaskLayout'", RelativeLayout.class);
    // The strategy and progress buttons are bound as LinearLayout, so the layout must declare them
    // as that type (or a subclass) for the cast to succeed.
    target.mStrategyBtn = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_strategy_btn, "field 'mStrategyBtn'", LinearLayout.class);
    target.mMyProgressBtn = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_my_progress_btn, "field 'mMyProgressBtn'", LinearLayout.class);
    target.mRequiredCourseArrow = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_required_course_arrow, "field 'mRequiredCourseArrow'", ImageView.class);
    target.mRequiredCourseLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_required_course_layout, "field 'mRequiredCourseLayout'", LinearLayout.class);
    target.mRequiredCourseTitleLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_required_course_title_layout, "field 'mRequiredCourseTitleLayout'", LinearLayout.class);
    // Each of the four sections (required course, elective course, exam, knowledge) gets the same
    // set of bindings: an arrow, a container, a title row and a ListView, and all but the first
    // also get a status image.
    target.mRequiredCourseLv = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_required_course_listview, "field 'mRequiredCourseLv'", ListView.class);
    target.mElectiveCourseStatusImg = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_elective_course_status_img, "field 'mElectiveCourseStatusImg'", ImageView.class);
    target.mElectiveCourseArrow = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_elective_course_arrow, "field 'mElectiveCourseArrow'", ImageView.class);
    target.mElectiveCourseLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_elective_course_layout, "field 'mElectiveCourseLayout'", LinearLayout.class);
    target.mElectiveCourseTitleLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_elective_course_title_layout, "field 'mElectiveCourseTitleLayout'", LinearLayout.class);
    target.mElectiveCourseLv = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_elective_course_listview, "field 'mElectiveCourseLv'", ListView.class);
    target.mExamStatusImg = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_exam_status_img, "field 'mExamStatusImg'", ImageView.class);
    target.mExamArrow = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_exam_arrow, "field 'mExamArrow'", ImageView.class);
    target.mExamLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_exam_layout, "field 'mExamLayout'", LinearLayout.class);
    target.mExamTitleLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_exam_title_layout, "field 'mExamTitleLayout'", LinearLayout.class);
    target.mExamLv = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_exam_listview, "field 'mExamLv'", ListView.class);
    target.mKnowledgeStatusImg = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_knowledge_status_img, "field 'mKnowledgeStatusImg'", ImageView.class);
    target.mKnowledgeArrow = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_knowledge_arrow, "field 'mKnowledgeArrow'", ImageView.class);
    target.mKnowledgeLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_knowledge_layout, "field 'mKnowledgeLayout'", LinearLayout.class);
    target.mKnowledgeTitleLayout = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_knowledge_title_layout, "field 'mKnowledgeTitleLayout'", LinearLayout.class);
    target.mKnowledgeResourceLv = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_knowledge_resource_listview, "field 'mKnowledgeResourceLv'", ListView.class);
    // Last lookup; the order of lookups does not matter, because each one searches source
    // independently.
    target.mMapStageDetailHead = Utils.findRequiredViewAsType(source, R.id.map_stage_detail_head, "field 'mMapStageDetailHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // sees null and throws instead of clearing twice.
    MapStageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so a field added to the constructor must
    // also be added to this list.
    target.mTitleTv = null;
    target.mHeadLayout = null;
    target.mActionBtn = null;
    target.mActionBtnMaskLayout = null;
    target.mStrategyBtn = null;
    target.mMyProgressBtn = null;
    target.mRequiredCourseArrow = null;
    target.mRequiredCourseLayout = null;
    target.mRequiredCourseTitleLayout = null;
    target.mRequiredCourseLv = null;
    target.mElectiveCourseStatusImg = null;
    target.mElectiveCourseArrow = null;
    target.mElectiveCourseLayout = null;
    target.mElectiveCourseTitleLayout = null;
    target.mElectiveCourseLv = null;
    target.mExamStatusImg = null;
    target.mExamArrow = null;
    target.mExamLayout = null;
    target.mExamTitleLayout = null;
    target.mExamLv = null;
    target.mKnowledgeStatusImg = null;
    target.mKnowledgeArrow = null;
    target.mKnowledgeLayout = null;
    target.mKnowledgeTitleLayout = null;
    target.mKnowledgeResourceLv = null;
    target.mMapStageDetailHead = null;
  }
}
