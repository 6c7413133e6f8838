/*
 * Searches knowledge items by keyword one page at a time and shows each one as a list row with its
 * title, type icon, rating, author, view count and download count. loadData takes a page criteria
 * object and makes a blocking Retrofit call through SearchService. It returns the page only when
 * the server reports success and the page has at least one row, and null otherwise. getItemView
 * inflates a row or reuses a recycled one, and bindViewlHolder fills it from itemList. Row taps go
 * to the listener set through setOnItemClickListener.
 */
package com.galmetra.android.defaults.search.adapter;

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
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.util.KmFileTypeUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Response;

public class SearchMainViewMoreKnowledgeAdapter extends BaseListViewAdapter<Knowledge> {
    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * Search term sent with every page request. It is fixed in the constructor, so a different
     * search needs a new adapter.
     */
    private String keyword;

    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public SearchMainViewMoreKnowledgeAdapter(TbcListView listview, Activity activity, String keyword) {
        super(listview);
        mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.keyword = keyword;
    }

    @Override
    public Page<Knowledge> loadData(Page<Knowledge> nextPageCriteria) {
        Page<Knowledge> result = null;
        // Clears the item rows on the criteria object before it is passed to the search call, so
        // the request carries only the criteria and no previously loaded items.
        nextPageCriteria.setRows(null);
        try{
            retrofit2.Call<ResponseModel<Page<Knowledge>>> objectCall =
                    ServiceManager.getCallService(SearchService.class).
                            searchKnowledgeByKeyword(nextPageCriteria, keyword);
            // execute() is synchronous and blocks the calling thread until the response arrives,
            // so this method has to run off the main thread.
            Response<ResponseModel<Page<Knowledge>>> response = objectCall.execute();

            if(response != null){
                ResponseModel<Page<Knowledge>> responseData = response.body();

                if(responseData != null){
                    // A non-success code leaves result at its initial null and only logs the
                    // server message.
                    if(responseData.getCode() == AppErrorCode.SUCCESS){
                        // Assigns the page and keeps it only if it has at least one row. A null
                        // page, null rows or zero rows all become null, so the caller sees an
                        // empty search and a failed one the same way. For example, a success
                        // response whose rows have size 0 returns null.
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
     * Left empty, so this adapter makes no extra view updates here.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Uses the view-holder pattern. A new row is inflated and its holder is stored as the view's
     * tag, and a recycled row takes its holder back from the tag, so findViewById runs only once
     * per row view. The cast assumes every convertView was created by this method.
     */
    @Override
    protected View getItemView(int currentPos, View convertView, ViewGroup parent) {
        View v;
        ViewlHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot set to false applies the row layout's parameters
            // without adding the view to the list here.
            v = mInflater.inflate(R.layout.search_km_list_item, parent, false);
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
        holder.nameTv = (TextView) v.findViewById(R.id.search_km_list_item_title);
        holder.createByTv = (TextView) v.findViewById(R.id.search_km_list_item_creatby);
        holder.collectCountTv = (TextView) v.findViewById(R.id.search_km_list_item_collect_count_tv);
        holder.typeIconIv= (ImageView) v.findViewById(R.id.search_km_list_item_type_icon);
        holder.viewCountTv = (TextView) v.findViewById(R.id.search_km_list_item_view_count);
        holder.downloadCountTv = (TextView) v.findViewById(R.id.search_km_list_item_download_count);
        holder.itemLayout = (LinearLayout) v.findViewById(R.id.search_km_list_item_layout);

        return holder;
    }

    /**
     * Sets every field on each call, because a recycled row still shows the previous item's
     * values.
     */
    private void bindViewlHolder(ViewlHolder holder, int position) {
        final Knowledge knowledge = itemList.get(position);
        holder.nameTv.setText(knowledge.getKnowledgeName());
        holder.typeIconIv.setImageResource(KmFileTypeUtil.getFileTypeCover(knowledge.getFileType()));
        // Any rating that is not above zero, including zero itself, shows as "0.0". For example,
        // 4.5 shows "4.5" and 0 shows "0.0".
        if(knowledge.getAvgPoint() > 0){
            holder.collectCountTv.setText(String.valueOf(knowledge.getAvgPoint()));
        }else {
            holder.collectCountTv.setText("0.0");
        }
        holder.createByTv.setText(String.valueOf(knowledge.getUserName()));
        // Null view or download counts show a placeholder string resource, so no stale text is
        // left over from a recycled row.
        if(knowledge.getViewCnt() != null){
            holder.viewCountTv.setText(String.valueOf(knowledge.getViewCnt()));
        }else {
            holder.viewCountTv.setText(ResourcesUtils.getString(R.string.els_teacher_null));
        }
        if(knowledge.getDownloadCnt() != null){
            holder.downloadCountTv.setText(String.valueOf(knowledge.getDownloadCnt()));
        }else {
            holder.downloadCountTv.setText(ResourcesUtils.getString(R.string.els_teacher_null));
        }

        // The click handler is replaced on every bind, so a recycled row reports the item at its
        // current position, which the final local captures.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(knowledge);
                }
            }
        });
    }

    /**
     * Caches the row's child views. It is static, so it holds no reference to the adapter.
     */
    private static class ViewlHolder {
        TextView nameTv;
        TextView createByTv;
        TextView collectCountTv;
        ImageView typeIconIv;
        TextView viewCountTv;
        TextView downloadCountTv;
        LinearLayout itemLayout;
    }

    public interface OnItemClickListener{
        void onItemClick(Knowledge knowledge);
    }

    /**
     * The field is read when a tap happens, so setting it after rows are bound still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
