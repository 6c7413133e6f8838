/*
 * Zoomable, pannable full-size image preview. A plain click listener is rewired onto PhotoView's
 * view-tap callback, so it fires on a single tap of the image.
 */
package com.galmetra.android.defaults.app.business.comp.previewImg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览大图：可缩放、拖动；点击图片时回调点击监听
 */
public class TbcImageView extends PhotoView {

    public TbcImageView(Context context) {
        super(context);
    }

    public TbcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 缩放手势接管了触摸，单击由 PhotoView 的点击回调转给监听
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // A null listener clears the tap callback instead of wrapping null, which would throw on
        // the next tap.
        setOnViewTapListener(listener == null ? null : new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The tap coordinates are dropped; the listener receives only the view.
                listener.onClick(view);
            }
        });
    }
}
