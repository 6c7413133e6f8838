/*
 * Centered popup with one answer field for a Survey. The caller sets the survey and a listener,
 * then shows it over a parent view. Submit passes the survey and the raw answer text to the
 * listener and closes the popup, while the close icon only closes it.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmetra.android.defaults.R;
import com.pelvador.business.data.Survey;

/**
 * 直播/回放里推来的问卷：填写答案后提交，提交后关闭
 */
public class SurveyPopu extends PopupWindow {
    private final EditText mAnswer;
    private Survey mSurvey;
    private OnSubmitClickListener mListener;

    public interface OnSubmitClickListener {
        void onSubmitClick(Survey survey, String answer);
    }

    public SurveyPopu(Context context) {
        super(context);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.mc_dp_300));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the answer field can take keyboard input.
        setFocusable(true);
        View rootView = View.inflate(context, R.layout.survey_popu_layout, null);
        setContentView(rootView);
        mAnswer = rootView.findViewById(R.id.survey_answer_et);
        rootView.findViewById(R.id.iv_close_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.survey_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The answer is passed untrimmed and unchecked, so an empty field arrives as
                    // an empty string; the survey is null if setSurvey was never called.
                    mListener.onSubmitClick(mSurvey, mAnswer.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    public void setSurvey(Survey survey) {
        mSurvey = survey;
        // Clears the previous answer, so reusing the popup for a new survey starts empty.
        mAnswer.setText("");
    }

    public void show(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
