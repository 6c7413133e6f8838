/*
 * Binds the seven view fields of ExamSubmitResultActivity to their views by id and clears them
 * again on unbind. Each lookup requires the view to exist with the stated type. The quoted field
 * name is used in the failure message.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class ExamSubmitResultActivity_ViewBinding implements Unbinder {
    private ExamSubmitResultActivity target;

    @UiThread
    public ExamSubmitResultActivity_ViewBinding(ExamSubmitResultActivity target) {
        // Uses the window's decor view as the root, so this must be created after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamSubmitResultActivity_ViewBinding(ExamSubmitResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class. A
        // layout change that drops or retypes one of these ids therefore fails here at bind time.
        target.mJudgingLayout = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_judging_layout, "field 'mJudgingLayout'", RelativeLayout.class);
        target.mPassedScoreTv = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_passed_score_tv, "field 'mPassedScoreTv'", TextView.class);
        target.mPassedLayout = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_passed_layout, "field 'mPassedLayout'", RelativeLayout.class);
        target.mNotPassScoreTv = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_not_pass_score_tv, "field 'mNotPassScoreTv'", TextView.class);
        target.mNotPassMakeupHint = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_not_pass_makeup_hint, "field 'mNotPassMakeupHint'", TextView.class);
        target.mNotPassMakeupBtn = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_not_pass_makeup_btn, "field 'mNotPassMakeupBtn'", Button.class);
        target.mNotPassLayout = Utils.findRequiredViewAsType(source, R.id.exam_submit_result_not_pass_layout, "field 'mNotPassLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamSubmitResultActivity target = this.target;
        // Clearing target first makes a second unbind fail at once with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.mJudgingLayout = null;
        target.mPassedScoreTv = null;
        target.mPassedLayout = null;
        target.mNotPassScoreTv = null;
        target.mNotPassMakeupHint = null;
        target.mNotPassMakeupBtn = null;
        target.mNotPassLayout = null;
    }
}
