/*
 * The constructor passes TYPE_URL to the parent holder. When initSubView receives the stub, it
 * inflates the link body layout into it and keeps that layout's views in public fields for the
 * adapter to bind.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * Feed holder for shared links (courses, documents, lives, videos ...): the body inflated into the
 * stub shows the share's picture, title and description.
 */
public class URLViewHolder extends CircleViewHolder {

    public LinearLayout urlBody;            // 链接主体
    public ImageView urlImageIv;            // 分享图片
    public TextView urlContentTv;           // 分享标题
    public TextView urlDescriptionTv;       // 分享描述
    public ImageView ivVideoPlayLogo;       // 视频标识

    public URLViewHolder(View view) {
        super(view, TYPE_URL);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // The layout resource must be set before inflate(). A ViewStub can be inflated only once,
        // so initSubView must run once per holder.
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        View view = viewStub.inflate();
        urlBody = view.findViewById(R.id.urlBody);
        urlImageIv = view.findViewById(R.id.urlImageIv);
        urlContentTv = view.findViewById(R.id.urlContentTv);
        urlDescriptionTv = view.findViewById(R.id.urlDescriptionTv);
        ivVideoPlayLogo = view.findViewById(R.id.ivVideoPlayLogo);
    }
}
