package com.galmetra.android.defaults.els.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;

import java.util.List;

public class CourseTestResultItemAdapter extends
        BaseQuickAdapter<CourseTestResultItemAdapter.CourseTestResultItemData,BaseViewHolder> {

    public CourseTestResultItemAdapter(@Nullable List<CourseTestResultItemData> data) {
        super(R.layout.course_test_result_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTestResultItemData item) {
        helper.setText(R.id.tvCourseTestResultItem , String.valueOf(item.index + 1));
    }

    public static class CourseTestResultItemData {

        public int index;
        public OpenCourseQuestion info;

        public CourseTestResultItemData() {
            super();
        }

        public CourseTestResultItemData(int index, OpenCourseQuestion info) {
            super();
            this.index = index;
            this.info = info;
        }
    }
}
