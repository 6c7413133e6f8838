/*
 * Runs a paged exam search list on a TbcListView, loading pages off the main thread and drawing
 * each ExamInfoNew as a row. updateData starts a worker thread that asks the registered
 * onLoadListener for a page. It posts the result to the base class's load handler, tagged as
 * either a reload or an append. A listener must be registered through setOnLoadListener first, or
 * every load yields null. Rows reuse views through a tag-held ViewHolder and are filled by
 * setItemComponent with the same fields as the exam index list.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.lib.base.utils.ResUtils;

public class ExamSearchListAdapter
        extends BaseListViewAdapter<ExamInfoNew> {

    /**
     * Supplies one page of results for the requested page. It runs on the worker thread started by
     * updateData, and anything it throws is caught in loadData.
     */
    public interface onLoadListener {
        public Page<ExamInfoNew> onLoad(Page<ExamInfoNew> page)
                throws Exception;
    }

    private LayoutInflater mLayoutInflater;
    private Context        mContext;

    public ExamSearchListAdapter(TbcListView listView, Context context) {
        super(listView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Set by setOnLoadListener and read on the worker thread each time a page loads.
     */
    private onLoadListener onLoadListener;

    @Override
    public void updateData(final boolean reload) {
        // A non-reload request is dropped while a load is in progress. A reload always goes ahead,
        // even over a running load.
        if (loading && !reload) {
            return;
        }
        loading = true;
        if (reload) {
            // On reload, the footer is removed and the list is put in the LOADING state before the
            // fetch starts.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }

            listView.updateState(TbcListView.State.LOADING);
        }

        new Thread(new Runnable() {
            public void run() {
                Page<ExamInfoNew> page = loadData(getPage(reload));
                // A null page, null rows or zero rows are all sent as null, so the handler
                // receives a page only when it holds at least one row.
                Page<ExamInfoNew> data = page == null || page.getRows() == null
                        || page.getRows().size() <= 0 ? null : page;
                Message message = Message.obtain();
                message.obj = data;
                // The what code tells the handler whether to replace the rows (reload) or add to
                // them (append).
                message.what = reload ? reloadData : appendData;
                getLoadDataHandler().sendMessage(message);
            }
        }).start();
    }

    /**
     * 通过 onLoad 接口加载列表数据
     */
    @Override
    public Page<ExamInfoNew> loadData(Page<ExamInfoNew> page) {
        // Returns null when no listener is set or when onLoad throws. In the second case the stack
        // trace is printed and the error goes no further.
        Page<ExamInfoNew> rtnPage = null;
        try {
            if (onLoadListener == null) {
                return null;
            }
            rtnPage = onLoadListener.onLoad(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnPage;
    }

    @Override
    protected View getItemView(int position, View convertView,
            ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout attributes on the row's root are not applied.
            convertView = mLayoutInflater.inflate(R.layout.exam_search_list_item,
                    null);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setItemComponent(position, viewHolder);

        return convertView;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    private void setItemComponent(int position, ViewHolder viewHolder) {
        // Reads the base class's itemList by position. A null entry leaves the row unchanged.
        ExamInfoNew item = itemList.get(position);
        if (item != null) {
            viewHolder.nameTv.setText(item.getExamName());

            String startTime = DateUtil.formatDate(item.getStartTime(),
                    "yyyy-MM-dd HH:mm");
            String endTime = DateUtil.formatDate(item.getEndTime(), "yyyy-MM-dd HH:mm");
            viewHolder.durationTimeTv.setText(ResourcesUtils
                    .getString(R.string.exam_time)
                    + ResourcesUtils.getString(R.string.exam_duration_time, startTime,
                    endTime));

            String state = item.getExamStatus();
            String stateName = ExamUtil.getStateName(state);
            viewHolder.progressTv.setText(stateName);

            // Same status groups and colours as the exam index list: ongoing, judging or passed in
            // green, failed or not started in red, and anything else in the hint colour.
            if ("enterExam".equals(state) || "ONGOING".equals(state) ||
                    "judging".equals(state) || "JUDGING".equals(state) ||
                    "pass".equals(state) || "PASS".equals(state)) {
                viewHolder.progressTv
                        .setTextColor(ResourcesUtils
                                .getColor(R.color.exam_green_color));
                if (item.getMark() > 0) {
                    viewHolder.pointsTv
                            .setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
                }
            } else if ("notPass".equals(state) || "NO_PASS".equals(state) ||
                    "notStart".equals(state) || "NOT_START".equals(state)) {
                viewHolder.progressTv
                        .setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
                // Unlike the exam index list, a zero mark on a failed exam does not colour the
                // score red here.
                if (item.getMark() > 0) {
                    viewHolder.pointsTv
                            .setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
                }
            } else {
                viewHolder.progressTv
                        .setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
            }

            if (StringUtils.isNotEmpty(item.getCertName())) {
                viewHolder.certificateTv
                        .setText(ResourcesUtils.getString(R.string.exam_award_cert)
                                + item.getCertName());
            } else {
                viewHolder.certificateTv
                        .setText(ResourcesUtils.getString(R.string.exam_award_cert)
                                + ResourcesUtils.getString(R.string.els_teacher_null));
            }

            // pointsTv is cleared when this test fails, so a recycled row does not show an
            // earlier row's score.
            if ((item.getMark() > 0 && item.getExamStatus().compareToIgnoreCase("judging") != 0)
                    || (item.getMark() == 0 && (item.getExamStatus()
                    .compareTo("notPass") == 0 || item.getExamStatus().compareTo("NO_PASS") == 0))) {
                // The judging check ignores case, so "judging" and "JUDGING" both hide the score.
                // For example, mark 70 with "pass" renders "70" at size 25 and the unit at size
                // 12.
                SpannableStringBuilder style = new SpanUtils()
                                                       .append(String.valueOf(item.getMark()))
                                                       .setFontSize(25, true)
                                                       .append(ResUtils.INSTANCE.getString(R.string.exam_score_unit))
                                                       .setFontSize(12, true)
                                                       .create();
                viewHolder.pointsTv.setText(style);
            } else {
                viewHolder.pointsTv.setText("");
            }
            if (item.getFaceDetectionExam() != null && item.getFaceDetectionExam()) {
                viewHolder.faceTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.faceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up views by the exam_index_list_item ids, so exam_search_list_item must carry those
     * ids. findViewById returns null for any id the layout lacks.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.pointsTv = convertView.findViewById(R.id.exam_index_list_points_tv);
        viewHolder.faceTv = convertView.findViewById(R.id.exam_index_list_item_face_tv);
        viewHolder.certificateTv = convertView
                .findViewById(R.id.exam_index_list_item_certificate_tv);
        viewHolder.nameTv = convertView.findViewById(R.id.exam_index_list_item_name_tv);
        viewHolder.durationTimeTv = convertView
                .findViewById(R.id.exam_index_list_item_duration_time_tv);
        viewHolder.progressTv = convertView.findViewById(R.id.exam_index_list_item_progress_tv);
        viewHolder.itemLayout = convertView.findViewById(R.id.exam_index_list_item_layout);
        return viewHolder;
    }

    private class ViewHolder {
        LinearLayout itemLayout;
        TextView     nameTv;
        TextView     progressTv;
        TextView     durationTimeTv;
        TextView     certificateTv;
        TextView     faceTv;
        View         dividerLine;
        TextView     pointsTv;
    }

    /**
     * 注册列表数据加载接口
     */
    public void setOnLoadListener(onLoadListener onLoadListener) {
        // Should be called before the first updateData, because loadData returns null while this
        // field is unset.
        this.onLoadListener = onLoadListener;
    }
}
