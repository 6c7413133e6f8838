/*
 * Searches course subjects by keyword one page per loadData call and shows each subject's name,
 * course count, view count and small cover as a list row. loadData makes a blocking Retrofit call
 * through SearchService. It returns the page only when the server reports success and sends at
 * least one row, and null otherwise. getItemView reuses row views through a holder.
 * bindViewlHolder fills them from itemList and registers a tap handler that passes the subject to
 * an optional listener.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Response;

public class SearchMainViewMoreSubjectAdapter extends BaseListViewAdapter<CourseSubjectInfo> {

    private LayoutInflater mInflater;
    private String keyword;
    private Activity mActivity;
    /**
     * Optional. While it is null, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public SearchMainViewMoreSubjectAdapter(TbcListView listview, Activity activity, String keyword) {
        super(listview);
        mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.keyword = keyword;
    }


    @Override
    public Page<CourseSubjectInfo> loadData(Page<CourseSubjectInfo> nextPageCriteria) {
        Page<CourseSubjectInfo> result = null;

        // Removes any rows from the criteria object so only the criteria are passed to the search
        // call.
        nextPageCriteria.setRows(null);
        try{
            retrofit2.Call<ResponseModel<Page<CourseSubjectInfo>>> objectCall =
                    ServiceManager.getCallService(SearchService.class).
                            searchSubjectByKeyword(nextPageCriteria, keyword);
            // Blocking call, so loadData must run off the main thread.
            Response<ResponseModel<Page<CourseSubjectInfo>>> response = objectCall.execute();
            if(response != null){
                ResponseModel<Page<CourseSubjectInfo>> responseData = response.body();
                if(responseData != null){
                    // On a non-success code, result stays null and only the server message is
                    // logged.
                    if(responseData.getCode() == AppErrorCode.SUCCESS){
                        // A page is returned only with at least one row. A null page, null rows or
                        // an empty list all give null.
                        if((result = responseData.getResult()) != null && result.getRows() != null && result.getRows().size() > 0){

                        } else {
                            result = null;
                        }
                    } else {
                        LogUtil.debug("搜索课程失败：searchCourseInfoByKeyword", responseData.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
        }
        return result;
    }

    /**
     * Intentionally empty. This adapter makes no extra view changes.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * A new row is inflated with its holder stored as the tag, and a recycled row reuses that tag.
     * Child lookups therefore happen once per row view.
     */
    @Override
    protected View getItemView(int currentPos, View convertView, ViewGroup parent) {
        View v;
        ViewlHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.search_subject_list_item, parent, false);
            holder = createViewlHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewlHolder) v.getTag();
        }
        bindViewlHolder(holder, currentPos);
        return v;
    }

    private ViewlHolder createViewlHolder(View v) {
        ViewlHolder holder= new ViewlHolder();
        holder.cover = (RoundImageView) v.findViewById(R.id.res_latest_subject_list_item_cover);
        holder.name = (TextView) v.findViewById(R.id.res_latest_subject_list_item_title);
        holder.personCount = (TextView) v.findViewById(R.id.res_latest_courses_list_item_person_count);
        holder.count = (TextView) v.findViewById(R.id.res_latest_courses_list_item_count);
        holder.itemLayout = (ConstraintLayout) v.findViewById(R.id.res_latest_subject_list_item_layout);
        return holder;
    }

    /**
     * Sets every view on each call so recycled rows show nothing from their previous item.
     */
    private void bindViewlHolder(ViewlHolder holder, int position) {
        final CourseSubjectInfo subjectInfo = itemList.get(position);
        holder.name.setText(subjectInfo.getSubjectName());
        // The course count is substituted into the els_course_subject format string. For example,
        // a count of 12 fills that string's placeholder with 12.
        holder.count.setText(ResourcesUtils.getString(R.string.els_course_subject, subjectInfo.getCourseCount()));
        // getViewCount() must be non-null, because toString() is called on it. The text then goes
        // through StringUtils.strDelPoint before it is shown.
        holder.personCount.setText(StringUtils.strDelPoint(subjectInfo.getViewCount().toString()));
        // Loads the small cover into the round image, passing a default cover drawable and the
        // activity to the loader.
        ImageLoader.setImageView(holder.cover, subjectInfo.getCoverImgSmallUrl(),
                R.drawable.default_cover_km,mActivity);

        // The handler is replaced on each bind so a tap reports the subject currently shown in
        // this row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(subjectInfo);
                }
            }
        });
    }

    /**
     * Static holder caching the row's child views. It keeps no reference to the adapter.
     */
    private static class ViewlHolder {
        RoundImageView cover;
        TextView name;
        TextView personCount;
        TextView count;
        ConstraintLayout itemLayout;
    }

    public interface OnItemClickListener{
        void onItemClick(CourseSubjectInfo courseSubjectInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
