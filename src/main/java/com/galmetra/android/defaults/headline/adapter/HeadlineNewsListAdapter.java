/*
 * Supplies and draws the rows of one news channel's list. loadData fetches rows synchronously
 * through HeadlineService. The "main_news" channel pulls the latest-content list and marks
 * priorities by position, while any other channel requests a server page by its channel id.
 * getItemView then picks one of two row layouts from each item's type string and binds it through
 * the matching view holder. The channel id decides whether a row shows its release date or its
 * channel name, and whether a priority icon goes before the title.
 */
package com.galmetra.android.defaults.headline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Response;

/**
 * 文件名称: HeadlineNewsListAdapter
 * 文件描述: 新闻快讯列表数据处理类
 */
public class HeadlineNewsListAdapter extends BaseListViewAdapter<DailyHeadline> {

    private LayoutInflater mInflater;

    /**
     * View-type codes returned by getItemViewType: 0 for an item whose type string is
     * "ANSWER_TYPE", 1 for everything else.
     */
    private final int ANSWER_TYPE = 0; // 答题类型

    private final int NEWS_TYPE = 1; // 新闻类型

    /**
     * Channel id given at construction; "main_news" switches both loading and binding to the
     * latest-news path, and any other value is sent to the server as channelId.
     */
    private String mChannelId = "";

    /**
     * Display ceiling for news-row counts: a count of 1500 is shown as 999, while 998 is shown as
     * is.
     */
    private int maxCommentCount = 999;

    private int maxViewCount = 999;

