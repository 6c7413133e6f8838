package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.presenter.ElsBeforeCoursePresenter;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.widget.AnswerSheetDialog;

import java.util.List;

public class AnswerSheetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OpenCourseQuestion> questions;
    private List<OpenCourseAnswerItem> list;
    private ElsBeforeCoursePresenter presenter;
    private AnswerSheetDialog answerSheetDialog;
    private ChangePagerListener changePagerListener;

    //答题页面
    public AnswerSheetAdapter(Context context, List<OpenCourseQuestion> questions,
        AnswerSheetDialog answerSheetDialog, ChangePagerListener changePagerListener) {
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
        this.answerSheetDialog = answerSheetDialog;
        this.changePagerListener = changePagerListener;
    }

    //答题详情
    public AnswerSheetAdapter(Context context, List<OpenCourseAnswerItem> list,
        List<OpenCourseQuestion> questions, ElsBeforeCoursePresenter presenter,
        AnswerSheetDialog answerSheetDialog) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.presenter = presenter;
        this.questions = questions;
        this.answerSheetDialog = answerSheetDialog;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.els_answer_sheet_item, parent, false);

            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.answer_sheet_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(String.valueOf(position + 1));

        boolean isDone = false;
        if (ObjectUtils.isNotEmpty(list)) {
            for (OpenCourseAnswerItem answer : list) {
                if (answer.getQuestionId().equals(questions.get(position).getQuestionId())) {
                    isDone = true;
                    break;
                }
            }
            ElsNativeUtil.checkElsEvaluateChoiceBg(convertView, holder.textView, isDone);
        }

        if (changePagerListener != null) {
            ElsNativeUtil.checkElsEvaluateChoiceBg(convertView, holder.textView, true);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changePagerListener != null) {
                    changePagerListener.changePager(position);
                }
                if (presenter != null) {
                    presenter.changePager(position);
                }
                answerSheetDialog.dismiss();
            }
        });
        return convertView;
    }

    public interface ChangePagerListener {
        void changePager(int position);
    }

    static class ViewHolder {
        TextView textView;
    }
}
