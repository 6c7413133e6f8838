/*
 * Lists the user's time micro courses. loadData fetches one page from TmcService, and getItemView
 * inflates or reuses a row and fills it from the TimeMicroCourse at that position. Each row shows
 * type, title, a cover loaded through Glide, summary, up to three tags, period, score, cycle,
 * learner count and a status badge. updateMainView does nothing, so no one is notified after a
 * load.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.live.view.TagCloudView;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: TmcMainLearningFragmentListAdapter
 * @Description: 时间微课adapter
 */
public class TmcMainLearningFragmentListAdapter extends
        BaseListViewAdapter<TimeMicroCourse> {

    private LayoutInflater mLayoutInflater;
    private Fragment mFragment;

    /**
     * The inflater comes from the fragment's activity, so the fragment must be attached when the
     * adapter is built. The fragment itself is kept for Glide.
     */
    public TmcMainLearningFragmentListAdapter(TbcListView listView,
                                              Fragment fragment) {
        super(listView);
        mLayoutInflater = LayoutInflater.from(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {
        Page<TimeMicroCourse> responseData = null;
        page.setRows(null);
        try {
            TmcService tmc = ServiceManager.getCallService(TmcService.class);
            ResponseModel<Page<TimeMicroCourse>> model = tmc.listAllMyTmCourse(
                    page).execute().body();
            if (null != model && AppErrorCode.SUCCESS == model.getCode()) {
                responseData = model.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once and kept in the tag. Recycled
        // rows reuse that holder, so fillHolderWithData has to set each field it shows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.tmc_main_learning_fragment_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.courseType = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_course_type);
            viewHolder.courseTitle = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_course_title);
            viewHolder.courseCover = (ImageView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_course_cover);
            viewHolder.courseIntro = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_course_intro);
            viewHolder.courseTag = (TagCloudView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_tag_group);
            viewHolder.coursePeriod = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_course_period);
            viewHolder.courseScore = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_micro_course_score);
            viewHolder.learningCount = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_learning_count);
            viewHolder.learnState = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_course_learn_state);
            viewHolder.learnCycle = (TextView) convertView
                    .findViewById(R.id.tmc_main_learning_fragment_list_item_learning_cycle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the base adapter's itemList at this position.
        final TimeMicroCourse item = itemList.get(position);
        fillHolderWithData(viewHolder, item);
        return convertView;
    }

    private void fillHolderWithData(ViewHolder viewHolder, TimeMicroCourse item) {
        // 课程类型
        if ("MICROCOURSE".equals(item.getCourseStandard())) {
            viewHolder.courseType.setText("微课");
        }
        // 课程标题
        viewHolder.courseTitle.setText(item.getCourseTitle());
        // 课程封面
        Glide.with(mFragment).load(item.getCoverImgUrl())
                .apply(new RequestOptions().error(R.drawable.tmc_course_synopsis_empty)
                        .placeholder(R.drawable.tmc_course_synopsis_empty)).into(viewHolder.courseCover);
        // 课程简介
        viewHolder.courseIntro.setText(item.getSummary());

        // A blank tag name hides the tag cloud but keeps its space. Otherwise the comma-separated
        // string is split, without trimming, and cut to its first three entries: a,b,c,d shows
        // a,b,c, and a,b stays as it is.
        if (StringUtils.isBlank(item.getTagName())) {
            viewHolder.courseTag.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.courseTag.setVisibility(View.VISIBLE);
            List<String> tags = Arrays.asList(item.getTagName().split(","));
            List<String> courseTag = new ArrayList<>();
            if (tags != null && tags.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    courseTag.add(tags.get(i));
                }
                tags = courseTag;
            }

            viewHolder.courseTag.setTags(tags);
        }
        // Labels are built by string concatenation, so a null value prints as null after the
        // prefix.
        viewHolder.coursePeriod.setText("学时:" + item.getCoursePeriod());
        viewHolder.courseScore.setText("学分:" + item.getScore());
        // The cycle label shows getTemplateId followed by the day suffix.
        viewHolder.learnCycle.setText("周期:" + item.getTemplateId() + "天");
        viewHolder.learningCount.setText(item.getSelectedCount() + "人在学");
        String courseStatus = item.getCourseStatus();
        // IN_PROGESS shows the current item title on a background chosen by finishStatus, where
        // null counts as not finished. FINISHED shows a fixed label with the finished background.
        // Any other status hides the badge but keeps its space.
        if ("IN_PROGESS".equals(courseStatus)) {
            viewHolder.learnState.setVisibility(View.VISIBLE);
            viewHolder.learnState.setText(item.getCurrentItemTitle());
            if (item.getFinishStatus() != null && item.getFinishStatus()) {
                viewHolder.learnState.setBackgroundResource(R.drawable.tmc_main_learning_fragment_list_item_course_finished_state);
            } else {
                viewHolder.learnState.setBackgroundResource(R.drawable.tmc_main_learning_fragment_list_item_course_doing_state);
            }
        } else if ("FINISHED".equals(courseStatus)) {
            viewHolder.learnState.setVisibility(View.VISIBLE);
            viewHolder.learnState.setText("已完成");
            viewHolder.learnState.setBackgroundResource(R.drawable.tmc_main_learning_fragment_list_item_course_finished_state);
        } else {
            viewHolder.learnState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static holder for one row's views, kept in the row view's tag.
     */
    private static class ViewHolder {
        ImageView courseCover;
        TextView courseTitle;
        TextView courseIntro;
        TextView coursePeriod;
        TextView courseType;
        TextView courseScore;
        TextView learningCount;
        TextView learnState;
        TextView learnCycle;
        TagCloudView courseTag;
    }
}
