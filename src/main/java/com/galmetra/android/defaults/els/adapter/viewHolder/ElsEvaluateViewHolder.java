/*
 * Holds the four views of one evaluation row, looked up once from the inflated item view, so a
 * RecyclerView adapter can bind the question text, type label, answer list and text input.
 */
package com.galmetra.android.defaults.els.adapter.viewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.AnswerListView;

 public class ElsEvaluateViewHolder extends RecyclerView.ViewHolder {
    public  TextView els_evaluate_question;
    public AnswerListView els_evaluate_answer;
    public EditText els_evaluate_edit_text;
    public TextView els_evaluate_question_type;

    /**
     * findViewById returns null for an id missing from the layout, so the view passed in must
     * contain all four ids or the matching field stays null.
     */
    public ElsEvaluateViewHolder(View paramView) {
         super(paramView);

          els_evaluate_question = paramView.findViewById(R.id.els_evaluate_question);
          els_evaluate_answer = paramView.findViewById(R.id.els_evaluate_answer);
          els_evaluate_edit_text = paramView.findViewById(R.id.els_evaluate_edit_text);
          els_evaluate_question_type = paramView.findViewById(R.id.els_evaluate_question_type_tv);
    }
}
