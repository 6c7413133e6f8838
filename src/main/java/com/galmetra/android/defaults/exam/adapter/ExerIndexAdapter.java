/*
 * Shows exercises as list rows through BaseQuickAdapter with the exam_index_exer_list_item layout.
 * Each row holds the exercise name and a tip line, and the nested ViewHolder binds its views when
 * built.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

public class ExerIndexAdapter extends BaseQuickAdapter<Exercise, ExerIndexAdapter.ViewHolder> {
    public ExerIndexAdapter(List<Exercise> data) {
        super(R.layout.exam_index_exer_list_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, Exercise item) {
        if (item != null) {
            helper.mExamIndexExerListItemnameTv.setText(item.getExerciseName());
            helper.mExamIndexExerListTipTv.setText(item.getExerciseExplain());
            // The tip is the exam_exer_tips text filled with the explanation. When isNotEmpty
            // rejects the explanation, it is filled with the exam_rank_no_value text instead, so
            // the tip never carries a blank value.
            if (StringUtils.isNotEmpty(item.getExerciseExplain())) {
                helper.mExamIndexExerListTipTv
                        .setText(ResourcesUtils.getString(R.string.exam_exer_tips,
                                                                 item.getExerciseExplain()));
            } else {
                helper.mExamIndexExerListTipTv
                        .setText(ResourcesUtils.getString(R.string.exam_exer_tips,
                                                                 ResourcesUtils.getString(R.string.exam_rank_no_value)));
            }
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the three annotated fields via
     * ExerIndexAdapter$ViewHolder_ViewBinding, so convert can use them straight away.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.exam_index_exer_list_item)
        LinearLayout mExamIndexExerListItem;
        @BindView(R.id.exam_index_exer_list_itemname_tv)
        TextView     mExamIndexExerListItemnameTv;
        @BindView(R.id.exam_index_exer_list_tip_tv)
        TextView     mExamIndexExerListTipTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
