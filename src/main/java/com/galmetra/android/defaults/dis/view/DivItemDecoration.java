/*
 * getItemOffsets reserves divHeight pixels under each item, and onDraw paints a light grey bar
 * into that space. Both ask hasDivider, so the space and the paint always agree. The bars are
 * drawn before the items, underneath them.
 */
package com.galmetra.android.defaults.dis.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of the given height (px) under each item of a list; with hasHead the list's
 * first item (its header) gets none.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {

    private final int divHeight;
    private final boolean hasHead;
    private final Paint paint = new Paint();

    public DivItemDecoration(int divHeight, boolean hasHead) {
        this.divHeight = divHeight;
        this.hasHead = hasHead;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // Adapter position 0 counts as the header only when hasHead is set; a view being removed
        // reports no position and still gets a bar.
        return !(hasHead && parent.getChildAdapterPosition(view) == 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, divHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // The bar spans the list between its side paddings: with divHeight 2 and a child
                // ending at y 100, it fills y 100 to 102.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + divHeight, paint);
            }
        }
    }
}
