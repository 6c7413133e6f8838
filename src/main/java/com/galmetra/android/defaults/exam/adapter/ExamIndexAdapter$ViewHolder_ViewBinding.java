/*
 * Wires the seven row views of an ExamIndexAdapter.ViewHolder to their layout ids, and later
 * clears them. The constructor looks up each view in the given source view and stores it straight
 * into the holder's package-visible fields. unbind drops those references and the link to the
 * holder, and it can run only once.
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

public class ExamIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, and that null is how a second unbind call is
     * detected.
     */
    private ExamIndexAdapter.ViewHolder target;

    @UiThread
    public ExamIndexAdapter$ViewHolder_ViewBinding(ExamIndexAdapter.ViewHolder target,
                                                   View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the stated
        // class. The quoted text names the field in that error message.
        target.mExamIndexListItemNameTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_name_tv, "field 'mExamIndexListItemNameTv'", TextView.class);
        target.mExamIndexListItemProgressTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_progress_tv, "field 'mExamIndexListItemProgressTv'", TextView.class);
        target.mExamIndexListPointsTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_points_tv, "field 'mExamIndexListPointsTv'", TextView.class);
        target.mExamIndexListItemDurationTimeTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_duration_time_tv, "field 'mExamIndexListItemDurationTimeTv'", TextView.class);
        target.mExamIndexListItemCertificateTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_certificate_tv, "field 'mExamIndexListItemCertificateTv'", TextView.class);
        target.mExamIndexListItemLayout = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_layout, "field 'mExamIndexListItemLayout'", LinearLayout.class);
        target.mExamIndexListItemFaceTv = Utils.findRequiredViewAsType(source, R.id.exam_index_list_item_face_tv, "field 'mExamIndexListItemFaceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamIndexAdapter.ViewHolder target = this.target;
        // A repeat call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExamIndexListItemNameTv = null;
        target.mExamIndexListItemProgressTv = null;
        target.mExamIndexListPointsTv = null;
        target.mExamIndexListItemDurationTimeTv = null;
        target.mExamIndexListItemCertificateTv = null;
        target.mExamIndexListItemLayout = null;
        target.mExamIndexListItemFaceTv = null;
    }
}