    public HeadlineNewsListAdapter(String channelId, TbcListView listView, Context context) {
        super(listView);
        this.mInflater = LayoutInflater.from(context);
        this.mChannelId = channelId;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Both requests use Retrofit's execute(), so this blocks the calling thread. A null body, a
     * non-success code or an exception leaves the page as it was set before the call, and no
     * exception reaches the caller.
     */
    @Override
    public Page<DailyHeadline> loadData(Page<DailyHeadline> page) {
        HeadlineService service = ServiceManager.getCallService(HeadlineService.class);
         if ("main_news".equals(mChannelId)){
             try {
                 Response<ResponseModel<List<DailyHeadline>>> listResponse =
                     service.listLatestInfoContentCall().execute();

                 ResponseModel<List<DailyHeadline>> newsResponse =
                     listResponse.body();

                 if (newsResponse != null) {
                     if (newsResponse.getCode() == AppErrorCode.SUCCESS) {
                         List<DailyHeadline> list = newsResponse.getResult();
                         // Priorities are assigned before the list becomes the page rows: index 0
                         // gets 2 and index 2 gets 3.
                         setPriority(list);
                         page.setRows(list);
                     }
                     else {
                         LogUtil.debug("获取今日任务列表失败，接口为：listLatestInfoContent",
                             newsResponse.getMsg());
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
        } else{
             // Rows are cleared first, so a failed request returns the page with null rows instead
             // of the rows it came in with.
             page.setRows(null);
             try {
                 Response<ResponseModel<Page<DailyHeadline>>> listResponse =
                     service.getAvailableContents(page, mChannelId).execute();

                 ResponseModel<Page<DailyHeadline>> responsePage =
                     listResponse.body();

                 if (responsePage != null) {
                     if (responsePage.getCode() == AppErrorCode.SUCCESS) {
                         Page<DailyHeadline> dailyPage =
                             responsePage.getResult();
                         if (dailyPage != null && dailyPage.getRows() != null
                             && dailyPage.getRows().size() > 0) {
                             // The server page replaces the caller's page only when it has at
                             // least one row; an empty or null result keeps the caller's page with
                             // its rows cleared.
                             page = dailyPage;
                         }
                     }
                     else {
                         LogUtil.debug("获取获取栏目下授权的内容失败，接口为:getAvailableContents",
                             responsePage.getMsg());
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }

        return page;
    }

    private List<DailyHeadline> getListWithDailyAnswer(List<DailyHeadline> list) {
        DailyHeadline dailyAnswer = new DailyHeadline();
        dailyAnswer.setType("ANSWER_TYPE");
        list.add(0, dailyAnswer);
        return list;
    }

    /**
     * 文件描述：列表第一个item优先级是2，第三个item是3，用来区分精华和置顶
     * 文件参数：@param list
     */
    private void setPriority(List<DailyHeadline> list){
        // Only positions 0 and 2 are touched: a one- or two-item list gets only the first mark,
        // and every other item keeps the priority it already had.
        for(int i = 0; i < list.size(); i++){
            DailyHeadline headline = list.get(i);
            if(0 == i){
                headline.setPriority(2);
            } else if (2 == i){
                headline.setPriority(3);
            }
        }
    }

    @Override
    protected View getItemView(int position, View contentView, ViewGroup parent) {
        // Each branch inflates its own layout only when no view is passed in; otherwise it reuses
        // the holder saved in the view's tag at inflation, so findViewById runs once per inflated
        // row.
        if (ANSWER_TYPE == getItemViewType(itemList.get(position))) {
            AnswerViewHolder viewHolder;
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.headline_answer_item_layout, null);
                viewHolder = initAnswerViewHolder(contentView);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (AnswerViewHolder) contentView.getTag();
            }
            setItemComponent(position, viewHolder);
        } else {
            NewsViewHolder viewHolder;
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.headline_news_item_layout, null);
                viewHolder = initNewsViewHolder(contentView);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (NewsViewHolder) contentView.getTag();
            }
            setItemComponent(position, viewHolder);
        }

        return contentView;
    }

    /**
     * Compares the item's type string, so a null type or any other value counts as a news row.
     */
    public int getItemViewType(DailyHeadline item) {
        if ("ANSWER_TYPE".equals(item.getType())) {
            return ANSWER_TYPE;
        }
        return NEWS_TYPE;
    }

    private void setItemComponent(int position, AnswerViewHolder viewHolder) {
        DailyHeadline headline = itemList.get(position);

        // Answer rows show the raw counts, without the 999 ceiling that news rows apply.
        viewHolder.commentCountTv.setText(String.valueOf(headline.getCommentCount()));
        viewHolder.scanCountTv.setText(String.valueOf(headline.getViewCount()));
    }

    private void setItemComponent(int position, NewsViewHolder viewHolder) {
        DailyHeadline headline = itemList.get(position);

        // Priority icons are drawn only outside the main_news channel: 2 puts the essence icon
        // before the title, 3 the top icon, and any other value leaves plain text.
        if(!"main_news".equals(mChannelId)){
            int priority = headline.getPriority();
            if(2 == priority){
                setEssenceTitleAndIcon(viewHolder.titleTv, R.drawable.headline_essence_icon, headline.getTitle());
            } else if (3 == priority){
                setEssenceTitleAndIcon(viewHolder.titleTv, R.drawable.headline_top_icon, headline.getTitle());
            } else {
                viewHolder.titleTv.setText(headline.getTitle());
            }
        } else {
            viewHolder.titleTv.setText(headline.getTitle());
        }

        // Both views get their visibility set on every bind because rows are reused; setting only
        // one would leave a recycled row in its previous item's state.
        if("main_news".equals(mChannelId)){
            //最新资讯栏目（main_news），新闻快讯不显示发布时间，显示栏目名称。
            viewHolder.timeTv.setVisibility(View.GONE);
            viewHolder.channelNameTv.setVisibility(View.VISIBLE);
            viewHolder.channelNameTv.setText(headline.getChannelName());
        }else{
            viewHolder.channelNameTv.setVisibility(View.GONE);
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            String formatStr = "yyyy-MM-dd";
            // Formats the release date as year-month-day using the device's default locale and
            // time zone, with a new formatter built on each bind.
            SimpleDateFormat dateFormat =
                new SimpleDateFormat(formatStr);
            String time = dateFormat.format(headline.getReleaseDate());
            viewHolder.timeTv.setText(time);
        }
        int commentCount = headline.getCommentCount();
        if (commentCount < maxCommentCount) {
            viewHolder.commentCountTv.setText(String.valueOf(commentCount));
        } else {
            viewHolder.commentCountTv.setText(String.valueOf(maxCommentCount));
        }

        int browseCount = headline.getViewCount();
        if (browseCount < maxViewCount) {
            viewHolder.scanCountTv.setText(String.valueOf(browseCount));
        } else {
            viewHolder.scanCountTv.setText(String.valueOf(maxViewCount));
        }

    }

    /**
     * 文件描述：为标题添加图标
     * 文件参数：@param iconId
     */
    private void setEssenceTitleAndIcon(TextView textView, int iconId, String title){
        // The prefix "/icon\t" is six characters; the span covers indices 0 to 4, "/icon", which
        // the image replaces, and the tab stays as a gap before the title.
        String str = "/icon\t" + title;
        SpannableString spannableString = new SpannableString(str);
        Drawable imageDrawable = ResourcesUtils.getDrawable(iconId);
        // A drawable's bounds start empty and ImageSpan draws within them, so without setting its
        // intrinsic size here the icon would not appear.
        imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        // ALIGN_BASELINE rests the icon's bottom on the text baseline, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        ImageSpan span = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private AnswerViewHolder initAnswerViewHolder(View contentView) {
        AnswerViewHolder viewHolder = new AnswerViewHolder();

        viewHolder.commentCountTv = (TextView)contentView
            .findViewById(R.id.headline_answer_item_comment_tv);

        viewHolder.scanCountTv = (TextView)contentView
            .findViewById(R.id.headline_answer_item_scan_tv);

        return viewHolder;
    }

    /**
     * Looks up every view of a news row once, right after inflation, so later binds read them
     * straight from the holder.
     */
    private NewsViewHolder initNewsViewHolder(View contentView) {
        NewsViewHolder viewHolder = new NewsViewHolder();

        viewHolder.titleTv = (TextView)contentView.findViewById(R.id.headline_news_item_title_tv);
        viewHolder.timeTv = (TextView)contentView.findViewById(R.id.headline_news_item_time_tv);
        viewHolder.channelNameTv = (TextView)contentView
            .findViewById(R.id.headline_news_item_channel_tv);

        viewHolder.commentCountTv = (TextView)contentView
            .findViewById(R.id.headline_news_item_comment_tv);

        viewHolder.scanCountTv = (TextView)contentView
            .findViewById(R.id.headline_news_item_scan_tv);

        viewHolder.itemLayout = (LinearLayout)contentView
            .findViewById(R.id.headline_news_item_layout);

        return viewHolder;
    }

    /**
     * Holders live in each row view's tag; the answer layout binds only its two counts.
     */
    private class AnswerViewHolder {
        TextView commentCountTv;
        TextView scanCountTv;
    }

    private class NewsViewHolder {
        LinearLayout itemLayout;
        TextView titleTv;
        TextView timeTv;
        TextView channelNameTv;
        TextView commentCountTv;
        TextView scanCountTv;

    }
}
