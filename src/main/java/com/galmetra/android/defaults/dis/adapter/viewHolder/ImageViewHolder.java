/*
 * Image variant of the post row: it inflates viewstub_imgbody into the row's stub and keeps the
 * MultiImageView found there, leaving the field null if the layout has none.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.MultiImageView;

public class ImageViewHolder extends CircleViewHolder {

    // 图片模式
    public MultiImageView multiImageView;

    public ImageViewHolder(View view) {
        super(view, TYPE_IMAGE);
    }


    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // This is thrown when the row layout has no R.id.viewStub.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View view = viewStub.inflate();

        MultiImageView multiImageView = view.findViewById(R.id.multiImageView);
        if (multiImageView != null) {
            this.multiImageView = multiImageView;
        }

    }
}
