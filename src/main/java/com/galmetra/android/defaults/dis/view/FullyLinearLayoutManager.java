/*
 * Supplies the layout manager for lists that must show every row inside a scrolling parent. It
 * differs from LinearLayoutManager only in turning auto-measure on when it is built.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical linear layout manager for a list that shows all of its items at full height inside a
 * scrolling parent: RecyclerView's auto-measure lays out every item when the list is wrap_content
 * in an unbounded parent, so this is the plain LinearLayoutManager with auto-measure on.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument super constructor leaves the orientation vertical and the layout
     * unreversed, so only auto-measure needs setting here.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
