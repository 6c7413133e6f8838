/*
 * Loads a course's review history from TmcService, flattens each task's children into one list of
 * rows, and draws them as a timeline. loadData fetches the tasks. getChildTaskList then copies
 * parent fields and position flags onto every kept child, records the last non-empty title and
 * cover, and recomputes the two completion flags. updateMainView reports the total-completion flag
 * to the supplied Handler. getItemView binds each row from those flags through setItemView,
 * setTime and setStyle. Taps go to an OnScoItemClickListener, which must be set before any row is
 * tapped.
 */
package com.galmetra.android.defaults.tmc.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TmcActionReviewListAdapter extends BaseListViewAdapter<TmcCourseSco> {
    /**
     * Flattened rows from the most recent getChildTaskList call. It is null after a load that
     * returned no tasks, and getTodayResourceId reads it.
     */
    public List<TmcCourseSco> itemLists = new ArrayList<>();
    /**
     * This class only ever sets it to true, when an unlocked row is tapped.
     */
    public boolean mIsOperated = false;
    /**
     * While true, loadData refreshes resourceId before the new rows are built, so it reads the
     * rows of the previous load.
     */
    public boolean mIsFirst = true;
    private LayoutInflater mInflater;
    private Context mContext;
    private String mCourseId;
    private Handler mHandler;
    /**
     * Both flags are recomputed only when a load returns at least one task. An empty or failed
     * load leaves their previous values in place.
     */
    private boolean isCurrentCoursesAllCompleted;
    private boolean isTotalCourseCompleted;
    private String resourceId;
    /**
     * Title and cover come from the last task, in list order, that has a non-empty value and at
     * least one child. The cover is passed to onUnLockedItemClick.
     */
    private String courseTitle;
    private OnScoItemClickListener mOnScoItemClickListener;
    private String mCourseCoverUrl;

    /**
     * The inflater is taken from the given context once and reused for every row. The handler
     * receives the load-completed message.
     */
    public TmcActionReviewListAdapter(TbcListView tbcListView, String courseId,
                                      Handler handler, Context context) {
        super(tbcListView);
        mContext = context;
        mCourseId = courseId;
        mHandler = handler;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public List<TmcCourseSco> getItemLists() {
        return itemLists;
    }

    @Override
    public Page<TmcCourseSco> loadData(Page<TmcCourseSco> page) {
        List<TmcCourseSco> resultData = null;
        page.setRows(null);
        try {
            TmcService tmcService = ServiceManager.getCallService(TmcService.class);
            ResponseModel<List<TmcCourseSco>> responseModel = tmcService
                    .listNewVersionHistoryItems(mCourseId).execute()
                    .body();
            if (null != responseModel
                    && responseModel.getCode() == AppErrorCode.SUCCESS) {
                resultData = responseModel.getResult();
            }
        } catch (Exception e) {
            LogUtil.error("根据关键字搜索微课出错，接口为：listTmCourseByConditionNew", e);
        }
        // Runs before getChildTaskList replaces itemLists. On the first load it therefore sees the
        // initial empty list, and on later loads the previous result.
        if (mIsFirst) {
            getTodayResourceId();
        }
        page.setRows(getChildTaskList(resultData));

        return page;
    }

    /**
     * 获取列表中当前最新的可以学的微课的id
     */
    private void getTodayResourceId() {
        List<TmcCourseSco> courseScos = getItemLists();
        // Needs more than two rows and then takes the second one, at index 1. With rows A, B, C
        // the id of B is stored. With only A and B nothing changes and resourceId keeps its old
        // value.
        if (ListUtil.isNotEmptyList(courseScos) && courseScos.size() > 2) {
            setResourceId(courseScos.get(1).getResourceId());
        }
    }

    /**
     * Turns tasks into one list of child rows in task order, mutating each child in place. Each
     * child gets its parent's status, id, unlock credit, completion date and time, title, cover,
     * remark and last-item flag, plus the position flags setStyle uses. Returns null for null or
     * empty input and stores the result in itemLists.
     */
    private List<TmcCourseSco> getChildTaskList(List<TmcCourseSco> taskLists) {
        List<TmcCourseSco> childTaskLists = null;
        if (ListUtil.isNotEmptyList(taskLists)) {
            childTaskLists = new ArrayList<>();
            for (int i = 0; i < taskLists.size(); i++) {
                TmcCourseSco tmcCourseSco = taskLists.get(i);
                List<TmcCourseSco> childrens = tmcCourseSco.getChildren();
                for (int j = 0; j < childrens.size(); j++) {
                    TmcCourseSco childItem = childrens.get(j);
                    childItem.setParentCompletedState(tmcCourseSco
                            .getCompletedStatus());
                    childItem.setParentTaskId(tmcCourseSco.getResourceId());
                    childItem.setParentUnlockCredit(tmcCourseSco
                            .getUnlockCredit());
                    childItem.setCompletedDate(tmcCourseSco.getCompletedDate());
                    childItem.setCompletedTime(tmcCourseSco.getCompletedTime());
                    childItem.setCourseTitle(tmcCourseSco.getCourseTitle());
                    childItem.setCoverImgUrl(tmcCourseSco.getCoverImgUrl());
                    childItem.setRemark(tmcCourseSco.getRemark());
                    childItem.setLastItem(tmcCourseSco.getLastItem());
                    // Index of the child within its own task, counted from zero before any rows
                    // are skipped.
                    childItem.setItemPosition(j);
                    if (StringUtils.isNotEmpty(tmcCourseSco.getCourseTitle())) {
                        courseTitle = tmcCourseSco.getCourseTitle();
                    }
                    if (StringUtils.isNotEmpty(tmcCourseSco.getCoverImgUrl())) {
                        mCourseCoverUrl = tmcCourseSco.getCoverImgUrl();
                    }
                    if (taskLists.size() == 1) {
                        childItem.setParentSingle(true);
                    } else {
                        childItem.setParentSingle(false);
                    }
                    if (childrens.size() == 1) {
                        childItem.setChildrenSingle(true);
                    } else {
                        childItem.setChildrenSingle(false);
                    }
                    // Worked example with T0 holding children a, b, c and T1 holding d. a gets
                    // totalFirst and first, b gets middle, and c gets last. d gets first, last,
                    // childrenSingle, totalLast and lastChildren.
                    if (i == 0 && j == 0) {
                        childItem.setTotalFirst(true);
                    } else {
                        childItem.setTotalFirst(false);
                    }
                    if (i == taskLists.size() - 1
                            && j == childrens.size() - 1) {
                        childItem.setTotalLast(true);
                    } else {
                        childItem.setTotalLast(false);
                    }

                    if (j == 0) {// 每个微课内子项的第一个
                        childItem.setFirst(true);
                    } else {
                        childItem.setFirst(false);
                    }

                    if (j == childrens.size() - 1) {// 每个微课内子项的最后一个
                        childItem.setLast(true);
                    } else {
                        childItem.setLast(false);
                    }

                    // Middle is true only strictly between the first and last child, so it is
                    // always false in tasks with one or two children.
                    if ((j == 0) || (j == childrens.size() - 1)) {// 每个微课内子项的中间项
                        childItem.setMiddle(false);
                    } else {
                        childItem.setMiddle(true);
                    }
                    if (i == taskLists.size() - 1) {// 最后一个微课内的子项
                        childItem.setLastChildren(true);
                    } else {
                        childItem.setLastChildren(false);
                    }

                    childTaskLists.add(childItem);

                    // The check comes after the add, so a LOCKED task contributes only its first
                    // child. That row's flags are still computed from the full children count.
                    if ("LOCKED".equals(tmcCourseSco.getCompletedStatus())) {
                        break;
                    }

                }
            }

            // Completion flags are derived from the raw task statuses, not from the child rows, so
            // tasks cut short by the LOCKED break still count.
            getCurrentCoursesAllCompleted(taskLists);
            getTotalCoursesAllCompleted(taskLists);
        }

        itemLists = childTaskLists;
        return childTaskLists;
    }

    @Override
    protected void updateMainView(Message message) {
        Message innerMessage = new Message();
        Bundle data = new Bundle();
        data.putBoolean(TmcConstants.REVIEW_ISTOTALCOURSEALLCOMPLETED,
                isTotalCourseCompleted);
        innerMessage.setData(data);
        innerMessage.what = TmcConstants.REVIEW_LOAD_COMPLETED;
        mHandler.sendMessage(innerMessage);
    }

    @Override
    protected View getItemView(final int position, View convertView,
                               ViewGroup parent) {
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.tmc_action_review_list_item, parent, false);
            viewholder = initViewholder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        setItemView(position, viewholder);
        return convertView;
    }

    private void setItemView(final int position, Viewholder viewholder) {
        // Reads the base adapter's itemList at this position.
        TmcCourseSco tmcCourseSco = itemList.get(position);
        TmcMaterialInfo materialInfo = tmcCourseSco.getMaterialInfo();
        if (materialInfo != null) {
            String sourceType = materialInfo.getSourceType();
            // Evaluation and summary items show their label in the separate special-type view and
            // hide the normal type view. All other source types do the reverse.
            if ("COURSE_EVALUATE".equals(sourceType)
                    || "summary".equals(sourceType)) {
                viewholder.specialTypeTv.setVisibility(View.VISIBLE);
                viewholder.typeTv.setVisibility(View.GONE);
                // The label comes from a map lookup. An unmapped sourceType sets null text.
                viewholder.specialTypeTv.setText(TmcUtil
                        .getTmcCourseType().get(sourceType));
            } else {
                viewholder.specialTypeTv.setVisibility(View.GONE);
                viewholder.typeTv.setVisibility(View.VISIBLE);
                viewholder.typeTv.setText(TmcUtil
                        .getTmcCourseType().get(sourceType));
            }
            viewholder.titleTv.setText(materialInfo
                    .getMaterialTitle());
            TmcUtil.setTmcCourseIcon(viewholder.coverIv,
                    materialInfo.getSourceType());
        }

        // 子项是否锁定图标
        if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between locked and unlocked items.
            viewholder.childLockIcon.setVisibility(View.VISIBLE);
        } else {
            viewholder.childLockIcon.setVisibility(View.INVISIBLE);
        }

        // 子项是否完成图标
        if ("completed".equals(tmcCourseSco.getCompletedStatus())) {
            // Compares the child's own status with lower-case completed. The check box below
            // compares the parent status with upper-case COMPLETED; both are exact, case-sensitive
            // matches.
            viewholder.childCompleteIcon.setVisibility(View.VISIBLE);
        } else {
            viewholder.childCompleteIcon.setVisibility(View.INVISIBLE);
        }

        // 子项中是否完成的勾选图标
        TmcMaterialInfo materialInf = tmcCourseSco.getMaterialInfo();
        String sourceType = materialInf != null ? materialInf.getSourceType() : null;
        // Summary items always get the summary image, before the parent status is looked at.
        if ("summary".equals(sourceType)) {
            viewholder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_summary);
        } else if ("COMPLETED".equals(tmcCourseSco.getParentCompletedState())) {
            viewholder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_checked);
        } else {
            viewholder.completeCheckBox.setImageResource(R.drawable.tmc_review_complete_normal);
        }

        // setStyle then decides whether the time text set here is visible.
        setTime(tmcCourseSco, viewholder);
        setStyle(tmcCourseSco, viewholder);
        setItemClick(tmcCourseSco, viewholder);

    }

    /**
     * Picks the left-hand time label by priority: summary, course evaluation, a completedTime of
     * TODAY in any case, then the completion date as MM/dd. An undated item under a locked parent
     * gets tomorrow's date. Otherwise the label is an empty string, so a recycled row never keeps
     * an earlier label.
     */
    private void setTime(TmcCourseSco tmcCourseSco, Viewholder viewholder) {
        TmcMaterialInfo materialInf = tmcCourseSco.getMaterialInfo();
        String sourceType = materialInf != null ? materialInf.getSourceType() : null;
        String timeStr = "";
        if ("summary".equals(sourceType)) {
            timeStr = ResourcesUtils.getString(R.string.tmc_review_start);
        } else if ("COURSE_EVALUATE".equals(sourceType)) {
            timeStr = ResourcesUtils
                    .getString(R.string.tmc_review_course_evaluate);
        } else if ("TODAY".equalsIgnoreCase(tmcCourseSco.getCompletedTime())) {
            timeStr = ResourcesUtils.getString(R.string.tmc_review_today);
        } else {
            Long completedDate = tmcCourseSco.getCompletedDate();
            // SimpleDateFormat uses the default locale and time zone, and format accepts the Long
            // completedDate as epoch milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            if (completedDate != null) {
                timeStr = sdf.format(completedDate);
            } else {
                if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {
                    // Calendar.add rolls over month and year ends, so a lock on the last day of a
                    // month shows the first of the next month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 1);
                    timeStr = sdf.format(calendar.getTime());
                }
            }
        }
        viewholder.timeTv.setText(timeStr);
    }

    /**
     * Sets spacing, connector lines and background shape from the flags computed in
     * getChildTaskList. The isLastChildren block runs last and overrides the upline and downLine
     * chosen earlier.
     */
    private void setStyle(TmcCourseSco tmcCourseSco, Viewholder viewholder) {
        // 微课内第一项前添上间距和左边的事件时间
        if (tmcCourseSco.isFirst()) {
            viewholder.timeTv.setVisibility(View.VISIBLE);
            viewholder.completeCheckBox.setVisibility(View.VISIBLE);
            viewholder.upEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            // The time text is INVISIBLE, not GONE, so it still reserves its column and later rows
            // stay aligned. The check box and top spacer are removed entirely.
            viewholder.timeTv.setVisibility(View.INVISIBLE);
            viewholder.completeCheckBox.setVisibility(View.GONE);
            viewholder.upEmptyLayout.setVisibility(View.GONE);
        }

        if (tmcCourseSco.isLast()) {
            viewholder.downEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            viewholder.downEmptyLayout.setVisibility(View.GONE);
        }

        // Upper connectors are hidden for the very first row and whenever there is only one task.
        // Lower connectors are hidden in the same way for the very last row.
        if (!(tmcCourseSco.isParentSingle() || tmcCourseSco.isTotalFirst())) {
            viewholder.upline.setVisibility(View.VISIBLE);
            viewholder.uplineTiny.setVisibility(View.VISIBLE);
        } else {
            viewholder.upline.setVisibility(View.INVISIBLE);
            viewholder.uplineTiny.setVisibility(View.INVISIBLE);
        }

        if (!(tmcCourseSco.isParentSingle() || tmcCourseSco.isTotalLast())) {
            viewholder.downLine.setVisibility(View.VISIBLE);
            viewholder.downLineTiny.setVisibility(View.VISIBLE);
        } else {
            viewholder.downLine.setVisibility(View.INVISIBLE);
            viewholder.downLineTiny.setVisibility(View.INVISIBLE);
        }

        // Order matters: a one-child task matches this branch even though its row is also first
        // and last. Every other row is first, middle or last, so one branch always applies.
        if (tmcCourseSco.isChildrenSingle()) {
            viewholder.itemLayout
                    .setBackgroundResource(R.drawable.tmc_review_item_full_bg);
            viewholder.childCompleteIcon
                    .setImageResource(R.drawable.tmc_review_item_child_complete_circle_icon);
        } else if (tmcCourseSco.isFirst()) {
            viewholder.itemLayout
                    .setBackgroundResource(R.drawable.tmc_review_item_up_bg);
            viewholder.childCompleteIcon
                    .setImageResource(R.drawable.tmc_review_item_child_complete_circle_icon);
        } else if (tmcCourseSco.isMiddle()) {
            viewholder.itemLayout
                    .setBackgroundResource(R.drawable.tmc_review_item_middle_bg);
            viewholder.childCompleteIcon
                    .setImageResource(R.drawable.tmc_review_item_child_complete_square_icon);
        } else if (tmcCourseSco.isLast()) {
            viewholder.itemLayout
                    .setBackgroundResource(R.drawable.tmc_review_item_down_bg);
            viewholder.childCompleteIcon
                    .setImageResource(R.drawable.tmc_review_item_child_complete_square_icon);
        }

        // In the last task only its first row can show an upline, and only if that row is not the
        // overall first. downLine is always hidden there, while the tiny lines keep the values set
        // above.
        if (tmcCourseSco.isLastChildren()) {
            if (tmcCourseSco.isFirst() && !tmcCourseSco.isTotalFirst()) {
                viewholder.upline.setVisibility(View.VISIBLE);
            } else {
                viewholder.upline.setVisibility(View.INVISIBLE);
            }
            viewholder.downLine.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 判断当前各任务是否全部完成
     */
    private void getCurrentCoursesAllCompleted(List<TmcCourseSco> taskLists) {
        // Treats INCOMPLETE, ONGOING and NOT_START as unfinished and stops at the first one; any
        // other status, LOCKED included, counts as done. For example, COMPLETED, LOCKED gives
        // true, and COMPLETED, ONGOING gives false.
        for (int i = 0; i < taskLists.size(); i++) {
            TmcCourseSco childItem = taskLists.get(i);
            String parentCompletedStatus = childItem.getCompletedStatus();
            if ("INCOMPLETE".equals(parentCompletedStatus) || "ONGOING".equals(parentCompletedStatus)
                    || "NOT_START".equals(parentCompletedStatus)) {
                isCurrentCoursesAllCompleted = false;
                break;
            }
            isCurrentCoursesAllCompleted = true;
        }
    }

    /**
     * 判断课程总任务是否全部完成（根据标记为最后一项的任务的完成状态）
     */
    private void getTotalCoursesAllCompleted(List<TmcCourseSco> taskLists) {
        // Uses the first task whose lastItem is TRUE and skips a null lastItem. If no task
        // matches, or its status is anything but exactly COMPLETED, the result is false.
        TmcCourseSco tmcCourseSco = null;
        for (int i = 0; i < taskLists.size(); i++) {
            TmcCourseSco item = taskLists.get(i);
            if (null != item.getLastItem() && item.getLastItem()) {
                tmcCourseSco = item;
                break;
            }
        }
        if (null != tmcCourseSco && "COMPLETED".equals(tmcCourseSco.getCompletedStatus())) {
            isTotalCourseCompleted = true;
        } else {
            isTotalCourseCompleted = false;
        }
    }

    /**
     * @Title: setItemClick
     * @Description: 设置list条目点击
     */
    private void setItemClick(final TmcCourseSco tmcCourseSco,
                              Viewholder viewholder) {
        // A new listener is attached on each bind and captures this row's item.
        // mOnScoItemClickListener must be set before a tap, otherwise the call throws
        // NullPointerException.
        viewholder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes resourceId from the current rows before the listener is notified.
                getTodayResourceId();
                if ("LOCKED".equals(tmcCourseSco.getParentCompletedState())) {
                    // Locked rows report isCurrentCoursesAllCompleted along with the item.
                    // Unlocked rows set mIsOperated and pass the cover URL kept from the last
                    // load.
                    mOnScoItemClickListener.onLockedItemClick(isCurrentCoursesAllCompleted, tmcCourseSco);
                } else {
                    mIsOperated = true;
                    mOnScoItemClickListener.onUnLockedItemClick(tmcCourseSco, mCourseCoverUrl);
                }

            }
        });
    }

    public void setOnScoItemClickListener(OnScoItemClickListener onScoItemClickListener) {
        mOnScoItemClickListener = onScoItemClickListener;
    }

    /**
     * Looks up each child view once per inflated row. The casts must match the widget types
     * declared in tmc_action_review_list_item.
     */
    private Viewholder initViewholder(View convertView) {
        Viewholder viewholder = new Viewholder();
        viewholder.timeTv = (TextView) convertView
                .findViewById(R.id.tmc_review_time_tv);
        viewholder.upline = (ImageView) convertView
                .findViewById(R.id.tmc_review_upline_image);
        viewholder.uplineTiny = (ImageView) convertView
                .findViewById(R.id.tmc_review_upline_image_tiny);
        viewholder.downLine = (ImageView) convertView
                .findViewById(R.id.tmc_review_downline_image);
        viewholder.downLineTiny = (ImageView) convertView
                .findViewById(R.id.tmc_review_downline_image_tiny);
        viewholder.completeCheckBox = (ImageView) convertView
                .findViewById(R.id.tmc_review_item_complete_checkbox);
        viewholder.itemLayout = (RelativeLayout) convertView
                .findViewById(R.id.tmc_review_item_layout);
        viewholder.coverIv = (ImageView) convertView
                .findViewById(R.id.tmc_review_item_cover);
        viewholder.typeTv = (TextView) convertView
                .findViewById(R.id.tmc_review_item_type);
        viewholder.specialTypeTv = (TextView) convertView
                .findViewById(R.id.tmc_review_item_special_type);
        viewholder.titleTv = (TextView) convertView
                .findViewById(R.id.tmc_review_item_title);
        viewholder.childCompleteIcon = (ImageView) convertView
                .findViewById(R.id.tmc_review_item_child_complete_img);
        viewholder.childLockIcon = (ImageView) convertView
                .findViewById(R.id.tmc_review_item_child_lock_img);
        viewholder.upEmptyLayout = (LinearLayout) convertView
                .findViewById(R.id.tmc_review_up_empty_view);
        viewholder.downEmptyLayout = (LinearLayout) convertView
                .findViewById(R.id.tmc_review_down_empty_view);
        return viewholder;
    }

    /**
     * Inner class holding one row's looked-up views, stored as that row view's tag.
     */
    private class Viewholder {
        TextView timeTv;
        ImageView upline, uplineTiny;
        ImageView downLine, downLineTiny;
        ImageView completeCheckBox;
        RelativeLayout itemLayout;
        ImageView coverIv;
        TextView typeTv;
        TextView specialTypeTv;
        TextView titleTv;
        ImageView childCompleteIcon;
        ImageView childLockIcon;
        LinearLayout upEmptyLayout;
        LinearLayout downEmptyLayout;
    }

    /**
     * Exactly one of these fires per tap, chosen by whether the parent task is LOCKED.
     */
    public interface OnScoItemClickListener {

        void onLockedItemClick(boolean isCurrentCoursesAllCompleted, TmcCourseSco tmcCourseSco);

        void onUnLockedItemClick(TmcCourseSco tmcCourseSco, String courseCoverUrl);
    }

}
