/*
 * Connects the three views of an ExerIndexAdapter.ViewHolder to their ids in the source view, and
 * clears them again on unbind. Each lookup throws if the id is absent or the view has another
 * class. unbind works once, and a second call throws.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class ExerIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null marks any later call as a repeat.
     */
    private ExerIndexAdapter.ViewHolder target;

    @UiThread
    public ExerIndexAdapter$ViewHolder_ViewBinding(ExerIndexAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mExamIndexExerListItemnameTv = Utils.findRequiredViewAsType(source, R.id.exam_index_exer_list_itemname_tv, "field 'mExamIndexExerListItemnameTv'", TextView.class);
        target.mExamIndexExerListTipTv = Utils.findRequiredViewAsType(source, R.id.exam_index_exer_list_tip_tv, "field 'mExamIndexExerListTipTv'", TextView.class);
        target.mExamIndexExerListItem = Utils.findRequiredViewAsType(source, R.id.exam_index_exer_list_item, "field 'mExamIndexExerListItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerIndexAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExamIndexExerListItemnameTv = null;
        target.mExamIndexExerListTipTv = null;
        target.mExamIndexExerListItem = null;
    }
}
