/*
 * Looks up each view that ExamDetailActivity exposes as a field, by layout id, and assigns it into
 * that field. unbind later sets every one of those fields back to null. Construction does all the
 * lookups at once and fails on the first id that is missing or of the wrong class. unbind may run
 * only once, because the first call clears the target it depends on.
 */
package com.galmetra.android.defaults.exam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

/**
 * Links one ExamDetailActivity to its views from construction until unbind; it keeps no other
 * state.
 */
public class ExamDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null to detect
     * a repeated call.
     */
    private ExamDetailActivity target;

    @UiThread
    public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
        // The window's decor view is the root of the whole window, so every id in the activity's
        // content view can be found under it. The content view must already be set, or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamDetailActivity_ViewBinding(ExamDetailActivity target, View source) {
        // Kept so that unbind can later clear the same activity's fields.
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is absent under source or
        // the found view is not an instance of the given class. The quoted field name is used only
        // to build that error message.
        target.mTvExamDetailName = Utils.findRequiredViewAsType(source, R.id.tvExamDetailName,
            "field 'mTvExamDetailName'", TextView.class);
        target.mTvExamDetailProgress = Utils.findRequiredViewAsType(source, R.id.tvExamDetailProgress,
            "field 'mTvExamDetailProgress'", TextView.class);
        target.mTvExamDetailTime = Utils.findRequiredViewAsType(source, R.id.tvExamDetailTime,
            "field 'mTvExamDetailTime'", TextView.class);
        target.mTvExamDetailRank = Utils.findRequiredViewAsType(source, R.id.tvExamDetailRank,
            "field 'mTvExamDetailRank'", TextView.class);
        target.mTvExamDetailDuration = Utils.findRequiredViewAsType(source, R.id.tvExamDetailDuration,
            "field 'mTvExamDetailDuration'", TextView.class);
        target.mTvExamDetailCredit = Utils.findRequiredViewAsType(source, R.id.tvExamDetailCredit,
            "field 'mTvExamDetailCredit'", TextView.class);
        target.mTvExamDetailPassLine = Utils.findRequiredViewAsType(source, R.id.tvExamDetailPassLine,
            "field 'mTvExamDetailPassLine'", TextView.class);
        target.mTvExamDetailCanMakeUp = Utils.findRequiredViewAsType(source, R.id.tvExamDetailCanMakeUp,
            "field 'mTvExamDetailCanMakeUp'", TextView.class);
        target.mTvExamDetailCertificate = Utils.findRequiredViewAsType(source, R.id.tvExamDetailCertificate,
            "field 'mTvExamDetailCertificate'", TextView.class);
        target.mTvExamDetailInitiator = Utils.findRequiredViewAsType(source, R.id.tvExamDetailInitiator,
            "field 'mTvExamDetailInitiator'", TextView.class);
        target.mTvExamDetailExplanation = Utils.findRequiredViewAsType(source, R.id.tvExamDetailExplanation,
            "field 'mTvExamDetailExplanation'", TextView.class);
        target.mLlExamDetailNoticeHide = Utils.findRequiredViewAsType(source, R.id.llExamDetailNoticeHide,
            "field 'mLlExamDetailNoticeHide'", LinearLayout.class);
        target.mImgExamDetailControl = Utils.findRequiredViewAsType(source, R.id.imgExamDetailControl,
            "field 'mImgExamDetailControl'", ImageView.class);
        target.mTvExamDetailControl = Utils.findRequiredViewAsType(source, R.id.tvExamDetailControl,
            "field 'mTvExamDetailControl'", TextView.class);
        // The class checked here must match the view declared for this id in the layout, so the
        // field's LinearLayout type and the layout have to change together.
        target.mRlExamDetailControl = Utils.findRequiredViewAsType(source, R.id.rlExamDetailControl,
            "field 'mRlExamDetailControl'", LinearLayout.class);
        target.mLlExamDetailNotice = Utils.findRequiredViewAsType(source, R.id.llExamDetailNotice,
            "field 'mLlExamDetailNotice'", LinearLayout.class);
        target.mTvExamDetailLeftBottom = Utils.findRequiredViewAsType(source, R.id.tvExamDetailLeftBottom,
            "field 'mTvExamDetailLeftBottom'", TextView.class);
        target.mTvExamDetailMiddleBottom = Utils.findRequiredViewAsType(source, R.id.tvExamDetailMiddleBottom,
            "field 'mTvExamDetailMiddleBottom'", TextView.class);
        target.mTvExamDetailRightBottom = Utils.findRequiredViewAsType(source, R.id.tvExamDetailRightBottom,
            "field 'mTvExamDetailRightBottom'", TextView.class);
        target.mLlExamDetailBottom = Utils.findRequiredViewAsType(source, R.id.llExamDetailBottom,
            "field 'mLlExamDetailBottom'", LinearLayout.class);
        target.mTvExamDetailPoints = Utils.findRequiredViewAsType(source, R.id.tvExamDetailPoints,
            "field 'mTvExamDetailPoints'", TextView.class);
        target.mTvExamDetailRuleContent = Utils.findRequiredViewAsType(source, R.id.tvExamDetailRuleContent,
            "field 'mTvExamDetailRuleContent'", TextView.class);
        // This lookup has no class argument, so it accepts any view type and makes no type check;
        // only a missing id throws.
        target.mTvExamDetailBottomLine = Utils.findRequiredView(source, R.id.tvExamDetailBottomLine,
            "field 'mTvExamDetailBottomLine'");
        target.mTvExamDetailRight = Utils.findRequiredViewAsType(source, R.id.tvExamDetailRight,
            "field 'mTvExamDetailRight'", TextView.class);
        target.mLlExamDetailRight = Utils.findRequiredViewAsType(source, R.id.llExamDetailRight,
            "field 'mLlExamDetailRight'", LinearLayout.class);
        target.mTvExamDetailUnifiedfiling = Utils.findRequiredViewAsType(source, R.id.tvExamDetailUnifiedfiling,
            "field 'mTvExamDetailUnifiedfiling'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this one, or the activity's view fields stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the activity's fields below
        // are still reachable.
        ExamDetailActivity target = this.target;
        if (target == null) {
            // Reached on every call after the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the activity no longer holds its views, and any code that reads
        // these fields after unbind gets null.
        target.mTvExamDetailName = null;
        target.mTvExamDetailProgress = null;
        target.mTvExamDetailTime = null;
        target.mTvExamDetailRank = null;
        target.mTvExamDetailDuration = null;
        target.mTvExamDetailCredit = null;
        target.mTvExamDetailPassLine = null;
        target.mTvExamDetailCanMakeUp = null;
        target.mTvExamDetailCertificate = null;
        target.mTvExamDetailInitiator = null;
        target.mTvExamDetailExplanation = null;
        target.mLlExamDetailNoticeHide = null;
        target.mImgExamDetailControl = null;
        target.mTvExamDetailControl = null;
        target.mRlExamDetailControl = null;
        target.mLlExamDetailNotice = null;
        target.mTvExamDetailLeftBottom = null;
        target.mTvExamDetailMiddleBottom = null;
        target.mTvExamDetailRightBottom = null;
        target.mLlExamDetailBottom = null;
        target.mTvExamDetailPoints = null;
        target.mTvExamDetailRuleContent = null;
        target.mTvExamDetailBottomLine = null;
        target.mTvExamDetailRight = null;
        target.mLlExamDetailRight = null;
        target.mTvExamDetailUnifiedfiling = null;
    }
}
