/*
 * Paged list adapter for activities of type "RECORD". It mirrors LiveBroadcastAdapter's loading
 * flow: updateData starts a worker thread that calls the blocking loadData, and posts the page, or
 * null, to the base handler as a reload or append message. Each row shows a poster, anchor, title,
 * a watched count, a lock or coin badge, an optional score, and a time. Unlike the live list, it
 * has no broadcast label, and score visibility depends only on the score and gain flag.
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

public class LiveFinishAdapter extends BaseListViewAdapter<PelvaDorActivityInfo> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Sent as the order argument of every loadActivityInfo request.
     */
    private int mOrderValue;

    public LiveFinishAdapter(TbcListView listView, Context mContext, int orderValue) {
        super(listView);
        this.mContext = mContext;
        mOrderValue = orderValue;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Page<PelvaDorActivityInfo> loadData(Page<PelvaDorActivityInfo> page) {
        // Strips old rows so that only paging information travels with the request.
        page.setRows(null);
        Page<PelvaDorActivityInfo> activityInfoPage = null;
        try {
            PelvaDorLiveService callService = ServiceManager.getCallService(PelvaDorLiveService.class);
            // "RECORD" is the type string that separates this list from the "LIVING" list.
            Call<ResponseModel<Page<PelvaDorActivityInfo>>> call = callService.loadActivityInfo("RECORD", mOrderValue, page,
                    MainApplication.getUserId_2(),MainApplication.getCorpCode());
            // This is a synchronous network call; it must stay on the worker thread started in
            // updateData.
            ResponseModel<Page<PelvaDorActivityInfo>> responseModel = call.execute().body();

            // Every failure path, including a null body, an error code, an empty page or a thrown
            // exception, ends in the null return below.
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
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in the tag; only a new row is inflated and
        // looked up.
        if (convertView == null) {
            // Inflated with a null root, so the item layout's own root parameters are not resolved
            // against a parent.
            convertView = mLayoutInflater.inflate(R.layout.live_finish_item, null);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PelvaDorActivityInfo item = itemList.get(position);
        bindViewHolder(item, holder);
        return convertView;
    }

    @Override
    public void updateData(final boolean cleanOld) {
        // Appends are ignored while loading, so scrolling cannot start overlapping page fetches;
        // reloads still go through.
        if (loading && !cleanOld) {
            return;
        }
        loading = true;
        // On reload the footer is removed and the list shows its loading state before the fetch
        // begins.
        if (cleanOld) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Page<PelvaDorActivityInfo> page = loadData(getPage(cleanOld));
                // A page with no rows counts as no data.
                if (page == null || page.getRows() == null || page.getRows().size() <= 0)
                    page = null;

                Message msg = Message.obtain();
                msg.obj = page;
                // reloadData replaces the items and appendData adds to them, chosen by the same
                // cleanOld flag.
                msg.what = cleanOld ? reloadData : appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    /**
     * Nothing extra happens on the main view for messages handled here.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    private void bindViewHolder(PelvaDorActivityInfo item, ViewHolder holder) {
        // A poster URL goes through Glide with rounded corners and an error fallback; without one,
        // the default cover is loaded directly, and the mask is shown either way.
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

        ImageLoader.setRoundImageView(holder.anchorPortraitImageView, item.getAnchorFaceUrl(),
                R.drawable.user_head_img_default_cover, mContext);
        holder.anchorNameTextView.setText(item.getAnchorName());

        holder.nameTextView.setText(item.getActivityName());
        // Uses the watched-count string, not the live list's watch-count string; a missing count
        // is shown as 0.
        if (item.getOnLine() != null) {
            holder.watchCountTextView.setText(
                    ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, item.getOnLine()));
        } else {
            holder.watchCountTextView.setText(
                    ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, 0));
        }
        // A password shows the lock icon even when a price is also set; a price alone shows the
        // coin icon.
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

        // Unlike the live list, the activity type is ignored here. The score shows only when it is
        // present and gain is enabled, and the hidden branch leaves any earlier text in place.
        if (item.getScore() != null && item.getEnableGain()) {
            holder.scoreTextView.setVisibility(View.VISIBLE);
            holder.scoreTextView.setText(mContext.getString(R.string.live_credits) + item.getScore());
        } else {
            holder.scoreTextView.setVisibility(View.GONE);
        }

        // The time is formatted with the localized pattern from resources.
        String format = mContext.getString(R.string.live_format);
        String date = DateUtil.formatDate(item.getStartTime(), format);
        holder.broadcastTimeTextView.setText(date);
    }

    /**
     * Performs the view lookups for a newly inflated finished-activity row.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.posterImageView = (RatioImageView) convertView.findViewById(R.id.live_finish_item_live_poster);
        holder.maskingLl = (LinearLayout) convertView.findViewById(R.id.live_finish_item_live_masking_ll);
        holder.anchorPortraitImageView = (ImageView) convertView.findViewById(R.id.live_finish_item_creater_photo);
        holder.anchorNameTextView = (TextView) convertView.findViewById(R.id.live_finish_item_creater_name);
        holder.broadcastTimeTextView = (TextView) convertView.findViewById(R.id.live_finish_item_finish_time);
        holder.nameTextView = (TextView) convertView.findViewById(R.id.live_finish_item_live_title);
        holder.watchCountTextView = (TextView) convertView.findViewById(R.id.live_finish_item_watch_count);
        holder.lockImageView = (ImageView) convertView.findViewById(R.id.live_finish_item_lock_logo);
        // This id uses the shared live_list_item prefix, unlike the other ids, which use
        // live_finish_item.
        holder.scoreTextView = (TextView) convertView.findViewById(R.id.live_list_item_live_score);

        return holder;
    }

    /**
     * Caches one row's child views; it is stored in the row tag by getItemView.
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
        TextView scoreTextView;
    }
}
