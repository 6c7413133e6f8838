/*
 * Passes all three view constructors through to NestGridView unchanged, so the grid can be built
 * in code or inflated from layout XML, with or without a default style.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.galmetra.android.mc.comp.scrollview.NestGridView;

/**
 * 照片九宫格：放在列表项里，按全部内容的高度显示，不自己滚动（即 NestGridView）
 */
public class PhotoGridView extends NestGridView {

    public PhotoGridView(Context context) {
        super(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
