/*
 * Shows keyword search results for micro-courses as a paged list. setKeyword stores the search
 * term, and each later loadData call sends it, together with the page and the fixed scope "ALL",
 * to TmcService.listTmCourseByConditionNew. loadData returns the server's page, or null on
 * failure. getItemView inflates a row or reuses one, with the child views cached by
 * initViewHolder, and setItemView fills the row from the course at that position. The row layout
 * and display rules are the same as in the main optional list.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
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

public class TmcSearchResultAdapter extends BaseListViewAdapter<TimeMicroCourse> {
    private LayoutInflater mInflater;

    /**
     * Read on each loadData call. It stays null until setKeyword is called, and in that case the
     * service receives null.
     */
    private String keyword;

    /**
     * Caches one row's child views, so the lookups happen only when the row is first inflated.
     */
    private static class ViewHolder {
        TextView courseType, courseTitle, courseIntro, learnState,
                coursePeriod, courseScore, learningCount, learnCycle;
        ImageView courseCover;
        TagCloudView courseTag;

    }

    /**
     * Used to create the inflater and handed to ImageLoader for cover loading.
     */
    private Context mContext;

    public TmcSearchResultAdapter(TbcListView mainLstView, Context context) {
        super(mainLstView);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    public Page<TimeMicroCourse> loadData(Page<TimeMicroCourse> page) {

        Page<TimeMicroCourse> resultPage = null;

        // Empties the rows of the incoming page before the page is sent as the query.
        page.setRows(null);
        try {
            Call<ResponseModel<Page<TimeMicroCourse>>> call = ServiceManager.getCallService(TmcService.class)
                    .listTmCourseByConditionNew(page, keyword, "ALL");
            // execute() is synchronous and blocks the calling thread until the reply arrives, so
            // this must run off the main thread.
            Response<ResponseModel<Page<TimeMicroCourse>>> response = call.execute();
            ResponseModel<Page<TimeMicroCourse>> body = response.body();
            // A missing body, or a code other than SUCCESS, leaves resultPage null.
            if (body != null && body.getCode() == AppErrorCode.SUCCESS) {
                resultPage = body.getResult();
            }
        } catch (Exception e) {

            // Exceptions are logged with the endpoint name and swallowed, so a failure returns
            // null just as an error code does.
            LogUtil.error("根据关键字搜索微课出错，接口为：listTmCourseByConditionNew", e);
        }
        return resultPage;
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyword) {
        // Only loadData calls made after this see the new term, so it must be set before the load
        // that should use it.
        this.keyword = keyword;
    }

    @Override
    protected View getItemView(int position, View convertView,
                               ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching it lets the row's root layout parameters
            // be resolved for the list, which then attaches the row itself.
            convertView = mInflater.inflate(R.layout.tmc_main_optional_fragment_list_item, parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder as its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites a possibly reused row with the course at this position.
        setItemView(position, holder);
        return convertView;
    }

    private void setItemView(int position, ViewHolder holder) {
        TimeMicroCourse course = itemList.get(position);
        if ("MICROCOURSE".equals(course.getCourseStandard())) {
            holder.courseType.setText("微课");
        }

        holder.courseTitle.setText(course.getCourseTitle());
        // ImageLoader receives the cover URL, tmc_course_synopsis_empty as the fallback drawable,
        // and the context.
        ImageLoader.setImageView(holder.courseCover, course.getCoverImgUrl(), R.drawable.tmc_course_synopsis_empty, mContext);
        holder.courseIntro.setText(course.getSummary());

        // INVISIBLE hides the tag area but keeps its space in the row.
        if (StringUtils.isBlank(course.getTagName())) {
            holder.courseTag.setVisibility(View.INVISIBLE);
        } else {
            holder.courseTag.setVisibility(View.VISIBLE);
            // Comma-separated tags are cut to the first three. For example, "x,y,z,w" shows x, y
            // and z, while "x,y" shows both. Trailing empty parts are dropped by split.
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
        // getTemplateId() is printed as a day count; for example, 14 gives "周期:14天".
        holder.learnCycle.setText("周期:" + course.getTemplateId() + "天");
        holder.learningCount.setText(course.getSelectedCount() + "人在学");
        // The null check avoids unboxing a missing Boolean. Both null and false hide the label,
        // and INVISIBLE keeps its space.
        if (course.getRecommend() != null && course.getRecommend()) {
            holder.learnState.setVisibility(View.VISIBLE);
            holder.learnState.setText("推荐");
        } else {
            holder.learnState.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Looks up each child view once. The ids belong to tmc_main_optional_fragment_list_item, the
     * layout inflated in getItemView.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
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
        return holder;

    }


}
