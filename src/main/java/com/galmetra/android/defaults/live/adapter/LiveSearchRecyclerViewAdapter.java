/*
 * A RecyclerView adapter that shows a given list of live sessions as cards and opens the detail
 * screen when a row is tapped. It keeps the list it is given and indexes it by adapter position.
 * getItemViewType maps each item's status to 1 for WAIT, 2 for LIVING and 3 for any other value,
 * and onBindViewHolder uses that code to choose the count line and the badges. Every type uses the
 * same layout and LivingHolder.
 */
package com.galmetra.android.defaults.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.ui.LiveDetailActivity;
import com.galmetra.android.defaults.live.util.RatioImageView;
import com.galmetra.android.defaults.live.util.RoundTransformation;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DateUtil;

import java.util.List;

public class LiveSearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PelvaDorActivityInfo> mPelvaDorActivityInfos;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;

    public LiveSearchRecyclerViewAdapter(
            Activity activity,
            List<PelvaDorActivityInfo> pelvaDorActivityInfos,
            RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.mPelvaDorActivityInfos = pelvaDorActivityInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Inflating with the parent and attachToRoot false applies the item's XML layout
        // parameters and leaves attaching the view to RecyclerView.
        itemView = mLayoutInflater.inflate(R.layout.live_search_item, parent, false);
        return new LiveSearchRecyclerViewAdapter.LivingHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The listener is replaced on each bind; it captures the bound position and looks up the
        // item at that index only when the row is clicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that comes too soon after the first is ignored, so it cannot start
                // the detail screen twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                PelvaDorActivityInfo pelvaDorActivityInfo = mPelvaDorActivityInfos.get(position);
                // A null entry shows a short "no permission" toast instead of opening the detail
                // screen.
                if (pelvaDorActivityInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LiveDetailActivity.class);
                    // The detail screen reads "enableGain" and "PelvaDorActivityInfo" by these exact
                    // keys.
                    intent.putExtra("enableGain", pelvaDorActivityInfo.getEnableGain());
                    intent.putExtra("PelvaDorActivityInfo", pelvaDorActivityInfo);
                    mActivity.startActivity(intent);
                } else {
                    ActivityUtils.showShortToast(mActivity, "暂无权限");
                }
            }
        });

        // The cast holds because onCreateViewHolder only ever creates LivingHolder instances.
        LiveSearchRecyclerViewAdapter.LivingHolder livingHolder = (LiveSearchRecyclerViewAdapter.LivingHolder) viewHolder;
        //海报图
        if (StringUtils.isNotBlank(mPelvaDorActivityInfos.get(position).getPosterUrl())) {
            Glide.with(mActivity).load(mPelvaDorActivityInfos.get(position).getPosterUrl())
                    .apply(new RequestOptions().transform(new RoundTransformation(10))
                            .error(R.drawable.live_list_item_default_cover))
                    .into(livingHolder.posterImageView);
            ((LiveSearchRecyclerViewAdapter.LivingHolder) viewHolder).maskingLl.setVisibility(View.VISIBLE);
        } else {
            // A blank poster URL loads the default cover through Glide with the same rounding, so
            // the card keeps a consistent look; the mask is shown in both branches.
            Glide.with(mActivity).load(R.drawable.live_list_item_default_cover)
                    .apply(new RequestOptions().transform(new RoundTransformation(10))
                            .error(R.drawable.live_list_item_default_cover))
                    .into(livingHolder.posterImageView);
            ((LiveSearchRecyclerViewAdapter.LivingHolder) viewHolder).maskingLl.setVisibility(View.VISIBLE);
        }

        //主播头像
        ImageLoader.setRoundImageView(livingHolder.anchorPortraitImageView, mPelvaDorActivityInfos.get(position).getAnchorFaceUrl(), R.drawable.user_head_img_default_cover, mActivity);
        //主播名字
        livingHolder.anchorNameTextView.setText(mPelvaDorActivityInfos.get(position).getAnchorName());
        //直播间名字
        livingHolder.nameTextView.setText(mPelvaDorActivityInfos.get(position).getActivityName());

        // For a live session (type 2) the count line and the live indicator are shown, with an
        // online count of 0 when it is null.
        if (getItemViewType(position) == 2) {//直播中
            livingHolder.watchCountTextView.setVisibility(View.VISIBLE);
            livingHolder.liveListItemImg.setVisibility(View.VISIBLE);
            if (mPelvaDorActivityInfos.get(position).getOnLine() != null) {
                livingHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, mPelvaDorActivityInfos.get(position).getOnLine()));
            } else {
                livingHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, 0));
            }
        }
        //已结束
        else if (getItemViewType(position) == 3) {
            // Type 3 covers FINISH and any other status that is neither WAIT nor LIVING; its live
            // indicator is hidden.
            livingHolder.watchCountTextView.setVisibility(View.VISIBLE);
            livingHolder.liveListItemImg.setVisibility(View.GONE);
            // When startAuth is true, the broadcast logo replaces the score.
            if (mPelvaDorActivityInfos.get(position).getStartAuth() != null && mPelvaDorActivityInfos.get(position).getStartAuth()) {
                livingHolder.broadcastLogoTextView.setVisibility(View.VISIBLE);
                livingHolder.scoreTextView.setVisibility(View.GONE);
            } else {
                livingHolder.broadcastLogoTextView.setVisibility(View.GONE);
                // The score text is the credits label followed by the score, set only when the
                // score is above 0. The COURSE check below then overrides only its visibility: a
                // non-course item with score 5 stays hidden, and a course with score 0 is shown
                // with empty text.
                if (mPelvaDorActivityInfos.get(position).getScore() != null && mPelvaDorActivityInfos.get(position).getScore() > 0) {
                    livingHolder.scoreTextView.setVisibility(View.VISIBLE);
                    livingHolder.scoreTextView.setText(mActivity.getString(R.string.live_credits) + mPelvaDorActivityInfos.get(position).getScore());
                } else {
                    livingHolder.scoreTextView.setVisibility(View.GONE);
                    livingHolder.scoreTextView.setText("");
                }
                if ("COURSE".equals(mPelvaDorActivityInfos.get(position).getActivityType())) {
                    livingHolder.scoreTextView.setVisibility(View.VISIBLE);
                } else {
                    livingHolder.scoreTextView.setVisibility(View.GONE);
                }
            }
            // Ended sessions use the "watched" string, with 0 when the online count is null.
            if (mPelvaDorActivityInfos.get(position).getOnLine() != null) {
                livingHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, mPelvaDorActivityInfos.get(position).getOnLine()));
            } else {
                livingHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, 0));
            }
        } else {
            // Type 1 (WAIT) hides the count line and shows the indicator image; the broadcast logo
            // and score are not changed for types 1 and 2.
            livingHolder.watchCountTextView.setVisibility(View.GONE);
            livingHolder.liveListItemImg.setVisibility(View.VISIBLE);
        }

        // Same precedence as the main list: a non-blank password gives the lock icon, otherwise an
        // amount above 0 gives the coin icon, and neither hides it.
        if (mPelvaDorActivityInfos.get(position) != null && (StringUtils.isNotBlank(mPelvaDorActivityInfos.get(position).getPassword()) || mPelvaDorActivityInfos.get(position).getAmount() > 0)) {
            livingHolder.lockImageView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(mPelvaDorActivityInfos.get(position).getPassword())) {
                livingHolder.lockImageView.setBackgroundResource(R.drawable.live_lock_icon);
            } else {
                livingHolder.lockImageView.setBackgroundResource(R.drawable.live_coin_icon);
            }
        } else {
            livingHolder.lockImageView.setVisibility(View.GONE);
        }

        // The start time is formatted with the pattern stored in the live_format string resource,
        // so the pattern can vary by locale.
        String formatTime1 = mActivity.getString(R.string.live_format);
        String dateStr = DateUtil.formatDate(mPelvaDorActivityInfos.get(position).getStartTime(), formatTime1);
        livingHolder.broadcastTimeTextView.setText(dateStr);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no other method is called on it.
        return mPelvaDorActivityInfos == null ? 0 : mPelvaDorActivityInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int status;
        // Status names are matched exactly with compareTo, so for example "FINISH" and "RECORD"
        // both fall to type 3.
        if (mPelvaDorActivityInfos.get(position).getStatus().compareTo("WAIT") == 0) {
            status = 1;
        } else if (mPelvaDorActivityInfos.get(position).getStatus().compareTo("LIVING") == 0) {
            status = 2;
        } else {
            status = 3;
        }

        return status;
    }

    /**
     * Finds every card view once, when the holder is created; onBindViewHolder then only writes to
     * these fields.
     */
    public static class LivingHolder extends RecyclerView.ViewHolder {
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
        ImageView liveListItemImg;

        public LivingHolder(View itemView) {
            super(itemView);
            posterImageView = itemView.findViewById(R.id.live_search_item_live_poster);
            maskingLl = itemView.findViewById(R.id.live_search_item_live_masking_ll);
            anchorPortraitImageView = itemView.findViewById(R.id.live_search_item_creater_photo);
            anchorNameTextView = itemView.findViewById(R.id.live_search_item_creater_name);
            broadcastTimeTextView = itemView.findViewById(R.id.live_search_item_broadcast_time);
            nameTextView = itemView.findViewById(R.id.live_search_item_live_title);
            watchCountTextView = itemView.findViewById(R.id.live_search_item_watch_count);
            lockImageView = itemView.findViewById(R.id.live_search_item_lock_logo);
            broadcastLogoTextView = itemView.findViewById(R.id.live_list_item_search_logo);
            scoreTextView = itemView.findViewById(R.id.live_list_item_live_score);
            liveListItemImg = itemView.findViewById(R.id.live_list_item_img);
        }
    }
}
