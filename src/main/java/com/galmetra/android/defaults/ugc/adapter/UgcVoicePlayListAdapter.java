/*
 * Supplies rows for a list of voice clips shown in the preview activity, each with a cover image,
 * its 1-based position out of the total, and a play button. Rows are recycled through a holder
 * stored in the view tag, so getView inflates and binds views only when convertView is null. Every
 * bind reads two positions from the activity: one picks the play or stop drawable, the other picks
 * theme or black text colour. The caller's list is kept by reference, not copied.
 */
package com.galmetra.android.defaults.ugc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.ui.UgcVoicePreviewActivity;

import java.util.List;

public class UgcVoicePlayListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<AudioMicroRel> mAudioMicroRels;
    /**
     * Provides the inflater context, the Glide context and both highlight positions read in
     * setItemComponent.
     */
    private UgcVoicePreviewActivity mActivity;

    public UgcVoicePlayListAdapter(List<AudioMicroRel> audioMicroRels, UgcVoicePreviewActivity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.mAudioMicroRels = audioMicroRels;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        return mAudioMicroRels == null ? 0 : mAudioMicroRels.size();
    }

    @Override
    public Object getItem(int i) {
        return mAudioMicroRels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item that moves in the list gets a new id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root element's layout attributes are not turned into
            // layout params at this point.
            convertView = mLayoutInflater.inflate(R.layout.ugc_voice_play_list_item, null);
            viewHolder = initViewHolder(convertView);
            // Storing the holder on the view lets a recycled convertView skip the id lookups on
            // later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, since a recycled row still shows the previous
        // item's content.
        setItemComponent(position, viewHolder);
        return convertView;
    }

    private void setItemComponent(int position, ViewHolder viewHolder) {
        // The two positions are independent: with getCurrentPosition 2 and mCurrentPosition 0, row
        // 2 gets the start drawable while row 0 gets the theme colour.
        int currentPlayingPosition = mActivity.getCurrentPosition();
        int mCurrentPosition = mActivity.mCurrentPosition();

        AudioMicroRel microRel = mAudioMicroRels.get(position);
        Glide.with(mActivity).load(microRel.getImgUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.mUgcVoicePlayListItemCover);

        // The page number is 1-based: position 0 of a 5-item list shows 1 over a total of 5.
        viewHolder.mUgcVoicePlayListItemPageNo.setText(String.valueOf(position + 1));
        viewHolder.mUgcVoicePlayListItemTotalPageNum.setText(String.valueOf(mAudioMicroRels.size()));

        // Both branches set a drawable, so a recycled row never keeps the button state of the item
        // it showed before.
        if (currentPlayingPosition == position) {
            viewHolder.mUgcVoicePlayListItemPlayBtn.setBackgroundResource(R.drawable.ugc_voice_play_list_item_play_start);
        } else {
            viewHolder.mUgcVoicePlayListItemPlayBtn.setBackgroundResource(R.drawable.ugc_voice_play_list_item_play_stop);
        }

        // All three text views are recoloured in both branches, again so recycled rows carry no
        // stale colour.
        if (mCurrentPosition == position) {
            viewHolder.mUgcVoicePlayListItemPageLine.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            viewHolder.mUgcVoicePlayListItemPageNo.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            viewHolder.mUgcVoicePlayListItemTotalPageNum.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            viewHolder.mUgcVoicePlayListItemPageLine.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            viewHolder.mUgcVoicePlayListItemPageNo.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            viewHolder.mUgcVoicePlayListItemTotalPageNum.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
        }
    }

    private ViewHolder initViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder {
        @BindView(R.id.ugc_voice_play_list_item_cover)
        RoundImageView mUgcVoicePlayListItemCover;
        @BindView(R.id.ugc_voice_play_list_item_play_btn)
        ImageView mUgcVoicePlayListItemPlayBtn;
        @BindView(R.id.ugc_voice_play_list_item_rl)
        RelativeLayout mUgcVoicePlayListItemRl;
        @BindView(R.id.ugc_voice_play_list_item_page_no)
        TextView mUgcVoicePlayListItemPageNo;
        @BindView(R.id.ugc_voice_play_list_item_total_page_num)
        TextView mUgcVoicePlayListItemTotalPageNum;
        @BindView(R.id.ugc_voice_play_list_item)
        RelativeLayout mUgcVoicePlayListItem;
        @BindView(R.id.ugc_voice_play_list_item_page_line)
        TextView mUgcVoicePlayListItemPageLine;

        /**
         * Binds once when the row is inflated; afterwards the holder keeps direct references to
         * the row's views.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
