/*
 * Callback given three ints when more list items are requested.
 */
package com.galmetra.android.defaults.dis.api;

public interface OnMoreListener {

    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
