/*
 * Searches questions by keyword one page at a time and shows each question's title, answer count
 * and author nickname as a list row. Each call to updateData starts a new thread. That thread
 * builds the criteria with getPage, fetches through loadData with a blocking Retrofit call, and
 * posts the page, or null for a failure or no rows, to the base adapter's handler, marked as a
 * reload or an append. The shared loading flag stops a second append from starting while one is
 * running. Rows reuse their views through a holder and pass taps to an optional listener.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.search.domain.QuestionVO;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import retrofit2.Response;

public class SearchMainViewMoreQuestionAdapter extends BaseListViewAdapter<QuestionVO> {
    private LayoutInflater mInflater;
    private Activity mActivity;
    private String keyword;

    private OnItemClickListener mOnItemClickListener;

    public SearchMainViewMoreQuestionAdapter(TbcListView listview, Activity activity, String keyword) {
        super(listview);
        mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.keyword = keyword;
    }

    @Override
    public void updateData(final boolean reloadData) {
        // An append request is dropped while a load is running, so repeated requests for the next
        // page start only one fetch. A reload always goes ahead, even while another load is
        // running.
        if (loading && !reloadData) {
            return;
        }
        // Set here before the thread starts. Nothing in this class resets it.
        loading = true;
        // A reload first removes the footer, if there is one, and puts the list into its loading
        // state before the fetch begins.
        if(reloadData){
            if(listView.getFooterViewsCount() > 0){
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }

        // A new thread per call keeps the blocking network request off the caller's thread. The
        // result goes back as a Message instead of touching views from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Page<QuestionVO> questionInfoPage = loadData(getPage(reloadData));
                // A null page and a page with no rows both end up as a null msg.obj.
                if(questionInfoPage != null){
                    if(questionInfoPage.getRows() != null && questionInfoPage.getRows().size() > 0){

                    } else {
                        questionInfoPage = null;
                    }
                }
                // Message.obtain() takes a message from the shared pool. The what field tells the
                // handler whether to replace the list (reloadData) or add to it (appendData).
                Message msg = Message.obtain();
                msg.obj = questionInfoPage;
                msg.what = reloadData ? BaseListViewAdapter.reloadData : BaseListViewAdapter.appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    @Override
    public Page<QuestionVO> loadData(Page<QuestionVO> nextPageCriteria) {
        Page<QuestionVO> result = null;
        // Clears the item rows on the criteria object so none are sent along with the search
        // request.
        nextPageCriteria.setRows(null);
        try{
            retrofit2.Call<ResponseModel<Page<QuestionVO>>> objectCall =
                    ServiceManager.getCallService(SearchService.class).
                            searchQuestionInfoByKeyword(nextPageCriteria, keyword);
            // Synchronous. This works because updateData calls this method from its worker thread.
            Response<ResponseModel<Page<QuestionVO>>> response = objectCall.execute();

            if(response != null){
                ResponseModel<Page<QuestionVO>> responseData = response.body();

                if(responseData != null){
                    // A non-success code logs the server message and leaves result null.
                    if(responseData.getCode() == AppErrorCode.SUCCESS){
                        // Keeps the page only when it has at least one row. For example, a success
                        // with 3 rows returns the page, and a success with 0 rows returns null.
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

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Inflates a new row and stores its holder as the tag, or reuses the holder of a recycled row.
     * The cast assumes the recycled view came from this method.
     */
    @Override
    protected View getItemView(int currentPos, View convertView, ViewGroup parent) {
        View v;
        ViewlHolder holder;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.search_main_recycler_view_item_question, parent, false);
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
        holder.mCount = (TextView) v.findViewById(R.id.search_main_recycler_view_item_question_count);
        holder.mCreatby = (TextView) v.findViewById(R.id.search_main_recycler_view_item_question_creatby);
        holder.mTitle = (TextView) v.findViewById(R.id.search_main_recycler_view_item_question_title);
        holder.itemLayout= (LinearLayout) v.findViewById(R.id.search_main_recycler_view_item_layout);

        return holder;
    }

    /**
     * Sets all views on each call, because rows are recycled. String.valueOf turns the answer
     * count and nickname into display text.
     */
    private void bindViewlHolder(ViewlHolder holder, int position) {
        final QuestionVO question = itemList.get(position);
        holder.mTitle.setText(question.getTitle());
        holder.mCount.setText(String.valueOf(question.getAnswerCount()));
        holder.mCreatby.setText(String.valueOf(question.getNickName()));

        // Replaced on every bind, so the tap reports the question now shown in this row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(question);
                }
            }
        });
    }

    private static class ViewlHolder {
        LinearLayout itemLayout;
        TextView mTitle;
        TextView mCount;
        TextView mCreatby;

    }

    public interface OnItemClickListener{
        void onItemClick(QuestionVO question);
    }

    /**
     * The field is read at tap time, so it can be set before or after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
