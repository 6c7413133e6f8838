/*
 * Paged list adapter for activities of type "LIVING". It fetches pages from PelvaDorLiveService
 * and renders each activity as a card with a poster, anchor, title, viewer count, lock or coin
 * badge, score or broadcast label, and start time. updateData runs on the caller's thread: it sets
 * the loading flag, and on a reload it removes the footer and shows the loading state. It then
 * starts a worker thread that calls loadData synchronously and posts the result to the base
 * class's handler as a reloadData or appendData message. getItemView reuses rows through a
 * tag-held ViewHolder and fills them in bindViewHolder. LiveFinishAdapter follows the same flow
 * with "RECORD".
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.util.RatioImageView;
import com.galmetra.android.defaults.live.util.RoundTransformation;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import retrofit2.Call;

public class LiveBroadcastAdapter extends BaseListViewAdapter<PelvaDorActivityInfo> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Passed unchanged to loadActivityInfo with every page request.
     */
    private int mOrderValue;

    public LiveBroadcastAdapter(TbcListView listView, Context mContext,int orderValue) {
        super(listView);
        this.mContext = mContext;
        this.mOrderValue = orderValue;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Page<PelvaDorActivityInfo> loadData(Page<PelvaDorActivityInfo> page) {
        // Clears any rows already on the page object, so the page sent as a request parameter
        // carries only its paging state.
        page.setRows(null);
        Page<PelvaDorActivityInfo> activityInfoPage = null;
        try {
            PelvaDorLiveService callService = ServiceManager.getCallService(PelvaDorLiveService.class);
            Call<ResponseModel<Page<PelvaDorActivityInfo>>> call = callService.loadActivityInfo("LIVING", mOrderValue, page,
                    MainApplication.getUserId_2(),MainApplication.getCorpCode());
            // execute() blocks until the response arrives, so this must run off the main thread;
            // updateData provides the worker thread.
            ResponseModel<Page<PelvaDorActivityInfo>> responseModel = call.execute().body();

            // The result is null for a null body, a non-success code, a missing or empty row list,
            // or any exception. Only a non-success code is logged with the server message.
            if (responseModel != null) {
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    activityInfoPage = responseModel.getResult();
                    if (activityInfoPage != null && activityInfoPage.getRows() != null
                            && activityInfoPage.getRows().size() > 0) {
                        return activityInfoPage;
                    }
                } else {
                    LogUtil.debug("获取正在直播的信息失败，接口为：loadActivityInfo", responseModel.getMsg());
                }
            }

        } catch (Exception e) {
            LogUtil.error("获取正在直播的信息失败，接口为：loadActivityInfo", e);
        }
        return null;
    }

    @Override
    public void updateData(final boolean cleanOld) {
        // A load that would append is dropped while another load is in progress, but a reload
        // always proceeds.
        if (loading && !cleanOld) {
            return;
        }
        loading = true;
        if (cleanOld) {
            // Only a reload removes the "load more" footer and switches the list to its loading
            // state.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Page<PelvaDorActivityInfo> page = loadData(getPage(cleanOld));
                // An empty page is turned into null, so the handler only has to handle a single
                // "no data" case.
                if (page == null || page.getRows() == null || page.getRows().size() <= 0)
                    page = null;

                Message msg = Message.obtain();
                msg.obj = page;
                // The message type tells the handler whether to replace the current items or
                // append to them, matching cleanOld.
                msg.what = cleanOld ? reloadData : appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup root) {
        ViewHolder holder = null;
        // Rows are inflated once and then recycled; the holder stored in the tag avoids repeating
        // the findViewById lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.live_broadcast_item, null);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PelvaDorActivityInfo item = itemList.get(position);
        bindViewHolder(item, holder);
        return convertView;
    }

    private void bindViewHolder(PelvaDorActivityInfo item, ViewHolder holder) {
        // A blank poster URL loads the default cover directly, instead of relying on Glide's error
        // fallback. Both paths round the corners with radius 10 and show the masking layer.
        if (StringUtils.isNotBlank(item.getPosterUrl())) {
            Glide.with(mContext)
                    .load(item.getPosterUrl())
                    .apply(new RequestOptions()
                            .transform(new RoundTransformation(10))
                            .error(R.drawable.live_list_item_default_cover))
                    .into(holder.posterImageView);
            holder.maskingLl.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.live_list_item_default_cover)
                    .apply(new RequestOptions()
                            .transform(new RoundTransformation(10))
                            .error(R.drawable.live_list_item_default_cover))
                    .into(holder.posterImageView);
            holder.maskingLl.setVisibility(View.VISIBLE);
        }

        // When startAuth is true, the broadcast label is shown and the score is hidden.
        if (item.getStartAuth() != null && item.getStartAuth()) {
            holder.broadcastLogoTextView.setVisibility(View.VISIBLE);
            holder.scoreTextView.setVisibility(View.GONE);
        } else {
            holder.broadcastLogoTextView.setVisibility(View.GONE);
            if (item.getScore() != null && item.getEnableGain()) {
                holder.scoreTextView.setVisibility(View.VISIBLE);
                holder.scoreTextView.setText(mContext.getString(R.string.live_credits) + item.getScore());
            } else {
                holder.scoreTextView.setVisibility(View.GONE);
                holder.scoreTextView.setText("");
            }

            // This visibility replaces the one set just above, so in the end only the activity
            // type decides. For example, a non-COURSE item with a score and gain enabled still
            // hides the score, while a COURSE item shows the score view even when its text was
            // cleared.
            if ("COURSE".equals(item.getActivityType())) {
                holder.scoreTextView.setVisibility(View.VISIBLE);
            } else {
                holder.scoreTextView.setVisibility(View.GONE);
            }
        }
        ImageLoader.setRoundImageView(holder.anchorPortraitImageView, item.getAnchorFaceUrl(),
                R.drawable.user_head_img_default_cover, mContext);
        holder.anchorNameTextView.setText(item.getAnchorName());

        holder.nameTextView.setText(item.getActivityName());
        // A null online count is shown as 0 viewers.
        if (item.getOnLine() != null) {
            holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count,
                    item.getOnLine()));
        } else {
            holder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count,
                    0));
        }
        // A password takes precedence over a price. A non-blank password with amount 5 shows the
        // lock icon; a blank password with amount 5 shows the coin icon; neither hides the badge.
        if (item != null && (StringUtils.isNotBlank(item.getPassword()) || item.getAmount() > 0)) {
            holder.lockImageView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(item.getPassword())) {
                holder.lockImageView.setBackgroundResource(R.drawable.live_lock_icon);
            } else {
                holder.lockImageView.setBackgroundResource(R.drawable.live_coin_icon);
            }
        } else {
            holder.lockImageView.setVisibility(View.GONE);
        }

        // The date pattern comes from resources, so the start time follows the localized format.
        String format = mContext.getString(R.string.live_format);
        String date = DateUtil.formatDate(item.getStartTime(), format);
        holder.broadcastTimeTextView.setText(date);
    }


    /**
     * Runs once per inflated row and collects all child views that bindViewHolder writes to.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.posterImageView = (RatioImageView) convertView.findViewById(R.id.live_broadcast_item_live_poster);
        holder.maskingLl = (LinearLayout) convertView.findViewById(R.id.live_broadcast_item_live_masking_ll);
        holder.anchorPortraitImageView = (ImageView) convertView
                .findViewById(R.id.live_broadcast_item_creater_photo);
        holder.anchorNameTextView = (TextView) convertView.findViewById(R.id.live_broadcast_item_creater_name);
        holder.broadcastTimeTextView = (TextView) convertView.findViewById(R.id.live_broadcast_item_broadcast_time);
        holder.nameTextView = (TextView) convertView.findViewById(R.id.live_broadcast_item_live_title);
        holder.watchCountTextView = (TextView) convertView.findViewById(R.id.live_broadcast_item_watch_count);
        holder.lockImageView = (ImageView) convertView.findViewById(R.id.live_broadcast_item_lock_logo);

        holder.broadcastLogoTextView = (TextView) convertView.findViewById(R.id.live_list_item_broadcast_logo);
        holder.scoreTextView = (TextView) convertView.findViewById(R.id.live_list_item_live_score);

        return holder;
    }

    /**
     * Static, so the holder kept in each row's tag holds no reference to the adapter.
     */
    private static class ViewHolder {
        RatioImageView posterImageView;
        LinearLayout maskingLl;
        ImageView anchorPortraitImageView;
        TextView anchorNameTextView;
        TextView broadcastTimeTextView;
        TextView nameTextView;
        TextView watchCountTextView;
        ImageView lockImageView;
        TextView broadcastLogoTextView;
        TextView scoreTextView;
    }
}
