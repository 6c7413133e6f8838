/*
 * Binds the eleven views of the exam ranking screen into the fields of an ExamRankActivity and
 * clears them in unbind. Each field gets a required, type-checked lookup by id, so a missing id or
 * a mismatched view type throws when the binding is built.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.scrollview.HomeScrollViewExtend;
import com.galmetra.android.mc.comp.scrollview.NestListView;

public class ExamRankActivity_ViewBinding implements Unbinder {
  private ExamRankActivity target;

  @UiThread
  public ExamRankActivity_ViewBinding(ExamRankActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamRankActivity_ViewBinding(ExamRankActivity target, View source) {
    this.target = target;

    target.mUserRankTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_user_rank_tv, "field 'mUserRankTv'", TextView.class);
    target.mUserFaceIv = Utils.findRequiredViewAsType(source, R.id.exam_rank_user_face_iv, "field 'mUserFaceIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserScoreTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_user_score_tv, "field 'mUserScoreTv'", TextView.class);
    target.mParticipationsCountTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_participations_count_tv, "field 'mParticipationsCountTv'", TextView.class);
    target.mFullMarkTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_full_mark_tv, "field 'mFullMarkTv'", TextView.class);
    // The list and scroll view are looked up as their own widget classes, so the layout must
    // declare those exact types, not a plain ListView or ScrollView.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.exam_rank_listview, "field 'mListview'", NestListView.class);
    target.mScrollviewLayout = Utils.findRequiredViewAsType(source, R.id.exam_rank_scrollview_layout, "field 'mScrollviewLayout'", HomeScrollViewExtend.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.exam_rank_title_rl, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.exam_rank_tilte_tv, "field 'mTitleTv'", TextView.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRankActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to these views once it is
    // unbound.
    target.mUserRankTv = null;
    target.mUserFaceIv = null;
    target.mUserNameTv = null;
    target.mUserScoreTv = null;
    target.mParticipationsCountTv = null;
    target.mFullMarkTv = null;
    target.mListview = null;
    target.mScrollviewLayout = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mReturnBtn = null;
  }
}
