/*
 * Shows the to-do task list in a TbcListView fed by TaskListAdapter and routes each tapped task by
 * its type: micro courses go to the presenter, ELS courses to ElsNativeUtil, and every other type
 * to TaskUtil.navigateToTaskDetail. As the TaskMainView, it also opens micro course screens from a
 * TimeMicroCourse, and it asks the adapter to reload on every resume.
 */
package com.galmetra.android.defaults.tdlist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.tdlist.adapter.TaskListAdapter;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tdlist.presenter.TaskMainPresenter;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.defaults.tdlist.view.TaskMainView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * @Description: 待办全列表主界面
 */
public class TaskMainActivity extends BaseMVPActivity<TaskMainPresenter>
                implements TaskMainView{
    private TaskListAdapter mAdapter;
    private ElsCourseInfo mElsCourseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_main_activity);
        initComponent();
    }

    private void initComponent() {
        initFinishBtn(R.id.return_btn);
        TbcListView listView = (TbcListView) this.findViewById(R.id.task_main_listview);

        // A layout without the list view leaves mAdapter null, which onResume checks before
        // refreshing.
        if(listView != null){
            mAdapter = new TaskListAdapter(listView, this);
            listView.setAdapter(mAdapter);

            listView.setOnItemClickListener(new TbcFastClickUtil(){
                @Override
                protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter items are TodayTaskInfo objects, and a null item ends the click
                    // without navigating.
                    TodayTaskInfo todayTaskInfo = (TodayTaskInfo) parent.getItemAtPosition(position);
                    if(todayTaskInfo==null){
                        return;
                    }
                    String taskType = todayTaskInfo.getTaskType();
                    if("ELS_MICRO_COURSE".equals(taskType)){
                        // Micro courses are not opened directly here; only the task id is handed
                        // to the presenter.
                        mPresenter.getMultitaskCourseInfo(todayTaskInfo.getTaskId());
                    }else if("ELS_COURSE".equals(taskType)){
                        ElsNativeUtil.checkUserCanLoadCourse(todayTaskInfo.getTaskId(), TaskMainActivity.this);
                    }else{
                        // Any other type, such as "EMS_EXAM" or "AF_APPROVE", goes to TaskUtil
                        // with the link parameter "TASK" and the task name, which becomes the page
                        // title.
                        TaskUtil.navigateToTaskDetail(taskType, todayTaskInfo.getTaskId(), "TASK", todayTaskInfo.getTaskName(), TaskMainActivity.this);
                    }

                }
            });
        }
    }

    @Override
    protected TaskMainPresenter initPresenter() {
        return new TaskMainPresenter(this);
    }


    /**
     * 跳转到行动回顾页面
     */
    @Override
    public void navigationToTmcActionReviewActivity(TimeMicroCourse microCourseinfo) {
        Intent intent = new Intent(this, TmcActionReviewActivity.class);
        intent.putExtra("courseName", microCourseinfo.getCourseTitle());
        // The course title and id go as two separate extras, "courseName" and "courseId", not as
        // the whole object.
        intent.putExtra("courseId", microCourseinfo.getId());
        startActivity(intent);

    }

    @Override
    public void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse microCourseinfo) {
        Intent intent = new Intent();
        intent.setClass(this, TmcCourseMultitaskAndDetailsActivity.class);
        // This putExtra overload needs TimeMicroCourse to be Parcelable or Serializable, because
        // the whole object is stored under the key "TimeMicroCourse".
        intent.putExtra("TimeMicroCourse", microCourseinfo);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing instance
        // of the target in the task, so repeated taps do not keep growing the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mAdapter!=null){
            // Reloading on every resume, including on return from any screen this list opened,
            // keeps the list from showing data loaded before that screen was visited.
            mAdapter.updateData(true);
        }
    }
}
