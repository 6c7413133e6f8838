/*
 * Shows a row of thumbnails for a list of AudioMicroRel, plus a trailing add-picture cell while
 * the list is below MAX_PIC_COUNT. getItemCount decides whether that extra cell exists, and
 * onBindViewHolder repeats the same test to choose between a picture cell and the add cell.
 * Picture taps report their index, and add taps report onAddPicBtnClicked, both through
 * OnPictureSelectListener. setSelect stores the highlighted index and rebinds every cell.
 */
package com.galmetra.android.defaults.ugc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UgcMakeThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Once the list holds this many pictures, the add cell is no longer shown.
     */
    private int MAX_PIC_COUNT;
    private OnPictureSelectListener mOnPictureSelectListener;
    private List<AudioMicroRel> mAudioMicroRels;
    private Activity mActivity;
    /**
     * -1 means nothing is highlighted, since no position ever equals it.
     */
    private int mSelectedIndex = -1;

    public UgcMakeThumbnailAdapter(int max_pic_count, Activity activity) {
        this.mActivity = activity;

        this.MAX_PIC_COUNT = max_pic_count;
        // Starts with an empty list, so the adapter shows just the add cell before updateData is
        // called, provided the maximum is positive.
        this.mAudioMicroRels = new ArrayList<>();
    }

    public void updateData(List<AudioMicroRel> albumLsit) {
        // The caller's list is kept by reference, so later changes to it appear here on the next
        // rebind.
        this.mAudioMicroRels = albumLsit;
        notifyDataSetChanged();
    }

    public void setSelect(int index) {
        this.mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_make_thumbnail_gv_item, null);
        return new PictureViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        // Only the last cell, whether a picture or the add cell, shows the right margin.
        pictureViewHolder.rightMargin.setVisibility(position == getItemCount() -1 ? View.VISIBLE : View.GONE);
        // Trace with 3 pictures and a maximum of 9: the count is 4, positions 0 to 2 are pictures,
        // and position 3 fails both tests and becomes the add cell. With 9 pictures and a maximum
        // of 9, the count equals the size, so every position is a picture.
        if (getItemCount() == mAudioMicroRels.size() || position != getItemCount() -1) {
            final AudioMicroRel audioMicroRel = mAudioMicroRels.get(position);
            final String url = StringUtils.isNotEmpty(audioMicroRel.getImgUrl()) ? audioMicroRel.getImgUrl() : "";
            Glide.with(mActivity).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(pictureViewHolder.imagview);
            if (position == mSelectedIndex)  pictureViewHolder.selectedBg.setVisibility(View.VISIBLE);
            else  pictureViewHolder.selectedBg.setVisibility(View.GONE);

            pictureViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; setSelect and updateData rebind every
                    // cell, so it stays current.
                    if (mOnPictureSelectListener != null) mOnPictureSelectListener.onPictureSelected(position);
                }
            });
        } else {
            // The add cell always shows the fixed drawable and never the selection highlight.
            pictureViewHolder.imagview.setImageResource(R.drawable.ugc_make_add_pic_bg);
            pictureViewHolder.selectedBg.setVisibility(View.GONE);
            pictureViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPictureSelectListener != null) mOnPictureSelectListener.onAddPicBtnClicked();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells at all, not even the add cell.
        return mAudioMicroRels != null ? mAudioMicroRels.size() < MAX_PIC_COUNT ? mAudioMicroRels.size() + 1 : mAudioMicroRels.size() : 0;
    }

    public interface OnPictureSelectListener {
        void onAddPicBtnClicked();
        void onPictureSelected(int index);
    }

    public void setOnPictureSelectListener(OnPictureSelectListener listener) {
        this.mOnPictureSelectListener = listener;
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView imagview, selectedBg;
        View rightMargin;
        RelativeLayout itemLayout;

        public PictureViewHolder(View itemView) {
            super(itemView);
            imagview = (ImageView)itemView.findViewById(R.id.ugc_make_thumbnail_image_iv);
            selectedBg = (ImageView)itemView.findViewById(R.id.gc_make_thumbnail_image_select_bg);
            rightMargin = itemView.findViewById(R.id.ugc_make_thumbnail_rigth_margin);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ugc_make_thumbnail_img_layout);
        }
    }
}
