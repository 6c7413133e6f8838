/*
 * Shows meeting groups in a TbcListView as a timeline, with one row per group and one child view
 * per meeting, and routes taps on a meeting to a listener. loadData fetches the groups with a
 * blocking service call and hands them to the page. getItemView then binds each group, reusing the
 * row's ViewHolder, and the styling compares dates and times with the current clock. The
 * LayoutInflater cached when the first row is created is reused to inflate meeting views, and a
 * listener must be set before any meeting is tapped.
 */
package com.galmetra.android.defaults.vm.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.vm.api.VmService;
import com.galmetra.android.defaults.vm.domain.VmGroup;
import com.galmetra.android.defaults.vm.domain.VmInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class MeetingListAdapter extends BaseListViewAdapter<VmGroup> {

  /**
   * Receives the three tap callbacks; it stays null until setOnMeetingItemClickListener runs, and
   * the click handler calls it without a check.
   */
  private OnMeetingItemClickListener mOnMeetingItemClickListener;
  private Activity activity;
  /**
   * Assigned only when getItemView inflates a new row; initMeetingItemView depends on it being set
   * by then, which holds because meetings are added only while a row is being bound.
   */
  private LayoutInflater inflater;

  public MeetingListAdapter(TbcListView tbcListView, Activity activity) {
    super(tbcListView);
    this.activity = activity;
  }

  @Override
  protected View getItemView(int position, View itemView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A null itemView means there is no recycled row, so the layout is inflated and its child
    // views are looked up once and kept in the tag; a recycled row reuses that ViewHolder.
    if (itemView == null) {
      inflater = activity.getLayoutInflater();
      itemView = inflater.inflate(R.layout.vm_index_list_item, null, false);
      viewHolder = this.initViewHolder(itemView);
      itemView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) itemView.getTag();
    }

    // Binding runs for new and recycled rows alike, so every view property below is set on both
    // branches; otherwise a recycled row would keep the previous group's look.
    setItemComponent(itemView, viewHolder, itemList.get(position), position);

    return itemView;
  }

  private ViewHolder initViewHolder(View itemView) {
    ViewHolder viewHolder = new ViewHolder();

    viewHolder.today = (TextView) itemView.findViewById(R.id.vm_index_list_item_today);
    viewHolder.day = (TextView) itemView.findViewById(R.id.vm_index_list_item_day);
    viewHolder.timerShaft =
        (ImageView) itemView.findViewById(R.id.vm_index_list_item_timer_shaft);
    viewHolder.date = (TextView) itemView.findViewById(R.id.vm_index_list_item_date);
    viewHolder.line = (ImageView) itemView.findViewById(R.id.vm_index_list_item_line);

    return viewHolder;
  }

  private void setItemComponent(View itemView, ViewHolder viewHolder, VmGroup vmGroup,
      int position) {

    // 添加该会议组下的会议视图
    addMeetingGroupView(itemView, vmGroup, position);

    // 获取当前日期
    String todayDate = DateUtil.getCurrentDate();

    // 获取当前会议组下的会议日期
    String meetingDate = vmGroup.getMeetingDate() == null ? null
        : DateUtil.formatDate(vmGroup.getMeetingDate(), "yyyy-MM-dd");

    // Today is detected by string equality: the group's date formatted as yyyy-MM-dd must equal
    // the string from DateUtil.getCurrentDate(). A null meeting date always takes the else branch.
    if (vmGroup.getMeetingDate() != null && todayDate.equals(meetingDate)) { // 判断日期是否为今天
      viewHolder.today.setVisibility(View.VISIBLE);
      viewHolder.day.setBackgroundResource(R.drawable.vm_index_today_bg);
      viewHolder.timerShaft.setVisibility(View.VISIBLE);
      viewHolder.timerShaft.setBackgroundResource(R.drawable.vm_red_line);
      viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.vm_type_color));
      viewHolder.line.setBackgroundResource(R.drawable.vm_index_today_line);
    } else {
      viewHolder.today.setVisibility(View.INVISIBLE);
      viewHolder.day.setBackgroundResource(R.drawable.vm_index_future_bg);

      // For rows not dated today, only the first row (position 0) keeps a gray timeline segment;
      // later rows hide it with GONE, so it takes no space.
      if (position > 0) {
        viewHolder.timerShaft.setVisibility(View.GONE);
      } else {
        viewHolder.timerShaft.setVisibility(View.VISIBLE);
        viewHolder.timerShaft.setBackgroundResource(R.drawable.gray_cover_track);
      }

      viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.gray));
      viewHolder.line.setBackgroundResource(R.drawable.vm_index_future_line);
    }

    // 设置天
    String dayStr = vmGroup.getMeetingDate() == null ? ""
        : getFormatTime(new Date(vmGroup.getMeetingDate()), "dd");
    // The meeting date is treated as epoch milliseconds; a null date sets both the day text and
    // the full-date text to empty, which also overwrites text left on a recycled row.
    viewHolder.day.setText(dayStr);

    // 设置完整的日期（yyyy年MM月dd日格式）
    String dateStr = vmGroup.getMeetingDate() == null ? ""
        : getFormatTime(new Date(vmGroup.getMeetingDate()), "yyyy年MM月dd日");
    viewHolder.date.setText(dateStr);
  }

  /**
   * 将会议组下的各个会议添加到列表项中
   */
  private void addMeetingGroupView(View itemView, VmGroup vmGroup, int position) {
    // 视频会议
    LinearLayout meetingListLayout =
        (LinearLayout) itemView.findViewById(R.id.vm_index_list_item_meeting_list);
    // A recycled row still holds the previous group's meeting views, so they are removed before
    // this group's meetings are added; without this they would pile up.
    meetingListLayout.removeAllViews();
    // Adds one child view per meeting in list order; getMeetings() must not return null.
    for (int i = 0; i < vmGroup.getMeetings().size(); i++) {
      meetingListLayout.addView(initMeetingItemView(vmGroup.getMeetings().get(i)));
    }
  }

  /**
   * 初始化 视频会议列表子视图
   */
  private View initMeetingItemView(VmInfo vm) {
    // Each meeting view is freshly inflated on every bind with the cached inflater; meeting views
    // are not recycled.
    View meetingView = inflater.inflate(R.layout.vm_index_meeting_item, null, false);
    LinearLayout linearLayout =
        (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
    linearLayout.setTag(vm);
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // State is decided at tap time, not bind time, so the callback can differ from the colours
        // drawn earlier. Anything neither running nor ended, including a tap at exactly the start
        // or end millisecond, goes to onNotStartMeetingItemClick.
        if (isValidMeeting(vm)) { // 当前会议为当前时段正在举行的会议
          mOnMeetingItemClickListener.onValidMeetingItemClick(vm);
        } else if (isMeetingEnd(vm)) { // 当前视频会议已经结束
          mOnMeetingItemClickListener.onFinishedMeetingItemClick(vm);
        } else { // 当前视频会议还未开始
          mOnMeetingItemClickListener.onNotStartMeetingItemClick(vm);
        }
      }
    });

    this.setMeetingItemComponent(meetingView, vm);

    return meetingView;
  }

  /**
   * 设置会议子项组件
   */
  private void setMeetingItemComponent(View meetingView, VmInfo vm) {
    TextView meetingTime = (TextView) meetingView.findViewById(R.id.vm_index_meeting_time);
    ImageView meetingTimerShaft =
        (ImageView) meetingView.findViewById(R.id.vm_index_meeting_timer_shaft);
    ImageView meetingNode = (ImageView) meetingView.findViewById(R.id.vm_index_meeting_node);
    LinearLayout meetingTitleLayout =
        (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
    TextView meetingTitle = (TextView) meetingView.findViewById(R.id.vm_index_meeting_title);
    TextView meetingDuration =
        (TextView) meetingView.findViewById(R.id.vm_index_meeting_duration);

    if (isValidMeeting(vm)) {
      meetingTime.setTextColor(ResourcesUtils.getColor(R.color.vm_type_color));
      meetingTimerShaft.setBackgroundResource(R.drawable.vm_red_line);
      meetingNode.setBackgroundResource(R.drawable.vm_index_today_meeting_node);
      meetingTitleLayout.setBackgroundResource(R.drawable.vm_index_today_meeting_bg);
      meetingTitle.setTextColor(ResourcesUtils.getColor(R.color.white));
      meetingDuration.setTextColor(ResourcesUtils.getColor(R.color.white));
    } else {
      meetingTime.setTextColor(ResourcesUtils.getColor(R.color.gray));
      meetingTimerShaft.setBackgroundResource(R.drawable.gray_cover_track);
      meetingNode.setBackgroundResource(R.drawable.vm_index_future_meeting_node);
      meetingTitleLayout.setBackgroundResource(R.drawable.vm_index_future_meeting_bg);
      meetingTitle.setTextColor(ResourcesUtils.getColor(R.color.gray));
      meetingDuration.setTextColor(ResourcesUtils.getColor(R.color.gray));

    }

    meetingTitle.setText(vm.getMeetingName());
    // Duration shows start and end, each as yyyy.MM.dd HH:mm, joined by " - ", while the time
    // column shows only the start as HH:mm, e.g. 09:30.
    meetingDuration.setText(getFormatTime(new Date(vm.getStartTime()), "yyyy.MM.dd HH:mm")
        + " - "
        + getFormatTime(new Date(vm.getEndTime()), "yyyy.MM.dd HH:mm"));
    meetingTime.setText(getFormatTime(new Date(vm.getStartTime()), "HH:mm"));
  }

  // 判断当前会议是否为当前正在进行的视频会议
  private boolean isValidMeeting(VmInfo vmInfo) {
    Long nowlong = new Date().getTime();
    // Both bounds are strict: with start 1000 and end 2000, now 1500 counts as running, while now
    // 1000 or now 2000 does not.
    return nowlong > vmInfo.getStartTime() && nowlong < vmInfo.getEndTime();
  }

  // 判断当前会议是否已经结束
  private boolean isMeetingEnd(VmInfo vmInfo) {
    Long nowlong = new Date().getTime();
    // Strictly after the end: with end 2000, now 2000 is not yet ended, but now 2001 is.
    return nowlong > vmInfo.getEndTime();
  }

  /*
   * 加载视频会议组数据
   */
  @Override
  public Page<VmGroup> loadData(Page<VmGroup> page) {
    // Starts as an empty list, so a null body, an error code or an exception all leave the page
    // with no rows.
    List<VmGroup> vmGroupList = new ArrayList<>();
    try {
      // execute() is Retrofit's synchronous call and blocks until the response arrives, so this
      // method must not run on the main thread.
      Response<ResponseModel<List<VmGroup>>> response = ServiceManager
          .getCallService(VmService.class)
          .getMeetingGroupListCall()
          .execute();

      ResponseModel<List<VmGroup>> responseModel = response.body();

      if (responseModel != null) {
        if (responseModel.getCode() == AppErrorCode.SUCCESS) {
          // On a success code the result is used as returned, so a null result is passed on to
          // setRows.
          vmGroupList = responseModel.getResult();
        } else {
          LogUtil.debug("获取视频会议列表失败，接口为：getMettingGroupList", responseModel.getMsg());
        }
      }
    } catch (Exception e) {
      LogUtil.error("获取视频会议列表失败，接口为：getMettingGroupList", e);
    }

    page.setRows(vmGroupList);

    return page;
  }

  // ================================================================================回调监听=============================================================

  /**
   * 设置视频会议列表子项单击事件监听
   */
  public void setOnMeetingItemClickListener(
      OnMeetingItemClickListener onMeetingItemClickListener) {
    this.mOnMeetingItemClickListener = onMeetingItemClickListener;
  }

  /**
   * 会议子项列表事件回调监听
   */

  public interface OnMeetingItemClickListener {

    /**
     * 当前视频会议为当前时段正在举行的视频会议，即当前时间处于开始时间和结束时间之间
     */
    void onValidMeetingItemClick(VmInfo meetingInfo);

    /**
     * 当前视频会议还未到开始时间
     */
    void onNotStartMeetingItemClick(VmInfo meetingInfo);

    /**
     * 当前时段视频会议已经结束
     */
    void onFinishedMeetingItemClick(VmInfo meetingInfo);
  }

  /**
   * 格式化日期
   */
  private String getFormatTime(Date meetingTime, String format) {
    // Builds a new SimpleDateFormat per call with the default locale and time zone, so no
    // formatter instance is shared between calls.
    SimpleDateFormat df = new SimpleDateFormat(format);
    return df.format(meetingTime);
  }

  // ================================================================================实体封装=============================================================
  class ViewHolder {
    /**
     * Caches the five row views found once in initViewHolder, so rebinding a recycled row skips
     * findViewById.
     */
    TextView today;
    TextView day;
    ImageView timerShaft;
    TextView date;
    ImageView line;
  }

  /**
   * Ignores every message; this adapter does nothing in response to updateMainView.
   */
  @Override
  protected void updateMainView(Message msg) {
  }

}
