/*
 * Searches courses by keyword one page at a time and shows each course as a row with title,
 * credit, learning time, cover, a selected marker and a tip. updateData starts a worker thread
 * that builds the criteria with getPage and calls loadData, which makes a blocking Retrofit
 * request. The thread turns failures and empty pages into null and posts the outcome to the base
 * adapter's handler, marked as a reload or an append. The loading flag set in updateData stops
 * appends from overlapping. getItemView reuses row views through ModelViewHolder, and
 * onBindViewHolder maps course fields and status strings to text and visibility and passes row
 * taps to an optional listener.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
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
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Response;

/**
 * 搜索课程 <br>
 */

public class SearchResultElsListAdapter extends BaseListViewAdapter<ElsCourseInfo>{

    /**
     * Created from the activity in the constructor. The activity itself is not kept.
     */
    private LayoutInflater mInflater;
    /**
     * Search term for every page request. It is fixed for the life of the adapter.
     */
    private String keyword;

    private OnItemClickListener mOnItemClickListener;

    public SearchResultElsListAdapter(TbcListView listview, String keyword, Activity activity){
        super(listview);
        mInflater = LayoutInflater.from(activity);
        this.keyword = keyword;
    }

    /**
     * Drops an append while a load is running, so one fetch serves repeated next-page requests. A
     * reload always proceeds.
     */
    @Override
    public void updateData(boolean reloadData){
        if (loading && !reloadData) {
            return;
        }
        // Set before the thread starts. Nothing in this class clears it.
        loading = true;
        // A reload removes the footer, if present, and shows the list's loading state before
        // fetching.
        if (reloadData){
            if (listView.getFooterViewsCount() > 0){
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }

        // Copy of the parameter for the anonymous Runnable to capture.
        final boolean finalReloadData = reloadData;
        // A separate thread keeps the blocking request off the caller's thread. Results return
        // only through the handler message.
        new Thread(new Runnable(){

            @Override
            public void run(){
                Page<ElsCourseInfo> nextPageCriteria = getPage(finalReloadData);
                Page<ElsCourseInfo> elsCourseInfoList = loadData(nextPageCriteria);
                // Null and row-less pages both become null, so the handler gets one signal for
                // "nothing loaded".
                if (elsCourseInfoList != null){
                    if (elsCourseInfoList.getRows() != null && elsCourseInfoList.getRows().size() > 0){

                    } else {
                        elsCourseInfoList = null;
                    }
                }
                Message msg = Message.obtain();
                msg.obj = elsCourseInfoList;
                // what selects replacing the list (reloadData) or adding to it (appendData).
                msg.what = finalReloadData ? BaseListViewAdapter.reloadData : BaseListViewAdapter.appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> nextPageCriteria){
        Page<ElsCourseInfo> result = null;
        // Clears rows on the criteria object so no loaded items go out with the search request.
        nextPageCriteria.setRows(null);
        try{
            retrofit2.Call<ResponseModel<Page<ElsCourseInfo>>> objectCall = ServiceManager.getCallService(SearchService.class).searchCourseInfoByKeyword(nextPageCriteria, keyword);
            // execute() blocks, which works here because this runs on updateData's worker thread.
            Response<ResponseModel<Page<ElsCourseInfo>>> response = objectCall.execute();

            if (response != null){
                ResponseModel<Page<ElsCourseInfo>> responseData = response.body();
                if (responseData != null){
                    // A non-success code logs the server message and returns null.
                    if (responseData.getCode() == AppErrorCode.SUCCESS){
                        // Keeps the page only when it has at least one row. For example, 5 rows
                        // returns the page and 0 rows returns null.
                        if ((result = responseData.getResult()) != null && result.getRows() != null && result.getRows().size() > 0){

                        } else {
                            result = null;
                        }
                    } else {
                        LogUtil.debug("搜索课程失败：searchCourseInfoByKeyword", responseData.getMsg());
                    }
                }
            }
        } catch (Exception e){
            LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
        }
        return result;
    }

    /**
     * Left empty. No extra view updates happen here.
     */
    @Override
    protected void updateMainView(Message msg){

    }

    /**
     * Inflates a new row and tags it with its holder, or reuses a recycled row's holder. The cast
     * assumes recycled views came from this method.
     */
    @Override
    protected View getItemView(int currentPos, View convertView, ViewGroup parent){
        View v;
        ModelViewHolder holder;
        if (convertView == null){
            v = mInflater.inflate(R.layout.els_courses_item_last, parent, false);
            holder = createViewlHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ModelViewHolder) v.getTag();
        }
        onBindViewHolder(holder, currentPos);
        return v;
    }

    private ModelViewHolder createViewlHolder(View v){
        ModelViewHolder holder = new ModelViewHolder();
        holder.courseName = (TextView) v.findViewById(R.id.native_course_name);
        holder.coursePeriod = (TextView) v.findViewById(R.id.native_course_item_period);
        holder.courseCredit = (TextView) v.findViewById(R.id.native_course_item_credit);
        holder.courseCover = (ImageView) v.findViewById(R.id.native_course_cover);
        holder.courseTip = (RelativeLayout) v.findViewById(R.id.els_course_tip);
        holder.selectText = (TextView) v.findViewById(R.id.els_have_select_text);
        holder.itemLayout = (LinearLayout) v.findViewById(R.id.native_course_item_layout);
        return holder;
    }

    /**
     * Sets every view and visibility on each call, because recycled rows keep their old state.
     */
    private void onBindViewHolder(ModelViewHolder holder, int i){
        final ElsCourseInfo elsCourseInfo = itemList.get(i);
        holder.courseName.setText(elsCourseInfo.getCourseTitle());

        // A null score puts the placeholder string inside the credit format, so the label stays
        // and only the value changes. A score of 2 fills the placeholder with "2".
        if (elsCourseInfo.getScore() != null){
            holder.courseCredit.setText(
                    ResourcesUtils.getString(R.string.els_course_list_credit, String.valueOf(elsCourseInfo.getScore())));
        } else {
            holder.courseCredit.setText(ResourcesUtils
                    .getString(R.string.els_course_list_credit, ResourcesUtils.getString(R.string.els_teacher_null)));
        }
        // Same treatment for learning time. A null period shows the placeholder inside the format.
        if (elsCourseInfo.getCoursePeriod() != null){
            holder.coursePeriod.setText(
                    ResourcesUtils.getString(R.string.els_course_list_learning_time, String.valueOf(elsCourseInfo.getCoursePeriod())));
        } else {
            holder.coursePeriod.setText(ResourcesUtils
                    .getString(R.string.els_course_list_learning_time, ResourcesUtils.getString(R.string.els_teacher_null)));
        }
        ImageLoader.setRoundCornerCoverImage(holder.courseCover, elsCourseInfo.getCoverImgUrl(),
                R.drawable.els_cover_default_transverse_img);
        // The selected marker shows only for these three exact status strings. Any other value
        // hides it. getCourseStatus() must be non-null, because equals is called on it.
        if (elsCourseInfo.getCourseStatus().equals("SELECTED") || elsCourseInfo.getCourseStatus().equals("FINISHED") || elsCourseInfo.getCourseStatus().equals("IN_PROGESS")) {
            holder.selectText.setVisibility(View.VISIBLE);
        } else {
            holder.selectText.setVisibility(View.GONE);
        }
        // The tip is hidden only when the terminal text is non-empty and contains "ANDROID". For
        // example, "PC,ANDROID" hides it, while "PC" or an empty value shows it.
        if (!StringUtils.isEmpty(elsCourseInfo.getTerminal()) && elsCourseInfo.getTerminal().contains("ANDROID")) {
            holder.courseTip.setVisibility(View.GONE);
        } else {
            holder.courseTip.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind so a tap reports the course currently in this row. The final
        // local captures it.
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(elsCourseInfo);
                }
            }
        });
    }

    /**
     * Inner holder that caches the row's child views after one lookup per row view.
     */
    private class ModelViewHolder{
        TextView courseName;
        TextView coursePeriod;
        TextView courseCredit;
        TextView selectText;
        ImageView courseCover;
        RelativeLayout courseTip;
        LinearLayout itemLayout;
    }

    public interface OnItemClickListener{
        void onItemClick(ElsCourseInfo elsCourseInfo);
    }

    /**
     * Read when a row is tapped, so it can be set at any time.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
