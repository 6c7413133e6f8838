/*
 * Binds the activity's annotated view fields to views found by id. The single-argument constructor
 * searches the window's decor view, and the two-argument one searches a given view.
 * Utils.findRequiredViewAsType and findRequiredView throw when an id is missing, and
 * findRequiredViewAsType also throws when the view has the wrong type, so the layout must contain
 * every id. unbind works once: it drops the target and sets every bound field to null.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class ExamSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this is what lets a second unbind be detected.
   */
  private ExamSearchActivity target;

  @UiThread
  public ExamSearchActivity_ViewBinding(ExamSearchActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamSearchActivity_ViewBinding(ExamSearchActivity target, View source) {
    this.target = target;

    target.mExamSearchEt = Utils.findRequiredViewAsType(source, R.id.exam_search_et, "field 'mExamSearchEt'", EditText.class);
    target.mExamSearchLl = Utils.findRequiredViewAsType(source, R.id.exam_search_ll, "field 'mExamSearchLl'", LinearLayout.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", TextView.class);
    target.mSearchExamListView = Utils.findRequiredViewAsType(source, R.id.search_exam_list_view, "field 'mSearchExamListView'", TbcListView.class);
    target.mSearchExamHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.search_exam_history_empty, "field 'mSearchExamHistoryEmpty'", TextView.class);
    target.mSearchExamMainHistoryListview = Utils.findRequiredViewAsType(source, R.id.search_exam_main_history_listview, "field 'mSearchExamMainHistoryListview'", ListView.class);
    target.mSearchExamMainHistoryClear = Utils.findRequiredViewAsType(source, R.id.search_exam_main_history_clear, "field 'mSearchExamMainHistoryClear'", TextView.class);
    target.mSearchExamHistoryLl = Utils.findRequiredViewAsType(source, R.id.search_exam_history_ll, "field 'mSearchExamHistoryLl'", LinearLayout.class);
    target.mExamSearchSelectExamText = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExamText, "field 'mExamSearchSelectExamText'", TextView.class);
    target.mExamSearchSelectExamCursor = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExamCursor, "field 'mExamSearchSelectExamCursor'", ImageView.class);
    target.mExamSearchSelectExamLl = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExamLl, "field 'mExamSearchSelectExamLl'", LinearLayout.class);
    target.mExamSearchSelectExerText = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExerText, "field 'mExamSearchSelectExerText'", TextView.class);
    target.mExamSearchSelectExerCursor = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExerCursor, "field 'mExamSearchSelectExerCursor'", ImageView.class);
    target.mExamSearchSelectExerLl = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectExerLl, "field 'mExamSearchSelectExerLl'", LinearLayout.class);
    target.mExamSearchSelectLl = Utils.findRequiredViewAsType(source, R.id.mExamSearchSelectLl, "field 'mExamSearchSelectLl'", LinearLayout.class);
    // Uses findRequiredView without a cast because this field is declared as a plain View.
    target.mExamSearchLine = Utils.findRequiredView(source, R.id.mExamSearchLine, "field 'mExamSearchLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamSearchActivity target = this.target;
    // A repeated unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so this binding keeps no reference to
    // the activity once unbind has run.
    this.target = null;

    target.mExamSearchEt = null;
    target.mExamSearchLl = null;
    target.mReturnBtn = null;
    target.mSearchExamListView = null;
    target.mSearchExamHistoryEmpty = null;
    target.mSearchExamMainHistoryListview = null;
    target.mSearchExamMainHistoryClear = null;
    target.mSearchExamHistoryLl = null;
    target.mExamSearchSelectExamText = null;
    target.mExamSearchSelectExamCursor = null;
    target.mExamSearchSelectExamLl = null;
    target.mExamSearchSelectExerText = null;
    target.mExamSearchSelectExerCursor = null;
    target.mExamSearchSelectExerLl = null;
    target.mExamSearchSelectLl = null;
    target.mExamSearchLine = null;
  }
}
