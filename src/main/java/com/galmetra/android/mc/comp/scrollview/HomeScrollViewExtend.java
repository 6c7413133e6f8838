/*
 * Passes every scroll position change to one optional listener, along with the view itself and the
 * new and old offsets.
 */
package com.galmetra.android.mc.comp.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置变化的 ScrollView
 */
public class HomeScrollViewExtend extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(HomeScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
    }

    public HomeScrollViewExtend(Context context) {
        super(context);
    }

    public HomeScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null removes it.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs first, then the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, it behaves exactly like a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
