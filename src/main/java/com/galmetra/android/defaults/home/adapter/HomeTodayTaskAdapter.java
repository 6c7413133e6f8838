/*
 * Lists today's tasks, each row showing a cover chosen by task type, the task name, and a time
 * span built by TaskUtil from start and end times. Taps go to an OnTaskClickListener registered
 * through setOnTaskClickListener, and the task type picks which of its four methods runs. The
 * listener is read only when a row is tapped, so it must be set before the user taps but may be
 * set after rows are bound.
 */
package com.galmetra.android.defaults.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;

import java.util.List;

public class HomeTodayTaskAdapter extends RecyclerView.Adapter<HomeTodayTaskAdapter.TaskViewHolder> {

    private Fragment mFragment;
    private List<TodayTaskInfo> mTaskList;
    /**
     * Single listener, replaced by each setOnTaskClickListener call.
     */
    private HomeTodayTaskAdapter.OnTaskClickListener mOnTaskClickListener;

    public HomeTodayTaskAdapter(List<TodayTaskInfo> taskList, Fragment fragment) {
        this.mFragment = fragment;
        this.mTaskList = taskList;
    }

    /**
     * Replaces the list reference and redraws every row. A null list shows no rows.
     */
    public void updateData(List<TodayTaskInfo> taskList){
        this.mTaskList = taskList;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_task_item_new, null);
        return new TaskViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mTaskList == null ? 0 : mTaskList.size();
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        final TodayTaskInfo todayTaskInfo = mTaskList.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps the content
        // and click handler of the row it showed before.
        if(todayTaskInfo == null) {
            return;
        }
        TaskUtil.setCover(todayTaskInfo.getTaskType(), holder.cover);
        holder.name.setText(todayTaskInfo.getTaskName());
        holder.desc.setText(TaskUtil.getTaskDuration(todayTaskInfo.getStartTime(), todayTaskInfo.getEndTime()));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types are matched exactly and case-sensitively. Any other value, e.g.
                // "els_course" or null, goes to onModelTaskClick along with the task name.
                if ("ELS_MICRO_COURSE".equals(todayTaskInfo.getTaskType())) {
                    mOnTaskClickListener.onMicroTaskClick(todayTaskInfo.getTaskId(),mFragment.getActivity());
                } else if ("ELS_COURSE".equals(todayTaskInfo.getTaskType())) {
                    mOnTaskClickListener.onCourseTaskClick(todayTaskInfo.getTaskId(),mFragment.getActivity());
                } else if("ELS_ROAD_MAP".equals(todayTaskInfo.getTaskType())){
                    // Road map tasks receive only the id, with no Activity or Context.
                    mOnTaskClickListener.onRoadMapTaskClick(todayTaskInfo.getTaskId());
                } else {
                    mOnTaskClickListener.onModelTaskClick(todayTaskInfo.getTaskType(), todayTaskInfo.getTaskName(), todayTaskInfo.getTaskId(),mFragment.getActivity());
                }
            }
        });
        // The divider is hidden on every row, whatever the layout sets.
        holder.divider.setVisibility(View.GONE);
    }

    /**
     * 控件点击监听器
     */
    public void setOnTaskClickListener(final OnTaskClickListener onTaskClickListener) {
        this.mOnTaskClickListener = onTaskClickListener;
    }

    /**
     * 控件点击监听器
     */
    public interface OnTaskClickListener {

        /**
         * The course callback gets an Activity, while the micro-course and model callbacks get a
         * Context. All three come from mFragment.getActivity() at tap time.
         */
        void onCourseTaskClick(String taskId, Activity activity);

        void onMicroTaskClick(String taskId, Context context);

        void onModelTaskClick(String taskType, String appName, String taskId, Context context);

        void onRoadMapTaskClick(String taskId);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView desc;
        RelativeLayout itemLayout;
        View divider;
        public TaskViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.home_task_item_cover);
            name = view.findViewById(R.id.home_task_item_name);
            desc = view.findViewById(R.id.home_task_item_time_or_introduce);
            itemLayout = view.findViewById(R.id.home_today_task_item_layout);
            divider = view.findViewById(R.id.divider);
        }
    }
}
