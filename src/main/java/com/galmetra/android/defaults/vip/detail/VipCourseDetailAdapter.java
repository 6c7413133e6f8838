/*
 * Backs the course list on the detail screen, where each row shows a course's title, teacher,
 * study progress and cover image. All rows share one click listener, the adapter itself. The
 * position stored as a row's tag maps a click back to its CourseListBean, which is passed to the
 * listener given to setOnItemClickListener. addItems replaces the whole list and redraws every
 * row.
 */
package com.galmetra.android.defaults.vip.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo.CourseListBean;

import java.util.ArrayList;
import java.util.List;

public class VipCourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<CourseListBean> data = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the root layout params of the item layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_course_detail_item, parent, false);
        // One listener serves every row; the clicked item is looked up at click time from the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag must be reset on each bind because holders are recycled for other positions;
        // onClick casts it back to int.
        holder.itemView.setTag(position);
        ((DetailViewHolder) holder).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private OnItemClickListener<CourseListBean> listener;

    public void setOnItemClickListener(OnItemClickListener<CourseListBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            CourseListBean domain = data.get(position);
            listener.onClick(v, domain);
        }
    }

    /**
     * Holds one row's views. The four constants are the step codes compared against a course's
     * current step.
     */
    private static class DetailViewHolder extends RecyclerView.ViewHolder {
        // 前测
        private final String COURSE_PRETEST = "COURSE_PRETEST";
        // 学习
        private final String COURSE_COURSE_STUDY = "COURSE_COURSE_STUDY";
        // 评估
        private final String COURSE_EVALUATE = "COURSE_EVALUATE";
        // 后测
        private final String COURSE_EXAM = "COURSE_EXAM";

        private TextView vip_course_detail_item_title;
        private TextView vip_course_detail_item_author;
        private TextView vip_course_detail_item_rate;
        private ImageView vip_course_detail_item_img;

        public DetailViewHolder(@NonNull View itemView) {

            super(itemView);
            vip_course_detail_item_title = itemView.findViewById(R.id.vip_course_detail_item_title);
            vip_course_detail_item_author = itemView.findViewById(R.id.vip_course_detail_item_author);
            vip_course_detail_item_rate = itemView.findViewById(R.id.vip_course_detail_item_rate);
            vip_course_detail_item_img = itemView.findViewById(R.id.vip_course_detail_item_img);
        }

        public void bind(CourseListBean courseListBean) {
            vip_course_detail_item_title.setText(courseListBean.getCourseTitle().trim());
            // A missing teacher name shows the placeholder, giving 讲师：暂无.
            vip_course_detail_item_author.setText(String.format("讲师：%s", TextUtils.isEmpty(courseListBean.getTeachersName()) ? "暂无" : courseListBean.getTeachersName()));
            vip_course_detail_item_rate.setText(getCurrentRate(courseListBean.getCurrentStep()));
            ImageLoader.setRoundCornerCoverImage(vip_course_detail_item_img, courseListBean.getCoverImgUrl(), R.drawable.els_cover_default_transverse_img);
        }

        /**
         * Matching ignores case, so course_exam gives 课后测试. An empty or null step gives 未学习, and
         * an unknown code leaves the label blank, giving 学习进度：.
         */
        private String getCurrentRate(String currentStep) {
            String curRate = "";
            if (TextUtils.isEmpty(currentStep)) {
                curRate = "未学习";
            } else if (COURSE_PRETEST.equalsIgnoreCase(currentStep)) {
                curRate = "课前测试";
            } else if (COURSE_COURSE_STUDY.equalsIgnoreCase(currentStep)) {
                curRate = "课程学习";
            } else if (COURSE_EVALUATE.equalsIgnoreCase(currentStep)) {
                curRate = "课程评估";
            } else if (COURSE_EXAM.equalsIgnoreCase(currentStep)) {
                curRate = "课后测试";
            }
            return String.format("学习进度：%s", curRate);
        }

    }


    /**
     * Callback that receives the clicked row view and its item.
     */
    public interface OnItemClickListener<T> {
        void onClick(View v, T t);
    }

    /**
     * Replaces rather than appends: old rows are cleared before the new list is copied in, and
     * notifyDataSetChanged rebinds every row. The argument must be non-null because addAll rejects
     * null.
     */
    public void addItems(List<CourseListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
