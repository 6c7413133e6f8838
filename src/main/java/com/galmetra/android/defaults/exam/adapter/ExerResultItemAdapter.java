/*
 * Lists exercise result items, with each row showing its question number in
 * tvCourseTestResultItem.
 */
package com.galmetra.android.defaults.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.exam.domain.ExamQuestionItem;

import java.util.List;

public class ExerResultItemAdapter
        extends BaseQuickAdapter<ExerResultItemAdapter.ExerResultItemData, BaseViewHolder> {
    public ExerResultItemAdapter(List<ExerResultItemData> data) {
        super(R.layout.course_test_result_item_layout, data);
    }

    /**
     * Pairs a zero-based position with its question; convert reads only the index.
     */
    public static class ExerResultItemData {
        public int              index;
        public ExamQuestionItem info;

        public ExerResultItemData() {
        }

        public ExerResultItemData(int index, ExamQuestionItem data) {
            this.index = index;
            this.info = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerResultItemData data) {
        // The stored index is zero-based, so index 0 shows as "1".
        helper.setText(R.id.tvCourseTestResultItem, String.valueOf(data.index + 1));
    }
}
