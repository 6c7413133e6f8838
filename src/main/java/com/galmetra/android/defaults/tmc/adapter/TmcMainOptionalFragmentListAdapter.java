/*
 * Shows a paged list of micro-courses inside a fragment. loadData fetches one page synchronously
 * from TmcService.listTmCourseByCondition and returns the server's page, or null when the call
 * throws or the response code is not SUCCESS. getItemView inflates a row or reuses one, and caches
 * the row's child views in a ViewHolder stored as its tag. fillHolderWithData then copies one
 * course into the row: title, cover, summary, up to three tags, hours, credits, cycle, learner
 * count and recommendation flag.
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

import retrofit2.Call;
import retrofit2.Response;

public class TmcMainOptionalFragmentListAdapter extends
        BaseListViewAdapter<TimeMicroCourse> {
    /**
     * The constructor builds this from the fragment's activity, so the fragment must already be
     * attached when the adapter is created; otherwise getActivity() returns null.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Passed to Glide so that cover image loads follow this fragment's lifecycle.
     */
    private Fragment mFragment;

    public TmcMainOptionalFragmentListAdapter(TbcListView mainLstView,
                                              Fragment fragment) {
        super(mainLstView);
        mLayoutInflater = LayoutInflater.from(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {
        Page<TimeMicroCourse> responPage = null;
        // Empties the rows of the incoming page before the page is sent as the query.
        page.setRows(null);
        try {
            Call<ResponseModel<Page<TimeMicroCourse>>> call = ServiceManager
                    .getCallService(TmcService.class).listTmCourseByCondition(
                            page, null);

            // execute() runs the request synchronously and blocks the calling thread until the
            // reply arrives, so loadData must not run on the main thread.
            Response<ResponseModel<Page<TimeMicroCourse>>> response = call
                    .execute();

            ResponseModel<Page<TimeMicroCourse>> resp = response.body();

            // A missing body, or any code other than SUCCESS, leaves responPage null.
            if (resp != null && resp.getCode() == AppErrorCode.SUCCESS) {
                responPage = resp.getResult();
            }

        } catch (Exception e) {
            // Any exception, whether from the network or from parsing, is printed and swallowed,
            // so callers get the same null as for an error code.
            e.printStackTrace();
        }

        // Either the server's page or null; the page passed in is never returned.
        return responPage;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView,
                               ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are looked up once and stored as the row's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.tmc_main_optional_fragment_list_item, null);
            holder = new ViewHolder();
            holder.courseType = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_type);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_course_title);
            holder.courseCover = (ImageView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_cover);
            holder.courseIntro = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_intro);
            holder.courseTag = (TagCloudView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_tag_group);
            holder.coursePeriod = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_period);
            holder.courseScore = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_micro_course_score);
            holder.learningCount = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_learning_count);
            holder.learnState = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_course_learn_state);
            holder.learnCycle = (TextView) convertView.findViewById(R.id.tmc_main_optional_fragment_list_item_learning_cycle);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder built in the branch above, so none of
            // the lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind overwrites the views of a possibly reused row with the course at this
        // position in itemList.
        fillHolderWithData(holder, itemList.get(position));
        return convertView;
    }

    /**
     * 将课程数据填充到holder的各个控件中，标签最多显示3个
     */
    private void fillHolderWithData(ViewHolder holder, TimeMicroCourse course) {
        if ("MICROCOURSE".equals(course.getCourseStandard())) {
            holder.courseType.setText("微课");
        }

        holder.courseTitle.setText(course.getCourseTitle());
        // Glide shows tmc_course_synopsis_empty while loading and also when the load fails.
        // Calling into() on a reused ImageView replaces any request still pending for its previous
        // course.
        Glide.with(mFragment).load(course.getCoverImgUrl())
                .apply(new RequestOptions().error(R.drawable.tmc_course_synopsis_empty).placeholder(R.drawable.tmc_course_synopsis_empty))
                .into(holder.courseCover);
        holder.courseIntro.setText(course.getSummary());

        // INVISIBLE hides the tag cloud but keeps its space in the layout.
        if (StringUtils.isBlank(course.getTagName())) {
            holder.courseTag.setVisibility(View.INVISIBLE);
        } else {
            holder.courseTag.setVisibility(View.VISIBLE);
            // Tags arrive as one comma-separated string. For example, "a,b,c,d,e" splits into five
            // parts and only a, b and c are shown, while "a,b" is shown whole. split drops
            // trailing empty parts, so "a,b," also gives two tags.
            String[] tagArray = course.getTagName().split(",");
            List<String> tags = Arrays.asList(tagArray);
            List<String> showTags = new ArrayList<String>();
            if (tags != null && tags.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    showTags.add(tags.get(i));
                }
                holder.courseTag.setTags(showTags);
            } else {
                holder.courseTag.setTags(tags);
            }
        }
        holder.coursePeriod.setText("学时:" + course.getCoursePeriod());
        holder.courseScore.setText("学分:" + course.getScore());
        // The value of getTemplateId() is shown as the cycle length in days; for example, 7 gives
        // "周期:7天".
        holder.learnCycle.setText("周期:" + course.getTemplateId() + "天");
        holder.learningCount.setText(course.getSelectedCount() + "人在学");
        // getRecommend() returns a Boolean. The null check keeps unboxing from throwing, and both
        // null and false hide the label.
        if (course.getRecommend() != null && course.getRecommend()) {
            holder.learnState.setVisibility(View.VISIBLE);
            holder.learnState.setText("推荐");
        } else {
            holder.learnState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the child views of one row, so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        TextView courseType, courseTitle, courseIntro, learnState,
                coursePeriod, courseScore, learningCount, learnCycle;
        ImageView courseCover;
        TagCloudView courseTag;
    }
}
