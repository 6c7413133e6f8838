/*
 * Shows a centered popup with an ad image loaded from a URL, a close icon and a checkbox. The
 * seven-argument constructor stores the ad's ids, link and type, then wires the views. The close
 * icon dismisses, the checkbox saves its state per user, and tapping the image opens the linked
 * detail before dismissing.
 */
package com.galmetra.android.defaults.uc.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ExtendBarUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import razerdp.basepopup.BasePopupWindow;

public class IndexAdPop extends BasePopupWindow {

    private Context mContext;
    private ViewHolder holder;

    private String popularizeid;
    private String resourceId;
    private String imgUrl;
    private String sourceType;
    private String linkTitle;
    private String linkUrl;

    /**
     * Skips init, so the content view gets no loaded image, no listeners and no checkbox state.
     */
    public IndexAdPop(Context c) {
        super(c);
    }

    /**
     * resourceType is kept as sourceType and title as linkTitle; all of these go to the detail
     * screen when the image is tapped.
     */
    public IndexAdPop(Context c, String popularizeid, String resourceId, String imgUrl, String resourceType, String title, String linkUrl) {
        super(c);
        this.mContext = c;
        this.popularizeid = popularizeid;
        this.resourceId = resourceId;
        this.imgUrl = imgUrl;
        this.sourceType = resourceType;
        this.linkTitle = title;
        this.linkUrl = linkUrl;
        setPopupGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        // getContentView returns the layout built by onCreateContentView, so the holder binds its
        // views from index_ad_pop.
        holder = new ViewHolder(getContentView());
        ImageLoader.setRoundCornerCoverImage(holder.mIndexAdPopImg, imgUrl, R.color.white, ResourcesUtils
                .getDimen(R.dimen.mc_dp_300), ResourcesUtils.getDimen(R.dimen.mc_dp_400), ResourcesUtils.getDimen(R
                .dimen.mc_dp_6));
        holder.mIndexAdPopImgCannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (null != holder.mIndexAdPopCheck) {
            // The key joins a fixed prefix with the current user id, so each user keeps a separate
            // checked state. The state is false when nothing has been saved yet.
            boolean state = TbcSharedpreferences.get("show_index_ad_pop" + MainApplication.getUserId_2(), false);
            holder.mIndexAdPopCheck.setChecked(state);

            holder.mIndexAdPopCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TbcSharedpreferences.save("show_index_ad_pop" + MainApplication.getUserId_2(), isChecked);
                }
            });
        }
        holder.mIndexAdPopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the ad's type, URL, title and both ids in that order; the popup closes
                // after the call returns.
                ExtendBarUtils.intentExtendBarDetail(mContext, sourceType, linkUrl, linkTitle, popularizeid, resourceId);

                dismiss();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.index_ad_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The flag sets the scale direction: true for showing, false for dismissing below.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    static class ViewHolder {
        @BindView(R.id.mIndexAdPopImg)
        ImageView mIndexAdPopImg;
        @BindView(R.id.mIndexAdPopImgCannel)
        ImageView mIndexAdPopImgCannel;
        @BindView(R.id.mIndexAdPopCheck)
        CheckBox mIndexAdPopCheck;

        ViewHolder(View view) {
            // Fills the @BindView fields through IndexAdPop$ViewHolder_ViewBinding, which looks up
            // each id in this view.
            ButterKnife.bind(this, view);
        }
    }
}
