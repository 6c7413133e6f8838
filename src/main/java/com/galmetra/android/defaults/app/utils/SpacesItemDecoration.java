/*
 * Sets the spacing around each RecyclerView item. getItemOffsets checks which kind of layout
 * manager is in use and passes the orientation, position and item count to a grid or linear
 * helper, which fills outRect in pixels. A grid item gets its share of the gaps so that columns
 * keep equal widths, plus an optional outer edge. A linear item gets the gap after it, and the end
 * items get the edge. A missing layout manager or any other kind leaves the offsets untouched.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels between neighbouring items; mEdgeSpace is the margin at the outer ends, and 0
     * means none.
     */
    private int mSpace;
    private int mEdgeSpace;
    private Context mContext;

    public SpacesItemDecoration(int space, Context context) {
        this(space, 0, context);
    }

    public SpacesItemDecoration(int space, int edgeSpace, Context context) {
        mContext = context;
        mSpace = space;
        mEdgeSpace = edgeSpace;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view); // item position
        int itemCount = parent.getAdapter().getItemCount();

        if (layoutManager == null) {
            return;
        }

        // GridLayoutManager is tested first because it extends LinearLayoutManager, so the order
        // of these two checks decides which helper runs.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gl = (GridLayoutManager) layoutManager;
            int orientation = gl.getOrientation();
            int spanCount = gl.getSpanCount();
            setGridOffset(orientation, spanCount, outRect, position, itemCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            int orientation = linear.getOrientation();
            setLinearOffset(orientation, outRect, position, itemCount);
        }
    }

    private void setLinearOffset(int orientation, Rect outRect, int position, int itemCount) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) {
                // With a single item, position 0 takes this branch, so it gets the leading edge
                // and a gap but no trailing edge.
                outRect.set(mEdgeSpace, 0, mSpace, 0);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, mEdgeSpace, 0);
            } else {
                outRect.set(0, 0, mSpace, 0);
            }
        } else {
            if (position == 0) {
                outRect.set(0, mEdgeSpace, 0, mSpace);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, 0, mEdgeSpace);
            } else {
                outRect.set(0, 0, 0, mSpace);
            }
        }
    }

    private void setGridOffset(int orientation, int spanCount, Rect outRect, int position,
                               int itemCount) {
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;

        float space = mSpace;
        // This is each item's share of all horizontal gaps and edges in a row. For example, 3
        // spans, space 10 and edge 0 give 20 / 3 ≈ 6.67, so columns 0, 1 and 2 get left 0, 3.33,
        // 6.67 and right 6.67, 3.33, 0, and each pair of neighbours adds up to 10.
        float childWidth = (space * (spanCount - 1) + 2 * mEdgeSpace) / spanCount;

        int row = position / spanCount;
        int col = position % spanCount;

        if (orientation == GridLayoutManager.VERTICAL) {
            bottom = space;
            if (mEdgeSpace == 0) {
                left = col * childWidth / (spanCount - 1);
                right = childWidth - left;
                // Matches only row itemCount / spanCount, e.g. row 2 (position 6) for 7 items in 3
                // spans; items there get no bottom gap.
                if (itemCount / spanCount == row) {
                    bottom = top = 0;
                }
            } else {
                if (position < spanCount) {
                    top = mEdgeSpace;
                } else if (itemCount / spanCount == row) {
                    bottom = mEdgeSpace;
                }

                // With space 10, edge 5 and 3 spans the share is 10, so every column gets left 5
                // and right 5, giving outer edges of 5 and gaps of 10.
                left = col * (childWidth - 2 * mEdgeSpace) / (spanCount - 1) + mEdgeSpace;
                right = childWidth - left;
            }
        } else {
            // Horizontal grids apply the same split along the vertical axis, using position %
            // spanCount as the index within the span, while right holds the gap.
            right = space;
            if (mEdgeSpace == 0) {
                top = col * childWidth / (spanCount - 1);
                bottom = childWidth - top;
                if (itemCount / spanCount == row) {
                    right = 0;
                }
            } else {
                if (position < spanCount) {
                    left = mEdgeSpace;
                } else if (itemCount / spanCount == row) {
                    right = mEdgeSpace;
                }

                top = col * (childWidth - 2 * mEdgeSpace) / (spanCount - 1) + mEdgeSpace;
                bottom = childWidth - top;
            }
        }

        // Fractions are dropped here, so 6.67 becomes 6 and a gap can come out a pixel short.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
    }
}
