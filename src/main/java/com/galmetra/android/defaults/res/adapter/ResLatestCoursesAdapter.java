/*
 * Feeds latest-course cards to a RecyclerView from a list that updateData replaces. The
 * replacement goes through a worker thread to homeHandler, which swaps the list and refreshes the
 * whole adapter on the handler's thread. Each card shows cover, title, credit, period, and a tip
 * when the course does not list Android. A tap records an event and asks ElsNativeUtil whether the
 * user may open the course, using the fragment's activity.
 */
package com.galmetra.android.defaults.res.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

/**
 * 功能描述：最新课程适配器
 */
public class ResLatestCoursesAdapter extends RecyclerView.Adapter<ResLatestCoursesAdapter.LatestCoursesViewHolder> {

    private List<LatestCourseInfo> mLatestCourses;
    private Fragment mFragment;
    /**
     * Created with no Looper argument, this handler binds to the thread that constructs the
     * adapter, which therefore needs a looper. The swap and notifyDataSetChanged run on that
     * thread.
     */
    private Handler homeHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if(msg == null){
                return;
            }
            // The list reference is replaced, not copied; a null list makes getItemCount return
            // zero.
            mLatestCourses = (List<LatestCourseInfo>) msg.obj;
            notifyDataSetChanged();
        };
    };
    
    public ResLatestCoursesAdapter(List<LatestCourseInfo> mLatestCourseInfo, Fragment mFragment) {
        super();
        this.mFragment = mFragment;
        this.mLatestCourses = mLatestCourseInfo;
    }

    /**
     * The new thread only posts the list to homeHandler, so the displayed data changes after this
     * method has returned.
     */
    public void updateData(final List<LatestCourseInfo> latestCourseList){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = latestCourseList;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public LatestCoursesViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.res_index_latset_course_item, null);
        return new LatestCoursesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mLatestCourses == null ? 0 : mLatestCourses.size();
    }

    @Override
    public void onBindViewHolder(LatestCoursesViewHolder holder, int position) {
        final LatestCourseInfo courseInfo = mLatestCourses.get(position);
        ImageLoader.setRoundCornerCoverImage(holder.cover, courseInfo.getCoverImgUrl(), R.drawable.default_cover_s);
        holder.title.setText(courseInfo.getCourseTitle());
        // A missing score or period falls back to the els_teacher_null text inside the same format
        // string.
        if (courseInfo != null && courseInfo.getScore() != null) {
            holder.credit.setText(ResourcesUtils.getString(R.string.els_course_detail_credit, String.valueOf(courseInfo.getScore())));
        } else {
            holder.credit.setText(ResourcesUtils.getString(R.string.els_course_detail_credit, ResourcesUtils.getString(R.string.els_teacher_null)));
        }

        if (courseInfo != null && courseInfo.getCoursePeriod() != null) {
            holder.period.setText(ResourcesUtils.getString(R.string.els_course_detail_learning_time, String.valueOf(courseInfo.getCoursePeriod())));
        } else {
            holder.period.setText(ResourcesUtils.getString(R.string.els_course_detail_learning_time, ResourcesUtils.getString(R.string.els_teacher_null)));
        }
        // The check is a case-sensitive substring test. A terminal value such as "PC,ANDROID"
        // hides the tip, while an empty or null value shows it.
        if(!StringUtils.isEmpty( courseInfo.getTerminal() ) && courseInfo.getTerminal().contains("ANDROID") ){
            //课程支持平台包含Android
            holder.courseTip.setVisibility(View.GONE);
        }else {
            holder.courseTip.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that TbcFastClickUtil counts as a fast double click are dropped before any
                // event is recorded.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CkEventCollectionUtil.ResNewCourseLoading();
                ElsNativeUtil.checkUserCanLoadCourse(courseInfo.getId(), mFragment.getActivity());
            }
        });

    }

    public class LatestCoursesViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        TextView title;
        TextView period;
        TextView credit;
        RelativeLayout itemLayout;
        TextView courseTip;

        /**
         * Each child view is looked up once by id, so every later bind reuses the same references.
         */
        public LatestCoursesViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.res_latest_course_cover);
            title = (TextView) itemView.findViewById(R.id.res_latest_course_title);
            period = (TextView) itemView.findViewById(R.id.res_latest_course_item_period);
            credit = (TextView) itemView.findViewById(R.id.res_latest_course_item_credit);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.res_latest_course_list_item_layout);
            courseTip = (TextView) itemView.findViewById(R.id.res_course_tip);
        }
    }
}
