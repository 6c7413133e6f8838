/*
 * Pages through AudioMicroRel images in a ViewPager, one inflated preview view per page, each
 * loaded by Glide with a cross-fade. A full refresh goes through notifyDataSetChanged. It keeps
 * the page count from the previous refresh, so getItemPosition answers POSITION_NONE that many
 * times. That makes the pager drop the old pages and rebuild them from the new list. updateData
 * swaps in a new list and starts this refresh.
 */
package com.galmetra.android.defaults.ugc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.previewImg.TbcImageView;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

public class UgcMakePicViewpagerAdapter extends PagerAdapter {

    private Activity mActivity;

    private LayoutInflater mLayoutInflater;
    private List<AudioMicroRel> mUserMakeRels;
    /**
     * Countdown of getItemPosition calls that must still answer POSITION_NONE.
     */
    private int mChildCount = 0;
    // Page count at the last refresh; the pager holds no more pages than this.
    private int mNotifiedCount = 0;

    public UgcMakePicViewpagerAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public void updateData(List<AudioMicroRel> audioMicroRels) {
        this.mUserMakeRels = audioMicroRels;
        notifyDataSetChanged();
    }

    /**
     * Takes the page count of the previous refresh, before the list was swapped or changed in
     * place, so getItemPosition can mark that many existing pages as stale.
     */
    @Override
    public void notifyDataSetChanged() {
        // Example: three pages are shown and the list is replaced by five. mChildCount becomes 3
        // and mNotifiedCount becomes 5, so the next three getItemPosition calls discard the old
        // pages.
        mChildCount = mNotifiedCount;
        mNotifiedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        // Once the countdown is spent, PagerAdapter's default position is used for the remaining
        // pages.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero pages.
        return mUserMakeRels != null ? mUserMakeRels.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object is the inflated view itself, because instantiateItem returns it.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.common_pic_preview_viewpager_item, null);
        TbcImageView imageView = (TbcImageView) view.findViewById(R.id.preview_image);
        AudioMicroRel audioMicroRel = mUserMakeRels.get(position);
        // A missing image URL is passed to Glide as an empty string.
        String url = StringUtils.isNotEmpty(audioMicroRel.getImgUrl()) ? audioMicroRel.getImgUrl() : "";
        Glide.with(mActivity).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        container.addView(view);
        return view;
    }
}
