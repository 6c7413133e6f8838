/*
 * Pages the user's study courses into a list view. updateData starts a background thread that
 * calls loadData, a blocking Retrofit request filtered by sort field, course status and study
 * type. The page it returns is posted to the base adapter's handler, tagged as either a reload or
 * an append. getItemView recycles rows through a ViewHolder, and fillHolderWithData renders each
 * course's name, cover, step progress, finish condition, a terminal tip and a study type badge.
 * The loading flag is set here and read to drop overlapping append requests.
 */
package com.galmetra.android.defaults.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeCourseUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.lib.base.utils.ResUtils;

import retrofit2.Call;

public class MeLastStudyAdapter extends BaseListViewAdapter<MyCourseStudy> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * studyType, studySchedule and courseStudyType are fixed at construction and sent with every
     * request loadData makes.
     */
    private String studyType;
    private String studySchedule;
    private String courseStudyType;

    /**
     * @param listView        列表控件
     * @param context         上下文对象
     * @param studyType       排序字段
     * @param studySchedule   学习状态
     * @param courseStudyType 课程类型
     */
    public MeLastStudyAdapter(TbcListView listView, Context context, String studyType, String studySchedule, String courseStudyType) {
        super(listView);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.studyType = studyType;
        this.studySchedule = studySchedule;
        this.courseStudyType = courseStudyType;
    }

    @Override
    public void updateData(final boolean showLoadingView) {
        // An append request is ignored while a load is running. A reload with showLoadingView
        // always proceeds, even during a load.
        if (loading && !showLoadingView) {
            return;
        }
        loading = true;
        if (showLoadingView) {
            // Before a full reload the footer is removed and the list switches to its LOADING
            // state.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        // The work runs on a new thread because loadData uses the blocking call.execute.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Page<MyCourseStudy> mPage = getPage(showLoadingView);
                mPage = loadData(mPage);
                // A missing page and a page with no rows both become null, so the handler sees a
                // single "nothing loaded" value.
                if (mPage != null && mPage.getRows() != null && mPage.getRows().size() > 0) {
                    mPage.getRows();
                } else {
                    mPage = null;
                }
                Message msg = Message.obtain();
                msg.obj = mPage;
                // The message type tells the handler whether to replace the items (reloadData) or
                // extend them (appendData).
                msg.what = showLoadingView ? reloadData : appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    @Override
    public Page<MyCourseStudy> loadData(Page<MyCourseStudy> mPage) {
        // Each request asks for 10 rows sorted by studyType. Rows are cleared so the outgoing page
        // carries only paging and sort settings.
        mPage.setPageSize(10);
        mPage.setRows(null);
        mPage.setSortName(studyType);
        MeQueryCondition meQueryCondition = new MeQueryCondition();
        meQueryCondition.setCourseStatus(studySchedule);
        meQueryCondition.setCourseStudyType(courseStudyType);
        try {
            Call<ResponseModel<Page<MyCourseStudy>>> call = ServiceManager.getCallService(MeService.class)
                    .myStudyCourseList(mPage, meQueryCondition, "");
            ResponseModel<Page<MyCourseStudy>> responseData = call.execute().body();
            // Every failure path returns null. A null body falls to the last return, and a
            // non-success code is logged at debug level with the server message. A success with no
            // rows also returns null, and exceptions from execute are logged rather than thrown.
            if (null != responseData) {
                if (responseData.getCode() == AppErrorCode.SUCCESS) {
                    Page<MyCourseStudy> list = responseData.getResult();
                    if ((list != null) && (list.getRows() != null) && (list.getRows().size() > 0)) {
                        return list;
                    }
                } else {
                    LogUtil.debug("获取我的学习课程列表失败，接口为：myStudyCourseList",
                            responseData.getMsg());
                }
                return null;
            }
        } catch (Exception e) {
            LogUtil.error("获取我的学习课程列表失败，接口为：myStudyCourseList", e);
        }
        return null;
    }

    private void fillHolderWithData(ViewHolder holder, MyCourseStudy myCourseStudy) {
        holder.courseName.setText(myCourseStudy.getCourseName());
        ImageLoader.setRoundCornerCoverImage(holder.courseCover, myCourseStudy.getCouserImage(),
                R.drawable.els_cover_default_transverse_img);
        // Without course info only the name and cover are set. A recycled row therefore keeps its
        // previous step, condition, tip and badge.
        if(myCourseStudy.getCourseInfo() == null){
            return;
        }
        // A score time marks the course complete, and the step line then shows the "complete"
        // text. Otherwise it shows the step name followed by a description built from the current
        // step and its rate, with only that description colored #FF504A.
        Long getScoreTime = myCourseStudy.getGetScoreTime();
        if (getScoreTime != null) {
            holder.currentStep.setText(ResourcesUtils.getString(R.string.els_course_step, ResourcesUtils.getString(R.string.my_course_complete)));
        } else {
            SpannableStringBuilder currentStep = new SpanUtils().append(ResUtils.INSTANCE.getString(R.string.els_course_step,
                    MeCourseUtil.getCourseStep("" + myCourseStudy.getCurrentStep())))
                    .append(MeCourseUtil.getCourseStudyDesc(myCourseStudy.getCurrentStep(), myCourseStudy.getCurrentStepRate()))
                    .setForegroundColor(Color.parseColor("#FF504A"))
                    .create();
            holder.currentStep.setText(currentStep);
        }
        holder.finishCondition.setText(ResourcesUtils.getString(R.string.els_complete_condition, MeCourseUtil.getCourseStep("" + myCourseStudy.getFinishCondition())));
        //课程终端不包含安卓时显示提示
        if (StringUtils.isEmpty(myCourseStudy.getTerminal()) || !myCourseStudy.getTerminal().contains("ANDROID")) {
            holder.courseTip.setVisibility(View.VISIBLE);
        } else {
            holder.courseTip.setVisibility(View.GONE);
        }
        // The study type must be non-null, because a switch on a null String throws. Unknown
        // values get the selective background but the generic "selected" label.
        switch (myCourseStudy.getCourseStudyType()) {
            case "MUST":
                holder.selectText.setBackgroundResource(R.drawable.els_course_must_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_required));
                break;
            case "SELECTIVE":
                holder.selectText.setBackgroundResource(R.drawable.els_course_selective_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_elective));
                break;
            case "SELF":
                holder.selectText.setBackgroundResource(R.drawable.els_course_self_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_optional));
                break;
            default:
                holder.selectText.setBackgroundResource(R.drawable.els_course_selective_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_selected));
                break;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.els_my_courses_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.courseTip = (RelativeLayout) convertView.findViewById(R.id.els_course_tip);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            viewHolder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            viewHolder.selectText = (TextView) convertView.findViewById(R.id.els_have_select_text);
            viewHolder.currentStep = (TextView) convertView.findViewById(R.id.els_course_step);
            viewHolder.finishCondition = (TextView) convertView.findViewById(R.id.els_course_condition);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(viewHolder, itemList.get(position));
        return convertView;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        RelativeLayout courseTip;//仅查看
        TextView courseName;//课程名称
        ImageView courseCover;//封面
        TextView selectText;//课程类型
        TextView currentStep;//当前应完成课程步骤
        TextView finishCondition;//完成条件
    }
}
