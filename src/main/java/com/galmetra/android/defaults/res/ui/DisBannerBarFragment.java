/*
 * Shows one clickable banner image, and on tap records a banner event and opens the banner's
 * target. newInstance packs six banner values into the arguments Bundle, and onCreate reads them
 * back into fields. onCreateView then uses those fields for the image URL and for the click
 * handler. Keeping the values in arguments rather than in constructor parameters lets them survive
 * when Android re-creates the fragment.
 */
package com.galmetra.android.defaults.res.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.home.util.ExtendBarUtils;
import com.galmetra.android.defaults.live.util.RoundImageView;

public class DisBannerBarFragment extends BaseAppFragment {

    public static final String TYPE = "type";
    public static final String LINKTITLE = "linkTitle";
    public static final String IMGURL = "imgUrl";
    public static final String RESOURCEID = "resourceId";
    public static final String LINK = "link";
    /**
     * Despite the constant's name, the key is popularizeId, and it carries the popularizeId value
     * both when writing and when reading.
     */
    public static final String CHANNELID = "popularizeId";

    private String type;
    private String linkTilte;
    private String imgUrl;
    private String resourceId;
    private String link;
    private String popularizeId;


    /**
     * Every value is stored under its own key, so each one is read back with the matching constant
     * in onCreate.
     */
    public static DisBannerBarFragment newInstance(String type, String linkTilte,
                                                   String imgUrl, String resourceId, String link, String popularizeId) {
        DisBannerBarFragment fragment = new DisBannerBarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(LINKTITLE, linkTilte);
        bundle.putString(IMGURL, imgUrl);
        bundle.putString(RESOURCEID, resourceId);
        bundle.putString(LINK, link);
        bundle.putString(CHANNELID, popularizeId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field stays null, and nulls are then passed on to the image
        // loader and the click handler.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            type = arguments != null ? arguments.getString(TYPE) : null;
            linkTilte = arguments != null ? arguments.getString(LINKTITLE) : null;
            imgUrl = arguments != null ? arguments.getString(IMGURL) : null;
            resourceId = arguments != null ? arguments.getString(RESOURCEID) : null;
            link = arguments != null ? arguments.getString(LINK) : null;
            popularizeId = arguments != null ? arguments.getString(CHANNELID) : null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.dis_banner_bar_fragment, container, false);

        RoundImageView bannerImage = rootView.findViewById(R.id.dis_banner_fragment_image);
        // Loads imgUrl into the rounded image, passing the default cover drawable and this
        // fragment along to the loader.
        ImageLoader.setImageView(bannerImage, imgUrl, R.drawable.live_list_item_default_cover,
                this);

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded before navigating, using popularizeId and the title.
                CkEventCollectionUtil.resBannerEntrance(popularizeId, linkTilte);
                // All five stored values, together with mContext from the base fragment, go to
                // ExtendBarUtils to open the banner's detail.
                ExtendBarUtils.intentExtendBarDetail(mContext, type, link, linkTilte,
                        popularizeId, resourceId);
            }
        });

        return rootView;
    }
}
