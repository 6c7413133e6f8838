/*
 * Lists the course items of a single TimeMicroCourse, one row per item. The first item uses a
 * large cover layout and the rest use a smaller row layout. Each row shows the item's material
 * title and cover when material info is present, and shows a completion mark when the item's
 * status is "COMPLETED". A last item titled "课程评估" gets a fixed evaluation icon in place of its
 * cover.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;

import java.util.List;

public class TmcMultitaskCourseAdapter extends BaseAdapter {

    /**
     * Taken from the course in the constructor; getCount, getItem and getView all index into this
     * list.
     */
    private List<TmcCourseSco> tmcCourseScos;
    private Activity mActivity;

    public TmcMultitaskCourseAdapter(TimeMicroCourse timeMicroCourses, Activity activity) {
        tmcCourseScos = timeMicroCourses.getCourseItems();
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return tmcCourseScos.size();
    }

    @Override
    public Object getItem(int i) {
        return tmcCourseScos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TmcCourseSco tmcCourseSco= tmcCourseScos.get(i);
        TmcMaterialInfo tmcMaterialInfo = tmcCourseSco.getMaterialInfo();
        // Each call inflates a new row and never reads the view argument, so a row of one layout
        // is never handed back for the other.
        View convertView = null;
        // Position 0 uses the top cover layout. With four items, for example, item 0 gets the
        // large cover, items 1 and 2 get regular rows, and item 3 goes through the evaluation
        // check below.
        if (i == 0) {
            //第一个item展示的图片
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.tmc_multitask_course_top_cover, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tmc_multitask_course_cover);
            ImageView imageView1 = (ImageView) convertView.findViewById(R.id.tmc_multitask_is_complete);
            TextView textView = (TextView) convertView.findViewById(R.id.tmc_course_itme_name);
            // Without material info, the cover and title keep whatever the layout defines.
            if (tmcMaterialInfo != null) {
                Glide.with(mActivity).load(tmcMaterialInfo.getCoverImageUrl()).apply(new RequestOptions().placeholder(R.drawable.graph_cover_default_img)).into(imageView);
                textView.setText(tmcMaterialInfo.getMaterialTitle());

            }
            // The completion mark is shown for "COMPLETED"; for any other status it is set to
            // GONE, so it takes no space.
            if (tmcCourseSco.getCompletedStatus().equals("COMPLETED")) {
                imageView1.setVisibility(View.VISIBLE);
            } else {
                imageView1.setVisibility(View.GONE);
            }

        } else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.tmc_multitask_course_listview_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tmc_multitask_course_name);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tmc_multitask_course_item_cover_image);

            ImageView imageView1 = (ImageView) convertView.findViewById(R.id.tmc_multitask_course_item_is_cover_image);
            if (tmcMaterialInfo != null) {
                textView.setText(tmcMaterialInfo.getMaterialTitle());
            }
            // Only the last item, and only when its material title is exactly "课程评估", takes this
            // branch. It shows the local tmc_course_evaluate drawable and leaves the completion
            // mark as the layout defines it.
            if (i == tmcCourseScos.size() - 1 && tmcMaterialInfo != null && "课程评估".equals(tmcMaterialInfo.getMaterialTitle())) {
                imageView.setImageResource(R.drawable.tmc_course_evaluate);
            } else {
                if (tmcMaterialInfo != null) {
                    Glide.with(mActivity).load(tmcMaterialInfo.getCoverImageUrl()).apply(new RequestOptions().placeholder(R.drawable.graph_cover_default_img)).into(imageView);
                }
                if (tmcCourseSco.getCompletedStatus().equals("COMPLETED")) {
                    imageView1.setVisibility(View.VISIBLE);
                } else {
                    imageView1.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
