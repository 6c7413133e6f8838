/*
 * Adds two setters to SwipeRefreshLayout: one moves where the refresh indicator comes to rest, and
 * the other swaps the indicator's picture.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout of the circle lists: the library's SwipeRefreshLayout whose indicator can
 * rest lower down (below the circle's cover) and show the circle's own loading picture.
 */
public class TbcSwipeRefreshLayout extends SwipeRefreshLayout {

    public TbcSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TbcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The distance (px) from the top at which the indicator rests while refreshing.
     */
    public void setEndTarget(int endTarget) {
        // false keeps the indicator unscaled while it is pulled down.
        setProgressViewEndTarget(false, endTarget);
    }

    /**
     * Shows the drawable in the indicator in place of the material spinner.
     */
    public void setProgressView(Drawable drawable) {
        // SwipeRefreshLayout adds its indicator, an ImageView, as its first child when it is built.
        ((ImageView) getChildAt(0)).setImageDrawable(drawable);
    }
}
