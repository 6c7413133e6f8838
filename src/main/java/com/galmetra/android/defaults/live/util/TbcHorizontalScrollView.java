/*
 * Fills the inherited container with views from a HorizontalScrollViewAdapter, one per index.
 * Layout and click handling come from the parent class's addItem.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.util.AttributeSet;

import com.galmetra.android.defaults.live.adapter.HorizontalScrollViewAdapter;

/**
 * 横向滚动的一排条目（打赏对象），条目由 HorizontalScrollViewAdapter 给出，点击回调条目与下标；
 * 排列与点击同 els 的 TbcHorizontalScrollView
 */
public class TbcHorizontalScrollView extends com.galmetra.android.defaults.els.view.TbcHorizontalScrollView {

    public TbcHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        // Clearing first makes each call replace the previous items instead of appending. Every
        // view is built fresh with no convertView and is paired with its index.
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addItem(adapter.getView(i, null, mContainer), i);
        }
    }
}
