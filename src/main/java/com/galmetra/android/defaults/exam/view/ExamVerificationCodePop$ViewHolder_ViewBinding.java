/*
 * Binds the seven view fields of ExamVerificationCodePop.ViewHolder inside the popup's content
 * view and clears them on unbind. There is only the two-argument constructor, because the holder
 * is not itself a view and needs the root passed in. ViewHolder's constructor supplies that root
 * through ButterKnife.bind.
 */
package com.galmetra.android.defaults.exam.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class ExamVerificationCodePop$ViewHolder_ViewBinding implements Unbinder {
    private ExamVerificationCodePop.ViewHolder target;

    @UiThread
    public ExamVerificationCodePop$ViewHolder_ViewBinding(ExamVerificationCodePop.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the popup layout or has another view type,
        // and names the field in the message.
        target.mTvExamVerificationCodeNumber = Utils.findRequiredViewAsType(source, R.id.tvExamVerificationCodeNumber, "field 'mTvExamVerificationCodeNumber'", TextView.class);
        target.mEtExamVerificationCode = Utils.findRequiredViewAsType(source, R.id.etExamVerificationCode, "field 'mEtExamVerificationCode'", EditText.class);
        target.mTvExamVerificationCode = Utils.findRequiredViewAsType(source, R.id.tvExamVerificationCode, "field 'mTvExamVerificationCode'", TextView.class);
        target.mTvExamVerificationCodeTimer = Utils.findRequiredViewAsType(source, R.id.tvExamVerificationCodeTimer, "field 'mTvExamVerificationCodeTimer'", TextView.class);
        target.mLlExamVerificationCode = Utils.findRequiredViewAsType(source, R.id.llExamVerificationCode, "field 'mLlExamVerificationCode'", LinearLayout.class);
        target.mTvExamVerificationCancel = Utils.findRequiredViewAsType(source, R.id.tvExamVerificationCancel, "field 'mTvExamVerificationCancel'", TextView.class);
        target.mTvExamVerificationCheck = Utils.findRequiredViewAsType(source, R.id.tvExamVerificationCheck, "field 'mTvExamVerificationCheck'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamVerificationCodePop.ViewHolder target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the popup views.
        target.mTvExamVerificationCodeNumber = null;
        target.mEtExamVerificationCode = null;
        target.mTvExamVerificationCode = null;
        target.mTvExamVerificationCodeTimer = null;
        target.mLlExamVerificationCode = null;
        target.mTvExamVerificationCancel = null;
        target.mTvExamVerificationCheck = null;
    }
}
