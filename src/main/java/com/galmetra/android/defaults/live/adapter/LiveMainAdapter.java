/*
 * Loads pages of live sessions filtered by status and shows each as a card with a poster, the
 * anchor's avatar and name, the session name, a status badge, a time or viewer-count line and a
 * lock or coin icon. setStatus stores the filter that the next loadData sends to loadActivityInfo,
 * together with the page, time ordering, user id and corp code. The filter must therefore be set
 * before a load for it to take effect. loadData returns the server's page only when it holds at
 * least one row, and null otherwise. getItemView reuses rows through a ViewHolder and hands all
 * binding to bindViewHolder.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.constants.LiveStatusConstants;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.view.LiveMainOrderPop;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import retrofit2.Response;

public class LiveMainAdapter extends BaseListViewAdapter<PelvaDorActivityInfo> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Null until setStatus is called; it is passed to the server as it stands.
     */
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public LiveMainAdapter(TbcListView tbcListView, Context context) {
        super(tbcListView);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void updateMainView(Message msg) {
        return;
    }

    @Override
    public Page<PelvaDorActivityInfo> loadData(Page<PelvaDorActivityInfo> page) {
        // The caller's page has its rows cleared first, even though every failure path returns
        // null rather than this page.
        page.setRows(null);
        try {
            // The call is synchronous and always asks for time ordering through
            // LiveMainOrderPop.ORDER_BY_TIME, whatever the status filter.
            Response<ResponseModel<Page<PelvaDorActivityInfo>>> responseModelResponse = ServiceManager.getCallService(PelvaDorLiveService.class)
                    .loadActivityInfo(status, LiveMainOrderPop.ORDER_BY_TIME, page, MainApplication.getUserId_2(), MainApplication.getCorpCode()).execute();
            ResponseModel<Page<PelvaDorActivityInfo>> responseModel = responseModelResponse.body();
            if (responseModel != null) {
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    Page<PelvaDorActivityInfo> responePage = responseModel.getResult();
                    // A successful response with a missing page, null rows or zero rows is treated
                    // like a failure and falls through to return null.
                    if (responePage != null && responePage.getRows() != null && responePage.getRows().size() > 0) {
                        return responePage;
                    }
                } else {
                    LogUtil.debug("获取正在直播的信息失败，接口为：loadActivityInfo", responseModel.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtil.error(
                    "获取发现模块中运营活动失败，接口为：listOperationalActivityInfo", e);
        }
        // Reached on a null body, an error code, an empty result or an exception; none of them
        // returns the caller's page.
        return null;
    }

    @Override
    protected View getItemView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder;
        if (itemView == null) {
            itemView = mLayoutInflater.inflate(R.layout.live_main_recycler_view_item, null);
            holder = initViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        PelvaDorActivityInfo pelvaDorActivityInfo = itemList.get(position);
        bindViewHolder(pelvaDorActivityInfo, holder);
        return itemView;
    }

    /**
     * The status string decides the badge text, the badge background and what the count line
     * means: a start time for WAIT, "watching" for LIVING and RECORD, and "watched" for FINISH.
     */
    private void bindViewHolder(PelvaDorActivityInfo pelvaDorActivityInfo, ViewHolder holder) {
        //海报图
        ImageLoader.setImageView(holder.posterImageView, pelvaDorActivityInfo.getPosterUrl(), R.drawable.live_list_item_default_cover, mContext);
        //主播头像
        ImageLoader.setRoundImageView(holder.anchorPortraitImageView, pelvaDorActivityInfo.getAnchorFaceUrl(), R.drawable.user_head_img_default_cover, mContext);
        //主播名字
        holder.anchorNameTextView.setText(pelvaDorActivityInfo.getAnchorName());
        //直播间名字
        holder.nameTextView.setText(pelvaDorActivityInfo.getActivityName());
        // A blank status takes the else branch, which shows the unknown label on the finished
        // background with an enrol count of 0. A non-blank status that matches none of the four
        // names below sets only the badge text from STATUSMAP.
        if (StringUtils.isNotBlank(pelvaDorActivityInfo.getStatus())) {
            //直播状态
            holder.statusTextView.setText(LiveStatusConstants.STATUSMAP.get(pelvaDorActivityInfo.getStatus()));
            // A waiting session shows its start time in place of a count, formatted as "yyyy-MM-dd
            // HH:mm:ss"; with no start time the line is emptied.
            if ("WAIT".equals(pelvaDorActivityInfo.getStatus())) {
                Long startTime = pelvaDorActivityInfo.getStartTime();
                if (startTime != null) {
                    holder.watchCountTextView.setText(DateUtil.formatDate(pelvaDorActivityInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    holder.watchCountTextView.setText("");
                }
                holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_wait_shape));
            } else if ("LIVING".equals(pelvaDorActivityInfo.getStatus())) {
                // A null online count is shown as 0 in the same watch-count string.
                if (pelvaDorActivityInfo.getOnLine() != null) {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, pelvaDorActivityInfo.getOnLine()));
                } else {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, 0));
                }
                holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
            } else if ("FINISH".equals(pelvaDorActivityInfo.getStatus())) {
                // Finished sessions use the "watched" string, with 0 when the online count is
                // null.
                if (pelvaDorActivityInfo.getOnLine() != null) {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, pelvaDorActivityInfo.getOnLine()));
                } else {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, 0));
                }
                // When the session both has a recording and allows it, the badge text is replaced
                // by the playback label on the living background; otherwise the STATUSMAP text
                // stays on the finished background.
                if (pelvaDorActivityInfo != null && pelvaDorActivityInfo.getHasRecord() && pelvaDorActivityInfo.getEnableRecord()) {
                    holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
                    holder.statusTextView.setText(R.string.live_can_playback);
                } else {
                    holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
                }
            } else if ("RECORD".equals(pelvaDorActivityInfo.getStatus())) {
                // RECORD is shown like LIVING: a watch count, 0 when null, on the living
                // background.
                if (pelvaDorActivityInfo.getOnLine() != null) {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, pelvaDorActivityInfo.getOnLine()));
                } else {
                    holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, 0));
                }
                holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
            }
        } else {
            holder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
            holder.statusTextView.setText(R.string.live_unknow);
            holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_enroll_count, 0));
        }
        // A non-blank password takes precedence over a price, so an item with both a password and
        // an amount above 0 shows the lock icon. An amount above 0 alone shows the coin icon, and
        // neither hides the icon.
        if (pelvaDorActivityInfo != null && (StringUtils.isNotBlank(pelvaDorActivityInfo.getPassword()) || pelvaDorActivityInfo.getAmount() > 0)) {
            holder.lockImageView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(pelvaDorActivityInfo.getPassword())) {
                holder.lockImageView.setBackgroundResource(R.drawable.live_lock_icon);
            } else {
                holder.lockImageView.setBackgroundResource(R.drawable.live_coin_icon);
            }
        } else {
            holder.lockImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per inflated row and caches the seven views that bindViewHolder writes to.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.posterImageView = convertView.findViewById(R.id.live_main_recycler_view_item_live_poster);
        holder.anchorPortraitImageView = convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_portrait);
        holder.anchorNameTextView = convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_name);
        holder.statusTextView = convertView.findViewById(R.id.live_main_recycler_view_item_live_status);
        holder.nameTextView = convertView.findViewById(R.id.live_main_recycler_view_item_live_name);
        holder.watchCountTextView = convertView.findViewById(R.id.live_main_recycler_view_item_live_watch_count);
        holder.lockImageView = convertView.findViewById(R.id.live_main_recycler_view_item_live_lock);
        return holder;
    }

    private static class ViewHolder {
        ImageView posterImageView;
        ImageView anchorPortraitImageView;
        TextView anchorNameTextView;
        TextView statusTextView;
        TextView nameTextView;
        TextView watchCountTextView;
        ImageView lockImageView;
    }
}
