/*
 * Binds sixteen views of the exam index screen onto fields of an ExamIndexActivity and clears them
 * again later. Either constructor looks up each view by id under a root view and stores it
 * straight into the matching field of the activity. unbind nulls those same fields, and it can run
 * only once. Each lookup goes through findRequiredViewAsType, which throws an exception naming the
 * field if the id is absent or the view has a different type. So a layout that lacks any of these
 * ids cannot be bound at all.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetra.android.defaults.R;

public class ExamIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private ExamIndexActivity target;

  @UiThread
  public ExamIndexActivity_ViewBinding(ExamIndexActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamIndexActivity_ViewBinding(ExamIndexActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails; it has no
    // effect on which view is found.
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mExamIndexSearchEt = Utils.findRequiredViewAsType(source, R.id.mExamIndexSearchEt, "field 'mExamIndexSearchEt'", EditText.class);
    target.mExamIndexSelectExamText = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectExamText, "field 'mExamIndexSelectExamText'", TextView.class);
    target.mExamIndexSelectExamCursor = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectExamCursor, "field 'mExamIndexSelectExamCursor'", ImageView.class);
    target.mExamIndexSelectExamLl = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectExamLl, "field 'mExamIndexSelectExamLl'", LinearLayout.class);
    target.mExamIndexSelectPracticeText = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectPracticeText, "field 'mExamIndexSelectPracticeText'", TextView.class);
    target.mExamIndexSelectPracticeCursor = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectPracticeCursor, "field 'mExamIndexSelectPracticeCursor'", ImageView.class);
    target.mExamIndexSelectPracticeLl = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectPracticeLl, "field 'mExamIndexSelectPracticeLl'", LinearLayout.class);
    target.mExamIndexSelectLl = Utils.findRequiredViewAsType(source, R.id.mExamIndexSelectLl, "field 'mExamIndexSelectLl'", LinearLayout.class);
    target.mExamIndexCompleteNotAccomplishText = Utils.findRequiredViewAsType(source, R.id.mExamIndexCompleteNotAccomplishText, "field 'mExamIndexCompleteNotAccomplishText'", TextView.class);
    target.mExamIndexCompleteAccomplishText = Utils.findRequiredViewAsType(source, R.id.mExamIndexCompleteAccomplishText, "field 'mExamIndexCompleteAccomplishText'", TextView.class);
    target.mExamIndexCompleteLl = Utils.findRequiredViewAsType(source, R.id.mExamIndexCompleteLl, "field 'mExamIndexCompleteLl'", LinearLayout.class);
    // Here the resource id and the field name differ, so a failure message names the field, not
    // the id.
    target.mExamIndexRL = Utils.findRequiredViewAsType(source, R.id.ExamIndexRL, "field 'mExamIndexRL'", RecyclerView.class);
    target.mExamIndexRefresh = Utils.findRequiredViewAsType(source, R.id.ExamIndexRefresh, "field 'mExamIndexRefresh'", SmartRefreshLayout.class);
    target.mExerIndexRL = Utils.findRequiredViewAsType(source, R.id.ExerIndexRL, "field 'mExerIndexRL'", RecyclerView.class);
    target.mExerIndexRefresh = Utils.findRequiredViewAsType(source, R.id.ExerIndexRefresh, "field 'mExerIndexRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamIndexActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call, even if nulling a
    // field below were to fail.
    this.target = null;

    // Nulling each bound field drops the activity's references to views from this layout.
    target.mReturnBtn = null;
    target.mExamIndexSearchEt = null;
    target.mExamIndexSelectExamText = null;
    target.mExamIndexSelectExamCursor = null;
    target.mExamIndexSelectExamLl = null;
    target.mExamIndexSelectPracticeText = null;
    target.mExamIndexSelectPracticeCursor = null;
    target.mExamIndexSelectPracticeLl = null;
    target.mExamIndexSelectLl = null;
    target.mExamIndexCompleteNotAccomplishText = null;
    target.mExamIndexCompleteAccomplishText = null;
    target.mExamIndexCompleteLl = null;
    target.mExamIndexRL = null;
    target.mExamIndexRefresh = null;
    target.mExerIndexRL = null;
    target.mExerIndexRefresh = null;
  }
}
