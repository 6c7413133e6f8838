/*
 * Backs a paged course list. updateData loads a page on a background thread through the registered
 * onLoadListener and posts the result to the base class handler as a reload or an append, or posts
 * null when there are no rows. getItemView reuses row views through a ViewHolder kept in the view
 * tag. fillHolderWithData fills each row from one MyCourseStudy: name, cover, current step,
 * completion condition, an Android support tip and a study type label. The listener must be set
 * before loading starts, otherwise every load yields null.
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
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeCourseUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.lib.base.utils.ResUtils;

public class MyElsListAdapter extends BaseListViewAdapter<MyCourseStudy> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Supplies the page data; it stays null until setOnLoadListener is called, and until then
     * loadData returns null.
     */
    private onLoadListener onLoadListener;

    public MyElsListAdapter(TbcListView listView, Context context) {
        super(listView);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void updateData(final boolean isNewRequest) {
        // A second append while a load is running is dropped, but a new request always goes
        // through, even if an earlier load has not finished; the loading flag belongs to the base
        // adapter.
        if (loading && !isNewRequest) {
            return;
        }
        loading = true;
        //正在刷新数据,去除以前的footer
        if (isNewRequest) {
            // A refresh drops any existing footer and puts the list into the LOADING state before
            // the worker thread starts.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }

            listView.updateState(TbcListView.State.LOADING);
        }
        // Loading runs off the main thread, and results reach the UI only through the handler
        // message.
        new Thread(new Runnable() {
            public void run() {

                Page<MyCourseStudy> tmpPage = loadData(getPage(isNewRequest));
                // A null page, null rows and an empty row list all count as no data and are posted
                // with obj null under the same what code; for example, a refresh returning zero
                // rows sends reloadData with null.
                if (tmpPage != null && tmpPage.getRows() != null && tmpPage.getRows().size() > 0) {
                    Message msg = Message.obtain();
                    msg.obj = tmpPage;
                    msg.what = isNewRequest ? reloadData : appendData;
                    getLoadDataHandler().sendMessage(msg);
                } else {
                    //返回为空，传null
                    Message msg = Message.obtain();
                    msg.obj = null;
                    msg.what = isNewRequest ? reloadData : appendData;
                    getLoadDataHandler().sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Asks the listener for the page. Any exception it throws is logged and becomes a null result,
     * and with no listener null is returned at once. Called from updateData it runs on the worker
     * thread, so the listener must not touch views.
     */
    public Page<MyCourseStudy> loadData(Page<MyCourseStudy> pageSearchList) {
        Page<MyCourseStudy> mPageSearchList = null;
        try {
            if (onLoadListener != null) {
                mPageSearchList = onLoadListener.onLoad(pageSearchList);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("获取最新课程列表失败，接口为：listMyCanSelectCourse", e);
        }
        return mPageSearchList;
    }


    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered. Its child views are looked
        // up once and cached in the tag, so later calls skip findViewById. Inflating with
        // attachToRoot false lets the ListView add the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_my_courses_item, parent, false);
            holder = new ViewHolder();
            holder.courseTip = convertView.findViewById(R.id.els_course_tip);
            holder.courseName = convertView.findViewById(R.id.native_course_name);
            holder.courseCover = convertView.findViewById(R.id.native_course_cover);
            holder.selectText = convertView.findViewById(R.id.els_have_select_text);
            holder.currentStep = convertView.findViewById(R.id.els_course_step);
            holder.finishCondition = convertView.findViewById(R.id.els_course_condition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position indexes straight into itemList, so it must lie within the list's bounds.
        fillHolderWithData(holder, itemList.get(position));
        return convertView;
    }

    /**
     * Caches one row's child views; there is one instance per inflated row, stored in that row's
     * tag.
     */
    private static class ViewHolder {
        TextView courseName;
        ImageView courseCover;
        TextView selectText;
        TextView currentStep;
        TextView finishCondition;
        /**
         * 课程提示
         */
        RelativeLayout courseTip;
    }


    /**
     * Name and cover are always set; everything after them depends on getCourseInfo being
     * non-null.
     */
    private void fillHolderWithData(ViewHolder holder, MyCourseStudy courseStudy) {
        holder.courseName.setText(courseStudy.getCourseName());
        ImageLoader.setRoundCornerCoverImage(holder.courseCover, courseStudy.getCouserImage(), R.drawable.els_cover_default_transverse_img);

        // Without course info the method stops here, leaving step, condition, tip and type label
        // as they already were on this row view.
        if (courseStudy.getCourseInfo() == null) {
            return;
        }

        /**
         * 当前步骤的处理
         */
        if (courseStudy.getGetScoreTime() != null) {
            // A score time marks the course as complete, so the step line shows the complete text
            // instead of the step progress.
            holder.currentStep.setText(ResourcesUtils.getString(R.string.els_course_step, ResourcesUtils.getString(R.string.my_course_complete)));
        } else {
            // Otherwise the step name is followed by a progress description. SpanUtils applies the
            // colour set after the last append, so only the description is drawn in #FF504A. The
            // current step is turned into a string before it is mapped to a step name.
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append(ResUtils.INSTANCE.getString(R.string.els_course_step, MeCourseUtil.getCourseStep(courseStudy.getCurrentStep() + "")))
                    .append(MeCourseUtil.getCourseStudyDesc(courseStudy.getCurrentStep(), courseStudy.getCurrentStepRate()))
                    .setForegroundColor(Color.parseColor("#FF504A"))
                    .create();
            holder.currentStep.setText(spannableStringBuilder);
        }

        // The finish condition is turned into a string and mapped to a step name in the same way
        // as the current step.
        holder.finishCondition.setText(ResourcesUtils.getString(R.string.els_complete_condition, MeCourseUtil.getCourseStep(courseStudy.getFinishCondition() + "")));
        //课程不支持安卓端时显示提示
        if (StringUtils.isEmpty(courseStudy.getTerminal()) || !courseStudy.getTerminal().contains("ANDROID")) {
            // The check is case-sensitive and matches substrings: a terminal of "PC,ANDROID" hides
            // the tip, while "PC", "android" or an empty value shows it.
            holder.courseTip.setVisibility(View.VISIBLE);
        } else {
            holder.courseTip.setVisibility(View.GONE);
        }

        // Switching on a String throws NullPointerException when the study type is null. Any other
        // unknown value falls to the default, which reuses the selective background with the
        // generic selected label.
        switch (courseStudy.getCourseStudyType()) {
            case "SELECTIVE":
                holder.selectText.setBackgroundResource(R.drawable.els_course_selective_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_elective));
                break;
            case "MUST":
                holder.selectText.setBackgroundResource(R.drawable.els_course_must_selected_bg);
                holder.selectText.setText(ResourcesUtils.getString(R.string.els_course_required));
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

    /**
     * Must be called before updateData, since the listener is read on the worker thread when the
     * load runs.
     */
    public void setOnLoadListener(onLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * onLoad receives the page to request and returns the filled page; anything it throws is
     * caught by loadData.
     */
    public interface onLoadListener {

        /**
         * 加载数据的的接口
         *
         * @param pageSearchList
         * @return
         */
        public Page<MyCourseStudy> onLoad(Page<MyCourseStudy> pageSearchList) throws Exception;
    }
}
