/*
 * Displays one promotional banner image and opens its target when tapped. The six banner fields
 * travel through fragment arguments under the public keys and are copied into fields in onCreate.
 * In onCreateView, Glide loads imgUrl with a cross-fade, and a click first records an event for
 * the link title, then hands the remaining fields to ExtendBarUtils.
 */
package com.galmetra.android.defaults.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.home.util.ExtendBarUtils;

public class HomeBannerBarFragment extends BaseAppFragment {
	public static final String TYPE = "type";
	public static final String LINKTITLE = "linkTitle";
	public static final String IMGURL = "imgUrl";
	public static final String RESOURCEID = "resourceId";
	public static final String LINK = "link";
	/**
	 * The constant is named CHANNELID but its Bundle key string is popularizeId, so writers and
	 * readers should both go through the constant.
	 */
	public static final String CHANNELID = "popularizeId";

	private String type;
	private String linkTilte; // 链接标题
	private String imgUrl;
	private String resourceId;
	private String link;
	private String popularizeId;// 渠道id
	
	public static HomeBannerBarFragment newInstance(String type, String linkTitle, String imgUrl, String resourceId
			, String link, String popularizeId) {
		HomeBannerBarFragment fragment = new HomeBannerBarFragment();
		Bundle args = new Bundle();
		args.putString(TYPE, type);
		args.putString(LINKTITLE, linkTitle);
		args.putString(IMGURL, imgUrl);
		args.putString(RESOURCEID, resourceId);
		args.putString(LINK, link);
		args.putString(CHANNELID, popularizeId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments every field stays null instead of throwing.
		type =arguments != null?  arguments.getString(TYPE) : null;
		linkTilte = arguments != null?  arguments.getString(LINKTITLE) : null;
		imgUrl = arguments != null?  arguments.getString(IMGURL) : null;
		resourceId = arguments != null?  arguments.getString(RESOURCEID) : null;
		link = arguments != null?  arguments.getString(LINK) : null;
		popularizeId = arguments != null?  arguments.getString(CHANNELID) : null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_extension_fragment, container, false);
		ImageView mImageView = (ImageView) root.findViewById(R.id.home_extension_fragment_image);
		// Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
		Glide.with(this).load(imgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(mImageView);
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CkEventCollectionUtil.pushEntranceBannerData(linkTilte);
				// The argument order differs from newInstance: here link comes before the title,
				// resourceId comes last, and imgUrl is not passed.
				ExtendBarUtils.intentExtendBarDetail(mContext, type, link, linkTilte, popularizeId, resourceId);
			}
		});
		return root;
	}
}
