/*
 * Shows a stage's exams as read-only progress rows, each with an exam label, the pass condition
 * and the user's score. updateData replaces the list and triggers a redraw. getView inflates the
 * progress item layout or reuses a recycled row through its ViewHolder tag, then setItemView
 * writes the three texts. Rows have no click handling.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamInfo;

import java.util.List;

/**
 * Description：map stage 学习进度考试列表
 *
 */
public class MapStageProgressExamListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Null until updateData. getCount returns 0 then, and setItemView reads this list by position.
     */
    private List<ExamInfo> mExamInfos;


    public MapStageProgressExamListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference and notifies the list view so visible rows are rebound.
     */
    public void updateData(List<ExamInfo> examInfos) {
        this.mExamInfos = examInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mExamInfos != null) {
            return mExamInfos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the progress item layout only when there is no recycled row. Otherwise it uses
        // the holder saved in the row's tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.map_stage_progress_exam_list_item, parent,
                    false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(int position, final ViewHolder viewHolder) {
        final ExamInfo examInfo = mExamInfos.get(position);
        // A single exam gets a plain generic label. With two or more, each row uses the stage-exam
        // format string filled in with that exam's name, so the rows can be told apart.
        if (mExamInfos.size() == 1) {
            viewHolder.examNameTv.setText(ResourcesUtils.getString(R.string.home_task_exam));
        } else {
            viewHolder.examNameTv.setText(ResourcesUtils.getString(R.string.map_stage_exam,
                    examInfo.getExamName()));
        }
        // For example, a pass score of 60 prints ">=60", and an exam score of 85 prints "85"
        // through String.valueOf.
        viewHolder.examScoreConditionTv.setText(">=" + examInfo.getExamPassScore());
        viewHolder.myExamScoreTv.setText(String.valueOf(examInfo.getExamScore()));
    }

    /**
     * Caches the three text views once per inflated row.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.examNameTv = (TextView) convertView
                .findViewById(R.id.map_stage_user_progress_exam_name);
        viewHolder.examScoreConditionTv = (TextView) convertView
                .findViewById(R.id.map_stage_user_progress_exam_score_condition_tv);
        viewHolder.myExamScoreTv = (TextView) convertView
                .findViewById(R.id.map_stage_user_progress_my_exam_score_tv);
        return viewHolder;
    }

    private class ViewHolder {
        TextView examNameTv;
        TextView examScoreConditionTv;
        TextView myExamScoreTv;
    }
}
